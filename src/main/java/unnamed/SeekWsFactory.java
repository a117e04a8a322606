/*
 * Picks a font provider for a player. Players with id 8 use the script context with graphics
 * reference -1 and are checked for a disabled file. Other players use the priority context when
 * their title has flag 16 in the resource table, otherwise the default context with the table
 * index as reference. A FontLoader is returned except when checkDisabled is set and an id-8
 * player's file is disabled; then PlatformFontFactory is used.
 */
package unnamed;

/**
 * Factory that creates instances of {@link unnamed.FontLoader}.
 */
class SeekWsFactory implements ProviderFactory {
	private final ResourceTable resourceTable;
	private final boolean checkDisabled;
	private final StyleFactory styleFactory;
	private final FileStorage storage;

	SeekWsFactory(final ResourceTable resourceTable, final boolean checkDisabled, final StyleFactory styleFactory, final FileStorage storage) {
		this.resourceTable = resourceTable;
		this.checkDisabled = checkDisabled;
		this.styleFactory = styleFactory;
		this.storage = storage;
	}

	public Provider2 create(final TitlePlayer player) {
		boolean disabledResource = false;

		TaskContext context = TaskContext.DEFAULT;
		// The index is computed for every player but replaced by -1 for id 8.
		int gfxRef = resourceTable.indexOf(player.getTitleRef());

		// Players of type 8 get the script context and no graphics reference
		if(player.getId() == 8) {
			context = TaskContext.SCRIPT;
			gfxRef = -1;
			
			final String fileName = FileNameExtractor.getFileName(player.getName());
			disabledResource = SourceFactory.isDisabled(resourceTable, player, fileName, this.checkDisabled);
		}
		else if(player.getId() != 8 && (resourceTable.hasFlag(player.getTitleRef(), 16))) {
			context = TaskContext.PRIORITY;
		}

		// disabledResource stays false for players other than id 8, so only those players can get
		// PlatformFontFactory.
		if(checkDisabled && disabledResource) {
			return new PlatformFontFactory(styleFactory);
		}

		return new FontLoader(styleFactory, storage, gfxRef, context, player.getName());
	}
}
