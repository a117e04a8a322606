package unnamed;

/**
 * Marks the package constructor of RateKey that other classes use; never instantiated.
 */
final class RateKeyMarker {
    /**
     * Private and never called, so this class has no instances.
     */
    private RateKeyMarker() {
    }
}
