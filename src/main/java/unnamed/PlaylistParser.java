/*
 * Turns a parsed document into a PlaylistResourceTable keyed by each playlist's numeric id. Only
 * direct element children of the root named "playlist" are read; text and other tags are skipped.
 */
package unnamed;

import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class PlaylistParser extends MetadataParser {
	public PlaylistParser(InputStream ins) {
		super(ins);
	}

	protected PlaylistResourceTable parseDocument(CgHolder tree) throws ParseException {
		Map playlists = new HashMap();
		XmlElement cml = tree.getValue();
		for(int i = 0; i < cml.childCount(); i++) {
			ConfigElement child = cml.getChild(i);
			if(child instanceof XmlElement) {
				XmlElement playlistIteElement = (XmlElement)child;
				String tagName = playlistIteElement.getName();
				if("playlist".equals(tagName)) {
					String playlistId = getStringAttribute(playlistIteElement, "id");
					// new Integer throws NumberFormatException for a non-numeric id, and a
					// repeated id replaces the earlier playlist in the map.
					playlists.put(new Integer(playlistId), readMetadata(playlistIteElement));
				}
			}
		}

		return new PlaylistResourceTable(playlists);
	}
}
