package unnamed;

/**
 * Operation holding a target, a count and a flag selecting its kind.
 */
public class TargetedOp extends AbstractNode
{
  private final StyleControl target;
  private final int count;
  private final boolean inverted;

  /**
   * Constructor setting key values for later processing.
   *
   * @param target   target of the operation
   * @param count    count of elements
   * @param inverted flag selecting the kind of the operation
   */
  public TargetedOp(final StyleControl target, final int count, boolean inverted)
  {
    this.target = target;
    this.count = count;
    this.inverted = inverted;
  }

  /**
   * Accessor for the target.
   *
   * @return target of the operation
   */
  public StyleControl getTarget()
  {
    return target;
  }

  /**
   * Accessor for the count of elements.
   *
   * @return count of elements
   */
  public int getCount()
  {
    return count;
  }

  /**
   * Implementation of the abstract accessor.
   *
   * @return zero or 1 integer, depending on the setting of the inverted flag
   */
  public int getKind()
  {
    // Inverted yields kind 0 and not inverted yields 1, the reverse of a plain boolean to int.
    return inverted ? 0 : 1;
  }


  /**
   * Visitor implementation for tree traversal.
   *
   * @param visitor a visitor given by the visiting object.
   */
  public void accept(EventDispatcher visitor)
  {
    // Double dispatch through writeSpan.
    visitor.writeSpan(this);
  }
}
