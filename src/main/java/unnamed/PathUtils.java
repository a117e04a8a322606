package unnamed;

import java.io.File;

/**
 * Util class for path manipulation.
 * Path separators used are dependent of the underlying operating system.
 */
public final class PathUtils {
	/** The character used by the OS file system to separate directories in a path */
	public static final char SEPARATOR;
	static {
		char separator;
		try {
			// Falls back to the File constant if the security manager blocks reading the property.
			separator = System.getProperty("file.separator").charAt(0);
		} catch(SecurityException secex) {
			separator = File.separatorChar;
		}

		SEPARATOR = separator;
	}

	private PathUtils() {
		// no instances
	}

	/**
	 * Returns the first '/'-separated fragment of <code>path</code>, skipping a leading '/'.
	 */
	static String firstPathPart(String path) {
		final String[] tokens = BigEndianReader.split(path, "/");
		if(path.startsWith("/")) {
			return tokens[1];
		}

		return tokens[0];
	}

	/**
	 * Removes the first fragment of the path.
	 *
	 * @param path the path string that should have its prefix removed.
	 * @return <code>path</code> without its first fragment: <code>/foo/bar/baz</code> and <code>foo/bar/baz</code> would return <code>/bar/baz</code>,
	 *		<code>/foo</code> would return <code>""</code> and a path without '/' is returned unchanged.
	 */
	static String stripRootPrefix(String path) {
		int startIdx = path.indexOf("/");
		if(startIdx < 0) {
			// The path contains only a root folder
			return path;
		}

		// Start the subString at the second position of the path if the first position is '/'
		if(startIdx == 0) {
			// For "/foo/bar", the search starts after the leading slash and finds index 4, giving
			// "/bar".
			startIdx = path.indexOf("/", startIdx + 1);
			if(startIdx < 0) {
				// Path represents a root folder: '/foo'
				return "";
			}
		}

		return path.substring(startIdx);
	}

	/**
	 * @return the SEPARATOR as a String
	 */
	public static String separatorString() {
		return String.valueOf(SEPARATOR);
	}

	/**
	 * Normalizes the path by replacing the other separator char with SEPARATOR and collapsing "." path references.
	 *
	 * @param path a (possibly not canonical) path to the file system
	 * @return the normalized path
	 */
	public static String normalizePath(final String path) {
		String normalized = "";
		if('/' == SEPARATOR) {
			// Unix
			normalized = path.replace('\\', SEPARATOR);
		}
		else if('\\' == SEPARATOR) {
			// windows
			normalized = path.replace('/', SEPARATOR);
		}
		else {
			// Bad state
			throw new IllegalStateException("OS_FILE_SEPARATOR = " + SEPARATOR);
		}
		
		// Collapses "/./" to "/", e.g. "a/./b" becomes "a/b". A leading "./" or trailing "/." is
		// left as is.
		normalized = BigEndianReader.replace(normalized, new StringBuffer().append(SEPARATOR).append(".").append(SEPARATOR).toString(), String.valueOf(SEPARATOR));

		return normalized;
	}

	/**
	 * Appends a path fragment to the buffer.
	 * A seperator char is added only if the buffer is not empty and neither the buffer end nor the path start has one.
	 * If the StringBuffer is empty the path param is simply appended to the StringBuffer.
	 *
	 * @param buffer the StringBuffer containing the path to be appended
	 * @param path a directory or file that will be added to the StringBuffer
	 */
	public static void appendPath(final StringBuffer buffer, final String path) {
		appendPathWith(buffer, path, separatorString());
	}

	public static void appendPathWith(final StringBuffer buffer, final String path, final String seperatorString) {
		if(path == null) {
			return;
		}

		// Add a seperator char if it is not already there and the buffer is not empty
		if(buffer.length() > 0 && ! endsWithSeparator(buffer, seperatorString)  && ! path.startsWith(seperatorString)) {
			buffer.append(seperatorString);
		}

		buffer.append(path);
	}

	private static boolean endsWithSeparator(final StringBuffer buffer, final String separatorString) {
		// Called only for a non-empty buffer, but throws if the buffer is shorter than the
		// separator.
		return separatorString.equals(buffer.substring(buffer.length() - separatorString.length()));
	}
}
