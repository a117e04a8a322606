/*
 * Command that returns the low byte of a one-character string as an int. Longer strings and
 * failures give -1.
 */
package unnamed;

public class CharCodeOp extends BaseCommand
{

    public CharCodeOp()
    {
        super(21, new int[] {
            22
        });
    }

    public Status execute(ContextStore contextstore, Object aobj[])
    {
        try
        {
            String s = (String)aobj[0];
            if(s.length() > 1)
            {
                return new IntStatus(-1);
            }
            else
            {
                // An empty string throws here and the catch returns -1. The mask keeps 8 bits, so
                // the character 0x263A yields 0x3A, which is 58.
                int i = s.charAt(0) & 0xff;
                return new IntStatus(i);
            }
        }
        catch(Throwable throwable)
        {
            return new IntStatus(-1);
        }
    }
}
