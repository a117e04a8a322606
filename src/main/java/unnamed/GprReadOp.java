/*
 * Command that reads the general-purpose register whose index is its single Integer argument and
 * returns the value as an IntStatus.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

public class GprReadOp extends BaseCommand
{
  public GprReadOp()
  {
    super(21, new int[] { 21 });
  }

  public Status execute(ContextStore contextstore, Object[] aobj) {
    int i = ((Integer)aobj[0]).intValue();
    return new IntStatus(RegisterAccess.getInstance().getGPR(i));
  }
}
