package unnamed;

/**
 * Replaces nothing; it pushes an upper-case copy of the string at position 0.
 */
public class UpperCaseFilter implements ResultHandler {

    public void handle(OperandStack stack) {
        String value = stack.getString(0);
        stack.pushString(value.toUpperCase());
    }

}
