package unnamed;

/**
 * A time code of hours, minutes, seconds and frames; ordered by time.
 */
public class TimeCode implements Comparable
{
    private final int hours;
    private final int minutes;
    private final int seconds;
    private final int frames;

    public TimeCode(int hours, int minutes, int seconds, int frames)
    {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.frames = frames;
    }

    /**
     * The zero-based frame index at the given frame rate: whole seconds times the rate, plus the
     * frames.
     */
    public long toFrameCount(double rate)
    {
        // Hours and minutes fold into seconds as longs; e.g. 00:01:02:05 at 24 gives 62*24+5 =
        // 1493. A fractional rate truncates the seconds part before frames are added.
        return (long)(((hours * 60L + minutes) * 60L + seconds) * rate) + frames;
    }

    public int compareTo(Object other)
    {
        TimeCode o = (TimeCode)other;
        // The long difference is reduced to its sign.
        long d = compareKey() - o.compareKey();
        return d < 0 ? -1 : (d > 0 ? 1 : 0);
    }

    private long compareKey()
    {
        // Frames take the low 16 bits, so the order holds while frames stay below 65536.
        return (((hours * 60L + minutes) * 60L + seconds) << 16) + frames;
    }

    /** The form TimeUtil.parseTimecode reads, "hh:mm:ss:ff". */
    public String toString()
    {
        return BigEndianReader.pad(hours, 2) + ":" + BigEndianReader.pad(minutes, 2) + ":"
            + BigEndianReader.pad(seconds, 2) + ":" + BigEndianReader.pad(frames, 2);
    }
}
