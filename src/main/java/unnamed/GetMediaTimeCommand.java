/*
 * Reports the current player's media time in whole seconds, with fractions cut off by the int
 * cast. Any Throwable, such as a missing player or a listener value that is not a BluRayPlayer,
 * gives -1 instead.
 */
package unnamed;

import javax.media.Clock;
import javax.media.Time;

public class GetMediaTimeCommand extends BaseCommand
{
    public GetMediaTimeCommand() {
        super(21, new int[0]);
    }
    
    @Override
    public Status execute(final ContextStore store, final Object[] params) {
        try {
            final BluRayPlayer player = (BluRayPlayer)store.getListener().getValue();
            final Time mediaTime = ((Clock)player.getPlayer()).getMediaTime();
            return new IntStatus((int)mediaTime.getSeconds());
        }
        catch (Throwable e) {
            return new IntStatus(-1);
        }
    }
}
