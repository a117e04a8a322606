package unnamed;

/**
 * Function ascii(). Returns a character corresponding to the given ascii value.  
 * function ascii(value:int) : string;
 */

public class AsciiCharFunction extends BaseCommand {
    public AsciiCharFunction() {
        super(22, new int[] {21});
    }

    /** 
     * Returns a character corresponding to the given ascii value.  
     * @param context script execution context
     * @param operands array containing ascciivalue
     * @return string result, e.g., "A" for ascciivalue = 65
     */    
    public Status execute(ContextStore context, Object[] operands) {
        try {
            int ascii = ((Integer) operands[0]).intValue();

            if (ascii < 32 || ascii > 126) {
                return new StatusValue("");
            }

            char[] ch = new char[] { (char) (0xFF & ascii) };

            String val = new String(ch); 

            return new StatusValue(val);
        } catch (Throwable x) {
            return new StatusValue("");
        }
    }
}
