package unnamed;

/**
 * One line of wrapped text and the number of lines the text it came from was broken into.
 */
class TextLine {
    /**
     * Not final: setLineCount can change it after the line is made.
     */
    private int lineCount;
    private final String text;

    TextLine(int lineCount, String text) {
        this.lineCount = lineCount;
        this.text = text;
    }

    static String getText(TextLine line) {
        return line.text;
    }

    static void setLineCount(TextLine line, int lineCount) {
        line.lineCount = lineCount;
    }

    int getLineCount() {
        return lineCount;
    }
}
