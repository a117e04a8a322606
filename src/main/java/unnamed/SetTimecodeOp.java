/*
 * Command that takes three ints and a string, posts them as event 121 to the EventPoster, and
 * always returns 0.
 */
package unnamed;

public class SetTimecodeOp extends BaseCommand
{

    private static final int paramTypes[] = {
        21, 21, 21, 22
    };
    private final EventPoster timecodeSink;

    public SetTimecodeOp(EventPoster eventposter)
    {
        super(21, paramTypes);
        timecodeSink = eventposter;
    }

    public Status execute(ContextStore contextstore, Object aobj[])
    {
        Integer integer = (Integer)aobj[0];
        Integer integer1 = (Integer)aobj[1];
        Integer integer2 = (Integer)aobj[2];
        String s = (String)aobj[3];
        // A null or wrongly typed argument throws before the post. Nothing here catches it.
        timecodeSink.post(121, integer.intValue(), integer1.intValue(), integer2.intValue(), s);
        return new IntStatus(0);
    }
}
