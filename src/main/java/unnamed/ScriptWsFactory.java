/*
 * Builds a ResourceLoader2 for a player, reading from a StreamSourceImpl over storage at the
 * player's name.
 */
package unnamed;

/**
 * Factory that creates instances of {@link unnamed.ResourceLoader2}.
 */
class ScriptWsFactory implements ProviderFactory {
	private final FileStorage storage;

	ScriptWsFactory(final FileStorage storage) {
		this.storage = storage;
	}

	public Provider2 create(final TitlePlayer player) {
		final String uriString = player.getName();
		return new ResourceLoader2(new StreamSourceImpl(storage, uriString), uriString);
	}
}
