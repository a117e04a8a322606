/*
 * Command that takes a frame number and converts it through TimeUtil using the player's aspect
 * ratio, adds one, converts the result back and returns its string form. Any failure yields an
 * empty string, including a wrong parameter type or a listener value that is not a BluRayPlayer.
 */
package unnamed;

public class NextTimeCommand extends BaseCommand {
    public NextTimeCommand() {
        super(22, new int[] { 21 });
    }

    public Status execute(ContextStore context, Object[] params) {
        try {
            Integer frameParam = (Integer) params[0];

            long frame = frameParam.intValue();

            BluRayPlayer player = (BluRayPlayer) context.getListener().getValue();
            double aspectRatio = player.getAspectRatio();

            long secs = TimeUtil.fromNtscRate(frame, aspectRatio);
            long next = secs + 1;

            String nextTime = TimeUtil.fromFrames(next, aspectRatio).toString();
            return new StatusValue(nextTime);
        } catch (Throwable t) {
            return new StatusValue("");
        }
    }
}
