/*
 * Node carrying an index, which visitors receive through writeBegin; TrackCommands.stop sends one
 * carrying its channel.
 */
package unnamed;

public class StopMessage extends AbstractNode {
  private final int index;

  public StopMessage(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public void accept(EventDispatcher visitor) {
    visitor.writeBegin(this);
  }
}
