/*
 * Finds the media item named by the first argument and returns its duration in milliseconds, 0
 * when it has none, or -5 when no item is found.
 */
package unnamed;

public class GetDurationMillis extends AbstractMediaLookup
{

    public GetDurationMillis()
    {
        super(21, new int[]
        { 0x15 });
    }

    public Status execute(ContextStore _ctx, java.lang.Object[] _args)
    {
        Clock2 item = findMediaItem(_ctx, (Integer) _args[0]);

        if(null == item)
        {
            return new IntStatus(-5);
        }

        if(false == item.hasDuration())
        {
            return new IntStatus(0);
        }

        float seconds = item.getDurationSeconds();
        
        // Rounds to the nearest millisecond: 1.0625 s gives 1062.5, which becomes 1063.
        return new IntStatus(Math.round(seconds * 1000f));
    }
}
