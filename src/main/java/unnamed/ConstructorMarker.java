package unnamed;

/**
 * Marker parameter of package constructors that forward to a private one.
 */
final class ConstructorMarker
{
    /**
     * No instance is created in this class, so callers can only pass null.
     */
    private ConstructorMarker()
    {
    }
}
