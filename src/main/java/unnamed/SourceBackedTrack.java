package unnamed;

public class SourceBackedTrack extends MediaStorage {

	private final MediaInfo source;

	/**
	 * Instances are built through the package constructor taking a ConstructorMarker, which ignores
	 * the marker.
	 */
	private SourceBackedTrack(MediaInfo source) {
		super(FileSourceType.ADA);
		this.source = source;
	}

	/**
	 * Availability and openness both depend only on the source having a persistent root.
	 */
	public boolean isAvailable() {
		return source.getPersistentRoot() != null;
	}

	public boolean isOpen() {
		return isAvailable();
	}

	/**
	 * The end time and start time of the source are its free and total space.
	 */
	public long getFreeSpace() {
		return source.getEndTime();
	}

	public long getTotalSpace() {
		return source.getStartTime();
	}

	protected String getRootPath() {
		StringBuffer result = new StringBuffer();
		PathUtils.appendPath(result, source.getPersistentRoot());
		PathUtils.appendPath(result, source.getAuthor());
		PathUtils.appendPath(result, source.getCopyright());
		return result.toString();
	}

	public boolean isReadOnly() {
		return false;
	}

	SourceBackedTrack(MediaInfo source, ConstructorMarker marker) {
		this(source);
	}
}
