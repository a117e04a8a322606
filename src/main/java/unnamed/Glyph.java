package unnamed;

/**
 * One character of an HCF bitmap font: its rectangle in the glyph image, its placement and
 * advance, and the kerning against the characters that may follow it.
 */
public class Glyph {
    private final int width;
    private final int height;
    private final int x;
    private final int y;
    private final int explicitAdvance;
    private final int baseline;
    private final int leading;
    private final int advance;
    private final int index;
    /**
     * May be null when the glyph has no kerning pairs; getKerning then gives 0 for every following
     * character.
     */
    private final CharShortMap kerning;

    public Glyph(int width, int height, int x, int y, int explicitAdvance, int baseline, int leading,
            int advance, char character, int index, int lookupIndex, int lookupCount, CharShortMap kerning) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.explicitAdvance = explicitAdvance;
        this.baseline = baseline;
        this.leading = leading;
        this.advance = advance;
        this.index = index;
        this.kerning = kerning;
    }

    /** The position of the glyph in the font's character string. */
    public int getIndex() {
        return index;
    }

    /** Left edge of the glyph in the glyph image. */
    public int getX() {
        return x;
    }

    /** Top edge of the glyph in the glyph image. */
    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Distance from the top of the glyph down to the baseline. */
    public int getBaseline() {
        return baseline;
    }

    /** Horizontal offset of the glyph from the pen position. */
    public int getLeading() {
        return leading;
    }

    /** How far the pen moves after the glyph: the explicit advance when one is given. */
    public int getAdvance() {
        // An explicit advance of 0 counts as none: explicit 0 with advance 9 gives 9, explicit 7
        // gives 7 whatever the advance.
        return explicitAdvance != 0 ? explicitAdvance : advance;
    }

    /** The kerning delta to the given following character, 0 if none. */
    public int getKerning(char next) {
        // The lookup is only made when a kerning table exists; otherwise no pair is kerned.
        return kerning == null ? 0 : kerning.get(next);
    }
}
