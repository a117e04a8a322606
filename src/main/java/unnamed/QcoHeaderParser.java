package unnamed;

public class QcoHeaderParser
{
  // attributes
  private final int SIGNATURE = 0x51434F46; // "QCOF"
  private ByteReader reader;
  private int classId;


  /**
   * Parses and validates the qco header
   *
   */
  public final void parse(byte[] buffer)
  {
    reader = new ByteReader(buffer);

    int signature = reader.intAt(0);
    int version = reader.intAt(4);
    // Bytes 0..3 must hold the signature and bytes 4..7 version 5; anything else throws.
    if (SIGNATURE != signature || (5 != version))
      throw new RuntimeException("QcoHeaderParser - invalid file format:"+
              " signature 0x" + Integer.toHexString(signature) +
              " version " + version);

    classId = readClassId();
    // Only class ids 15 and 1 are accepted.
    if (classId != 15 && classId != 1)
      throw new RuntimeException("QCO header validation failed. Expected GLOBAL or SCREEN classID, found " + classId);
  }

  /**
   * Returns the class id read from this top level qco
   *
   */
  public int getClassId()
  {
    return classId;
  }

  // read the class id, denoting whether file is a global or screen qco
  private int readClassId()
  {
    int offset = classIdOffset();
    // byteAt is not masked here, so a class byte of 0x80 or above could read as negative.
    int cid = reader.byteAt(offset);
    return cid;
  }

  //get the offset to go to for classId
  private int classIdOffset()
  {
    // Byte 12 holds an unsigned offset (0..255) to the class id byte.
    int classIdOffset = reader.byteAt(12) & 0x00FF;
    return classIdOffset;
  }
}
