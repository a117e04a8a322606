/*
 * Builds a small HCF font file in a temporary folder and loads it through HcfFontLoader. The glyph
 * atlas PNG is written beside the font under the name the font records, and a ToolkitImageManager
 * loads it. loadFont writes the header, the character string, the splat index and one record per
 * character through glyph(). The tests then check measured widths, including kerning and the splat
 * fallback, and count red pixels after drawing in a palette colour.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An HCF bitmap font (version 4) with its glyph image is loaded, measured with kerning and drawn
 * in a palette colour; a character it lacks is drawn with its splat glyph.
 */
public class GraphicsHcfFontTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one glyph record as big-endian shorts: atlas x, y 0, width w and height 6, then the
     * fields noted inline. The kern table starts with an entry for char 0, and its length minus
     * one is written as the count. The chars, then the deltas, follow only when the table has more
     * than that first entry, so kernChars {0} writes count 0 and no table.
     */
    private static void glyph(DataOutputStream out, int x, int w, int advance, char[] kernChars, short[] kernDeltas)
        throws Exception {
        out.writeShort(x);
        out.writeShort(0);
        out.writeShort(w);
        out.writeShort(6);
        out.writeShort(0);       // explicit advance: none
        out.writeShort(6);       // baseline: 6 below the glyph top
        out.writeShort(0);       // leading (v4)
        out.writeShort(advance);
        out.writeShort(0);       // lookup index
        out.writeShort(kernChars.length - 1);
        if (kernChars.length > 1) {
            for (int i = 0; i < kernChars.length; i++) {
                out.writeChar(kernChars[i]);
            }
            for (int i = 0; i < kernDeltas.length; i++) {
                out.writeShort(kernDeltas[i]);
            }
        }
    }

    /** Glyphs 'A' (4 px wide, advance 5, kerned -1 before 'B') and splat '?' (3 px, advance 4). */
    private TextRenderer loadFont() throws Exception {
        // The atlas is 8 x 6, with columns 0..6 filled white and column 7 left transparent. Glyph
        // 'A' uses columns 0..3 and the splat uses columns 4..6, so each glyph cell is fully
        // opaque.
        BufferedImage atlas = new BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = atlas.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 7, 6);
        g.dispose();
        ImageIO.write(atlas, "png", folder.newFile("glyphs.png"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("HCIF\0");
        out.writeShort(4);
        out.writeShort(0);
        // Each string is preceded by its byte length including the NUL: "Test\0" is 5 bytes and
        // "glyphs.png\0" is 11.
        out.writeShort(5);
        out.writeBytes("Test\0");
        out.writeShort(11);
        out.writeBytes("glyphs.png\0");
        short[] header = { 6, 2, 0, 2, 8, 12, 6, 6, 400, 3 };
        for (int i = 0; i < header.length; i++) {
            out.writeShort(header[i]);
        }
        // The two characters map in order to the two glyph records written below, so splat index 1
        // names the '?' glyph.
        out.writeBytes("A?\0");
        out.writeShort(1);       // splat glyph index
        out.writeShort(0);       // extra (v3+)
        glyph(out, 0, 4, 5, new char[] { 0, 'B' }, new short[] { 0, -1 });
        glyph(out, 4, 3, 4, new char[] { 0 }, new short[] { 0 });
        File hcf = folder.newFile("test.hcf");
        FileOutputStream file = new FileOutputStream(hcf);
        file.write(bytes.toByteArray());
        file.close();

        ToolkitImageManager images = new ToolkitImageManager(new TrackedImageLoader(new MediaTracker(new Canvas())), new MemoryStatsTask(false));
        return new HcfFontLoader(hcf, null, images, new MemoryStatsTask(false)).load();
    }

    /**
     * Scans the whole image for red pixels. Each one inside the expected rectangle adds 1 and each
     * one outside adds 1000, so a single stray pixel moves the total far from the expected area.
     */
    private static int countRed(BufferedImage image, int x0, int y0, int w, int h) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == Color.red.getRGB()) {
                    n += (x >= x0 && x < x0 + w && y >= y0 && y < y0 + h) ? 1 : 1000;
                }
            }
        }
        return n;
    }

    @Test
    public void measuresWithKerningAndDrawsTheGlyphInTheTextColour() throws Exception {
        TextRenderer font = loadFont();
        assertEquals(6, font.getWidth());
        assertEquals(8, font.getHeight());
        assertEquals(5, font.measureWidth("A"));
        // 'A' advances 5, its kern entry for 'B' subtracts 1, and the missing 'B' is measured with
        // the splat's advance of 4, giving 8.
        assertEquals("A, kerned 1 closer, then the splat for B", 5 - 1 + 4, font.measureWidth("AB"));

        BufferedImage target = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        // The text is drawn at baseline y 20, and the baseline lies 6 below the glyph top. The 4 x
        // 6 glyph therefore covers x 10..13 and y 14..19, which is 24 pixels.
        font.drawText(g, new ColorValue(255, 0, 0, 255), "A", 10, 20);
        g.dispose();
        assertEquals("4x6 glyph above the baseline at 10,20", 24, countRed(target, 10, 14, 4, 6));
    }

    @Test
    public void missingGlyphIsDrawnWithTheSplatGlyph() throws Exception {
        TextRenderer font = loadFont();
        // 'Z' is absent, so it measures as the splat's advance of 4. It draws the splat's 3 x 6
        // cell at x 10..12 and y 14..19, which is 18 red pixels.
        assertEquals(4, font.measureWidth("Z"));

        BufferedImage target = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        font.drawText(g, new ColorValue(255, 0, 0, 255), "Z", 10, 20);
        g.dispose();
        assertEquals(18, countRed(target, 10, 14, 3, 6));
    }
}
