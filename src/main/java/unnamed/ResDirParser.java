/*
 * Parses a binary resource directory held fully in memory into a ResourceTable. parse checks the
 * version and the four-byte marker, then reads the header, entry map, file table and packaged
 * items, each from an offset stored in a fixed header at the start of the data. File table entries
 * are bounded by the start of the next entry, so each one must be consumed exactly. Some file
 * names are rewritten with a path taken from the AppConfig.
 */
package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ResDirParser {
  private static final Logger logger = Logger.getLogger(ResDirParser.class);
  /**
   * Supplies the path used to rewrite file names in readFileTableEntry, and is handed on to the
   * ResourceTable.
   */
  private final AppConfig resolver;

  public ResDirParser(AppConfig appConfig) {
    resolver = appConfig;
  }

  public ResourceTable parse(final InputStream in) throws IOException {
    return parse(StreamUtils.readAll(in));
  }

  ResourceTable parse(final byte[] data) {
    // The version is checked before the marker, so a wrong version is reported even when the
    // marker is wrong too.
    checkVersion(data);
    checkIdentifier(data);

    final ResourceHeader header = readHeader(data);
    final Map map = readEntryMap(data);
    final StreamInfo[] tableEntries = readFileTable(data);
    final PackagedItems packagedItems = readPackagedItems(data);

    return new ResourceTable(resolver, header, packagedItems, map, tableEntries);
  }

  private ResourceHeader readHeader(byte[] data) {
    final int offset = readHeaderOffset(data);
    // The header block sits at the offset stored at 0x08: a 32-bit size, then three 16-bit fields.
    final int headerSize = (int) BufferUtil.readUnsignedInt(data, offset + 0x00);
    final int headerMagic = BufferUtil.readUnsignedShort(data, offset + 0x04);
    final int titleId = BufferUtil.readUnsignedShort(data, offset + 0x06);
    final int discId = BufferUtil.readUnsignedShort(data, offset + 0x08);
    // The constructor takes magic before size and discId before titleId, which is not the order
    // they are read in.
    return new ResourceHeader(headerMagic, headerSize, discId, titleId);
  }

  private Map readEntryMap(byte[] data) {
    final short entryCount = readEntryCount(data);
    // A count read as a negative short makes this constructor throw IllegalArgumentException.
    final Map resourceMap = new HashMap(entryCount);
    int offset = readEntryMapOffset(data);
    // Each entry is 0x14 bytes: id, directory number, a further short, file number, then three
    // count and offset pairs for id lists.
    for (int i = 0; i < entryCount; i++) {
      final short id = BufferUtil.readShort(data, offset + 0x00);
      final short directoryNumber = BufferUtil.readShort(data, offset + 0x02);
      BufferUtil.readShort(data, offset + 0x04);
      final short fileNumber = BufferUtil.readShort(data, offset + 0x06);
      final Collection flags = new HashSet();
      final Collection igas = new HashSet();
      final Collection styles = new HashSet();
      final FileTag fileTag = new FileTag(fileNumber);
      // The entry's own file tag is also placed in its flags set.
      flags.add(fileTag);
      // Each pair gives the list size and the list start; the start is an absolute offset into
      // data, not relative to the entry.
      readIdList(data, flags, offset + 0x08, offset + 0x0A);
      readIdList(data, igas, offset + 0x0C, offset + 0x0E);
      readIdList(data, styles, offset + 0x10, offset + 0x12);
      // The map is keyed by the file number's tag rather than by the entry id.
      resourceMap.put(fileTag, new ResourceConfig(id, directoryNumber, fileTag, flags, igas, styles));
      offset += 0x14;
    }
    return resourceMap;
  }

  private StreamInfo[] readFileTable(byte[] data) {
    final short fileTableLength = readFileTableCount(data);
    final StreamInfo[] tableEntries = new StreamInfo[fileTableLength];
    for (int i = 0; i < fileTableLength; i++) {
      // Entry i spans from its own offset to that of entry i+1, so the last entry ends where the
      // packaged items begin, or at the end of data when there are none.
      final int begin = entryOffset(data, i);
      final int end = entryOffset(data, i + 1);
      tableEntries[i] = readFileTableEntry(data, i, begin, end);
    }
    return tableEntries;
  }

  /**
   * Stored offsets are relative to byte 8; version 4 uses 32-bit slots and version 3 uses 16-bit
   * unsigned ones. Example: version 3, table at 0x40, entry 2 reads the short at 0x44, and a
   * stored 0x100 gives 0x108.
   */
  private int entryOffset(byte[] data, int tableEntryNumber) {
    int offset;
    // An index equal to the count stands for the end of the last entry.
    if (tableEntryNumber == readFileTableCount(data)) {
      int packagedItemsOffset = readPackagedItemsOffset(data);
      offset = packagedItemsOffset > 0 ? packagedItemsOffset : data.length;
    } else {
      offset = readFileTableOffset(data);
      if (readVersion(data) > 3) {
        // newer versions store 32-bit entry offsets
        offset = 8 + BufferUtil.readInt(data, offset + (4 * tableEntryNumber));
      } else {
        offset += 2 * tableEntryNumber;
        offset = 8 + BufferUtil.readUnsignedShort(data, offset);
      }
    }
    return offset;
  }

  /**
   * Reads a one-byte type and 16-bit flags, then a layout chosen by the type, and finally checks
   * that the bytes consumed reach exactly the given end.
   */
  StreamInfo readFileTableEntry(byte[] data, int tableEntryNumber, int begin, int end) {
    int offset = begin;
    StreamInfo streamInfo;
    final int infoType = BufferUtil.readByte(data, offset + 0x00);
    final int infoFlags = BufferUtil.readUnsignedShort(data, offset + 0x01);
    offset += 0x03;
    String infoName;
    String infoFileName;
    int infoChannel = 0;
    switch (infoType) {
      case 0x01:
        infoName = BufferUtil.readString(data, offset);
        // stringEnd gives the offset just past the string just read, where the next field starts.
        offset = BufferUtil.stringEnd(data, offset);
        infoFileName = BufferUtil.readString(data, offset);
        offset = BufferUtil.stringEnd(data, offset);
        // Type 1 always carries a channel byte; the other string types carry one only when flag
        // 0x40 is set.
        infoChannel = BufferUtil.readByte(data, offset);
        offset++;
        streamInfo = new StreamInfo(infoType, infoFlags, infoName, infoFileName, infoChannel);
        break;
      case 0x02:
      case 0x03:
      case 0x04:
      case 0x05:
      case 0x06:
      case 0x07:
      case 0x08:
      case 0x20:
      case 0x21:
      case 0x41:
      case 0x50:
      case 0x51:
        infoName = BufferUtil.readString(data, offset);
        offset = BufferUtil.stringEnd(data, offset);
        infoFileName = BufferUtil.readString(data, offset);
        // Only these types get their file name rewritten.
        switch (infoType) {
          case 0x03:
          case 0x04:
          case 0x05:
          case 0x06:
          case 0x20:
          case 0x21:
            if (CommonConfig.isCommon(infoFileName)) {
              // common files are moved into a "common" subdirectory
              String uri = infoFileName;
              // 47 is '/'; "a/b" becomes "a/common/b", and a name without a slash gets "common/"
              // in front, since index + 1 is 0.
              int index = uri.lastIndexOf(47);
              uri = uri.substring(0, index + 1) + "common/" + uri.substring(index + 1);
              infoFileName = uri;
            } else if (resolver.getTelnoLinPath().length() != 0) {
              // map all other files so that they start with the tvscriptpath
              int index = Math.max(infoFileName.lastIndexOf(47), infoFileName.lastIndexOf(92));
              infoFileName = resolver.getTelnoLinPath() + (index < 0 ? "/" + infoFileName : infoFileName.substring(index));
            }
            break;
          default:
            break;
        }
        // The offset advances over the stored string in data, not the rewritten name, so rewriting
        // does not disturb the layout.
        offset = BufferUtil.stringEnd(data, offset);
        if ((infoFlags & 0x40) != 0) {
          infoChannel = BufferUtil.readByte(data, offset);
          offset++;
        }
        streamInfo = new StreamInfo(infoType, infoFlags, infoName, infoFileName, infoChannel);
        break;
      case 0x10: {
        // Type 0x10 reads a rectangle at begin + 3 and insets 0x10 bytes further on, 0x18 bytes in
        // all, before its two strings; it has no channel byte.
        Rectangle infoBounds = BufferUtil.readRectangle(data, begin + 0x03);
        Insets infoInsets = BufferUtil.readInsets(data, begin + 0x03 + 0x10);
        offset += 0x18;
        infoName = BufferUtil.readString(data, offset);
        offset = BufferUtil.stringEnd(data, offset);
        infoFileName = BufferUtil.readString(data, offset);
        offset = BufferUtil.stringEnd(data, offset);
        streamInfo = new VideoRegion(infoType, infoFlags, infoName, infoFileName, infoBounds, infoInsets);
        break;
      }
      case 0x40: {
        infoName = BufferUtil.readString(data, offset);
        offset = BufferUtil.stringEnd(data, offset);
        infoFileName = BufferUtil.readString(data, offset);
        offset = BufferUtil.stringEnd(data, offset);
        // After the strings come three 16-bit values and two 32-bit values, 14 bytes, then the
        // optional channel byte.
        int width = BufferUtil.readUnsignedShort(data, offset);
        offset += 2;
        int height = BufferUtil.readUnsignedShort(data, offset);
        offset += 2;
        int ratio = BufferUtil.readUnsignedShort(data, offset);
        offset += 2;
        int offRecord3 = (int) BufferUtil.readUnsignedInt(data, offset);
        offset += 4;
        int count = (int) BufferUtil.readUnsignedInt(data, offset);
        offset += 4;
        if ((infoFlags & 0x40) != 0) {
          infoChannel = BufferUtil.readByte(data, offset);
          offset++;
        }
        streamInfo = new RatioDescriptor(infoType, infoFlags, infoName, infoFileName, infoChannel, width, height, ratio, offRecord3, count);
        break;
      }
      default:
        // Any type not listed here throws, so a new type needs its own case.
        throw new IllegalStateException("Unrecognized FileTableEntry type: " + infoType);
    }
    // Consumed bytes must match the next entry's start exactly, so any mismatch in a layout above
    // is caught here.
    if (end != offset) {
      throw new IllegalStateException("Index at end of FileTableEntry " + tableEntryNumber + " " + infoName + " beginning " + begin + " s/b:" + end + " is:" + offset);
    }
    return streamInfo;
  }

  private PackagedItems readPackagedItems(byte[] data) {
    final PackagedItems packagedItems = new PackagedItems();
    final int offset = readPackagedItemsOffset(data);
    // An offset of zero or less means there are no packaged items, and an empty set is returned.
    if (offset <= 0)
      return packagedItems;
    // The block starts with a 16-bit item count, followed by one 16-bit offset per item relative
    // to the block start.
    final int packagedItemCount = BufferUtil.readUnsignedShort(data, offset);
    int entryOffset = offset + 2;
    for (int itemNumber = 0; itemNumber < packagedItemCount; itemNumber++) {
      final int typeOffset = BufferUtil.readUnsignedShort(data, entryOffset);
      // An item's first byte is its type, and its list starts at the next 4-byte boundary.
      final short itemType = (short) BufferUtil.readByte(data, offset + typeOffset);
      final int itemOffset = offset + typeOffset;
      switch (itemType) {
        case 0x03: {
          // Example: an item at 0x201 gives 0x202, which aligns to 0x204.
          int listOffset = alignTo4(itemOffset + 1);
          final int fileCount = (int) BufferUtil.readUnsignedInt(data, listOffset);
          int entryListOffset = listOffset + 4;
          for (int i = 0; i < fileCount; i++) {
            // Each 32-bit slot holds an offset relative to the list start, pointing at a 32-bit
            // id, a 32-bit uk value and then the file name.
            int fileOffset = listOffset + (int) BufferUtil.readUnsignedInt(data, entryListOffset);
            int id = (int) BufferUtil.readUnsignedInt(data, fileOffset);
            int uk = (int) BufferUtil.readUnsignedInt(data, fileOffset + 4);
            String filename = BufferUtil.readString(data, fileOffset + 8);
            packagedItems.add(id, uk, filename);
            entryListOffset += 4;
          }
          break;
        }
        // Type 7 lists only names, using the same relative slot layout.
        case 0x07: {
          int listOffset = alignTo4(itemOffset + 1);
          final long fileCount = BufferUtil.readUnsignedInt(data, listOffset);
          int entryListOffset = listOffset + 4;
          for (int i = 0; i < fileCount; i++) {
            String filename = BufferUtil.readString(data, listOffset + (int) BufferUtil.readUnsignedInt(data, entryListOffset));
            packagedItems.add(filename);
            entryListOffset += 4;
          }
          break;
        }
        default:
          // Unknown items are logged and skipped, not thrown, because each item is reached through
          // its own offset.
          logger.error("Unsupported Packaged Item type:" + itemType + " at offset " + itemOffset);
      }
      entryOffset += 2;
    }
    return packagedItems;
  }

  static void checkVersion(byte[] data) {
    final int version = readVersion(data);
    // Only versions 3 and 4 pass.
    if (version>=3 && version<=4)
      return;
    throw new IllegalStateException("Resdir version is " + version + " and should have been between " + 3 + " and " + 4);
  }

  static void checkIdentifier(byte[] data) {
    // The four marker bytes are decoded with the platform default charset.
    String marker = new String(data, 0, 4);
    if (!marker.equals("QCDF"))
      throw new IllegalStateException("Resdir file identifier is \"" + marker + "\" and should have been " + "\"" + "QCDF" + "\"");
  }

  /**
   * Fixed header layout: marker at 0, version at 4, header offset at 0x08, entry map at 0x0C, file
   * table at 0x10, entry count at 0x18, file table count at 0x1A, packaged items at 0x1C.
   */
  static int readVersion(byte[] data) {
    return BufferUtil.readInt(data, 0x04);
  }

  static int readHeaderOffset(byte[] data) {
    return BufferUtil.readInt(data, 0x08);
  }

  static int readEntryMapOffset(byte[] data) {
    return BufferUtil.readInt(data, 0x0C);
  }

  static short readEntryCount(byte[] data) {
    // Counts are signed shorts, so values above 32767 come back negative.
    return BufferUtil.readShort(data, 0x18);
  }

  static int readFileTableOffset(byte[] data) {
    return BufferUtil.readInt(data, 0x10);
  }

  static short readFileTableCount(byte[] data) {
    return BufferUtil.readShort(data, 0x1A);
  }

  static int readPackagedItemsOffset(byte[] data) {
    return BufferUtil.readInt(data, 0x1C);
  }

  /**
   * Reads size 16-bit ids starting at an absolute offset and adds each one to ids as a FileTag.
   */
  private static void readIdList(byte[] data, Collection ids, int sizeOffset, int offsetOffset) {
    final int size = BufferUtil.readUnsignedShort(data, sizeOffset);
    final int offset = BufferUtil.readUnsignedShort(data, offsetOffset);
    for (int i = 0; i < size; i++) {
      final int id = BufferUtil.readUnsignedShort(data, offset + (i * 2));
      ids.add(new FileTag(id));
    }
  }

  /**
   * Rounds up to the next multiple of 4; 13 becomes 16, and 12 stays 12.
   */
  private static int alignTo4(int unaligned) {
    int aligned = unaligned;
    if (unaligned % 4 > 0) {
      aligned += 4 - (unaligned % 4);
    }
    return aligned;
  }
}
