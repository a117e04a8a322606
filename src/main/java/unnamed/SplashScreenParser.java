/*
 * Turns a binary splash-screen resource into an ElementRegistry and wraps it in a SplashRenderer
 * for the surface. The resource is read whole into memory and its header is checked. Typed
 * sections (names, raw image bytes, palettes and element lists) are then read until fewer than two
 * bytes remain. After that, every image is decoded through the ImageManager, and frames,
 * animations and backgrounds are linked to the image objects by id. Two project properties, read
 * once in the constructor, pick the classes built for sprites and backgrounds.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SplashScreenParser
{
    private static final Logger log = Logger.getLogger(SplashScreenParser.class);

    /**
     * Shared by every load call, so a second load adds to the same registry rather than starting
     * from an empty one.
     */
    private final ElementRegistry registry = new ElementRegistry();
    private final FileStorage fileStorage;
    private final ImageManager imageManager;
    private final Surface surface;
    private boolean animationEnabled = false;
    private boolean fadeEnabled = false;

    public SplashScreenParser(final Surface surface, final FileStorage fileStorage, final ImageManager imageManager)
    {
        this.fileStorage = fileStorage;
        this.imageManager = imageManager;
        this.surface = surface;

        // Read once here, so later changes to the properties do not affect this parser. The
        // animation flag selects SteppedSprite and the graphics list; the fade flag selects
        // ScaledBounds.
        fadeEnabled = ProjectPropertiesSource.getInstance().getBoolean("splashprogress.fade");
        animationEnabled = ProjectPropertiesSource.getInstance().getBoolean("splashanimation.prog");
    }

    public SplashRenderer load(final String name)
    {
        return new SplashRenderer(surface, parseResource(name));
    }

    private ElementRegistry parseResource(final String name)
    {
        // Declared outside the try so that the finally block can close it; it is still null if
        // openStream failed.
        InputStream stream = null;

        try
        {
            stream = fileStorage.openStream(name);
            // Read from memory: the end is found by available(), which a file stream of the
            // player need not report exactly.
            readStream(new DataInputStream(new ByteArrayInputStream(StreamUtils.readAll(stream))));
        }
        catch (final IOException exception)
        {
            log.error("Error parsing splash screen resource", exception);
        }
        catch (final SecurityException exception)
        {
            log.error("Error parsing splash screen resource", exception);
        }
        finally
        {
            StreamUtils.closeQuietly(stream);
        }

        // Returned even after a logged I/O or security error, possibly with only part of the
        // resource applied.
        return registry;
    }

    private void readStream(final DataInputStream stream) throws IOException
    {
        readHeader(stream);

        // Each section starts with a two-byte type, so a single trailing byte is left unread. The
        // in-memory stream reports the exact remaining count.
        while (stream.available() >= 2)
        {
            readObject(stream);
        }

        // Linking waits until every section has been read, so ids are resolved against the
        // complete object list.
        resolveReferences();
    }

    private void readObject(final DataInputStream stream) throws IOException
    {
        final short type = stream.readShort();
        switch (type)
        {
            case 1:
                registry.addNames(readStringList(stream));
                break;
            case 2:
                readByteArrays(stream);
                break;
            case 3:
                readPalettes(stream);
                break;
            case 4:
                // A type 4 section is rejected rather than skipped. The IllegalArgumentException
                // is not caught by parseResource and ends the load.
                throw new IllegalArgumentException("STILL_DATA was unexpected object type (expected as image)");
            case 5:
                readObjects(stream);
                break;
            default:
                // Unknown types abort the whole parse with a RuntimeException that propagates out
                // of load.
                throw new RuntimeException("Splash screen contains invalid object type " + type);
        }
    }

    private void resolveReferences()
    {
        // Images are decoded first, with their raw bytes dropped, before frames and backgrounds
        // are pointed at the same ImageSprite objects.
        loadImages();
        resolveFrameImages();
        resolveAnimations();
        resolveBackgrounds();
    }

    /**
     * Each frame's entries are ids that getObjectNumber maps to an index in the object list.
     */
    private void resolveFrameImages()
    {
        final List toFrameList = registry.getTitles();
        for (final Iterator iterator = toFrameList.iterator(); iterator.hasNext(); )
        {
            final FrameSequence imageFrame = (FrameSequence) iterator.next();
            final short[] images = imageFrame.getDurations();
            for (short i = 0; i < images.length; i++)
            {
                final short imageIndex = images[i];
                final short next = registry.getObjectNumber(imageIndex);
                // Frame i gets the object found at that index. An image that failed to decode
                // leaves its ImageSprite with a null image, and the frame is still set.
                imageFrame.setFrame(i, (ImageSprite) registry.getObjects().get(next));
            }
        }
    }

    private void resolveAnimations()
    {
        for (final Iterator it = registry.getGraphics().iterator(); it.hasNext(); )
        {
            // Filled only when animationEnabled was set, because readIndexedObject then routes
            // type 3 elements here instead of to the title list.
            final SteppedSprite anim = (SteppedSprite) it.next();
            final short[] refs = anim.getDurations();
            for (short i = 0; i < refs.length; i++)
            {
                final short ref = refs[i];
                final short index = registry.getObjectNumber(ref);
                anim.setFrame(i, (ImageSprite) registry.getObjects().get(index));
            }
        }
    }

    private void resolveBackgrounds()
    {
        for (final Iterator it = registry.getBackgrounds().iterator(); it.hasNext(); )
        {
            final DirectionalSprite background = (DirectionalSprite) it.next();
            final short name = background.getId();
            // A background holds a single image, looked up from getId() through the same
            // id-to-index mapping the frames use.
            final short index = registry.getObjectNumber(name);
            background.setContent((ImageSprite) registry.getObjects().get(index));
        }
    }

    private void loadImages()
    {
        for (final Iterator iterator = registry.getObjects().iterator(); iterator.hasNext(); )
        {
            final ImageSprite image = (ImageSprite) iterator.next();
            image.setImage(loadImage(image));
            // Raw bytes are released once decoding has been tried, whether or not it succeeded.
            image.setData((byte[]) null);
        }
    }

    private ImageSurface loadImage(final ImageSprite image)
    {
        final Integer key = new Integer(image.getZ());
        // Example: an image whose getZ() is 3 is registered as "SplashImg_3".
        final String imageName = "SplashImg_" + key;

        try
        {
            return imageManager.createFromBytes(imageName, image.getData());
        }
        catch (final ImageLoadException exception)
        {
            log.error("Exception while loading " + imageName);
            // A failed image becomes null, and loading goes on with the other images.
            return null;
        }
    }

    private void readPalettes(final DataInputStream stream) throws IOException
    {
        final short paletteQuantity = stream.readShort();
        for (short i = 0; i < paletteQuantity; i++)
        {
            // The three leading ints of each palette are read and discarded; palette i of the
            // section is stored under index i.
            stream.readInt();
            stream.readInt();
            stream.readInt();
            final int nrColors = stream.readInt();
            final ColorValue[] colorMap = new ColorValue[nrColors];
            for (int j = 0; j < nrColors; j++)
            {
                // Masking turns the signed byte into 0..255; for example, byte -1 becomes 255.
                final int r = stream.readByte() & 0xFF;
                final int g = stream.readByte() & 0xFF;
                final int b = stream.readByte() & 0xFF;
                // the fourth byte is stored inverted
                final int a = 255 - (stream.readByte() & 0xFF);
                // Example: a stored fourth byte of 0 gives alpha 255, and 255 gives alpha 0.
                colorMap[j] = new ColorValue(r, g, b, a);
            }
            registry.applyEntryParams(i, colorMap);
        }
    }

    void readByteArrays(final DataInputStream stream) throws IOException
    {
        final short quantity = stream.readShort();
        for (short i = 0; i < quantity; i++)
        {
            // Each entry is an int length followed by that many bytes, stored as object data by
            // its position in the section. readFully throws EOFException if the resource ends
            // early.
            final int length = stream.readInt();
            final byte[] content = new byte[length];
            stream.readFully(content);
            registry.setObjectData(i, content);
        }
    }

    private void readObjects(final DataInputStream stream) throws IOException
    {
        final short objectCount = stream.readShort();
        // Each element gets its position in this section as its index. Only regions use it, to
        // place their ImageSprite in the object list.
        for (int i = 0; i < objectCount; i++)
        {
            readIndexedObject(stream, i);
        }
    }

    private void readIndexedObject(final DataInputStream stream, final int index) throws IOException
    {
        final short elementType = stream.readShort();

        switch (elementType)
        {
            case 1:
                registry.addKeyItem(readTextStyle(stream));
                break;
            case 2:
                registry.addObject(readRegion(stream), index);
                break;
            case 3:
                // The same flag decides in readSprite which class is built, so the list chosen
                // here matches the cast used when the list is resolved.
                if (animationEnabled)
                {
                    registry.addGraphic(readSprite(stream));
                }
                else
                {
                    registry.addTitle(readSprite(stream));
                }
                break;
            case 4:
                registry.addEntry(readDelay(stream));
                break;
            case 5:
                registry.addStream(readFlag(stream));
                break;
            case  6:
                registry.addBackground(readBackground(stream));
                break;
            default:
                throw new IllegalStateException("Unexpected object type: " + elementType);
        }
    }

    FrameSequence readSprite(final DataInputStream stream) throws IOException
    {
        final short[] attributes = readShortArray(stream);
        int current = 0;
        // The first two shorts form a 32-bit duration; for example, 1 and 500 give 65536 + 500 =
        // 66036.
        final int duration = (attributes[current++] << 16) + attributes[current++];
        final short direction = attributes[current++];
        final short imageCount = attributes[current++];
        final short appearance = attributes[current++];
        final short alignment = attributes[current++];
        // After the duration come the direction, the image count, the appearance, an alignment
        // value where 1 means reverse, and then one id per image.
        final boolean reverse = alignment == 1;
        // Example: 8 attributes with current at 6 leave room for 2 ids, so an image count of 3 is
        // rejected.
        if (imageCount > attributes.length - current)
        {
            throw new IllegalStateException("Image count of " + imageCount
                + " exceeds property length of " + attributes.length
                + " given current index of " + current);
        }
        // These ids are what resolveFrameImages and resolveAnimations later read back through
        // getDurations and replace with images.
        final short[] durationTable = new short[imageCount];
        for (int j = 0; j < durationTable.length; j++)
        {
            durationTable[j] = attributes[current++];
        }

        if (animationEnabled)
        {
            return new SteppedSprite(duration, Placement.fromCode(direction), durationTable, appearance, reverse);
        }
        else
        {
            return new FrameSequence(duration, Placement.fromCode(direction), durationTable, appearance, reverse);
        }
    }

    DirectionalSprite readBackground(final DataInputStream stream) throws IOException
    {
        final short[] attributes = readShortArray(stream);
        int current = 0;
        // Three shorts are read in order: reference, alignment and scale. Any further values are
        // ignored.
        final short reference = attributes[current++];
        final short align = attributes[current++];
        final short scale = attributes[current++];

        if (fadeEnabled)
        {
            return new ScaledBounds(Direction.fromCode(align), Placement.fromCode(reference), scale);
        }
        else
        {
            return new DirectionalSprite(Direction.fromCode(align), Placement.fromCode(reference), scale);
        }
    }

    private PositionedBox readTextStyle(final DataInputStream stream) throws IOException
    {

        final PositionedBox renderer = new PositionedBox();
        final short[] attributes = readShortArray(stream);
        // The setters follow the order of the values in the resource: eighteen fixed shorts, then
        // an image count and that many image references.
        int current = 0;

        renderer.setType(attributes[current++]);
        renderer.setX(attributes[current++]);
        renderer.setY(attributes[current++]);
        renderer.setWidth(attributes[current++]);
        renderer.setHeight(attributes[current++]);
        renderer.setFontSize(attributes[current++]);
        renderer.setAlignment(attributes[current++]);
        renderer.setMarginX(attributes[current++]);
        renderer.setMarginY(attributes[current++]);
        renderer.setJustification(attributes[current++]);
        renderer.setOrientation(attributes[current++]);
        renderer.setBackgroundColorIndex(attributes[current++]);
        renderer.setBorderWidth(attributes[current++]);
        renderer.setBorderHeight(attributes[current++]);
        renderer.setArcWidth(attributes[current++]);
        renderer.setArcHeight(attributes[current++]);
        renderer.setBorderColorIndex(attributes[current++]);
        renderer.setTextColorIndex(attributes[current++]);

        // The count sits at index 18, and the references follow it directly.
        final int imageCount = attributes[current++];
        final short[] imgRefs = new short[imageCount];
        for (int i = 0; i < imgRefs.length; i++)
        {
            imgRefs[i] = attributes[current++];
        }
        renderer.setImageReferences(imgRefs);

        return renderer;
    }

    private NodeGroup readDelay(final DataInputStream stream) throws IOException
    {
        final short[] attributes = readShortArray(stream);
        // Only the first value is used, so the array must have at least one entry; the rest are
        // consumed and ignored.
        return new NodeGroup(attributes[0]);
    }

    short[] readShortArray(final DataInputStream stream) throws IOException
    {
        // A short count is followed by that many big-endian shorts, the byte order DataInputStream
        // always uses.
        final short length = stream.readShort();
        final short[] array = new short[length];
        for (int i = 0; i < array.length; i++)
        {
            array[i] = stream.readShort();
        }
        return array;
    }

    ResourceEntry readFlag(final DataInputStream stream) throws IOException
    {
        final short[] attributes = readShortArray(stream);
        // As in readDelay, only the first value is used, and at least one value must be present.
        return new ResourceEntry(attributes[0]);
    }

    private ImageSprite readRegion(final DataInputStream stream) throws IOException
    {
        final short[] attributes = readShortArray(stream);
        // Needs at least four values; the first four are passed to the ImageSprite constructor in
        // order.
        return new ImageSprite(attributes[0], attributes[1], attributes[2], attributes[3]);
    }

    static List readStringList(final DataInputStream stream) throws IOException
    {
        // A short count is followed, for each string, by an int byte length and UTF-8 bytes. For
        // example, length 5 followed by the bytes of "hello" reads "hello".
        final int strings = stream.readShort();
        final List nameList = new ArrayList(strings);
        for (int i = 0; i < strings; i++)
        {
            nameList.add(readString(stream));
        }
        return nameList;
    }

    private static String readString(final DataInputStream stream) throws IOException
    {
        final byte[] data = new byte[stream.readInt()];
        stream.readFully(data);
        return new String(data, "UTF-8");
    }

    static void readHeader(final DataInputStream stream) throws IOException
    {
        final int magic = stream.readInt();
        // A wrong first int aborts parsing with a RuntimeException that load does not catch.
        if (magic != 1380982785)
        {
            throw new RuntimeException("Splash screen file header magic number " + magic
                + " is invalid, expected " + 1380982785);
        }

        // the second header field is not used
        stream.readInt();
    }
}
