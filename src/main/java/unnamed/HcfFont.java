/*
 * Parses HCF font data from a byte array or a file into header fields, a list of glyphs in file
 * order and a map from character to glyph. parse walks the bytes with one running offset. It reads
 * a prolog string, the version and embedded flag, the font and family names, a fixed block of
 * header shorts, the character string, the splat index and, from version 3, an extra value. It
 * then reads one glyph record per character. Problems are reported as ranked text entries, and
 * truncated or inconsistent data ends parsing early, leaving the fields set so far.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HcfFont {

    /**
     * Filled from the character string during parse and never cleared, so a second parse on the
     * same instance adds to it.
     */
    private final CharRangeSet unicodeRanges = new CharRangeSet();
    private final boolean allowEmbedded;    // false in strict mode.
    private final boolean strictVersion;    // true in strict mode.
    private String familyName;
    private int lineHeight;
    private int leading;
    private int imageWidth;
    private int maxHeight;
    private int weight;
    /**
     * Holds the first glyph seen for each character. A later glyph for the same character is
     * reported and kept out of the map, though it still goes into glyphs.
     */
    private final Map glyphsByChar = new HashMap();
    /**
     * All glyph records in file order, so entry i belongs to character i of charString.
     */
    private List glyphs;
    /**
     * The glyph at splatIndex, or null when no parsed glyph has that index.
     */
    private Glyph splatGlyph;
    /**
     * Byte offset where the character string begins in the parsed data.
     */
    private int dataOffset;
    private int version;
    private boolean imageEmbedded;
    private int fontNameLength;
    private int familyNameLength;
    private int glyphCount;
    private int splatIndex;
    private int extra;            // read for version 3 and later only.

    /**
     * Empty constructor.
     * Sets Strict mode ON, embedded images OFF.
     */
    public HcfFont() {
        this(true);
    }

    /**
     * Alternate constructor sets strict and embedded modes.
     * If bool is true, setup for "strict" mode, embedded images disallowed.
     * If bool is false, embedded images are allowed, strict mode is not.
     *
     * @param strict
     */
    public HcfFont(boolean strict) {
        // Strict mode narrows the version check to version 4 and reports embedded images.
        if (strict) {
            allowEmbedded = false;
            strictVersion = true;
        } else {
            allowEmbedded = true;
            strictVersion = false;
        }
    }

    /**
     * Reads and parses an HCF font file.
     *
     * @param filename the name of the file to read
     * @return the entries reported while loading
     */
    public RankedEntryList loadFromFile(final String filename) {
        final RankedEntryList els = new RankedEntryList();
        try {
            // Read failures become entries instead of exceptions. FileNotFoundException is caught
            // first because it is a subclass of IOException.
            els.merge(parse(FileUtils.readBytes(filename)));
        } catch (FileNotFoundException fnfe) {
            els.addTextEntry(3, new StringBuffer().append("FileNotFound exception: ").append(fnfe.getMessage()).toString());
        } catch (IOException ioe) {
            els.addTextEntry(3, new StringBuffer().append("IOException: ").append(ioe.getMessage()).toString());
        }
        return els;
    }

    /**
     * Parses HCF font data that is already in memory.
     *
     * @param idata data in byte array
     * @return the entries reported while parsing
     */
    public RankedEntryList parse(final byte[] idata) {
        final RankedEntryList els = new RankedEntryList();

        // parse the data into "me"
        int offset = 0;
        String prolog = ByteReader.readCString(idata, offset);
        // Anything other than HCIF as the leading string stops parsing before any field is set.
        if (!prolog.equals("HCIF")) {
            els.addTextEntry(3, new StringBuffer().append("HCF file prolog invalid: S/B HCIF IS:").append(prolog).toString());
            return els;
        } else {
            // Moves past the prolog using the end position that findStringEnd reports.
            offset = ByteReader.findStringEnd(idata, offset) + 1;
            int hdrlen = offset;
            // Six bytes cover the version, the embedded flag and the font name length, two bytes
            // each.
            if (!hasBytes(idata, offset, 6)) {
                els.addTextEntry(3, "HCF data truncated in header");
                return els;
            }

            version = ByteReader.readShort(idata, offset);
            offset += 2;
            // Strict mode accepts only version 4, while the lenient mode accepts 1 to 4. For
            // example, version 2 passes only when not strict.
            if (strictVersion) {
                if (version != 4) {
                    els.addTextEntry(2, "HCF file not at current version ");
                    return els;
                }
            } else {
                if (version < 1 || version > 4) {
                    els.addTextEntry(2, "HCF Version not in range 1 to 4");
                    return els;
                }
            }

            imageEmbedded = (0 != ByteReader.readUnsignedShort(idata, offset));
            offset += 2;
            // The embedded-image entry is only reported, and parsing goes on.
            if (!allowEmbedded && imageEmbedded) {
                els.addTextEntry(1, "Image embedded in data file not supported.");
            }

            // The stored count is one more than the length it is later checked against. For
            // example, a stored 6 expects a 5-character name.
            fontNameLength = ByteReader.readUnsignedShort(idata, offset) - 1;
            offset += 2;
            fontName = ByteReader.readString(idata, offset);
            offset = ByteReader.findStringEnd(idata, offset) + 1;

            if (!hasBytes(idata, offset, 2)) {
                els.addTextEntry(3, "HCF data truncated in header");
                return els;
            }
            familyNameLength = ByteReader.readUnsignedShort(idata, offset) - 1;
            offset += 2;
            familyName = ByteReader.readString(idata, offset);
            offset = ByteReader.findStringEnd(idata, offset) + 1;

            int flen = familyName.length();
            // A length mismatch is only reported, and the names read are kept.
            if (familyNameLength != flen || fontNameLength != fontName.length()) {
                els.addTextEntry(2, new StringBuffer().append("Internal Inconsistency in name lengths. nominal:").append(familyNameLength).append(" actual:").append(flen).toString());
            }

            // Twenty bytes hold the ten shorts read next: ascent, descent, graphics format, glyph
            // count, image width, point size, image height, maximum height, weight and character
            // string length.
            if (!hasBytes(idata, offset, 20)) {
                els.addTextEntry(3, "HCF data truncated in header");
                return els;
            }
            ascent = ByteReader.readShort(idata, offset);
            offset += 2;
            descent = ByteReader.readShort(idata, offset);
            offset += 2;
            lineHeight = ascent + descent;

            // The graphics format value is read but not checked here.
            int gfmt = ByteReader.readShort(idata, offset);
            offset += 2;

            glyphCount = ByteReader.readShort(idata, offset);
            offset += 2;

            imageWidth = ByteReader.readShort(idata, offset);
            offset += 2;

            // The stored value is scaled by ten, so a stored 12 gives a point size of 120.
            pointSize = 10 * (ByteReader.readShort(idata, offset));
            offset += 2;

            imageHeight = ByteReader.readShort(idata, offset);
            offset += 2;

            maxHeight = ByteReader.readShort(idata, offset);
            offset += 2;

            weight = ByteReader.readShort(idata, offset);
            offset += 2;

            charsLength = ByteReader.readShort(idata, offset);
            offset += 2;
            // Besides the character bytes, two bytes are needed for the splat index, plus two more
            // for the extra value from version 3. For example, charsLength 8 at version 4 needs 12
            // bytes.
            if (glyphCount < 0 || charsLength < 1
                    || !hasBytes(idata, offset, charsLength + (version >= 3 ? 4 : 2))) {
                els.addTextEntry(3, "HCF header values inconsistent with data length");
                return els;
            }
            dataOffset = offset;
            // Reads charsLength - 1 characters but advances by the full charsLength bytes.
            charString = ByteReader.readFixedString(idata, offset, charsLength - 1);
            offset += charsLength;

            splatIndex = ByteReader.readShort(idata, offset);
            offset += 2;

            if (version >= 3) {
                extra = ByteReader.readShort(idata, offset);
                offset += 2;
            } else {
                extra = 0;
            }

            // make the glyph count agree with the length of the character string.
            int len = charString.length();
            // Both counts shrink to the smaller one. For example, a 5-character string with
            // glyphCount 3 is cut to 3 characters, and a 2-character string with glyphCount 3 sets
            // glyphCount to 2.
            if (len != glyphCount) {
                els.addTextEntry(2, new StringBuffer().append("charsLength (").append(len).append(") != glyphCount (").append(glyphCount).append(")").toString());
                len = Math.min(len, glyphCount);
                glyphCount = len;
                charString = charString.substring(0, len);
            }
            // An index past the end is clamped to the last glyph, e.g. 7 with 3 glyphs becomes 2.
            // With zero glyphs it becomes -1, and a negative index matches no glyph, so splatGlyph
            // stays null.
            if (splatIndex >= glyphCount) {
                els.addTextEntry(2, new StringBuffer().append("splat glyph index (").append(splatIndex).append(") out of range. Changed to:").append(glyphCount - 1).toString());
                splatIndex = glyphCount - 1;
            }
            if (!unicodeRanges.addAll(charString)) {
                els.addTextEntry(2, "Duplicate character(s) or other problem setting Unicode range");
            }

            glyphs = new ArrayList(len);
            // Each glyph definition is a series of shorts; glyph i belongs to character i of charString.
            for (int i = 0; i < len; i++) {
                // Seven shorts are always present, plus leading from version 4 and the lookup
                // index and count from version 3. So a record is 14 bytes at version 1 or 2, 18 at
                // version 3 and 20 at version 4.
                int glyphBytes = 14 + (version >= 4 ? 2 : 0) + (version >= 3 ? 4 : 0);
                if (!hasBytes(idata, offset, glyphBytes)) {
                    els.addTextEntry(3, new StringBuffer().append("HCF data truncated at glyph index:").append(i).toString());
                    return els;
                }
                char gc = charString.charAt(i);
                int index = i;
                char c = gc;
                short imgPointStartX = ByteReader.readShort(idata, offset);    // x
                offset += 2;
                short imgPointStartY = ByteReader.readShort(idata, offset);    // y
                offset += 2;
                short imgPointOffsetX = ByteReader.readShort(idata, offset);    // width
                offset += 2;
                short imgPointOffsetY = ByteReader.readShort(idata, offset);    // height
                offset += 2;
                short explicitAdvance = ByteReader.readShort(idata, offset);
                offset += 2;
                // If x or y margins are grossly out of bounds, issue warnings.
                if (imgPointStartX + imgPointOffsetX > imageWidth) {
                    els.addTextEntry(2, new StringBuffer().append("Hcf glyph right-most pixel exceeds glyphmap image width  index:").append(i).toString());
                }
                if (imgPointStartY + imgPointOffsetY > imageHeight) {
                    els.addTextEntry(2, new StringBuffer().append("Hcf glyph right-most pixel exceeds glyphmap image width  index:").append(i).toString());
                }

                short baseline = ByteReader.readShort(idata, offset);
                offset += 2;
                // Per-glyph leading, zero before version 4. It is separate from the font-level
                // leading field.
                short leading = 0;
                if (version >= 4) {
                    leading = ByteReader.readShort(idata, offset);
                    offset += 2;
                }
                short advance = ByteReader.readShort(idata, offset);
                offset += 2;
                // versions 1 and 2 carry no lookup data; defaults are used.
                short lok = 0;        // lookup index
                short lcnt = 0;       // lookup count
                CharShortMap cskp = null;
                if (version >= 3) {
                    lok = ByteReader.readShort(idata, offset);
                    offset += 2;
                    lcnt = ByteReader.readShort(idata, offset);
                    offset += 2;

                    if (lcnt > 0) {

                        // The table holds lcnt + 1 characters followed by lcnt + 1 shorts, two
                        // bytes each. For example, lcnt 3 needs 16 bytes.
                        if (!hasBytes(idata, offset, 4 * (lcnt + 1))) {
                            els.addTextEntry(3, new StringBuffer().append("HCF data truncated in lookup table of glyph index:").append(i).toString());
                            return els;
                        }
                        // This char array is local to the block; the glyphs used further down is
                        // the font's glyph list.
                        char[] glyphs = ByteReader.readCharArray(idata, offset, 1 + lcnt);
                        // (lcnt + 1) chars, two bytes each.
                        offset += 2 * (lcnt + 1);
                        short[] deltas = ByteReader.readShortArray(idata, offset, 1 + lcnt);
                        // (lcnt + 1) shorts, two bytes each.
                        offset += 2 * (lcnt + 1);

                        cskp = new CharShortMap(glyphs, deltas);
                    }
                }

                Character cind = new Character(gc);
                Glyph g = new Glyph(imgPointOffsetX, imgPointOffsetY, imgPointStartX, imgPointStartY, explicitAdvance, baseline, leading, advance, c, index, lok, lcnt, cskp);

                // A duplicate keeps the earlier glyph in the map and names both indexes in the
                // entry.
                if (glyphsByChar.containsKey(cind)) {
                    final Glyph prev = (Glyph) glyphsByChar.get(cind);
                    els.addTextEntry(2, new StringBuffer().append("Unicode point mapping duplication:  glyphs ").append(prev.getIndex()).append(" and ").append(i).toString());
                } else {
                    glyphsByChar.put(cind, g);
                }
                glyphs.add(g);

                if (i == splatIndex) {
                    splatGlyph = g;
                }
            }
        }
        return els;
    }

    /**
     * Compares against data.length - count instead of adding offset and count, so large values
     * cannot overflow. For example, with length 10 and offset 4, count 6 passes and count 7 fails.
     */
    private static boolean hasBytes(final byte[] data, final int offset, final int count) {
        return offset >= 0 && count >= 0 && offset <= data.length - count;
    }

    /**
     * Accessor to unicodes contained in this Hcf font.
     *
     * @return the Unicode characters of this font.
     */
    public CharRangeSet getUnicodeRanges() {
        return unicodeRanges;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getLeading() {
        return leading;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getPointSize() {
        return pointSize;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Returns a copy, so changes by the caller leave the font's own map untouched.
     */
    public Map getGlyphMap() {
        return new HashMap(glyphsByChar);
    }

    public Glyph getSplatGlyph() {
        return splatGlyph;
    }

    public int getVersion() {
        return version;
    }

    public int getExtra() {
        return extra;
    }    // read for version 3 and later only.


    // HCF header values
    private int ascent;
    /**
     * Header values filled in by parse; each stays at its default when parsing stops before
     * reaching it.
     */
    private int descent;
    private int pointSize;
    private int imageHeight;
    private String fontName;
    private String charString;
    private int charsLength;
}
