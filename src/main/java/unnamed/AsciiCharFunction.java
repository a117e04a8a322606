package unnamed;

/**
 * Function ascii(). Returns a character corresponding to the given ascii value.  
 * function ascii(value:int) : string;
 */

public class AsciiCharFunction extends Command2 {
    public AsciiCharFunction() {
        super(22, new int[] {21});
    }

    /** 
     * Returns a character corresponding to the given ascii value.  
     * @param context script execution context
     * @param operands array containing ascciivalue
     * @return string result, e.g., "A" for ascciivalue = 65
     */    
    public Result execute(Context context, Object[] operands) {
        try {
            int ascii = ((Integer) operands[0]).intValue();

            if (ascii < 32 || ascii > 126) {
                return new StringResult("");
            }

            char[] ch = new char[] { (char) (0xFF & ascii) };

            String val = new String(ch); 

            return new StringResult(val);
        } catch (Throwable x) {
            return new StringResult("");
        }
    }
}
