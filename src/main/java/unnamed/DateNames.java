/*
 * Constant name tables for formatting dates; the month tables run from index 0 (January) to 11
 * (December).
 */
package unnamed;

/**
 * English month and weekday names; the weekday tables are indexed by Calendar.DAY_OF_WEEK (1 to 7).
 */
public final class DateNames
{
    public static final String[] MONTH_NAMES = { "January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December" };

    public static final String[] MONTH_SHORT_NAMES = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    /**
     * Slot 0 is empty so that Calendar.DAY_OF_WEEK values index directly, e.g. 1 gives Sunday and
     * 7 gives Saturday.
     */
    public static final String[] WEEKDAY_NAMES = { "", "Sunday", "Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday" };

    public static final String[] WEEKDAY_SHORT_NAMES = { "", "Sun", "Mon", "Tue", "Wed", "Thu",
            "Fri", "Sat" };

    private DateNames()
    {
    }
}
