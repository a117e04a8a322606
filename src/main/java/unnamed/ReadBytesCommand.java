package unnamed;

import java.io.IOException;

/**
 * Command reading a string from a file.
 */
public class ReadBytesCommand extends BaseCommand
{
  private final FileStorage reader;

  /**
   * Constructor using an object to access the file specified by the parameter.
   *
   * @param reader storage object to access the file
   */
  public ReadBytesCommand(final FileStorage reader)
  {
    // Returns type 22 and accepts the ids listed in Operation.supportedIds.
    super(22, Operation.supportedIds);
    this.reader = reader;
  }

  /**
   * Reads the file as named in the first parameter and returns the string read from its start.
   *
   * @param ctx parent node
   * @param args the name of the file to read the value from
   * @return a StatusValue with the string read from the start of the file.
   */
  public Status execute(ContextStore ctx, Object[] args)
  {
    String file = (String) args[0];
    try
    {
      byte[] content = reader.readAllBytes(file);
      // The text up to the first NUL byte is the value.
      return new StatusValue(BigEndianReader.readString(content, 0));
    }
    catch (IOException e)
    {
      // Only I/O errors become a status; a bad argument cast propagates.
      return toStatus(e);
    }
  }
}
