/*
 * Exposes a MediaInfo as a BUDA-typed MediaStorage: availability, open state, the two space
 * figures and the root path are read from that object's fields.
 */
package unnamed;

public class CacheKey extends MediaStorage {

	private final MediaInfo source;

	private CacheKey(MediaInfo source) {
		super(FileSourceType.BUDA);
		this.source = source;
	}

	public boolean isAvailable() {
		return source.getThumbnail() != null && source.getIndex() > -1;
	}

	public boolean isOpen() {
		// Open needs an index of 1 or more, so an index of 0 counts as available but not open.
		return isAvailable() && source.getIndex() >= 1;
	}

	public long getFreeSpace() {
		return source.getSize();
	}

	public long getTotalSpace() {
		return source.getDuration();
	}

	public boolean isReadOnly() {
		return false;
	}

	protected String getRootPath() {
		StringBuffer buff = new StringBuffer();
		PathUtils.appendPath(buff, source.getThumbnail());
		PathUtils.appendPath(buff, source.getAuthor());
		PathUtils.appendPath(buff, source.getGenre());
		return buff.toString();
	}

	/*synthetic*/ CacheKey(MediaInfo mediaInfo, ConstructorMarker marker) {
		this(mediaInfo);
	}
}
