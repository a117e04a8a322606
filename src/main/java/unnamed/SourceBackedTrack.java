package unnamed;

public class SourceBackedTrack extends MediaStorage {

	private final MediaInfo source;

	/**
	 * Instances are built through the package constructor taking an AccessMarker, which ignores
	 * the marker.
	 */
	private SourceBackedTrack(MediaInfo source) {
		super(FileSourceType.ADA);
		this.source = source;
	}

	/**
	 * Availability and openness both depend only on the source having a non-null title.
	 */
	public boolean isAvailable() {
		return source.getTitle2() != null;
	}

	public boolean isOpen() {
		return isAvailable();
	}

	/**
	 * The start time and end time of the source are reported as free and total space.
	 */
	public long getFreeSpace() {
		return source.getStartTime();
	}

	public long getTotalSpace() {
		return source.getEndTime();
	}

	protected String getRootPath() {
		StringBuffer result = new StringBuffer();
		PathUtil.appendPath(result, source.getTitle2());
		PathUtil.appendPath(result, source.getAuthor());
		PathUtil.appendPath(result, source.getCopyright());
		return result.toString();
	}

	public boolean isWritable() {
		return false;
	}

	SourceBackedTrack(MediaInfo source, AccessMarker marker) {
		this(source);
	}
}
