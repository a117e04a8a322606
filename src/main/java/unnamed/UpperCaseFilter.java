/*
 * Reads the string at peek position 0 and pushes its toUpperCase form, which uses the default
 * locale.
 */
package unnamed;

public class UpperCaseFilter implements ResultHandler {

    public void handle(OperandStack stack) {
        String value = stack.peekString(0);
        stack.pushObject(value.toUpperCase());
    }

}
