package unnamed;

import java.io.File;
import java.util.Arrays;

/**
 * CUSTOM 16042: the numbers of the playlists on the disc (BDMV/PLAYLIST/*.mpls), in order,
 * separated by commas; an empty string when there are none.
 */
public class PlaylistIdListFunction extends BaseCommand
{
    public PlaylistIdListFunction()
    {
        super(22, EMPTY_PARAMS);
    }

    public Status execute(ContextStore context, Object[] args)
    {
        String[] names = new File(BluRayUtil.getPlaylistPath()).list();
        // list() gives null when the folder is missing or unreadable, and that also answers "".
        if (names == null)
        {
            return new StatusValue("");
        }
        // The sort is by string, so it is numeric only when the names have equal length.
        Arrays.sort(names);
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].toLowerCase().endsWith(".mpls"))
            {
                if (list.length() > 0)
                {
                    list.append(',');
                }
                // Cuts the five characters of ".mpls", so "00001.MPLS" gives "00001".
                list.append(names[i].substring(0, names[i].length() - 5));
            }
        }
        return new StatusValue(list.toString());
    }
}
