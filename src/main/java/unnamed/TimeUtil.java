package unnamed;

import java.util.StringTokenizer;

/**
 * Provides useful methods for converting between various date/time units.
 * 
 */
public class TimeUtil {

    public static double millisToSeconds(int milliseconds) {
        return milliseconds / 1000D;
    }
    
    /**
     * Take a string represented as <pre>hh:mm:ss:ff</pre> (fields separated by ':' or ';')
     * and parse it into a {@link TimeCode}.
     * @param aValue A string from the media to parse.
     * @return a new instance or <code>null</code> if the value was not valid.
     */
    public static TimeCode parseTimecode( String aValue ) {
    
        // A null value throws here rather than returning null.
        if (aValue.trim().equals("")) { return null; }
        StringTokenizer tz = new StringTokenizer(aValue.trim(),":;",false);
        // Extra fields beyond four are ignored.
        if (tz.countTokens() < 4) { return null; }
        
        try {
            int hours = parseField(tz.nextToken().trim());
            int mins = parseField(tz.nextToken().trim());
            int secs = parseField(tz.nextToken().trim());
            int frames = parseField(tz.nextToken().trim());
            return new TimeCode( hours, mins, secs, frames);
        }
        catch (Throwable e) {
            return null;
        }
    }
    
    /**
     * Convert a number of frames to a time code given a known frame rate.
     * @param frameIndex The zero-based frame index.
     * @param fps The current frame rate.
     * @return A new instance of {@link TimeCode}.
     */
    public static TimeCode fromFrames( long frameIndex, double fps) {

        double secondsTotal = frameIndex;
        // Fields come straight from frames, e.g. 90061 frames at 25fps give 1h 0m 2s 11f.
        int hours = (int)(secondsTotal / (3600 * fps));
        secondsTotal = secondsTotal % (3600 * fps);
        int minutes = (int)(secondsTotal / (60 * fps));
        secondsTotal = secondsTotal % (60 * fps);
        int seconds = (int)(secondsTotal / fps);
        int frames = (int)(secondsTotal % fps);
        return new TimeCode( hours, minutes, seconds, frames);
    }
    
    /**
     * Convert a number of frames to a time code rounded to the nearest second.
     * @param frameIndex The zero-based frame index.
     * @param fps The current frame rate.
     * @return A new instance of {@link TimeCode}.
     */
    public static TimeCode fromFramesRounded( long frameIndex, double fps ) {
    
        double secondsTotal = ( frameIndex / fps );
        // The frame remainder decides rounding, e.g. 50 frames at 24fps give 2s plus 0.083, so 2s.
        double overflow = ( frameIndex % fps ) / fps;
        int secondsNowCount = (int)secondsTotal;
        if (overflow >= 0.5) {
            secondsNowCount++;
        }
        int hours = ( secondsNowCount / 3600 );
        int overflowTime = ( secondsNowCount % 3600 );
        int minutes = ( overflowTime / 60 );
        int seconds = ( overflowTime % 60 );
        return new TimeCode( hours, minutes, seconds, 0);
    }
    
    /**
     * Scales a tick count by 1.001 when the rate is an NTSC rate (23.976 or 29.97fps).
     * 
     * @param tSrc The tick count.
     * @param fSrc The rate of the tick count.
     * @return The converted tick count.
     */
    public static long toNtscRate(long tSrc, double fSrc) {

        return scaleUp(tSrc, fSrc);
    }
    
    /**
     * Scales a tick count by 1.001 when the rate is an NTSC rate (23.976 or 29.97fps).
     * @param tSrc The tick count.
     * @param fSrc The rate of the tick count.
     * @return The converted tick count.
     */
    public static long toNtscRateAlt(long tSrc, double fSrc) {

        return scaleUp(tSrc, fSrc);
    }

    public static long fromNtscRate(long tInput,double fOut) {

        return scaleDown(tInput, fOut);
    }
    
    /**
     * Convert a frame count to milliseconds.
     * @param time A number of frames.
     * @param ar The frame rate.
     * @return The time in milliseconds.
     */
    public static long framesToMillis(long time, double ar) {

        // Multiplying before dividing keeps precision, e.g. 48 frames at 24fps give 2000ms.
        return (long)( ( time * 1000 ) / ar);
    }
    
    public static long millisToFrames(long millis,double fps) {
        return (long)((millis * fps) / 1000.0);
    }
    
    /**
     * Parse one field of a time code, ignoring one leading zero.
     * @param aValue A string representation of a field in a timecode.
     * @return An integer parsed from the string.
     * @throws Throwable An error parsing the string.
     */
    private static int parseField( String aValue) throws Throwable {
        
        if (aValue == null) { throw new Throwable( "invalid string" ); }
        // Only one leading zero is removed; an empty field throws, which parseTimecode turns into
        // null.
        int acc = Integer.parseInt( aValue.charAt(0) == '0' ? aValue.substring( 1) : aValue );
        return acc;
    }

    /*
     Multiplies the input by 1.001 if the rate is an NTSC rate.
     */
    private static long scaleUp( long input, double rate ) {
        
        double NTSC_SAMPLE_FACTOR = 1.001;
        // Truncation after scaling rounds toward zero, e.g. 1000 becomes 1001.
        return ( isNtscRate( rate ) ? ((long)(input * NTSC_SAMPLE_FACTOR)) : input );
    }

    /*
     Multiplies the input by 1/1.001 if the rate is an NTSC rate.
     */
    private static long scaleDown( long input, double rate ) {
        
        double NTSC_TIME_SCALE = 0.999000999000999;
        // This is 1/1.001, e.g. 1001 becomes 1000 after truncation.
        return ( isNtscRate( rate ) ? ((long)(input * NTSC_TIME_SCALE)) : input );
    }

    private static boolean isNtscRate( double rate ) {
        
        // Only 23.976 up to 24 and 29.97 up to 30 count as NTSC.
        return ((rate < 24) && (rate >= 23.976) || (rate < 30) && (rate >= 29.97));
    }
}
