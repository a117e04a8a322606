package unnamed;

/**
 * An action node referencing another node.
 */
public class NodeOperation extends AbstractNode
{
  private final IntervalTimer node;

  /**
   * Constructor setting key variables for later use.
   *
   * @param node action target
   */
  public NodeOperation(final IntervalTimer node)
  {
    this.node = node;
  }

  /**
   * Accessor for the node to apply this action to.
   *
   * @return action target
   */
  public IntervalTimer getNode()
  {
    return node;
  }

  /**
   * Visitor implementation for tree traversal.
   *
   * @param visitor a visitor given by the visiting object.
   */
  public void accept(EventDispatcher visitor)
  {
    // Double dispatch through dispatchAction.
    visitor.dispatchAction(this);
  }
}
