/*
 * Keeps a font source, size, scale and name, and on each provide call builds a new StyleEntry from
 * them, so every call returns a separate instance.
 */
package unnamed;

public class ConfiguredFontFactory implements Provider2 {
  private final TitlePlayer fontSource;
  private final String fontName;
  private final int fontSize;
  private final float fontScale;

  public ConfiguredFontFactory(TitlePlayer fontSource, int fontSize, float fontScale, String fontName) {
    this.fontSource = fontSource;
    this.fontSize = fontSize;
    this.fontScale = fontScale;
    this.fontName = fontName;    
  }

  public EventSource provide() throws ErrorCodeException {
    return new StyleEntry(fontSource, fontSize, fontScale, fontName);
  }

}
