/*
 * Playable that turns start and stop into messages for its channel, handed to a Handler: an
 * IntValueOp on start and a StopMessage on stop.
 */
package unnamed;

public class TrackCommands implements Playable {

  private final Handler queue;
  private final int channel;

  public TrackCommands(Handler queue, int channel) {
    this.queue = queue;
    this.channel = channel;
  }

  @Override
  public void start() {
    queue.handle(new IntValueOp(channel));
  }

  @Override
  public void stop() {
    queue.handle(new StopMessage(channel));
  }
}
