/*
 * Collects StatusInfo entries in insertion order and tracks the one with the highest code as the
 * top entry. merge feeds another list's entries through the same addEntry path.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RankedEntryList {
   private final List items;
   private int maxPriority;
   private StatusInfo topEntry;

   public RankedEntryList() {
      this.items = new ArrayList();
      this.maxPriority = 0;
      this.topEntry = null;
   }

   public void addEntry(StatusInfo entry) {
      // Only a strictly greater code replaces the top entry, so on ties the first entry keeps its
      // place. Because the maximum starts at 0, entries with codes of 0 or less never become top,
      // and getTopEntry stays null.
      if(this.maxPriority < entry.code) {
         this.maxPriority = entry.code;
         this.topEntry = entry;
      }

      this.items.add(entry);
   }

   public void merge(RankedEntryList other) {
      for(int i = 0; i < other.items.size(); ++i) {
         this.addEntry((StatusInfo)other.items.get(i));
      }

   }

   public void addTextEntry(int priority, String text) {
      this.addEntry(new StatusInfo(priority, text));
   }

   public boolean hasEntries() {
      return this.items.size() > 0;
   }

   public int getMaxPriority() {
      return this.maxPriority;
   }

   /**
    * Returns a new list, so callers that change it do not change this one.
    */
   public List getEntries() {
      List entries = new ArrayList();
      entries.addAll(this.items);
      return entries;
   }

   public StatusInfo getTopEntry() {
      return this.topEntry;
   }
}
