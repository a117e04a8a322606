/*
 * Command taking three integers: it looks up an element by the first, and if that is a
 * PixelSource, returns its string for the third and second arguments; otherwise, or on any
 * failure, it returns an empty string.
 */
package unnamed;

public class TextFunction extends BaseCommand {

  public TextFunction() {
    super(22, new int[]{21, 21, 21});
  }

  public Status execute(ContextStore contextStore, Object[] parameters) {
    try {
      final Integer param0 = (Integer) parameters[0];
      final Integer param1 = (Integer) parameters[1];
      final Integer param2 = (Integer) parameters[2];

      BaseElement object = contextStore.getElement(param0.intValue());

      return new StatusValue(((object instanceof PixelSource)) ? ((PixelSource) object).getString(param2.intValue(), param1.intValue()) : "");

    } catch (Throwable e) {
      return new StatusValue("");
    }
  }
}
