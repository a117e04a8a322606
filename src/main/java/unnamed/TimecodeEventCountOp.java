/*
 * Command that looks up the SessionManager item for the first int and returns that item's getLine
 * for the second int as a string. On any Throwable it logs the message and returns "".
 */
package unnamed;

public class TimecodeEventCountOp extends BaseCommand
{

    public TimecodeEventCountOp()
    {
        super(22, new int[] {
            21, 21
        });
    }

    public Status execute(ContextStore contextstore, Object aobj[])
    {
        try
        {
            int i = ((Integer)aobj[0]).intValue();
            int j = ((Integer)aobj[1]).intValue();
            return new StatusValue(SessionManager.getItem(i).getLine(j));
        }
        catch(Throwable throwable)
        {
            LogFacade.logError((new StringBuffer()).append("GetTimecodeEventCount Error: ").append(throwable.getMessage()).toString());
        }
        return new StatusValue("");
    }
}
