package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File access by path string; how paths are resolved is left to implementations.
 */
public interface FileStorage {

	public boolean exists2(String path);

	public File getFile(String path)
		throws IOException;

	public InputStream openStream(String path)
		throws IOException;

	public boolean delete(String path)
		throws IOException;

	public File getTempFile(String path)
		throws IOException;

	public File getDirectory(String path)
		throws IOException;

	public boolean isDirectory(String path)
		throws IOException;

	public boolean setReadOnly(String path, boolean readOnly)
		throws IOException;

	public boolean mkdirs2(String path)
		throws IOException;

	public boolean isEmpty(String path)
		throws IOException;

	public long getLength(String path)
		throws IOException;

	public byte[] readAllBytes(String path)
		throws IOException;

	/**
	 * Reads length bytes starting at offset within the file at path.
	 */
	public byte[] readRange(String path, int offset, int length)
		throws IOException;

	/**
	 * Writes text data to path, either appending or replacing, together with an optional Integer
	 * number.
	 */
	public void writeRecord(String path, String data, Integer number, boolean append)
		throws IOException;

	public void writeBytes(String path, byte[] data, boolean append)
		throws IOException;

	public boolean rename(String from, String to)
		throws IOException;
}
