/*
 * Builds a trace message from the operand stack, taking the format string from slot 0 and a single
 * value from slot 1, and passes the result to the TraceController. Only the first '%' is treated
 * as a placeholder.
 */
package unnamed;

public class TraceFormatter implements ResultHandler
{
    private static final Logger log = Logger.getLogger(TraceFormatter.class);
    private final TraceController sink;
    public TraceFormatter(TraceController sink)
    {
        this.sink = sink;
    }
    @Override
    public void handle(OperandStack operand)
    {
        String fmt = operand.peekString(0);
        int strlen = fmt.length();
        String formattedString = "";
        int percentPos = fmt.indexOf('%');
        // A format with no '%', or with '%' as its last character, is logged and dropped.
        if (percentPos < 0 || percentPos >= strlen - 1)
        {
            log.error("Error processing trace1 format string \"" + fmt + "\"");
            return;
        }
        formattedString += fmt.substring(0, percentPos);
        char c = fmt.charAt(percentPos + 1);
        // For example, "x=%d!" with 42 in slot 1 gives "x=42!". %x is also printed in decimal, and
        // any other letter drops the placeholder but keeps the surrounding text.
        switch (c)
        {
            case 's':
                String s = operand.peekString(1);
                formattedString += s;
                break;
            case 'd':
            case 'x':
                int i = operand.peekInt(1);
                formattedString += i;
                break;
        }
        if (percentPos + 2 < strlen)
        {
            formattedString += fmt.substring(percentPos + 2, strlen);
        }
        sink.trace(formattedString);
    }
}
