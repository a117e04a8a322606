/*
 * Picks a provider for a player from its name. Names ending in "xml" in any case get an
 * XmlRegionReader. Every other name gets an ImageLoader that carries the bounds and insets the
 * resource table holds for the player's title reference. That loader reads through FileReader2
 * when the file is disabled, otherwise through ResourceLoader3, and both readers wrap one
 * FileSupplier over storage and the URI.
 */
package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Factory that creates instances of {@link unnamed.ImageLoader}.
 */
class ImageSizedWsFactory implements ProviderFactory {
	private final FileStorage storage;
	private final ImageManager imageManager;
	private final ResourceTable resourceTable;
	private final boolean checkDisabled;

	ImageSizedWsFactory(final FileStorage storage, final ImageManager imageManager, final ResourceTable resourceTable, final boolean checkDisabled) {
		this.storage = storage;
		this.imageManager = imageManager;
		this.resourceTable = resourceTable;
		this.checkDisabled = checkDisabled;
	}

	public Provider2 create(final TitlePlayer player) {
		final String uriString = player.getName();
		final String fileName = FileNameExtractor.getFileName(uriString);

		// XML resources get their own reader
		if(uriString.toLowerCase().endsWith("xml")) {
			return new XmlRegionReader(this.storage, this.imageManager, uriString);
		}

		final boolean disabledInSetName = SourceFactory.isDisabled(resourceTable, player, fileName, checkDisabled);
		final Rectangle bounds = resourceTable.getBounds(player.getTitleRef());
		final Insets insets = resourceTable.getInsets(player.getTitleRef());
		final FileSupplier supplier = new FileSupplier(this.storage, uriString);

		final ImageSource readerFactory;
		// Either check alone is enough to pick FileReader2; checkDisabled only feeds the
		// SourceFactory check.
		if(XletEnvironment.isResourceDisabled(fileName) || disabledInSetName){
			readerFactory = new FileReader2(imageManager, supplier);
		}
		else{
			readerFactory = new ResourceLoader3(imageManager, supplier);
		}
		return new ImageLoader(readerFactory, bounds, insets, uriString);
	}
}
