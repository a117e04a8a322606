package unnamed;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;

/**
 * Forwarder for angle changed events.
 */
public class AngleChangeForwarder implements AngleChangeListener
{
  private EventSink sink;
  /**
   * Starts at angle 1, so an event reporting angle 1 before any change is not forwarded.
   */
  private int currentAngle = 1;

  /**
   * Constructor accepting a sink to forward the events to.
   *
   * @param sink a sink to forward the events to
   */
  public AngleChangeForwarder(EventSink sink)
  {
    this.sink = sink;
  }

  /**
   * Process the origin event.
   *
   * @param e origin event
   */
  public void angleChange(AngleChangeEvent e)
  {
    notifyAngleChange(e.getAngle());
  }

  /**
   * Forwards a new event with the given angle value to the sink used to construct the instance.
   *
   * @param i angle value to notify listeners about
   */
  void notifyAngleChange(int i)
  {
    if (i != currentAngle)
    {
      // Only real changes are forwarded, as event 1002 carrying the new angle.
      sink.send(1002, i);
      currentAngle = i;
    }
  }
}
