/*
 * Command that splits a string on a set of delimiter characters and returns the token at a
 * zero-based index. It returns "" when the index is out of range or negative, or when an argument
 * is missing or of the wrong type.
 */
package unnamed;

import java.util.StringTokenizer;

public class TokenAtIndexOp extends BaseCommand
{

    public TokenAtIndexOp()
    {
        super(22, new int[] {
            22, 22, 21
        });
    }

    public Status execute(ContextStore contextstore, Object aobj[])
    {
        try
        {
            String s = (String)aobj[0];
            String s1 = (String)aobj[1];
            Integer integer = (Integer)aobj[2];
            // Each character of s1 is a delimiter, and false keeps the delimiters out of the
            // tokens. Empty tokens are skipped, so "a,,b" with "," at index 1 gives "b".
            StringTokenizer stringtokenizer = new StringTokenizer(s, s1, false);
            int i = 0;
            while(stringtokenizer.hasMoreTokens()) 
            {
                String s2 = stringtokenizer.nextToken();
                if(i == integer.intValue())
                {
                    return new StatusValue(s2);
                }
                i++;
            }
        }
        catch(Throwable throwable)
        {
            return new StatusValue("");
        }
        return new StatusValue("");
    }
}
