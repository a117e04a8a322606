package unnamed;

public class LowerCaseFunction implements ResultHandler {
    /**
     * @param args operand stack holding the string to convert
     */
    public void handle(OperandStack args) {
        // Uses the default locale for the conversion.
        args.pushObject(args.peekString(0).toLowerCase());
    }
}
