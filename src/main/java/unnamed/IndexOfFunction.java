package unnamed;

public class IndexOfFunction implements ResultHandler {
    /**
     * @param args operand stack holding the string, the searched text and the start index
     */
    public void handle(OperandStack args) {
        args.pushInt(indexOf(args.peekString(0), args.peekString(1), args.peekInt(2)));
    }

    /**
     * Plain String.indexOf: -1 if not found; a negative start is treated as 0, and a start past
     * the end gives -1.
     */
    public int indexOf(String haystack, String needle, int start) {
        return haystack.indexOf(needle, start);
    }
}
