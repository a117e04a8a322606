/*
 * Node holding a fixed integer value; visitors receive it through writeOffset.
 */
package unnamed;

public class IntOperand extends AbstractNode {
  private final int value;
  /**
   * Always 0, since no constructor sets it.
   */
  private final int baseIndex = 0;


  public IntOperand(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

 public int getBaseIndex() {
    return baseIndex;
  }

  @Override
  public void accept(EventDispatcher visitor) {
    visitor.writeOffset(this);
  }
}
