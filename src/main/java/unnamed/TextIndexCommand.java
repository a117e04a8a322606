/*
 * Measures text with a font resource looked up by id and returns the width of its widest
 * carriage-return-separated line, or -1 on any failure.
 */
package unnamed;

import java.util.StringTokenizer;

public class TextIndexCommand extends BaseCommand {
   private ResourceManager font;

   public TextIndexCommand(ResourceManager font) {
      super(21, new int[]{21, 22});
      this.font = font;
   }

   private String[] splitLines(String text) {
      // Only \r separates lines and empty tokens are dropped, so "ab\r\rc" gives two lines.
      StringTokenizer linesTokenizer = new StringTokenizer(text, "\r", false);
      // There are zero tokens for empty text or text made only of \r; the text is then measured as
      // a single line.
      if (linesTokenizer.countTokens() <= 0) {
         return new String[]{text};
      } else {
         String[] lines = new String[linesTokenizer.countTokens()];
         int index = 0;

         while(linesTokenizer.hasMoreTokens()) {
            lines[index] = linesTokenizer.nextToken();
            ++index;
         }

         return lines;
      }
   }

   public Status execute(ContextStore contextStore, Object[] args) {
      try {
         int id = (Integer)args[0];
         String text = args[1].toString();
         ScheduledAction scheduledAction = (ScheduledAction)this.font.getHandle(new FileTag(id)).getResource();
         int maxWidth = 0;
         String[] lines = this.splitLines(text);

         for(int i = 0; i < lines.length; ++i) {
            // E.g. lines measuring 40 and 75 return 75; because maxWidth starts at 0, the result
            // is never negative on success.
            int width = scheduledAction.getTarget().measureWidth(lines[i]);
            if (width > maxWidth) {
               maxWidth = width;
            }
         }

         return new IntStatus(maxWidth);
      } catch (Throwable e) {
         return new IntStatus(-1);
      }
   }
}
