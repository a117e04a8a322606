/*
 * Command that counts the tokens produced by splitting a string on delimiter characters. Failures
 * such as null arguments give -1.
 */
package unnamed;

import java.util.StringTokenizer;

public class TokenCountOp extends BaseCommand
{

    public TokenCountOp()
    {
        super(21, new int[] {
            22, 22
        });
    }

    public Status execute(ContextStore contextstore, Object aobj[])
    {
        try
        {
            String s = (String)aobj[0];
            String s1 = (String)aobj[1];
            StringTokenizer stringtokenizer = new StringTokenizer(s, s1, false);
            // Example: "a, b;c" with delimiters ", ;" gives 3.
            return new IntStatus(stringtokenizer.countTokens());
        }
        catch(Throwable throwable)
        {
            return new IntStatus(-1);
        }
    }
}
