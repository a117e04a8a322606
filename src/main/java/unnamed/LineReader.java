package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads UTF-8 text line by line. As CUSTOM 16046 it returns one line of a file (path, zero-based
 * line number): an empty string past the end, or the status of the I/O error.
 */
public class LineReader extends BaseCommand
{
    private final FileStorage storage;
    private BufferedReader reader;

    public LineReader()
    {
        // Without a storage, only open and readLine can be used; execute needs it to open the
        // path.
        this(null);
    }

    public LineReader(FileStorage storage)
    {
        super(22, new int[] { 22, 21 });
        this.storage = storage;
    }

    public void open(File file) throws IOException
    {
        reader = open(new FileInputStream(file));
    }

    /** Returns the next line, or null (closing the file) at its end. */
    public String readLine() throws IOException
    {
        // reader is set only by open(File), which has to be called first.
        String line = reader.readLine();
        if (line == null)
        {
            reader.close();
        }
        return line;
    }

    public Status execute(ContextStore context, Object[] args)
    {
        int index = ((Integer)args[1]).intValue();
        try
        {
            BufferedReader in = open(storage.openStream((String)args[0]));
            try
            {
                String line = in.readLine();
                // Skips index lines, stopping early at end of file; e.g. index 2 reads three lines
                // and keeps the third.
                for (int i = 0; i < index && line != null; i++)
                {
                    line = in.readLine();
                }
                // A negative index gives "" rather than the first line, the same as a line past
                // the end.
                return new StatusValue(line != null && index >= 0 ? line : "");
            }
            finally
            {
                // Closed in finally, so the stream is released both on return and on an I/O error.
                in.close();
            }
        }
        catch (IOException e)
        {
            return toStatus(e);
        }
    }

    private static BufferedReader open(InputStream in) throws IOException
    {
        // Decodes as UTF-8 whatever the platform default charset is.
        return new BufferedReader(new InputStreamReader(in, "UTF-8"));
    }
}
