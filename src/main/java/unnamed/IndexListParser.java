/*
 * Decodes a binary index list whose header must start with the string QCIF and then holds a type
 * word, a sequence and an entry count, with fixed-size entries from byte 14 onward. The low three
 * bits of the type pick both the entry class built by parseEntry and the list class built by
 * createIndexList, so the switches in parseEntry, entrySize and createIndexList must agree on the
 * codes 1, 2 and 4. Any other code throws IllegalArgumentException, at the first entry or, with no
 * entries, in createIndexList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IndexListParser {

    public AbstractTrack parse(byte[] data) {
        List entries = new ArrayList();

        String fileType = BigEndianReader.readString(data, 0);
        if (!"QCIF".equals(fileType)) {
            throw new IllegalArgumentException("Invalid data for index list");
        }

        // Only the low three bits count, so a word of 0x000C gives type 4.
        short typeOfList = (short)(BigEndianReader.readShort(data, 8) & 7);
        int sequence = BigEndianReader.readShort(data, 10);
        int count = BigEndianReader.readShort(data, 12);

        int id = 0;
        // Entry ids count from zero in file order.
        for (int offset = 14; offset < 14 + (count * 4); offset += entrySize(typeOfList)) {
            entries.add(parseEntry(id++, typeOfList, data, offset));
        }

        return createIndexList(typeOfList, sequence, entries);
    }

    PrioritizedItem parseEntry(int id, short type, byte[] data, int offset) {
        TimeCode start = readFourByteValue(data, offset);
        switch (type) {
            case 1 : {
                return new IndexedEntry(id, start);
            }
            case 2 : {
                return new NumericFunction(id, start);
            }
            case 4 : {
                TimeCode end = readFourByteValue(data, offset + 4);
                return new LongIndexEntry(id, start, end);
            }
        }

        throw new IllegalArgumentException("Unknown index list type: " + type);
    }

    /**
     * Type 4 entries hold a start and an end value, eight bytes; the others hold only a start,
     * four bytes.
     */
    int entrySize(short type) {
        switch (type) {
            case 4 : {
                return 8;
            }
            default : {
                return 4;
            }
        }
    }

    AbstractTrack createIndexList(short type, int sequence, List entries) {
        switch (type) {
            case 1 : {
                return new ListChoice(sequence, entries);
            }
            case 2 : {
                return new SegmentList(sequence, entries);
            }
            case 4 : {
                return new LongIndexList(sequence, entries);
            }
        }

        throw new IllegalArgumentException("Unknown index list type: " + type);
    }

    /**
     * The four raw bytes go to TimeCode in file order without being combined here.
     */
    private TimeCode readFourByteValue(byte[] data, int offset) {
        byte b0 = data[offset];
        byte b1 = data[offset + 1];
        byte b2 = data[offset + 2];
        byte b3 = data[offset + 3];
        return new TimeCode(b0, b1, b2, b3);
    }

}
