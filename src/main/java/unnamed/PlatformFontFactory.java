/*
 * Each provide call creates a 24-point SansSerif style from the factory and wraps it in a new
 * ScheduledAction with the default task context.
 */
package unnamed;

public class PlatformFontFactory implements Provider2 {
  private final StyleFactory fontSource;

  public PlatformFontFactory(StyleFactory fontSource) {
    this.fontSource = fontSource;
  }
  
  public EventSource provide() throws ErrorCodeException{
    SubtitleRenderer font = fontSource.createStyle("SansSerif", 24);
    return new ScheduledAction("PlatformFontMedium", font, TaskContext.DEFAULT, 24);
  }
}
