/*
 * Each JMF controller event goes to the current state node, which first gets fireEvent and then
 * chooses the next node through dispatch. The graph is wired once in the constructor, and every
 * method is synchronized so that controller events and state queries from other threads see one
 * current node.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

/**
 * The player state machine: follows the JMF controller events (start, stop by request, rate
 * changes) through MediaStateNode states, and reports start and stop as rate events 1000 and 0.
 */
public class MediaPlayer implements ControllerListener
{
    private final MediaStateNode stopped = new MediaStateNode(MediaState.STOPPED);
    private final MediaStateNode started = new MediaStateNode(MediaState.STARTED);
    private final MediaStateNode playing = new MediaStateNode(MediaState.PLAYING);
    private final MediaStateNode paused = new MediaStateNode(MediaState.PAUSED);
    private final MediaStateNode forward = new MediaStateNode(MediaState.FORWARD);
    private final MediaStateNode reverse = new MediaStateNode(MediaState.REVERSE);
    private final Action reportStop;
    /**
     * Playback begins stopped; the only transition out of this state is on a start event.
     */
    private MediaStateNode current = stopped;

    public MediaPlayer(EventSink sink, ChangeTracker rateGate)
    {
        // Shared by the stop-by-request transitions and by release, so both report rate 0 through
        // the same gate.
        reportStop = new RateAction(new ConditionalNotifier(sink, rateGate, 0));
        stopped.addTransition(new StartEventFilter(), started, new RateAction(new ConditionalNotifier(sink, rateGate, 1000)));
        // Every non-stopped state gets the same transitions, so a stop or a rate change is handled
        // alike from any of them.
        MediaStateNode[] running = { started, playing, paused, forward, reverse };
        for (int i = 0; i < running.length; i++)
        {
            running[i].addTransition(new StopByRequestMatcher(), stopped, reportStop);
            running[i].addTransition(new RateRangeListener(1.0f, 1.0f), playing);
            running[i].addTransition(new RateRangeListener(0.0f, 0.0f), paused);
            // Rates strictly between 0 and 1, and rates above 1, both lead to forward; negative
            // rates lead to reverse. For example, rate 2.0 while playing moves to forward, and a
            // later rate 1.0 returns to playing.
            running[i].addTransition(new RateRangeListener(0.0f, false, 1.0f, false), forward);
            running[i].addTransition(new RateRangeListener(1.0f, false, Float.MAX_VALUE, true), forward);
            running[i].addTransition(new RateRangeListener(-Float.MAX_VALUE, true, 0.0f, false), reverse);
        }
    }

    public synchronized void controllerUpdate(ControllerEvent event)
    {
        // fireEvent runs on the state the event arrived in, before dispatch moves on.
        current.fireEvent(event);
        current = current.dispatch(event);
    }

    public synchronized MediaState getState()
    {
        return current.getOwner();
    }

    /**
     * The player is going away: back to stopped, reporting rate 0 if that is news.
     */
    public synchronized void release()
    {
        if (current != stopped)
        {
            reportStop.perform();
        }
        current = stopped;
    }

    public synchronized void reset()
    {
        // Unlike release, this reports no rate 0.
        current = stopped;
    }

    /**
     * Adapts a Task to the Action the transitions run.
     */
    private static final class RateAction implements Action
    {
        private final Task task;

        RateAction(Task task)
        {
            this.task = task;
        }

        public void perform()
        {
            task.run();
        }
    }
}
