package unnamed;

/**
 * Pushes a random int masked to the range 0 to 32767 onto the stack.
 */
public class RandomSeedSetter implements ResultHandler {
    public void handle(OperandStack a_table) {
        a_table.pushInt(0x7FFF & RandomSource.nextInt());
    }
}
