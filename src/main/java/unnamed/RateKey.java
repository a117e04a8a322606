/*
 * Value key that combines an aspect ratio and a rate and is usable as a hash key. equals compares
 * the rates with Float.compareTo, so NaN equals NaN while 0.0 and -0.0 differ, and then compares
 * the aspect ratios.
 */
package unnamed;

class RateKey
{
    private final AspectRatio aspectRatio;
    private final float rate;
    
    private RateKey(final AspectRatio aspectRatio, final float rate) {
        this.aspectRatio = aspectRatio;
        this.rate = rate;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && this.getClass() == obj.getClass()) {
            final RateKey key = (RateKey)obj;
            return compare(key.rate, this.rate) == 0 && this.aspectRatio.equals(key.aspectRatio);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        final int result = 31 * this.aspectRatio.hashCode();
        // Example: rate 1.0 adds floatToIntBits 1065353216 to 31 times the aspect ratio's hash,
        // while both 0.0 and -0.0 add 0.
        return result + ((this.rate != 0.0f) ? Float.floatToIntBits(this.rate) : 0);
    }
    
    private static int compare(final float r1, final float r2) {
        return new Float(r1).compareTo(new Float(r2));
    }
    
    RateKey(final AspectRatio aspectRatio, final float rate, final RateKeyMarker marker) {
        this(aspectRatio, rate);
    }
}
