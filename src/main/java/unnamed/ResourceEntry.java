package unnamed;

/**
 * Data representation of a resource entry in a resource block.
 */
class ResourceEntry
{
  private final short id;
  /**
   * Null until setData is called; the array is stored as given, not copied.
   */
  private byte[] data;

  /**
   * Creates a new Resource Entry.
   *
   * @param id key of the resource entry
   */
  public ResourceEntry(final short id)
  {
    this.id = id;
  }

  /**
   * Accessor for the bytes holding the raw data of the resource.
   *
   * @return bytes holding the raw data of the resource
   */
  public byte[] getData()
  {
    return data;
  }

  /**
   * Setter for the bytes holding the raw data of the resource.
   *
   * @param bytes bytes holding the raw data of the resource
   */
  public void setData(byte[] bytes)
  {
    data = bytes;
  }

  /**
   * Accessor for the id of the resource entry.
   *
   * @return the id of the resource entry
   */
  public short getId()
  {
    return id;
  }
}
