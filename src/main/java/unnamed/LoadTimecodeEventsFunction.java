/*
 * Command that loads timed text events from a file below the BDMV path. It clears the
 * TimedEventRegistry, opens the file as a SessionManager session and turns each row in a chosen
 * range into a TimedEvent, using one line of the row as timecode and another as text. Its eight
 * arguments are the relative URL, a start-time string, a variable index, the key and text line
 * indexes, the first and last row, and an event duration in milliseconds. It answers with the
 * number of events added, or -1 on any throwable.
 */
package unnamed;

import java.io.File;

public class LoadTimecodeEventsFunction extends BaseCommand {
   public LoadTimecodeEventsFunction() {
      super(21, new int[]{22, 22, 21, 21, 21, 21, 21, 21});
   }

   public Status execute(ContextStore localStore, Object[] args) {
      try {
         String url = args[0].toString();
         // An empty URL means unload: events are cleared, the session is closed and 0 is returned.
         if(url.equals("")) {
            TimedEventRegistry.clearAll();
            SessionManager.closeSession();
            return new IntStatus(0);
         } else {
            String timeStart = args[1].toString();
            int varIndex = ((Integer)args[2]).intValue();
            int keyIndex = ((Integer)args[3]).intValue();
            int textIndex = ((Integer)args[4]).intValue();
            int rowStart = ((Integer)args[5]).intValue();
            int rowStop = ((Integer)args[6]).intValue();
            int msecDuration = ((Integer)args[7]).intValue();
            File src = new File((new StringBuffer()).append(BluRayUtil.getBdmvPath()).append(url).toString());
            // A missing file is only logged here. openSession is still called with it, and if that
            // throws, the catch returns -1.
            if(!src.exists()) {
               LogFacade.logInfo((new StringBuffer()).append("ERROR: INVALID URL ").append(url).toString());
            } else {
               LogFacade.logInfo((new StringBuffer()).append("FILE EXIST: ").append(url).toString());
            }

            // A non-empty timeStart takes precedence over varIndex, and a varIndex of -1 means no
            // variable offset; the same order picks the configure call below.
            if(!timeStart.equals("")) {
               LogFacade.logInfo((new StringBuffer()).append("VIDEO START TIME: ").append(timeStart).toString());
            } else if(varIndex != -1) {
               LogFacade.logInfo((new StringBuffer()).append("VIDEO START TIME: ").append(varIndex).toString());
            }

            TimedEventRegistry.clearAll();
            SessionManager.openSession(src);
            if(keyIndex <= -1) {
               keyIndex = 0;
            }

            if(textIndex <= -1) {
               textIndex = 1;
            }

            if(rowStart <= -1) {
               rowStart = 0;
            }

            // A stop that is not above the start means the rest of the table, up to getCount()-1.
            // So a one-row range such as 2..2 also reads through to the last row.
            if(rowStop <= rowStart) {
               rowStop = SessionManager.getCount() - 1;
            }

            // Durations below 300 ms are replaced with 1000 ms.
            if(msecDuration < 300) {
               msecDuration = 1000;
            }

            int count = 0;
            int skipped = 0;

            for(int idx = rowStart; idx <= rowStop; ++idx) {
               TextLines api = SessionManager.getItem(idx);
               TimedEvent text = new TimedEvent();
               String tc = api.getLine(keyIndex);
               String sd = api.getLine(textIndex);
               if(!tc.trim().equals("")) {
                  if(!timeStart.equals("")) {
                     text.configureWithOffsetTime(tc, sd, timeStart, msecDuration, count);
                  } else if(varIndex != -1) {
                     text.configureWithOffset(tc, sd, varIndex, msecDuration, count);
                  } else {
                     text.configure(tc, sd, msecDuration, count);
                  }

                  LogFacade.logInfo((new StringBuffer()).append("ADDING TC EVENT: ").append(tc).append(", ").append(sd).toString());
                  TimedEventRegistry.add(text);
                  ++count;
               } else {
                  // rows with a blank timecode are dropped; stay on the same index
                  SessionManager.setPosition(idx);
                  // idx is read again on the next pass and rowStop drops by one, so the loop ends
                  // one row earlier for each skipped row.
                  --idx;
                  --rowStop;
                  ++skipped;
               }
            }

            if(skipped > 0) {
               LogFacade.logInfo(skipped + " rows had blank in tc, and were omitted.");
            }

            // count covers only rows with a non-blank timecode.
            return new IntStatus(count);
         }
      } catch (Throwable e) {
         LogFacade.logInfo((new StringBuffer()).append("LoadTimecodeEvents Error: ").append(e.getMessage()).toString());
         return new IntStatus(-1);
      }
   }
}
