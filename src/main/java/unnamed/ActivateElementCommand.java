/*
 * Looks up the element whose id is the first parameter and uncaches it if it is a CachedOverlay,
 * returning status 0, or -5 otherwise.
 */
package unnamed;

public class ActivateElementCommand extends BaseCommand {

  public ActivateElementCommand() {
    super(21, new int[]{21}, ResultMapper.INSTANCE);
  }
  
  public Status execute(ContextStore bc, Object[] params) {
    int obj = ((Integer)params[0]).intValue();
    BaseElement vis = bc.getElement(obj);
    if(vis == null || !(vis instanceof CachedOverlay)) return new IntStatus(-5);
    ((CachedOverlay)vis).uncache();
    return new IntStatus(0);
  }
}
