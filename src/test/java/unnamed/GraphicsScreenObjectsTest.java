/*
 * Paints screen objects with Painter2 into BufferedImages and checks the result pixel by pixel.
 * palette() parses a QCCF colour table into a 256-slot array, and extent and count scan an image
 * for a colour. showWrapped and paint set up and redraw a 300 x 200 wrapping text box. The tests
 * cover text wrapping and colour, re-layout after a box's inputs change, an image button moved
 * with its group, a plane's background image, missing and undecodable images, and a text box laid
 * out again after its font changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Screen objects drawn through the program's painter into a BufferedImage: a text box with a QCCF
 * palette, an image button with a decoded PNG in a moving group, the missing-image paths, and a
 * plane's background.
 */
public class GraphicsScreenObjectsTest {

    /**
     * Opaque red in ARGB, equal to Color.red.getRGB(), so it can be compared directly with values
     * read by getRGB.
     */
    private static final int RED = 0xFFFF0000;

    /** QCCF with slot 0 transparent and slot 1 opaque red (alpha = 255 - T). */
    private static SlotArray palette() throws Exception {
        byte[] qccf = { 'Q', 'C', 'C', 'F', 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, 0, 0, 0 };
        ComponentGroup colours = (ComponentGroup) new PaletteLoader(null, new ShapeFactory(), "pal.qcp").parse(qccf);
        // The array is filled with ColorValue.TRANSPARENT before restore, so any slot the table
        // does not set stays transparent.
        SlotArray slots = new SlotArray(256, ColorValue.TRANSPARENT);
        slots.restore(colours);
        return slots;
    }

    private static ToolkitImageManager imageManager() {
        return new ToolkitImageManager(new TrackedImageLoader(new MediaTracker(new Canvas())), new MemoryStatsTask(false));
    }

    /** The smallest rectangle holding every pixel of the colour. */
    private static Rectangle extent(BufferedImage image, int argb) {
        // Returns null when no pixel has the colour. The first match seeds a 1 x 1 rectangle and
        // each later match is added, so the result is the union of all matches.
        Rectangle found = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == argb) {
                    if (found == null) {
                        found = new Rectangle(x, y, 1, 1);
                    }
                    found.add(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return found;
    }

    /**
     * Scans only inside area. The area must lie within the image, because getRGB throws for
     * coordinates outside it.
     */
    private static int count(BufferedImage image, Rectangle area, int argb) {
        int n = 0;
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) {
                if (image.getRGB(x, y) == argb) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Shows a 300 x 200 box wrapping a four-word text and paints it once; returns its graphics. */
    private static Graphics2D showWrapped(OverlayView box) {
        box.setWidth(300);
        box.setHeight(200);
        box.setWrapText(true);
        // Index 1 is the palette slot the first test finds drawn as opaque red.
        box.setIndex(1);
        box.setText("alpha beta gamma delta");
        box.setVisible(true);
        // The image behind these graphics is not kept. Callers only use the graphics to paint
        // again and must dispose of them.
        Graphics2D g = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
        paint(box, g);
        return g;
    }

    private static void paint(OverlayView box, Graphics2D g) {
        // Clips to the whole 300 x 200 box, so no part of it is skipped.
        box.paint(g, new Painter2(g), new Rectangle(0, 0, 300, 200));
    }

    @Test
    public void textBoxWrapsAndDrawsInItsPaletteColour() throws Exception {
        SlotArray slots = palette();
        OverlayView box = new OverlayView(7, 5, slots, new DefaultLayoutRules(slots));
        box.setFilter(new DefaultTextFont());
        box.setX(10);
        box.setY(10);
        box.setWidth(120);
        box.setHeight(200);
        // The 120 px width and the 30 px padding leave little room on each line; the test expects
        // the five words to wrap onto at least three lines.
        box.setPadding(30);
        box.setWrapText(true);
        box.setIndex(1);
        box.setText("alpha beta gamma delta epsilon");
        box.setVisible(true);

        BufferedImage target = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        box.paint(g, new Painter2(g), new Rectangle(0, 0, 300, 300));
        g.dispose();

        assertTrue("text is wrapped", box.getState().getLineCount() >= 3);
        Rectangle text = extent(target, RED);
        // Red spanning more than 60 px of height shows that the lines are stacked rather than
        // drawn over each other.
        assertTrue("drawn in the palette colour, on several lines", text != null && text.height > 2 * 30);
        assertTrue("inside the box", new Rectangle(10, 10, 120, 200).contains(text));
        // A new ARGB image starts with every pixel 0, which is transparent. 90,000 pixels minus
        // those still 0 gives the number of pixels drawn at all, and every one of them must be
        // red.
        assertEquals("only in the palette colour", 300 * 300 - count(target, new Rectangle(0, 0, 300, 300), 0),
                count(target, new Rectangle(0, 0, 300, 300), RED));
    }

    @Test
    public void textBoxNarrowedByItsPaddingShowsEveryLineItWrapsInto() throws Exception {
        SlotArray slots = palette();
        OverlayView box = new OverlayView(7, 5, slots, new DefaultLayoutRules(slots));
        box.setFilter(new DefaultTextFont());
        Graphics2D g = showWrapped(box);
        // At 300 px wide the four words fit on one line.
        assertEquals(1, box.getState().getVisibleLineCount());

        // After setLength(100) the same text is expected to wrap, and every line it wraps into
        // must stay visible, as the equality below checks.
        box.setLength(100);
        paint(box, g);
        g.dispose();
        assertTrue("wrapped", box.getState().getLineCount() > 1);
        assertEquals(box.getState().getLineCount(), box.getState().getVisibleLineCount());
    }

    /** The button sits in a group; moving the group after the button is placed takes it along. */
    @Test
    public void imageButtonDrawsItsImageWhereItsGroupMoves() throws Exception {
        BufferedImage png = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pg = png.createGraphics();
        pg.setColor(Color.red);
        pg.fillRect(0, 0, 20, 10);
        pg.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        // The PNG goes through real encoding and decoding, so the button draws an image decoded by
        // the manager rather than the BufferedImage itself.
        ImageSurface image = imageManager().createFromBytes("button.png", bytes.toByteArray());

        SelectionComponent button = new SelectionComponent(4, new DefaultLayoutRules(palette()));
        button.onSeek(new ClipRegion(image, new Rectangle(0, 0, 20, 10), new Insets(0, 0, 0, 0), "button.png"), 1029);
        button.setX(30);
        button.setY(40);
        button.setVisible(true);
        // The group is given no image manager; here it only places and paints its child.
        CachedOverlay group = new CachedOverlay(20, null, new DefaultLayoutRules(palette()));
        group.drawElement(button);
        // The group moves after the button was added, so the button placed at 30,40 should appear
        // at 50,40 (20 + 30).
        group.setX(20);
        group.setVisible(true);

        BufferedImage target = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        group.paint(g, new Painter2(g), new Rectangle(0, 0, 100, 100));
        g.dispose();

        // The 20 x 10 image gives 200 red pixels in x 50..69, y 40..49. The same total over the
        // whole target shows that no red is drawn anywhere else.
        assertEquals(200, count(target, new Rectangle(50, 40, 20, 10), RED));
        assertEquals(200, count(target, new Rectangle(0, 0, 100, 100), RED));
    }

    /** A plane's background resource arrives loaded; the plane's image layer takes it as it is. */
    @Test(timeout = 5000)
    public void planeTakesALoadedBackgroundImage() throws Exception {
        // The temporary file is removed when the JVM exits.
        final File file = File.createTempFile("plane", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", file);
        // The anonymous FileSource always returns the temporary file, and provide() is expected to
        // return a holder whose image is already loaded.
        BackgroundImageHolder holder = (BackgroundImageHolder) new BackgroundImageLoader(new FileSource() {
            public File getFile() {
                return file;
            }
        }, "bg").provide();

        // setBackgroundImage must accept the loaded image as it is, and its width still reads 20
        // afterwards; the 5 s timeout bounds the test if loading blocks.
        new ImageLayer(null, true).setBackgroundImage(holder.getBackground());
        assertEquals(20, holder.getBackground().getWidth());
    }

    @Test
    public void missingImageFileFailsAndUndecodableImageShowsAsRedBox() throws Exception {
        ToolkitImageManager manager = imageManager();
        try {
            // A path that does not exist must end in ImageLoadException; reaching fail means no
            // exception was thrown.
            manager.createFromFile(new File("/nonexistent/missing.png"));
            fail("missing file must not load");
        }
        catch (ImageLoadException expected) {
        }

        // The toolkit cannot decode these three bytes, as the isMissing assertion shows.
        ImageSurface broken = new ImageTile("broken.png", Toolkit.getDefaultToolkit().createImage(new byte[] { 1, 2, 3 }), manager);
        assertTrue(broken.isMissing());
        ComponentLayout layout = new ComponentLayout();
        layout.setContent(broken);
        BufferedImage target = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        // Drawing the missing image into an 8 x 8 area must fill all 64 pixels with opaque red.
        new Painter2(g).drawLayer(layout, new Rectangle(2, 2, 8, 8));
        g.dispose();
        assertEquals(64, count(target, new Rectangle(2, 2, 8, 8), RED));
    }

    @Test
    public void textToldItsRemappedFontAgainIsLaidOutInIt() throws Exception
    {
        Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        Font small = new Font("Dialog", Font.PLAIN, 10);
        // The 1 x 1 image serves only to obtain FontMetrics for measuring; nothing is drawn on it.
        AwtFontRenderer font = new AwtFontRenderer(small, measure.getFontMetrics(small), "f", 10, null);
        ScheduledAction resource = new ScheduledAction("f", font, TaskContext.DEFAULT, 10);
        SlotArray slots = palette();
        OverlayView box = new OverlayView(7, 5, slots, new DefaultLayoutRules(slots));
        // onSeek binds the font resource to the box, and showWrapped then fits the four words on
        // one line in the 10 pt face.
        box.onSeek(resource, 1297);
        Graphics2D g = showWrapped(box);
        assertEquals(1, box.getState().getLineCount());

        Font large = small.deriveFont(40f);
        font.setFont(large, measure.getFontMetrics(large));      // op 16012 remaps the face
        box.onSeek(resource, 1297);                                // and tells the font's users again
        paint(box, g);
        g.dispose();
        // The face is now 40 pt and the box has been told again, so the repaint must lay the text
        // out in the new face, which no longer fits on one line.
        assertTrue("wrapped in the larger face", box.getState().getLineCount() > 1);
    }
}
