/*
 * Builds a BackgroundImageLoader for a player, using the player's name as the URI both to locate
 * the file in storage and to label the loader.
 */
package unnamed;

/**
 * Factory that creates instances of {@link unnamed.BackgroundImageLoader}.
 */
class FeedWsFactory implements ProviderFactory {
	private final FileStorage storage;

	FeedWsFactory(final FileStorage storage) {
		this.storage = storage;
	}

	public Provider2 create(final TitlePlayer player) {
		final String uriString = player.getName();
		return new BackgroundImageLoader(new FileSupplier(storage, uriString), uriString);
	}
}
