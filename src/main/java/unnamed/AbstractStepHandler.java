package unnamed;

/**
 * Base class for any handler dealing with step operations. Performs the handling of the empty case.
 */
public abstract class AbstractStepHandler implements EventHandler
{
  private final OperandStack output;
  private final ContextStore context;
  private final Handler sink;

  /**
   * Implementation logic for a non-empty list.
   *
   * @param list result list containing the ids of matching items
   * @param key command id of the requesting command
   */
  abstract void handleMatch(ItemList list, FunctionDescriptor key);

  /**
   * Constructor passing all parameters to perform the operation and pass derived results back to the caller via the
   * {@link OperandStack} passed in.
   *
   * @param output  operand stack to push the results
   * @param context execution context of the parent item
   * @param sink    sink to call for any active node
   */
  public AbstractStepHandler(OperandStack output, ContextStore context, Handler sink)
  {
    this.output = output;
    this.context = context;
    this.sink = sink;
  }

  /**
   * Handles the empty case, otherwise delegates to {@link #handleMatch(ItemList, FunctionDescriptor)}.
   */
  public void onEvent(BaseElement object, FunctionDescriptor key)
  {
    // Any object that is not an ItemList fails this cast.
    ItemList set = (ItemList) object;
    // An empty list is answered here and handleMatch is never called for it.
    if (!tryHandleEmpty(set, output, context))
    {
      handleMatch(set, key);
    }
  }

  /**
   * Pushes zero and an empty label if the list contains no elements, after passing a node for the context root to the
   * sink.
   *
   * @param set     result list containing the ids of matching items
   * @param output  operand stack to push the results
   * @param context context of parent node
   * @return whether the list was empty
   */
  private boolean tryHandleEmpty(final ItemList set, final OperandStack output, final ContextStore context)
  {
    if (set.size() > 0) return false;
    // The root node goes to the sink before the results are pushed.
    VisitableNode2 node = new VisitableNode2(context.getRoot());
    sink.handle(node);
    // The empty result is the count 0 followed by an empty label.
    output.pushInt(0);
    output.pushObject("");
    return true;
  }
}
