/*
 * In-memory table of text rows read from a file, each row a TextLines block. Entries are read back
 * by index and can be removed.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public class TimecodeTable {
   private ArrayList entries;

   public TimecodeTable() {
      entries = new ArrayList();
   }

   public TextLines getEntry(int rowIndex) {
      return (TextLines)entries.get(rowIndex);
   }

   public int size() {
      return entries.size();
   }

   public void removeEntry(int rowIndex) {
      entries.remove(rowIndex);
   }

   public void loadFile(File file) throws Throwable {
      LineReader lr = new LineReader();
      lr.open(file);
      String str = "";
      TextLines rowApi = new TextLines();

      while(str != null) {
         str = lr.readLine();
         if(str == null) {
            break;
         }

         // A #NEW_ROW# line, matched in any case, closes the current block: the block is stored
         // unless it is blank, and a fresh block starts. Lines after the last marker stay in the
         // open block and are not stored.
         if(str.equalsIgnoreCase("#NEW_ROW#")) {
            if(!rowApi.isBlank()) {
               entries.add(rowApi);
            }

            rowApi = new TextLines();
         } else {
            rowApi.addLine(str.trim());
         }
      }

   }
}
