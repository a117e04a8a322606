/*
 * Formats one field of a "seconds:milliseconds" timestamp. handle takes the timestamp and the
 * field name from stack slots 0 and 1 and pushes the result. formatTimestamp checks and parses the
 * timestamp into epoch milliseconds, and formatField reads the requested field from a calendar.
 * Any malformed timestamp or unknown field name gives an empty string.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class TimeStampFunction implements ResultHandler {
    /**
     * @param args operand stack holding the timestamp and the field name
     */
    public void handle(OperandStack args) {
        String stdTime = args.peekString(0);
        String fmtSpec = args.peekString(1);

        args.pushObject(formatTimestamp(stdTime, fmtSpec));
    }

    public String formatTimestamp(String stdTime, String fmtSpec) {
        // StringTokenizer skips empty tokens, so "12::345" also yields two tokens.
        StringTokenizer tok = new StringTokenizer(stdTime, ":");

        // silently return empty string if timestamp is not in expected format
        if (tok.countTokens() != 2) {
            return "";
        }

        // first token is seconds
        String secs = tok.nextToken();

        // second part is milliseconds
        String s = tok.nextToken();
        long msecond = 0;
        try {
            msecond = Long.parseLong(s);
        } catch (NumberFormatException e) {
            return "";
        }

        // invalid milliseconds, return blank
        if (msecond < 0 || msecond > 999) {
            return "";
        }

        // first part contains standard time seconds
        long sec;
        // Example: "1:500" gives sec 1 and msecond 500, so formatField receives 1500 ms.
        try {
            sec = Long.parseLong(secs);
        } catch (NumberFormatException e) {
            return "";
        }

        // convert seconds to millis and add the additional millis
        return  formatField(sec*1000+msecond, fmtSpec);
    }

    private String formatField(long millis, String arg) {
        Date date = new Date(millis);
        // Only the locale is fixed; the calendar uses the default time zone, so every field below
        // depends on it.
        GregorianCalendar cal = new GregorianCalendar(new Locale("en","US"));
        cal.setTime(date);

        if("year".equalsIgnoreCase(arg)) {
            return String.valueOf(cal.get(Calendar.YEAR));
        }

        if("month".equalsIgnoreCase(arg)) {
            // MONTH is zero-based, so January becomes 1 before it is passed to pad with width 2.
            return  BigEndianReader.pad(cal.get(Calendar.MONTH) + 1, 2);
        }

        if("month name".equalsIgnoreCase(arg)) {
            // The name arrays are indexed by the zero-based month.
            return  DateNames.MONTH_NAMES[cal.get(Calendar.MONTH)];
        }

        if("month short name".equalsIgnoreCase(arg)) {
            return  DateNames.MONTH_SHORT_NAMES[cal.get(Calendar.MONTH)];
        }

        if ("weekday".equalsIgnoreCase(arg)) {
            // DAY_OF_WEEK is 1 for Sunday, so this yields 0 to 6 with Sunday as 0.
            return String.valueOf(cal.get(Calendar.DAY_OF_WEEK) - 1);
        }

        if("weekday name".equalsIgnoreCase(arg)) {
            // Unlike "weekday", the name arrays are indexed by the raw DAY_OF_WEEK value of 1 to
            // 7.
            return DateNames.WEEKDAY_NAMES[cal.get(Calendar.DAY_OF_WEEK)];
        }

        if ("weekday short name".equalsIgnoreCase(arg)) {
            return DateNames.WEEKDAY_SHORT_NAMES[cal.get(Calendar.DAY_OF_WEEK)];
        }

        if ("day".equalsIgnoreCase(arg)) {
            return String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        }

        if ("hour".equalsIgnoreCase(arg)) {
            String rv = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));

            // midnight is reported as "00"
            if (rv.equalsIgnoreCase("0")) {
                // Only midnight gets two digits; 9 o'clock stays "9".
                rv = "00";
            }

            return rv;
        }

        if ("12 hour".equalsIgnoreCase(arg)) {
            int hour = cal.get(Calendar.HOUR);

            // HOUR is 0 at both noon and midnight, and both are shown as 12.
            if (hour == 0) {
                hour = 12;
            }

            return  BigEndianReader.pad(hour, 2);
        }

        if ("ampm".equalsIgnoreCase(arg)) {
            int hour = cal.get(Calendar.HOUR_OF_DAY);

            if (hour >= 0 && hour < 12) {
                return "AM";
            } else if (hour >=  12 && hour <= 23) {
                return "PM";
            }
            
            // Should not reach here if calendar is sane, but we'll be liberal.
            return "AM";
        }

        if ("minute".equalsIgnoreCase(arg)) {
            return BigEndianReader.pad(cal.get(Calendar.MINUTE), 2);
        }

        if ("second".equalsIgnoreCase(arg)) {
            return BigEndianReader.pad(cal.get(Calendar.SECOND), 2);
        }

        if ("millisecond".equalsIgnoreCase(arg)) {
            return String.valueOf(cal.get(Calendar.MILLISECOND));
        }

        if ("standard time seconds".equalsIgnoreCase(arg)) {
            // Dividing by 1000 drops the milliseconds, and the result is cast to int.
            return String.valueOf( (int) (date.getTime() / 1000));
        }

        if ("DayLight Savings".equalsIgnoreCase(arg)) {
            return cal.get(Calendar.DST_OFFSET) == 0 ? "OFF" : "ON";
        }

        if ("TimeZone".equalsIgnoreCase(arg)) {
            // ZONE_OFFSET is in milliseconds and its sign is lost, so an offset of -5 hours and
            // one of +5 hours both give "18000".
            return String.valueOf(Math.abs(cal.get(Calendar.ZONE_OFFSET))/1000);
        }

        if (arg.equalsIgnoreCase("DayLight Savings TimeZone")) {
            final int dayLightSavings = cal.get(Calendar.DST_OFFSET);
            // Example: ZONE_OFFSET -18000000 and DST_OFFSET 3600000 give 18000 - 3600 = 14400.
            return String.valueOf(Math.abs(cal.get(Calendar.ZONE_OFFSET))/1000 - dayLightSavings/1000);
        }
        return "";
    }
}
