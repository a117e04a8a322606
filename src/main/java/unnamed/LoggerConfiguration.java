/*
 * Pairs a non-empty logging category with a level and a growable list of output sinks; toString
 * summarizes them with the sink count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class LoggerConfiguration {
   private final String category;
   private final LogLevel level;
   /**
    * Starts with capacity 2 and grows as addAppenders adds more; duplicate sinks are kept.
    */
   private final ArrayList appenders = new ArrayList(2);

   public LoggerConfiguration(String category, LogLevel level) {
      if (category == null) {
         throw new IllegalArgumentException("Category must not be null");
      } else if (category.length() == 0) {
         throw new IllegalArgumentException("Category must not be empty");
      } else {
         this.category = category;
         this.level = level;
      }
   }

   public LoggerConfiguration(String category, LogLevel level, LogEventSink[] appenders) {
      this(category, level);
      this.addAppenders(appenders);
   }

   public String getCategory() {
      return this.category;
   }

   public LogLevel getLevel() {
      return this.level;
   }

   public final void addAppenders(LogEventSink[] appenders) {
      this.appenders.addAll(Arrays.asList(appenders));
   }

   public LogEventSink[] getAppenders() {
      // Builds a fresh array on each call, so callers can't alter the stored list through it.
      return (LogEventSink[])this.appenders.toArray(new LogEventSink[this.appenders.size()]);
   }

   public String toString() {
      // E.g. category app with two sinks prints LoggerConfiguration[category="app", level="<level
      // name>", appenders=2].
      return new StringBuffer().append("LoggerConfiguration[category=\"").append(this.category).append("\", level=\"").append(this.level.getName()).append("\", appenders=").append(this.appenders.size()).append("]").toString();
   }
}
