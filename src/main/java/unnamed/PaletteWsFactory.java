/*
 * Builds a PaletteLoader for a player, reading from a StreamSourceImpl over storage at the
 * player's name and passing along the factory's shape factory.
 */
package unnamed;

/**
 * Factory that creates instances of {@link unnamed.PaletteLoader}.
 */
class PaletteWsFactory implements ProviderFactory {
	private final FileStorage storage;
	private final ShapeFactory shapeFactory;

	PaletteWsFactory(final FileStorage storage, ShapeFactory shapeFactory) {
		this.storage = storage;
		this.shapeFactory = shapeFactory;
	}

	public Provider2 create(final TitlePlayer player) {
		final String uriString = player.getName();
		return new PaletteLoader(new StreamSourceImpl(storage, uriString), shapeFactory, uriString);
	}
}
