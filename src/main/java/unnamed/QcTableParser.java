/*
 * Parses a binary table whose header holds a four-byte ASCII id, a version that must be 1, and
 * big-endian counts and array offsets. Both table kinds share one parse path. The QCSF kind has a
 * longer header with a row length field, and when flag bit 0x02 is set it keeps every byte from
 * that offset onward as a remainder. Each cell is found from its column's record and its row's
 * offset, then decoded by the row's type code. Offsets are bounds-checked with checkRange, which
 * throws IllegalStateException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse 'QCTF' and 'QCSF' tables.
 * 
 */

public class QcTableParser {

    public QcTableParser() {
        super();
    }

    public Payload parseQctf(byte[] data) {
        return parse(data, false);
    }
    
    public Payload parseQcsf(byte[] data) {
        return parse(data, true);
    }
    
    /**
     * The header has the id at 0 and the version at 4. From 8 come five ints (columns, rows,
     * row-type offset, row-offset array, record array) and two shorts (record length, flags),
     * ending at 32. The extended header adds a short and an int, ending at 38.
     */
    private Payload parse(byte[] data, boolean extended) {
        if (data == null) {
            throw new IllegalArgumentException("No data");
        }
        checkRange(data, 0, (extended ? 38 : 32));
        String expectedId = (extended ? "QCSF" : "QCTF");
        byte[] incomingId = new byte[4];
        System.arraycopy(data, 0, incomingId, 0, 4);
        String tableId = new String(incomingId);
        if ( !expectedId.equals(tableId)) {
            throw new IllegalStateException("Expected \"" + expectedId + "\", was \"" + tableId + "\"");
        }
        int version = BigEndianReader.readInt(data, 4);
        if (version != 1) {
            throw new IllegalStateException("Invalid table version (expected 1)");
        }
        int offset = 8;
        int numCols = BigEndianReader.readInt(data, offset); offset += 4;
        int numRows = BigEndianReader.readInt(data, offset); offset += 4;
        int rowTypeOffset = BigEndianReader.readInt(data, offset); offset += 4;
        int rowOffsetsOffset = BigEndianReader.readInt(data, offset); offset += 4;
        int recordOffsetsOffset = BigEndianReader.readInt(data, offset); offset += 4;
        short recordLength = BigEndianReader.readShort(data, offset); offset += 2;
        short flags = BigEndianReader.readShort(data, offset); offset += 2;
        // The column count needs its own check because a negative count times a negative record
        // length would pass the range check below.
        if (numCols < 0) {
            throw new IllegalStateException("Invalid column count: " + numCols);
        }
        // A negative row count fails here as a negative length. The long products keep 2 * numRows
        // and numCols * recordLength from wrapping.
        checkRange(data, rowTypeOffset, numRows);
        checkRange(data, rowOffsetsOffset, 2L * numRows);
        checkRange(data, recordOffsetsOffset, (long)numCols * recordLength);
        // One byte per row describing the type of its cells.
        int[] rowTypes = readByteArray(data, numRows, rowTypeOffset);
        // Two bytes per row: the offset of the row within each record.
        int[] rowOffsets = readShortArray(data, numRows, rowOffsetsOffset);
        short rowLength = 0;
        byte[] remainder = null;
        // The row length is read and then used as an absolute byte offset, both for the remainder
        // and for the per-row coordinate slots; the int after it is read and discarded.
        if (extended) {
            rowLength = BigEndianReader.readShort(data, offset); offset += 2;
            BigEndianReader.readInt(data, offset); offset += 4;
            boolean hasChapterData = ((flags & 0x02) != 0);
            if (hasChapterData) {
                // Only the start is checked, so a row length equal to data.length gives an empty
                // remainder.
                checkRange(data, rowLength, 0);
                remainder = new byte[data.length - rowLength];
                System.arraycopy(data, rowLength, remainder, 0, remainder.length);
            }
        }
        List rows = new ArrayList(numRows);
        for (int i = 0; i < numRows; i++) {
            int rowType = rowTypes[i];
            TableRow row;
            if (extended) {
                row = readExtendedRow(data, numCols, recordOffsetsOffset, recordLength, rowOffsets, i, rowType, rowLength);
            }
            else {
                row = readRow(data, numCols, recordOffsetsOffset, recordLength, rowOffsets, i, rowType);
            }
            rows.add(row);
        }
        return new Payload(rows, remainder);
    }
    
    private TableRow readRow(
        byte[] data,
        int numCols,
        int recordOffsetsOffset,
        int recordLength,
        int[] rowOffsets,
        int i,
        int rowType) 
    {
        TableRow row = new TableRow(rowType);
        for (int j = 0; j < numCols; j++) {
            Object value = readCell(data, recordOffsetsOffset, recordLength, rowOffsets, i, rowType, j);
            row.add(value);
        }
        return row;
    }

    private TableRow readExtendedRow(
        byte[] data,
        int numCols,
        int recordOffsetsOffset,
        int recordLength,
        int[] rowOffsets,
        int i,
        int rowType,
        int rowLength) 
    {
        // Each row has an 8-byte slot from rowLength, and its shorts at slot offsets 4 and 6
        // become x and y. Example: with rowLength 100, row 2 reads x at 120 and y at 122.
        checkRange(data, rowLength + ((4L * 2) * i) + 4, 4);
        short xValue = BigEndianReader.readShort(data, rowLength + ((4 * 2) * i) + 4);
        short yValue = BigEndianReader.readShort(data, rowLength + ((4 * 2) * i) + 6);
        TableRow row = new ExtendedTableRow(rowType, xValue, yValue);
        for (int j = 0; j < numCols; j++) {
            Object value = readCell(data, recordOffsetsOffset, recordLength, rowOffsets, i, rowType, j);
            row.add(value);
        }
        return row;
    }

    private Object readCell(
        byte[] data,
        int recordOffsetsOffset,
        int recordLength,
        int[] rowOffsets,
        int i,
        int rowType,
        int j) 
    {
        Object value = null;
        // Example: a record array at 64, record length 12, column 3 and row offset 4 give 64 + 36
        // + 4 = 104. The zero-length check keeps the int cast below exact.
        long position = (long)recordOffsetsOffset + ((long)j * recordLength) + rowOffsets[i];
        checkRange(data, position, 0);
        int recordOffset = (int)position;
        short recordDataOffset;
        switch (rowType) {
            case 0x11:  // Unsigned 8-bit value
                checkRange(data, recordOffset, 1);
                value = new Integer((data[recordOffset] & 0xFF));
                break;
            case 0x12:  // Signed 16-bit value
                checkRange(data, recordOffset, 2);
                value = new Integer(BigEndianReader.readShort(data, recordOffset));
                break;
            case 0x13:  // Unsigned 16-bit value
                checkRange(data, recordOffset, 2);
                value = new Integer(BigEndianReader.readUnsignedShort(data, recordOffset));
                break;
            case 0x14: // 64-bit value truncated to int
                checkRange(data, recordOffset, 8);
                value = new Integer((int)BigEndianReader.readLong(data, recordOffset));
                break;
            case 0x15: // Signed 32-bit value
                checkRange(data, recordOffset, 4);
                value = new Integer(BigEndianReader.readInt(data, recordOffset));
                break;
            case 0x16: // String
                // A zero string offset yields an empty string; any other offset must lie within
                // the array before readString starts there.
                checkRange(data, recordOffset, 2);
                recordDataOffset = BigEndianReader.readShort(data, recordOffset);
                checkRange(data, recordDataOffset, 0);
                value = (recordDataOffset == 0 ? "" : BigEndianReader.readString(data, recordDataOffset));
                break;
            default:
                throw new IllegalStateException("Unsupported table data type: " + rowType);
        }
        return value;
    }

    /**
     * Long parameters let callers pass sums that would overflow int. A range ending exactly at
     * data.length passes.
     */
    private static void checkRange(byte[] data, long offset, long length) {
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new IllegalStateException("Table data out of range: offset " + offset + ", length " + length);
        }
    }

    private int[] readShortArray(byte[] data, int numRows, int index) {
        int offset = index;
        int[] array = new int[numRows];
        for (int i = 0; i < array.length; i++) {
            array[i] = BigEndianReader.readShort(data, offset);
            offset += 2;
        }
        return array;
    }

    /**
     * Masking with 0xFF keeps bytes above 0x7F positive so they match readCell's type codes.
     */
    private int[] readByteArray(byte[] data, int numRows, int index) {
        int offset = index;
        int[] array = new int[numRows];
        for (int i = 0; i < array.length; i++) {
            array[i] = (data[offset++] & 0xFF);
        }
        return array;
    }
}
