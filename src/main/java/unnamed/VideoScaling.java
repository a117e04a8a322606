package unnamed;

import com.taldenia.client.bluray.BlurayConstants;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

public class VideoScaling {

    public static final Dimension SIZE_SD_NTSC = new Dimension(720, 480);

    public static final Dimension SIZE_SD_PAL = new Dimension(720, 576);

    public static final Dimension SIZE_HD_1080 = BlurayConstants.HD_SIZE;

    public static final Dimension SIZE_HD_720 = new Dimension(1280, 720);

    private static final float[] SCALES_FULL = { 2.25f, 1.0f, 0.5f, 0.25f };

    private static final float[] SCALES_PAL = { 1.875f, 1.0f, 0.5f, 0.25f };

    private static final float[] SCALES_BASIC = { 1.0f, 0.5f, 0.25f };

    private static final Map SCALES_BY_SIZE = new Hashtable(4);

    private static final Map ASPECTS_SD_NTSC = new Hashtable(4);

    private static final Map ASPECTS_SD_PAL = new Hashtable(4);

    private static final Map ASPECTS_HD_1080 = new Hashtable(3);

    private static final Map ASPECTS_HD_720 = new Hashtable(3);

    static {
        // Read once while the class loads, so changing the property later has no effect.
        final boolean fullscreenSd = isFullscreenSd();

        // nearestScale expects ascending arrays; the literals are listed largest first.
        Arrays.sort(SCALES_FULL);
        Arrays.sort(SCALES_PAL);
        Arrays.sort(SCALES_BASIC);
        putScales(SIZE_SD_NTSC, ((fullscreenSd) ? SCALES_FULL : SCALES_BASIC));
        putScales(SIZE_SD_PAL, ((fullscreenSd) ? SCALES_PAL : SCALES_BASIC));
        putScales(SIZE_HD_1080, SCALES_BASIC);
        putScales(SIZE_HD_720, SCALES_BASIC);

        putWidth(SIZE_SD_NTSC, AspectRatio.ASPECT_4_3, 0.25f, 160);
        putWidth(SIZE_SD_NTSC, AspectRatio.ASPECT_4_3, 0.5f, 320);
        putWidth(SIZE_SD_NTSC, AspectRatio.ASPECT_4_3, 1.0f, 640);
        // The above-1 scale width exists only in fullscreen SD mode, matching the scale list
        // chosen above.
        if (fullscreenSd)
            putWidth(SIZE_SD_NTSC, AspectRatio.ASPECT_4_3, 2.25f, 1440);

        putWidth(SIZE_SD_NTSC, AspectRatio.ASPECT_16_9, 0.25f, 212);
        putWidth(SIZE_SD_NTSC, AspectRatio.ASPECT_16_9, 0.5f, 426);
        putWidth(SIZE_SD_NTSC, AspectRatio.ASPECT_16_9, 1.0f, 852);
        if (fullscreenSd)
            putWidth(SIZE_SD_NTSC, AspectRatio.ASPECT_16_9, 2.25f, 1920);

        putWidth(SIZE_SD_PAL, AspectRatio.ASPECT_4_3, 0.25f, 192);
        putWidth(SIZE_SD_PAL, AspectRatio.ASPECT_4_3, 0.5f, 384);
        putWidth(SIZE_SD_PAL, AspectRatio.ASPECT_4_3, 1.0f, 768);
        if (fullscreenSd)
            putWidth(SIZE_SD_PAL, AspectRatio.ASPECT_4_3, 1.875f, 1440);

        putWidth(SIZE_SD_PAL, AspectRatio.ASPECT_16_9, 0.25f, 256);
        putWidth(SIZE_SD_PAL, AspectRatio.ASPECT_16_9, 0.5f, 512);
        putWidth(SIZE_SD_PAL, AspectRatio.ASPECT_16_9, 1.0f, 1024);
        if (fullscreenSd)
            putWidth(SIZE_SD_PAL, AspectRatio.ASPECT_16_9, 1.875f, 1920);

        // HD sizes have only 16:9 widths, so a 4:3 request for them throws.
        putWidth(SIZE_HD_1080, AspectRatio.ASPECT_16_9, 0.25f, 480);
        putWidth(SIZE_HD_1080, AspectRatio.ASPECT_16_9, 0.5f, 960);
        putWidth(SIZE_HD_1080, AspectRatio.ASPECT_16_9, 1.0f, 1920);

        putWidth(SIZE_HD_720, AspectRatio.ASPECT_16_9, 0.25f, 320);
        putWidth(SIZE_HD_720, AspectRatio.ASPECT_16_9, 0.5f, 640);
        putWidth(SIZE_HD_720, AspectRatio.ASPECT_16_9, 1.0f, 1280);
    }

    /** Don't allow instances of this class to be created. */
    private VideoScaling() {
    }

    /**
     * Gets the scaled video size that best matches the desired scaling and
     * aspect ratio. Each desired scale is matched to a supported value with
     * {@link #nearestScale(float[], float)}. The width is looked up; the
     * height is the source video height multiplied by the matched vertical
     * scale.
     *
     * @param sourceVideoSize
     *            source video size (non-zero).
     * @param aspectRatio
     *            desired aspect ratio (non-null, non-zero).
     * @param horizontalScale
     *            desired horizontal scaling (non-negative).
     * @param verticalScale
     *            the vertical scale
     *
     * @return scaled video size.
     *
     *         Throws IllegalArgumentException if the source video size is not
     *         supported, or the combination of ratio and scale is not
     *         supported.
     */
    public static Dimension scaledSize(final Dimension sourceVideoSize,
            final AspectRatio aspectRatio, final float horizontalScale,
            final float verticalScale) {

        // check the source size is supported and get the available scales
        final float[] scales = getScales(sourceVideoSize);
        if (scales == null)
            throw new IllegalArgumentException("Unsupported dimension: "
                    + sourceVideoSize.width + "x" + sourceVideoSize.height);

        // lookup the width from the nearest matching scale
        // (dont allow invalid combinations of source size, aspect ratio &
        // scale)
        final float horizontalScaleRate = nearestScale(scales, horizontalScale);
        final int scaledWidth = requireWidth(sourceVideoSize, aspectRatio,
                horizontalScaleRate);

        // height is the source video height scaled by the nearest matching
        // vertical scale
        final float verticalScaleRate = nearestScale(scales, verticalScale);
        // Example: a PAL height of 576 at scale 0.5 gives 288. The cast truncates fractions.
        final int scaledHeight = (int) (sourceVideoSize.height * verticalScaleRate);

        // build the scaled size
        return new Dimension(scaledWidth, scaledHeight);
    }

    /**
     * Looks up the width for the combination, throwing
     * IllegalArgumentException if it is not supported.
     *
     * @param sourceVideoSize
     *            the source video size
     * @param aspectRatio
     *            the aspect ratio
     * @param horizontalScaleRate
     *            the horizontal scale rate
     *
     * @return the width
     */
    static int requireWidth(final Dimension sourceVideoSize,
            final AspectRatio aspectRatio, final float horizontalScaleRate) {
        final Integer width = findWidth(sourceVideoSize, aspectRatio,
                horizontalScaleRate);
        if (width == null)
            throw new IllegalArgumentException(
                    "Unsupported combination: sourceVideoSize = "
                            + sourceVideoSize.width + "x"
                            + sourceVideoSize.height + "; aspectRatio = "
                            + aspectRatio + "; horizontalScale = "
                            + horizontalScaleRate);
        return width.intValue();
    }

    /**
     * Find the "best" scale for this resolution from the sorted scales. The
     * best scale is the largest of the scales that is less than or equal to
     * the desired scale; if the desired scale is lower than or equal to the
     * lowest scale, the lowest scale is returned. If the desired scale is
     * greater than the largest supported scale, the largest scale is returned.
     * An empty array gives 1.0.
     *
     * @param scales
     *            the supported scales (non-null)
     * @param scale
     *            requested scale
     *
     * @return best scale
     */
    static float nearestScale(final float[] scales, final float scale) {
        float bestScale;

        if (scales.length == 0) {
            bestScale = 1.0f;
        } else {
            // Requests at or below the smallest scale, including negative ones, get the smallest.
            if (scale <= scales[0]) {
                // desired scale is lower than or equal to the lowest scale;
                // use lowest
                bestScale = scales[0];
            } else {
                int i = 1;
                // 0.0 marks no match so far. This works because no supported scale is 0.
                bestScale = 0.0f;
                for (; i < scales.length; i++) {
                    if (scales[i] == scale) {
                        // perfect match
                        bestScale = scales[i];
                        break;
                    }

                    if (scale < scales[i]) {
                        // scale at index is greater than desired scale;
                        // use scale before index
                        bestScale = scales[i - 1];
                        break;
                    }
                }

                // no match within the loop: use the scale before the index
                if (bestScale == 0.0f)
                    bestScale = scales[i - 1];
            }
        }

        return bestScale;
    }

    /**
     * Checks if is fullscreen sd.
     *
     * @return true, if is fullscreen sd
     */
    private static boolean isFullscreenSd() {
        boolean fullscreen;
        try {
            // Only a case-insensitive "YES" enables it; an unset property reads as false.
            fullscreen = "YES".equalsIgnoreCase(System
                    .getProperty("bluray.video.fullscreenSD"));
        } catch (final SecurityException e) {
            // if permissions do not allow reading of this property, then
            // assume that it was not set.
            fullscreen = false;
        }
        return fullscreen;
    }

    private static void putScales(final Dimension videoSize,
            final float[] scales) {
        SCALES_BY_SIZE.put(videoSize, scales);
    }

    private static float[] getScales(final Dimension videoSize) {
        return (float[]) SCALES_BY_SIZE.get(videoSize);
    }

    private static void putWidth(final Dimension videoSize,
            final AspectRatio aspectRatio, final float horizontalRateScale,
            final int width) {
        putEntry(mapFor(videoSize), aspectRatio, horizontalRateScale, width);
    }

    private static void putEntry(final Map map, final AspectRatio aspectRatio,
            final float horizontalRateScale, final int width) {
        // Lookups must build a key with the same aspect, scale and null third field to find this
        // entry.
        map.put(new RateKey(aspectRatio, horizontalRateScale, null),
                new Integer(width));
    }

    private static Integer findWidth(final Dimension videoSize,
            final AspectRatio aspectRatio, final float horizontalRateScale) {
        final Map map = mapFor(videoSize);
        // The scale must equal a stored one exactly, which is why callers pass a value from
        // nearestScale.
        return (Integer) map.get(new RateKey(aspectRatio, horizontalRateScale,
                null));
    }

    /**
     * Gets the width map for a supported video size.
     *
     * @param videoSize
     *            the video size
     *
     * @return the map
     */
    private static Map mapFor(final Dimension videoSize) {
        // The lookup uses value equality, so any Dimension with the same width and height matches.
        Map map;
        if (SIZE_SD_NTSC.equals(videoSize))
            map = ASPECTS_SD_NTSC;
        else if (SIZE_SD_PAL.equals(videoSize))
            map = ASPECTS_SD_PAL;
        else if (SIZE_HD_1080.equals(videoSize))
            map = ASPECTS_HD_1080;
        else if (SIZE_HD_720.equals(videoSize))
            map = ASPECTS_HD_720;
        else
            throw new IllegalArgumentException("Unsupported size: "
                    + videoSize.width + "x" + videoSize.height);
        return map;
    }
}
