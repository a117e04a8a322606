/*
 * Interface for reading successive PlaylistResourceTable records, with a close method.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;

public interface RecordReader {

	PlaylistResourceTable readRecord() throws ParseException, IOException, AutomatorException;

	void close();
}
