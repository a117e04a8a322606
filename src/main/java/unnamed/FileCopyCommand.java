package unnamed;

import java.io.IOException;

/**
 * 15646: saves a property section (section name, file URL). Returns 0, or the status of the I/O
 * error.
 */
public class FileCopyCommand extends BaseCommand
{
    private final SectionedProperties properties;

    public FileCopyCommand(SectionedProperties properties)
    {
        // Returns an int (21) and takes two strings (22): the section name first, then the file
        // URL.
        super(21, new int[] { 22, 22 });
        this.properties = properties;
    }

    public Status execute(ContextStore context, Object[] params)
    {
        try
        {
            properties.saveSection((String)params[0], (String)params[1]);
            return new IntStatus(0);
        }
        catch (IOException e)
        {
            return toStatus(e);
        }
    }
}
