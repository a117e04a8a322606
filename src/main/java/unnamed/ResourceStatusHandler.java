/*
 * Reads the int at stack slot 0 as a file tag, finds the player for it, and pushes a status code.
 * A missing player gives 303; otherwise the code comes from the player's index.
 */
package unnamed;

public class ResourceStatusHandler implements ResultHandler {
  private final ResourceManager manager;

  public ResourceStatusHandler(ResourceManager manager) {
    this.manager = manager;
  }

  public void handle(OperandStack stack) {
    FileTag fileTag = new FileTag(stack.peekInt(0));
    stack.pushInt(statusFor(fileTag));
  }

  private int statusFor(FileTag fileTag) {
    TitlePlayer player = this.manager.getHandle(fileTag);
    if (player == null) {
      return 303;
    }
    int state;
    // Indexes 2 and 3 give 301, 1 gives 302 and 4 gives 303; any other index throws
    // IllegalStateException.
    switch (state = player.getIndex()) {
    case 2:
    case 3:
      return 301;
    case 1:
      return 302;
    case 4:
      return 303;
    }

    throw new IllegalStateException("Uxpected resource handle state: " + state);
  }
}
