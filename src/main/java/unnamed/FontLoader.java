/*
 * Builds a font event source on demand: provide picks the first matching kind in the order
 * image-based, built-in, stored, asks the style factory for a renderer, and wraps it with the
 * name, type and size in a ScheduledAction.
 */
package unnamed;

public class FontLoader implements Provider2 {
	private final StyleFactory factory;
	private final FileStorage store;
	private final TaskContext fontType;
	private final String fontName;
	private final int fontSize;

	public FontLoader(StyleFactory factory, FileStorage store, int fontSize, TaskContext fontType, String fontName) {
		this.factory = factory;
		this.store = store;
		this.fontSize = fontSize;
		this.fontType = fontType;
		this.fontName = fontName;
	}


	public EventSource provide() throws ErrorCodeException {
		if (this.fontType.isImageBased()) {
			SubtitleRenderer font;
			try {
				font = this.factory.createStyleFromSource(this.store, this.fontName);
			} catch (FontLoadException imgEx) {
				// Only the image path catches a loading exception, which is rethrown as an
				// ErrorCodeException carrying the cause's text.
				throw new ErrorCodeException("Error loading image based font: "+imgEx);
			}
			return new ScheduledAction(this.fontName, font, this.fontType, this.fontSize);
		}

		if (this.fontType.isBuiltIn()) {
			SubtitleRenderer font = this.factory.createStyle(this.fontName, this.fontSize);
			return new ScheduledAction(this.fontName, font, this.fontType, this.fontSize);
		}

		if (this.fontType.isStored()) {			
			SubtitleRenderer font = this.factory.createStyleFromSourceIndexed(this.store, this.fontName, this.fontSize);
			return new ScheduledAction(this.fontName, font, this.fontType, this.fontSize);
		}

		throw new ErrorCodeException("Unknown font type: "+this.fontType);
	}
}
