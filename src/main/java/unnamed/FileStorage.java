/*
 * Declares path-keyed file operations over some storage: lookups, streams, whole or ranged reads,
 * writes with an append flag, deletes and copies. Every method but isFileUrl may throw
 * IOException; ReadBytesFunction calls readRange with the offset and count it receives.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileStorage {

	public boolean isFileUrl(String path);

	public File getFile(String path)
		throws IOException;

	public InputStream openStream(String path)
		throws IOException;

	public boolean exists(String path)
		throws IOException;

	public File createFile(String path)
		throws IOException;

	public File getDirectory(String path)
		throws IOException;

	public boolean deleteFile(String path)
		throws IOException;

	public boolean deleteDirectory(String path, boolean onlyIfEmpty)
		throws IOException;

	public boolean clearDirectory(String path)
		throws IOException;

	public boolean isDirectory(String path)
		throws IOException;

	public long getLength(String path)
		throws IOException;

	public byte[] readAllBytes(String path)
		throws IOException;

	/**
	 * Offset and length are ints, so one ranged read covers at most Integer.MAX_VALUE bytes.
	 */
	public byte[] readRange(String path, int offset, int length)
		throws IOException;

	public void writeRecord(String path, String data, Integer number, boolean append)
		throws IOException;

	public void writeBytes(String path, byte[] data, boolean append)
		throws IOException;

	public boolean copy(String from, String to)
		throws IOException;
}
