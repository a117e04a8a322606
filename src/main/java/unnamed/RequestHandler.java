/*
 * Reads an element id and a stream locator from the operand stack, acquires the matching
 * TitlePlayer, attaches an EventResponder for the element, and pushes back a status code.
 */
package unnamed;

public class RequestHandler implements ResultHandler {
  private final ContextStore context;
  private final MessageQueue registry;
  private final ResourceManager resolver;

  public RequestHandler(ContextStore context, MessageQueue registry, ResourceManager resolver) {
    this.context = context;
    this.registry = registry;
    this.resolver = resolver;
  }

  public void handle(OperandStack stack) {
    int stmObject = stack.peekInt(0);
    int streamLocator = stack.peekInt(1);
    
    BaseElement object = context.getElement(stmObject);
    
    FileTag stmStreamEvent = new FileTag(streamLocator);
    TitlePlayer tp = resolver.acquire(stmStreamEvent);

    int playerState = processRequest(object, tp);
    
    stack.pushInt(playerState);
  }
  
  
  
  private int processRequest(BaseElement object, TitlePlayer tp) {
    // A missing element or player gives 310; a player that is enabled is stopped before the
    // responder is added and the player is processed.
    if (object == null || tp == null) return 310;
    if (tp.isEnabled()) tp.stop();

    Listener snl = new EventResponder(this, object);
    
    tp.addItem(snl);
    resolver.process(tp);

    int retval;
    
    // For navigation-key players, 310 is returned when the responder's index is still negative
    // after processing; otherwise 301.
    if(RemoteKeyClassifier.isNavigationKey(tp.getId()) && snl.getIndex() < 0)
      retval = 310;
    else
      retval = 301;

    return retval;
  }

  static MessageQueue getRegistry(RequestHandler handler) {
    return handler.registry;
  }
}
