package unnamed;

/**
 * A node holding an index.
 */
public class IndexedOp extends AbstractNode
{
  private final int index;
  /**
   * Always 0; getKind therefore never varies for this node.
   */
  private final int kind = 0;

  /**
   * Constructor for the given index.
   *
   * @param index index this node refers to
   */
  public IndexedOp(final int index)
  {
    this.index = index;
  }

  /**
   * Accessor returning the index this node applies to.
   *
   * @return the index
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * Implementation of the abstract accessor.
   *
   * @return a zero integer representing the node type
   */
  public int getKind()
  {
    return kind;
  }

  /**
   * Visitor implementation for tree traversal.
   *
   * @param visitor a visitor given by the visiting object.
   */
  public void accept(EventDispatcher visitor)
  {
    // Double dispatch: the dispatcher receives this node through writeCount.
    visitor.writeCount(this);
  }
}
