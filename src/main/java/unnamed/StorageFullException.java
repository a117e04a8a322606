/*
 * IOException whose message names the full storage by its source id.
 */
package unnamed;

import java.io.IOException;

public class StorageFullException extends IOException {

	public StorageFullException(MediaStorage item) {
		super(new StringBuffer().append("Storage area full: ").append(item.getSourceId()).toString());
	}
}
