/*
 * Periodic timer task that samples heap and image-buffer counters, renders them into one
 * fixed-width status line and hands that line to every registered StatsListener. A template built
 * once in the static initializer fixes each field's offset and width, and run overwrites those
 * slices in place with writeNumber and writeText. Other threads update the image counters through
 * recordAlloc and recordFree under countLock, while the sampling step that edits the output buffer
 * holds sampleLock. Non-verbose instances carry only the template prefix that ends after the
 * queued-messages field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class MemoryStatsTask extends TimerTask {
   protected static final Logger log;
   /**
    * Four spaces taken from the shared padding string, placed between fields of the template.
    */
   private static final String indent = "                                            ".substring(0, 4);
   private static final int secWidth;
   private static final int memWidth;
   private static final int totalLabelWidth;
   private static final int imgMemWidth;
   public static final int versionOffset;
   public static final int secOffset;
   public static final int memOffset;
   public static final int totalOffset;
   public static final int imgsOffset;
   public static final int imgMemOffset;
   public static final int msgsOffset;
   public static final int queuedOffset;
   public static final int handlesOffset;
   public static final int usesOffset;
   private static final String template;
   /**
    * When false, the line ends after the msgsQueued field and run skips the resHandles and resUses
    * fields, whose offsets would lie past that end.
    */
   private final boolean verbose;
   private final Object sampleLock;
   /**
    * Guards eventCount and eventBytes, which adjust changes and run reads as one pair.
    */
   private final Object countLock;
   /**
    * Scratch buffer reused by every writeNumber call, so those calls must not overlap; run makes
    * them while holding sampleLock.
    */
   private final StringBuffer lineBuffer;
   private final StringBuffer outputBuffer;
   private long totalMem;
   /**
    * Cached label for totalMem, rebuilt only when the runtime total changes.
    */
   private String totalText;
   private long freeMem;
   protected long startTime;
   /**
    * Net image count: +1 for each recordAlloc and -1 for each recordFree; eventBytes keeps the
    * matching byte total.
    */
   private int eventCount;
   private int eventBytes;
   private long usedMem;
   private int resHandles;
   private int resUses;
   private int msgsQueued;
   private final List listeners;

   public MemoryStatsTask() {
      this(defaultVerbose());
   }

   public MemoryStatsTask(boolean verbose) {
      this.sampleLock = new Object();
      this.countLock = new Object();
      this.lineBuffer = new StringBuffer(40);
      this.listeners = new ArrayList();
      this.verbose = verbose;
      this.startTime = this.currentTime();
      this.resUses = 0;
      this.resHandles = 0;
      this.eventCount = 0;
      this.eventBytes = 0;
      String text = null;
      if(verbose) {
         text = template;
      } else {
         // Cutting at queuedOffset keeps everything up to and including the msgsQueued label and
         // drops the handle and use fields.
         text = template.substring(0, queuedOffset);
      }

      // The output buffer starts as the template, so every later replace finds its field at a
      // fixed offset. Each replacement writes exactly the field's width, so the offsets stay
      // valid.
      this.outputBuffer = new StringBuffer(text.length());
      this.outputBuffer.append(text);
   }

   public void run() {
      String line = null;
      int imgCountLocal;
      int imgMemLocal;
      // The image counters are copied first under countLock, so a concurrent adjust cannot leave
      // count and bytes out of step, and countLock is not held during formatting.
      synchronized(this.countLock) {
         imgCountLocal = this.eventCount;
         imgMemLocal = this.eventBytes;
      }

      synchronized(this.sampleLock) {
         this.writeNumber(this.elapsedSeconds(), versionOffset, secWidth);
         long currentTotal = this.totalMemory();
         // The total label is reformatted and written only when the runtime total has changed;
         // otherwise the earlier text stays in the buffer.
         if(this.totalMem != currentTotal) {
            this.totalMem = currentTotal;
            this.totalText = (new StringBuffer()).append(BigEndianReader.formatBytes(this.totalMem)).append(" total  )").toString();
            this.writeText(this.totalText, totalOffset, totalLabelWidth);
         }

         this.freeMem = this.freeMemory();
         this.usedMem = this.totalMem - this.freeMem;
         this.writeNumber(this.usedMem, secOffset, memWidth);
         // Share of the total in use, truncated to an integer: 300 of 1200 gives 25. It is written
         // at memOffset in a three-character field, so 100 fits.
         this.writeNumber(100L * this.usedMem / this.totalMem, memOffset, 3);
         if(this.verbose) {
            this.writeNumber((long)this.resHandles, handlesOffset, 4);
            this.writeNumber((long)this.resUses, usesOffset, 4);
         }

         this.writeNumber((long)imgCountLocal, imgsOffset, 4);
         this.writeNumber((long)imgMemLocal, imgMemOffset, imgMemWidth);
         this.writeNumber((long)this.msgsQueued, msgsOffset, 4);
      }

      // The line string is built once, for the first listener, and all listeners share it; with no
      // listeners, no string is made.
      for(int i = 0; i < this.listeners.size(); ++i) {
         if(line == null) {
            line = this.outputBuffer.toString();
         }

         StatsListener listener = (StatsListener)this.listeners.get(i);
         listener.setText(line);
      }

   }

   /**
    * Writes v right-aligned into the field of the given length at position, padded with spaces: 42
    * in a 4-wide field becomes "  42". When v has too many digits, it logs an error and keeps the
    * first length-1 digits plus '?': 123456 in a 4-wide field becomes "123?". Either way the
    * result is exactly length characters, so the other offsets do not move.
    */
   void writeNumber(long v, int position, int length) {
      this.lineBuffer.setLength(0);
      String text = Long.toString(v);
      int d = length - text.length();
      if(d < 0) {
         this.logEvent(LogLevel.ERROR, (new StringBuffer()).append("RuntimeStats value width for \"").append(v).append("\" exceeds field size of ").append(length).toString());
         this.lineBuffer.append(text.substring(0, length - 1)).append('?');
      } else {
         this.lineBuffer.append("                                            ".substring(0, d)).append(text);
      }

      this.outputBuffer.replace(position, position + length, this.lineBuffer.toString());
   }

   /**
    * Left-aligns v in the field, padding it with trailing spaces or, after logging an error,
    * cutting it to length, so the field width is kept.
    */
   void writeText(String v, int position, int length) {
      String text = v;
      int d = v.length();
      if(d > length) {
         this.logEvent(LogLevel.ERROR, (new StringBuffer()).append("RuntimeStats insert \"").append(v).append("\" exceeds field size of ").append(length).toString());
         text = text.substring(0, length);
      } else if(d < length) {
         text = (new StringBuffer()).append(text).append("                                            ".substring(0, length - d)).toString();
      }

      this.outputBuffer.replace(position, position + length, text);
   }

   void logEvent(LogLevel level, String message) {
      log.log(level, message);
   }

   long currentTime() {
      return System.currentTimeMillis();
   }

   long totalMemory() {
      return Runtime.getRuntime().totalMemory();
   }

   /**
    * Whole seconds since construction, truncated: 2999 ms gives 2.
    */
   public long elapsedSeconds() {
      return (this.currentTime() - this.startTime) / 1000L;
   }

   public long freeMemory() {
      return Runtime.getRuntime().freeMemory();
   }

   public void addListener(StatsListener listener) {
      this.listeners.add(listener);
   }

   public void setResHandles(int count) {
      this.resHandles = count;
   }

   public void setResUses(int count) {
      this.resUses = count;
   }

   public void recordAlloc(ImageSurface image) {
      this.adjust(image, 1);
   }

   public void recordFree(ImageSurface image) {
      this.adjust(image, -1);
   }

   private void adjust(ImageSurface image, int sign) {
      // The sign also multiplies the byte size, so a free removes exactly what the alloc of an
      // image of the same size added.
      int bytes = sign * bufferBytes(image.getHeight(), image.getWidth());
      synchronized(this.countLock) {
         this.eventCount += sign;
         this.eventBytes += bytes;
      }

   }

   public boolean isVerbose() {
      return this.verbose;
   }

   public static boolean defaultVerbose() {
      return true;
   }

   /**
    * Four bytes per pixel: a 1920 by 1080 image counts as 8294400 bytes.
    */
   public static int bufferBytes(int height, int width) {
      return 4 * height * width;
   }

   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      log = Logger.getLogger(loadClass("unnamed.MemoryStatsTask"));
      // Each width is the digit count of a bound: 8 for 99999999, 10 for 4294967296 and 9 for
      // 104857600. totalLabelWidth is 16, the length of the placeholder total label.
      secWidth = Long.toString(99999999L).length();
      memWidth = Long.toString(4294967296L).length();
      totalLabelWidth = "000 MiB total  )".length();
      imgMemWidth = Integer.toString(104857600).length();
      StringBuffer sb = new StringBuffer();
      sb.append(" Ver: ");
      sb.append(VersionInfo.getVersion());
      // Each offset is taken just before its placeholder digits are appended, so it marks where
      // run writes that field. versionOffset is therefore where the seconds count goes, right
      // after the version text.
      versionOffset = sb.length();
      sb.append("0000000000000000000000000000000000".substring(0, secWidth)).append(" Sec");
      sb.append(indent);
      secOffset = sb.length();
      sb.append("0000000000000000000000000000000000".substring(0, memWidth)).append(" memUse");
      // The extra 3 skips the two spaces and the parenthesis of "  ( 00% of ", so the 3-wide
      // percentage field covers the space and the two zeros before '%'.
      memOffset = 3 + sb.length();
      sb.append("  ( 00% of ");
      totalOffset = sb.length();
      sb.append("000 MiB total  )");
      sb.append(indent);
      imgsOffset = sb.length();
      sb.append("0000000000000000000000000000000000".substring(0, 4)).append(" imgs");
      sb.append(indent);
      imgMemOffset = sb.length();
      sb.append("0000000000000000000000000000000000".substring(0, imgMemWidth)).append(" imgMemUse");
      sb.append(indent);
      msgsOffset = sb.length();
      sb.append("0000000000000000000000000000000000".substring(0, 4)).append(" msgsQueued");
      // Taken after the msgsQueued label; this is where the non-verbose line ends.
      queuedOffset = sb.length();
      sb.append(indent);
      handlesOffset = sb.length();
      sb.append("0000000000000000000000000000000000".substring(0, 4)).append(" resHandles");
      sb.append(indent);
      usesOffset = sb.length();
      sb.append("0000000000000000000000000000000000".substring(0, 4)).append(" resUses");
      template = sb.toString();
   }
}
