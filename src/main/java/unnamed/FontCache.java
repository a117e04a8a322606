/*
 * Caches text renderers in a synchronized sorted map whose string keys record where a font came
 * from, its face or resource name, its style and its size. System fonts are built from AWT Font
 * objects, factory fonts through the DVB FontFactory with the style taken from the face name, and
 * file fonts by an HcfFontLoader that is given this cache. Each of these paths first looks up its
 * key and creates and stores a renderer only on a miss. Renderers report back through register,
 * which drops an entry once its getOffset() is zero or less, and clear drops every entry.
 */
package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.dvb.ui.FontFactory;
import org.dvb.ui.FontFormatException;
import org.dvb.ui.FontNotAvailableException;
import org.dvb.user.GeneralPreference;
import org.dvb.user.Preference;
import org.dvb.user.UserPreferenceManager;

public class FontCache implements StyleFactory
{

    private static final Logger logger = Logger.getLogger(FontCache.class);

    /**
     * Keys are the strings built by buildStyledKey. The map wraps a TreeMap, so keys stay sorted,
     * and each single get, put or remove is synchronized on the map.
     */
    private final Map fontMap = Collections.synchronizedMap(new TreeMap());
    private final ImageManager settings;
    private final MemoryStatsTask fileLoader;
    /**
     * Used only to obtain FontMetrics for newly created fonts.
     */
    private final Graphics graphics;

    /**
     * Constructor for FontCache.
     * 
     * @param graphics
     *            the graphics used for font metrics.
     * @param manager
     *            the image manager.
     * @param loader
     *            passed on to font files loaded from storage.
     */
    public FontCache(final Graphics graphics, final ImageManager manager, final MemoryStatsTask loader)
    {
        this.graphics = graphics;
        this.settings = manager;
        this.fileLoader = loader;
    }

    public SubtitleRenderer createStyle(final String name, final int size)
    {
        return createStyleWithFlags(name, false, false, size);
    }

    /**
     * Example: face "Serif", bold, size 24 gives the toString() of TaskContext.SYSTEM followed by
     * "_Serif_bold_24px". A second call with the same arguments returns the cached renderer
     * instead of building a new Font.
     */
    public SubtitleRenderer createStyleWithFlags(final String faceName, final boolean isBold, final boolean isItalic, final int size)
    {
        final String key = buildStyledKey(TaskContext.SYSTEM, faceName, isBold, isItalic, size);
        SubtitleRenderer text = lookupFont(key);
        if (text == null)
        {
            text = createAwtFont(faceName, isBold, isItalic, size);
            cacheFont(key, text);
        }
        return text;
    }

    public SubtitleRenderer createStyleFromSource(final FileStorage fileStorage, final String resourceName) throws FontLoadException
    {
        // File fonts are keyed without a size, because buildKey passes -1, so one cached renderer
        // serves every request for the same resource name. An IOException from the storage or from
        // the loader surfaces as FontLoadException, and nothing is cached.
        final String key = buildKey(TaskContext.FILE, resourceName);
        SubtitleRenderer text = lookupFont(key);
        if (text == null)
        {
            text = loadFontFile(fileStorage, resourceName);
            cacheFont(key, text);
        }
        return text;
    }

    /**
     * Creates a font through the font factory.
     * 
     * @param resourceName
     *            name of the font
     * @param size
     *            the required size of the loaded font
     * @return the new font.
     */
    public SubtitleRenderer createStyleFromSourceIndexed(final FileStorage fileStorage, final String resourceName, final int size)
    {
        final String key = buildSizedKey(TaskContext.FACTORY, resourceName, size);
        SubtitleRenderer text = lookupFont(key);
        if (text == null)
        {
            // When the factory cannot supply the font, createOpenTypeFont returns the default
            // renderer, which is then stored under this factory key as well.
            text = createOpenTypeFont(resourceName, size);
            cacheFont(key, text);
        }
        return text;
    }

    private void cacheFont(final String key, final SubtitleRenderer text)
    {
        // Stamps the renderer with its own key so that register can later find its entry through
        // getText(). layout() and getLineCount() are called on it before it is stored.
        text.setText(key);
        text.layout();
        text.getLineCount();
        fontMap.put(key, text);
    }

    private SubtitleRenderer lookupFont(final String key)
    {
        // On a hit, getLineCount() is also called on the cached renderer, as cacheFont does for a
        // new one; a miss returns null.
        final SubtitleRenderer related = (SubtitleRenderer) fontMap.get(key);
        if (related != null)
        {
            related.getLineCount();
        }
        return related;
    }

    private SubtitleRenderer createOpenTypeFont(final String faceName, final int size)
    {
        try
        {
            // Bold and italic are inferred from the face name; for example, "Foo-BoldItalic"
            // yields Font.BOLD | Font.ITALIC.
            final Font createdFont = createNamedFont(faceName, styleFlags(faceName), size);
            return new GlyphCache(createdFont, getFontMetrics(createdFont), faceName, size, this);
        }
        catch (final FontCreationException exception)
        {
            logger.error("Error creating open type font: ", exception);
        }

        // Reached only after a FontCreationException. The error is logged, and the SansSerif
        // default renderer is returned instead of null.
        return createDefaultFont();
    }

    private SubtitleRenderer createAwtFont(final String faceName, final boolean isBold, final boolean isItalic, final int size)
    {
        final Font createdFont = new Font(faceName, styleBits(isBold, isItalic), size);
        return new AwtFontRenderer(createdFont, getFontMetrics(createdFont), faceName, size, this);
    }

    public FontMetrics getFontMetrics(final Font createdFont)
    {
        return graphics.getFontMetrics(createdFont);
    }

    private SubtitleRenderer loadFontFile(final FileStorage fileStorage, final String resourceName) throws FontLoadException
    {
        try
        {
            final HcfFontLoader reader = createFontFile(fileStorage.getFile(resourceName));
            return reader.load();
        }
        catch (final IOException e)
        {
            // Only the text of the IOException is kept in the message; it is not chained as a
            // cause.
            throw new FontLoadException("IOException loading file: " + e);
        }
    }

    protected HcfFontLoader createFontFile(final File fontResourceFile)
    {
        // Protected so that a subclass can supply a different loader. The loader receives this
        // cache, the image manager and the MemoryStatsTask given to the constructor.
        return new HcfFontLoader(fontResourceFile, this, settings, fileLoader);
    }

    private SubtitleRenderer createDefaultFont()
    {
        final SubtitleRenderer font = defaultFontFromPreference();
        font.getOffset();
        return font;
    }

    private static String buildKey(final TaskContext loader, final String resourceName)
    {
        // A size of -1 fails the size > 0 test in buildStyledKey, so the key gets no px suffix.
        return buildSizedKey(loader, resourceName, -1);
    }

    private static String buildSizedKey(final TaskContext loader, final String resourceName, final int size)
    {
        return buildStyledKey(loader, resourceName, false, false, size);
    }

    private static String buildStyledKey(final TaskContext loader, final String resourceName, final boolean isBold, final boolean isItalic, final int size)
    {
        // Parts are joined with underscores in a fixed order: context, name, "bold", "italic",
        // then the size with "px". Flags that are false and sizes of zero or less add nothing, so
        // plain "x" at size 0 and plain "x" at size -1 share one key.
        final StringBuffer key = new StringBuffer();
        key.append(loader.toString());
        key.append("_").append(resourceName);
        if (isBold)
        {
            key.append("_").append("bold");
        }
        if (isItalic)
        {
            key.append("_").append("italic");
        }
        if (size > 0)
        {
            key.append("_").append(size).append("px");
        }

        return key.toString();
    }

    private SubtitleRenderer defaultFontFromPreference()
    {
        // Used when the "Default Font Size" preference has no value. Otherwise getMostFavourite()
        // is parsed as a decimal int.
        int fontSize = 22;

        final Preference fontPreference = new GeneralPreference("Default Font Size");
        readPreference(fontPreference);
        if (fontPreference.hasValue())
        {
            fontSize = Integer.valueOf(fontPreference.getMostFavourite()).intValue();
        }

        // Goes through createStyle, so the default renderer is itself cached under its SYSTEM key.
        return createStyle("SansSerif", fontSize);
    }

    protected void readPreference(final Preference fontPreference)
    {
        // Kept in a protected method so that a subclass can replace the read from the
        // UserPreferenceManager singleton.
        UserPreferenceManager.getInstance().read(fontPreference);
    }

    public void register(final SubtitleRenderer newRenderer)
    {
        // Finds the entry by the key that cacheFont stamped on the renderer. The entry is removed
        // and its text cleared only when the stored object is this very instance and its
        // getOffset() is zero or less. A different object under the key, or no entry at all, is
        // only logged.
        final String key = newRenderer.getText();
        if (fontMap.containsKey(key))
        {
            final SubtitleRenderer related = (SubtitleRenderer) fontMap.get(key);
            if (related == newRenderer)
            {
                if (newRenderer.getOffset() <= 0)
                {
                    fontMap.remove(key);
                    related.clearText();
                }
            }
            else
            {
                logger.error("FontMap contradiction for key:" + key);
            }
        }
        else
        {
            logger.error("font not in map:" + key);
        }
    }

    public void clear()
    {
        // Keys are copied first, so entries can be removed from the map while the loop walks the
        // copy. Each removed renderer gets clearText().
        final Set keys = new HashSet();
        keys.addAll(fontMap.keySet());
        for (final Iterator it = keys.iterator(); it.hasNext(); )
        {
            final String key = (String) it.next();
            final SubtitleRenderer text = (SubtitleRenderer) fontMap.remove(key);
            text.clearText();
        }
    }

    private Font createNamedFont(final String name, final int styleBits, final int size) throws FontCreationException
    {
        try
        {
            // A new FontFactory is created for every call.
            return createFont(new FontFactory(), name, styleBits, size);
        }
        catch (final FontFormatException e)
        {
            // The three factory exceptions collapse into FontCreationException, which
            // createOpenTypeFont turns into the default-font fallback.
            throw new FontCreationException("Font index file format error");
        }
        catch (final IOException e)
        {
            throw new FontCreationException("Failure to read font index file");
        }
        catch (final FontNotAvailableException e)
        {
            throw new FontCreationException("font " + name + " style " + styleBits + " size " + size + " not available");
        }
    }

    protected Font createFont(final FontFactory factory, final String name, final int styleBits,
                              final int size) throws FontNotAvailableException, FontFormatException,
        IOException
    {
        // Protected seam around FontFactory.createFont, so a subclass can replace the factory
        // call.
        return factory.createFont(name, styleBits, size);
    }

    private static int styleFlags(final String name)
    {
        // Matching is case-insensitive and may hit anywhere in the name, so "SemiBold" also counts
        // as bold.
        final boolean isItalic = name.toUpperCase().indexOf("ITALIC") > -1;
        final boolean isBold = name.toUpperCase().indexOf("BOLD") > -1;
        return styleBits(isBold, isItalic);
    }

    private static int styleBits(final boolean isBold, final boolean isItalic)
    {
        // Font.PLAIN is 0, so the flags are OR-ed onto it; both flags together give Font.BOLD |
        // Font.ITALIC.
        int style = Font.PLAIN;
        if (isBold)
        {
            style |= Font.BOLD;
        }
        if (isItalic)
        {
            style |= Font.ITALIC;
        }
        return style;
    }
}
