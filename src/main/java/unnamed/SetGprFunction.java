/*
 * Command taking a register number and a value that writes the value into that general-purpose
 * register through RegisterAccess, always answering 0.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

class SetGprFunction extends BaseCommand {
   public SetGprFunction() {
      super(21, new int[]{21, 21});
   }

   public Status execute(ContextStore store, Object[] args) {
      int gpr = ((Integer)args[0]).intValue();
      int value = ((Integer)args[1]).intValue();
      RegisterAccess registers = RegisterAccess.getInstance();
      registers.setGPR(gpr, value);
      return new IntStatus(0);
   }
}
