package unnamed;

/**
 * A countable element holding a current painter.
 */
public abstract class BaseElement implements ResultListener, Countable
{
  /**
   * Default handler to represent the empty result.
   */
  public static final Painter EMPTY = null;
  private final int flags;
  private final int key;
  protected final KeyPredicate source;
  private Painter current;

  /**
   * Constructor setting all properties.
   *
   * @param i      key of the element
   * @param flags  flags of the element
   * @param source originating predicate of the element
   */
  public BaseElement(int i, final int flags, final KeyPredicate source)
  {
    this.flags = flags;
    this.source = source;
    key = i;
  }

  /**
   * Accessor for the current painter.
   *
   * @return the current painter
   */
  public Painter getCurrent()
  {
    return current;
  }

  /**
   * Updates the current painter with the given value.
   *
   * @param current the new painter for the element
   */
  public void onResult(final Painter current)
  {
    this.current = current;
  }

  /**
   * Accessor for the key of the element.
   *
   * @return the key of the element
   */
  public final int getKey()
  {
    return key;
  }

  /**
   * Accessor for the flags of the element.
   *
   * @return the flags of the element
   */
  public final int count()
  {
    // count returns the flags word, not a tally of anything.
    return flags;
  }

  /**
   * Checks whether the item is in seeking state or not.
   *
   * @return whether the item is in the seeking state
   */
  public final boolean isSeeking()
  {
    // Bit 0x8000 of the flags marks the seeking state.
    return (flags & 0x8000) != 0;
  }

  /**
   * Resets the current painter.
   */
  public void reset()
  {
    current = EMPTY;
  }
}
