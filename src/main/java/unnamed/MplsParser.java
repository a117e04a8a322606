/*
 * Reads a playlist file tagged MPLS0100 or MPLS0200 into memory and walks it with one sequential
 * reader. parse reads the header, stores a timestamp in totalTime, jumps to the playlist section
 * and, for each play item, adds a TitleInfo with two short strings and an operations value to
 * playItems. Each item's stream entries go through readStreamEntry, which adds recognised audio,
 * graphics and subtitle types with their language code to the three stream lists. The reader and
 * lists are filled only by parse, so it must run before they are read.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MplsParser {
    private final File file;
    private BinaryFileReader reader;
    private final ArrayList audioStreams;
    private final ArrayList subtitleStreams;
    private final ArrayList graphicsStreams;
    private final ArrayList playItems;
    public UserOperations totalTime;

    /**
     * Reads eight bytes as one long and wraps it in a UserOperations tied to this parser.
     */
    private UserOperations readTimestamp(BinaryFileReader in) {
        long value = in.readLong();
        return new UserOperations(this, value);
    }

    /**
     * Both branches consume one short, so eight bytes are always passed over before the eight-byte
     * value.
     */
    private UserOperations readPlaylistTimestamp(BinaryFileReader in) {
        int skipped = in.readInt();
        byte reserved1 = in.readByte();
        byte numberOfSubPaths = in.readByte();
        if (numberOfSubPaths != 2 && numberOfSubPaths != 3) {
            in.readShort();
        } else {
            in.readShort();
        }

        return readTimestamp(in);
    }

    public MplsParser(File file) {
        this.totalTime = null;
        this.audioStreams = new ArrayList();
        this.subtitleStreams = new ArrayList();
        this.graphicsStreams = new ArrayList();
        this.playItems = new ArrayList();
        this.file = file;
    }

    /**
     * The whole file is loaded first; the header holds absolute offsets, and the playlist section
     * is reached with setPosition rather than by reading up to it.
     */
    public void parse() throws IOException, Exception {
        reader = new BinaryFileReader(file);
        reader.load();

        String fileType = reader.readString(8);

        // The tag comparison ignores case; any other tag throws before any item is read.
        if (!fileType.equalsIgnoreCase("MPLS0100") && !fileType.equalsIgnoreCase("MPLS0200")) {
            throw new Exception("Unknown File type '" + fileType + "'");
        }

        // startPosition is the absolute offset of the playlist section jumped to below.
        int startPosition = reader.readInt();
        int startExtension = reader.readInt();
        int appInfoStart = reader.readInt();

        reader.skip(20);

        // Tag 8 bytes, three offsets 12, skip 20 and the 8 bytes passed over by
        // readPlaylistTimestamp place this timestamp at byte 48.
        totalTime = readPlaylistTimestamp(reader);

        reader.setPosition(startPosition);

        int playlistLength = reader.readInt();
        int skipped = reader.readShort();


        // Counts are signed shorts, so a value above 0x7FFF reads as negative and the item loop
        // runs zero times.
        int itemCount = reader.readShort();
        int subitemCount = reader.readShort();

        LogFacade.logDebug("itemCount: " + itemCount);
        LogFacade.logDebug("subitemCount: " + subitemCount);

        for (int count = 0; count < itemCount; count++) {
            TitleInfo item = new TitleInfo(this);
            playItems.add(item);
            // mark is the position of the item's length short; the skip at the end of the item
            // uses it to land on the next item.
            int mark = reader.getPosition();
            int length = reader.readShort();
            item.name = reader.readString(5);
            item.description = reader.readString(4);

            reader.skip(1);
            byte tmp = reader.readByte();
            // Bit 4 of the flag byte triggers the extra clip list read further down.
            int unknown = tmp >> 4 & 1;
            int angleCount = tmp & 15;

            int connectionCondition = tmp & 15;
            reader.skip(1);

            int stc = reader.readInt();

            // Clearing the sign bit turns a stored 0x80000001 into 1.
            if (stc < 0) {
                stc = stc & 2147483647;
            }

            // Example: 90000 / 45000.0 = 2.0.
            double startMsec = stc / 45000.0;

            int etc = reader.readInt();

            if (etc < 0) {
                etc = etc & 2147483647;
            }

            double endMsec = etc / 45000.0;

            item.operations = readTimestamp(reader);

            reader.skip(4);

            // peekByte gives the count without advancing, then the skip consumes it and the next
            // byte; count - 1 entries of 10 bytes follow, so a count of 3 reads 20 bytes.
            if (unknown > 0) {
                byte tmp2 = reader.peekByte();
                reader.skip(2);

                for (int k = 0; k < tmp2 - 1; ++k) {
                    String clpi3 = reader.readString(5);
                    String mpeg3 = reader.readString(4);
                    reader.skip(1);
                }
            }

            skipped = reader.readShort();
            reader.skip(2);

            byte streamCountVideo = reader.readByte();
            byte streamCountAudio = reader.readByte();
            byte streamCountPgSubtitle = reader.readByte();
            byte streamCountIgStreams = reader.readByte();
            byte numberOfSecondaryVideoStreamEntries = reader.readByte();
            byte numberOfSecondaryAudioStreamEntries = reader.readByte();
            byte numberOfPipStreamEntries = reader.readByte();

            reader.skip(5);

            LogFacade.logDebug("VIDEO COUNT: " + streamCountVideo);
            LogFacade.logDebug("streamCountAudio: " + streamCountAudio);

            int pos;
            // The blocks are read in file order, video, audio, PG, IG, secondary video and
            // secondary audio, since the reader only moves forward; the secondary blocks carry 2
            // or 6 trailing bytes each.
            for (pos = 0; pos < streamCountVideo; ++pos) {
                readStreamEntry(reader);
            }

            for (pos = 0; pos < streamCountAudio; ++pos) {
                readStreamEntry(reader);
            }

            for (pos = 0; pos < streamCountPgSubtitle; ++pos) {
                readStreamEntry(reader);
            }

            for (pos = 0; pos < streamCountIgStreams; ++pos) {
                readStreamEntry(reader);
            }

            for (pos = 0; pos < numberOfSecondaryVideoStreamEntries; ++pos) {
                readStreamEntry(reader);
                reader.skip(2);
            }

            for (pos = 0; pos < numberOfSecondaryAudioStreamEntries; ++pos) {
                readStreamEntry(reader);
                reader.skip(6);
            }

            // Lands at mark + 2 + length whatever was consumed above, e.g. mark 100 and length 50
            // give 152, so a miscounted stream block cannot shift the next item.
            skipped = reader.getPosition();
            reader.skip(length - (skipped - mark) + 2);
        }

    }

    /**
     * Reads two length-prefixed blocks, the entry and its attributes, and ends each with
     * setPosition to mark plus its length, so unknown types or extra bytes inside a block are
     * skipped. The returned holder carries the stream id in start and the stream type in end.
     */
    private ResultHolder readStreamEntry(BinaryFileReader reader) {

        ResultHolder stream = new ResultHolder(this, null);
        int count = 0;
        int streamId = 0;
        int streamRefId = 0;
        int subPath = 0;

        int initialMark = reader.getPosition();

        byte stnEntryLen = reader.readByte();

        int mark = reader.getPosition();

        //stream entry
        byte stnEntryType = reader.readByte();

        // An unknown entry type reads nothing and leaves the ids at 0; the setPosition below still
        // skips the block.
        switch (stnEntryType) {
            case 1:
                streamId = reader.readShort();

                break;
            case 2:
                streamRefId = reader.readByte();
                subPath = reader.readByte();
                streamId = reader.readShort();
                break;
            case 3:
                streamRefId = reader.readByte();
                streamId = reader.readShort();
                break;
            case 4:
                subPath = reader.readByte();
                streamRefId = reader.readByte();
                streamId = reader.readShort();
                break;
        }

        LogFacade.logDebug("\nSTREAM ID: " + streamId);
        reader.setPosition(mark + stnEntryLen);

        count = reader.readByte();
        mark = reader.getPosition();
        //stream attributes
        byte streamType = reader.readByte();
        String language;

        LogFacade.logDebug("streamType: " + streamType);

        // Bytes are signed, so -128 is 0x80, -95 is 0xA1, -112 is 0x90 and -110 is 0x92. Audio
        // types skip one byte before the three-byte language, graphics types read the language
        // directly, and type -110 reads a character code first; any other type goes into no list.
        switch (streamType) {
            case -128:
            case -127:
            case -126:
            case -125:
            case -124:
            case -123:
            case -122:
            case -95:
            case -94:
            case 3:
            case 4:
                reader.readByte();
                language = reader.readString(3);
                LogFacade.logDebug("AUDIO LANG: " + language);
                stream.text = language;
                audioStreams.add(stream);
                break;
            case -112:
            case -111:
                language = reader.readString(3);
                LogFacade.logDebug("GRAPHICS LANG: " + language);
                stream.text = language;
                graphicsStreams.add(stream);
                break;
            case -110:
                byte charCode = reader.readByte();
                language = reader.readString(3);
                LogFacade.logDebug("SUBTITLE LANG: " + language);
                stream.text = language;
                subtitleStreams.add(stream);
                break;
        }

        // count is the attribute block length read just before mark.
        reader.setPosition(mark + count);

        stream.start = streamId;
        stream.end = streamType;

        return stream;
    }
}
