package unnamed;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * Able to determine the number of text lines available within a draw area based
 * on a specified number of lines. Scrolling is supported by adding text lines
 * after original creation.
 * 
 */
public class TextWrapper
{

    private final List lines = new ArrayList();

    private final int maxLines;
    private final boolean wrapWords;
    private final int width;

    private final FontMetrics metrics;


    /**
     * Creates a text measurement object.
     * 
     * @param _lines the number of lines that can be accumulated before
     *   old lines are removed from the buffer.
     * @param _wrapWords true if long text continues on further lines, false
     *   if it is cut off with an ellipsis.
     * @param _width the maximum breaking width, in pixels.
     * @param _metrics the font rendering metrics.
     */
    public TextWrapper(int _lines, boolean _wrapWords, int _width, FontMetrics _metrics)
    {
        maxLines = _lines;
        wrapWords = _wrapWords;
        width = _width;
        metrics = _metrics;
    }

    /** Compute the measurement for a string. Override. */
    protected int measureWidth(String _text)
    {
        return metrics.stringWidth(_text);
    }

    /**
     * Add lines relating to a new string of text, preserving the maximum limit.
     * 
     * @param _text a new string of text.
     * @return the set of strings reflecting the new text. Returns the number of
     *         new lines added and the number of lines expired in scrolling the
     *         buffer.
     */
    public WrapResult appendLines(String _text)
    {
        // Lob the strings into the tracking list.
        List newLines = splitLines(_text);
        // New lines are appended first and old ones are then trimmed from the front.
        lines.addAll(newLines);

        int startCount = lines.size();

        // Now make sure we keep our height under control while returning
        // the number of lines removed.
        while (lines.size() > maxLines)
        {
            // A head entry stands for a whole wrapped text, so its siblings are removed with it;
            // this can leave fewer than maxLines lines.
            TextLine tail = (TextLine) lines.remove(0);
            for (int i = 0; i < tail.getLineCount() - 1; i++)
            {
                lines.remove(0);
            }
        }

        // For example, with maxLines 3 and 2 lines held, adding a 2-line text gives 4 lines and
        // removes 1 line, unless the head belongs to a multi-line text.
        int removedCount = startCount - lines.size();
        return new WrapResult(newLines.size(), removedCount);
    }

    private List splitLines(String _text)
    {
        List retVal = new ArrayList();

        try
        {
            boolean hasRun = false;
            String s = _text;
            // The first pass always runs, even for empty text; later passes run only when wrapping
            // words and text is left.
            while (false == hasRun || true == wrapWords && 0 < s.length())
            {
                if (false == hasRun)
                {
                    hasRun = true;
                }
                else
                {
                    // Each continuation line is prefixed with "   ...", which counts toward its
                    // width.
                    s = "   ..." + s;
                }

                TextLine nextLine = breakLine(s);
                retVal.add(nextLine);

                if (TextLine.getText(nextLine).length() < s.length())
                {
                    s = s.substring(TextLine.getText(nextLine).length());
                }
                else
                {
                    s = "";
                }
            }

            int lineCount = retVal.size();

            for (int i = 0; i < retVal.size(); i++)
            {
                // Each line records how many lines its text produced, for removal in appendLines.
                TextLine.setLineCount((TextLine) retVal.get(i), lineCount);

            }

        }
        catch (NullPointerException _e)
        {
            LOG.error("Generated lines null pointer " + _e.toString());
        }

        return retVal;
    }

    private TextLine breakLine(String _line)
    {
        int fullWidth = measureWidth(_line);

        // Line width is within tolerance, just add as is!
        if (fullWidth <= width)
        {
            return new TextLine(1, _line);
        }

        // When not wrapping, room is kept for the "..." suffix.
        int lineWidth = wrapWords ? width : width - measureWidth("...");
        // Use a multiplier relative to the stringwidth as a starting position
        // so that we don't overshoot.
        int p = (lineWidth * _line.length()) / fullWidth;
        boolean down = false;
        // Step back while the text is wider than the line.
        while (measureWidth(_line.substring(0, p)) > lineWidth)
        {
            down = true;
            p--;
        }
        // Otherwise step forward while the next character still fits.
        if (false == down)
        {
            while (measureWidth(_line.substring(0, p + 1)) <= lineWidth)
            {
                p++;
            }
        }

        return new TextLine(1, _line.substring(0, p) + (wrapWords ? "" : "..."));
    }

    /** Number of lines after breaking up any long lines. */
    public int lineCount()
    {
        return lines.size();
    }

    /**
     * Get a line of broken text.
     * 
     * @param _index index of the line of text starting at 0.
     * @return the text.
     */
    public String getLine(int _index)
    {
        return TextLine.getText((TextLine) lines.get(_index));
    }


    /** Logger. */
    private static final Logger LOG = Logger.getLogger(TextWrapper.class);
}
