/*
 * Command that reads a byte range from FileStorage and returns it decoded as a string.
 */
package unnamed;

import java.io.IOException;

public class ReadBytesFunction extends BaseCommand {
	private final FileStorage storage;

	public ReadBytesFunction(FileStorage storage) {
		super(22, new int[] { 22, 21, 21 });
		this.storage = storage;
	}

	public Status execute(ContextStore context, Object[] args) {
		String path = (String)args[0];
		int offset = ((Integer)args[1]).intValue();
		int count = ((Integer)args[2]).intValue();
		try {
			byte[] all = this.storage.readRange(path, offset, count);
			// The whole range goes to BigEndianReader.readString from offset 0; an IOException
			// becomes a status through toStatus instead of propagating.
			String content = BigEndianReader.readString(all, 0);
			return new StatusValue(content);
		} catch (IOException e) {
			return toStatus(e);
		} 
	}
}
