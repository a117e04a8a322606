/*
 * Loads a bitmap font: HcfFont parses the font file, applyParseResult logs the parser's messages
 * and aborts when one ranks above priority 1, then the glyph image named by the font's family name
 * is decoded from the same directory. Both parts are combined into a TextRenderer. Parse and image
 * errors both surface as HcfException, so load either returns a complete renderer or throws.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HcfFontLoader {

	private static final Logger log = Logger.getLogger(HcfFontLoader.class);

	private final File file;
	private final MemoryStatsTask context;
	private final ImageManager decoder;
	private final StyleFactory factory;

	public HcfFontLoader(File file, StyleFactory factory, ImageManager decoder, MemoryStatsTask context) {
		this.file = file;
		this.factory = factory;
		this.context = context;
		this.decoder = decoder;
	}

	public TextRenderer load() throws HcfException {
		HcfFont font = new HcfFont();
		// A result with priority above 1 throws here, before any metric is read.
		applyParseResult(font.loadFromFile(this.file.getAbsolutePath()));

		int version = font.getVersion();
		int imageHeight = font.getImageHeight();
		int imageWidth = font.getImageWidth();
		Map glyphMap = font.getGlyphMap();
		Glyph splatGlyph = font.getSplatGlyph();
		CharRangeSet ranges = font.getUnicodeRanges();
		int ascent = font.getAscent();
		int descent = font.getDescent();
		int leading = font.getLeading();
		int lineHeight = font.getLineHeight();
		int extra = font.getExtra();
		int weight = font.getWeight();
		int pointSize = font.getPointSize();
		int maxHeight = font.getMaxHeight();

		// The image sits beside the font file: a family name of glyphs.png for a font in /fonts
		// gives /fonts/glyphs.png.
		File imageFile = new File(this.file.getParentFile(), font.getFamilyName());

		ImageSurface image;
		try {
			image = this.decoder.createFromFile(imageFile);
		} catch (ImageLoadException ex) {
			throw new HcfException(new StringBuffer().append("Error loading image: ").append(ex).toString());
		}

		return new TextRenderer(this.factory, this.file.getName(), image, 
								ascent, descent, leading, lineHeight, extra,
								version, splatGlyph, ranges, glyphMap,
								imageFile.getAbsolutePath(), imageHeight, imageWidth, maxHeight, weight, pointSize,
								this.context);
	}

	private void applyParseResult(RankedEntryList result) throws HcfException {
		if (result.hasEntries()) {
			List list = result.getEntries();
			StatusInfo latest = null;
			// Above priority 1 the top entry is held back to become the thrown message instead of
			// a log line; every other entry is logged by its code: 1 warn, 2 error, 3 fatal,
			// anything else info.
			if (result.getMaxPriority() > 1) {
				latest = result.getTopEntry();
			}
			for (int i = 0; i < list.size(); i++) {
				StatusInfo current = (StatusInfo) list.get(i);
				if (current != latest)
					switch (current.code) {
						case 1:
							log.warn(current.message);
							break;
						case 2:
							log.error(current.message);
							break;
						case 3:
							log.fatal(current.message);
							break;
						default:
							log.info(current.message);
					} 
			} 
			if (latest != null) {
				throw new HcfException(new StringBuffer().append("HCF Parse exception: ").append(latest.message).toString());
			}
		} 
	}

	/**
	 * Resolves a class by name, turning a missing class into NoClassDefFoundError with the same
	 * message.
	 */
	static Class loadClass(String name) {
			try {
					return Class.forName(name);
			}
			catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
			}
	}
}
