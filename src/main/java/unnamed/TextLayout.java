/*
 * Breaks text into lines that fit a pixel width measured by a SubtitleRenderer, treating '\r' as a
 * line break, and gives each line's horizontal offset for the chosen alignment. configure and
 * setMode rebuild the lines only when an input that affects them changes. rebuildLines splits on
 * breaks and either word-wraps each paragraph or cuts it to the longest prefix that fits. It
 * tracks the widest line in maxLineWidth, which the offset calculation uses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TextLayout implements StreamSettings {
    private SubtitleRenderer measurer;
    private String text;
    private boolean wrapWords;
    private int width;
    private int maxLineWidth;
    private final List lines;
    private int horizontalAlign;
    private int verticalAlign;

    public TextLayout() {
        this.text = "";
        this.measurer = new DefaultTextFont();
        this.lines = new ArrayList();
    }

    public void configure(String text, int width, boolean wrapWords, int horizontalAlign, int verticalAlign, SubtitleRenderer measurer) {
        // Alignment is left out of this check because getStreamIndex works out offsets on each
        // call.
        boolean shouldUpdate = !this.text.equals(text) || this.width != width || this.wrapWords != wrapWords || !this.measurer.equals(measurer);
        this.text = text;
        this.width = width;
        this.wrapWords = wrapWords;
        this.measurer = measurer;
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
        if(shouldUpdate) {
            rebuildLines();
        }
    }

    public int getMode() {
        return lines.size();
    }

    /**
     * horizontalAlign places a block as wide as maxLineWidth inside width: 1 is left, 2 is right,
     * anything else is centred. verticalAlign places the line inside that block: 1 is right, 2 is
     * left, anything else is centred. With width 100, maxLineWidth 60 and a line width of 40,
     * centring both gives 20 + 10 = 30. A negative sum becomes 0.
     */
    public int getStreamIndex(int index) {
        int lineWidth = measure(getLabel(index));
        int blockOffset;
        switch(horizontalAlign) {
            case 1:
                blockOffset = 0;
                break;
            case 2:
                blockOffset = width - maxLineWidth;
                break;
            default:
                blockOffset = (width - maxLineWidth) / 2;
        }

        int lineOffset;
        switch(verticalAlign) {
            case 1:
                lineOffset = maxLineWidth - lineWidth;
                break;
            case 2:
                lineOffset = 0;
                break;
            default:
                lineOffset = (maxLineWidth - lineWidth) / 2;
        }

        return Math.max(0, blockOffset + lineOffset);
    }

    public String getLabel(int index) {
        return (String)lines.get(index);
    }

    public void setMode(int width) {
        boolean shouldUpdate = false;
        if(this.width != width) {
            shouldUpdate = true;
        }

        this.width = width;
        if(shouldUpdate) {
            rebuildLines();
        }

    }

    private void rebuildLines() {
        lines.clear();
        maxLineWidth = 0;
        // A zero or negative width leaves no lines.
        if(width <= 0) {
            return;
        }

        // For "ab\r\rcd\r" without wrapping, one trailing break is counted and end is 6. The loop
        // adds "ab", then "" for the second break, then "cd", and the trailing loop adds one more
        // "", giving four lines.
        int trailingNewlines = countTrailingBreaks();
        int end = text.length() - trailingNewlines;
        int pos = 0;
        while(pos < end) {
            if(text.charAt(pos) == '\r') {
                lines.add("");
                ++pos;
                continue;
            }
            int remaining = text.indexOf('\r', pos);
            if(remaining == -1) {
                remaining = end;
            }

            if(wrapWords) {
                wrapParagraph(text, pos, remaining);
            } else {
                lines.add(fitPrefix(text.substring(pos, remaining)));
            }

            if(remaining == end - 1) {
                lines.add("");
            }

            pos = remaining + 1;
        }

        for(int appendNewlines = 0; appendNewlines < trailingNewlines; ++appendNewlines) {
            lines.add("");
        }

    }

    /**
     * Grows the prefix one character at a time and returns the longest one no wider than width,
     * raising maxLineWidth as it goes. An empty line, or a first character that is too wide, gives
     * an empty string.
     */
    private String fitPrefix(String line) {
        String result = "";
        String currentSubstring = result;

        for(int prefixLength = 1; prefixLength <= line.length(); ++prefixLength) {
            currentSubstring = line.substring(0, prefixLength);
            int currentWidth = measure(currentSubstring);
            if(currentWidth > width) {
                return result;
            }

            if(currentWidth > maxLineWidth) {
                maxLineWidth = currentWidth;
            }

            result = currentSubstring;
        }

        return currentSubstring;
    }

    private int countTrailingBreaks() {
        int end = text.length();
        int count = 0;

        while(end > 0 && text.charAt(end - 1) == '\r') {
            --end;
            ++count;
        }

        return count;
    }

    /**
     * Walks the paragraph in runs of blanks or non-blanks. A run that fits adds to the line's
     * width. A run that overflows a non-empty line ends the line before it, with trailing
     * whitespace trimmed; a blank run is then skipped, and a word is tried again on the next line.
     * A word too wide for an empty line is split by wrapWordsInto, and whatever is left after the
     * loop becomes the last line.
     */
    private void wrapParagraph(String paragraph, int start, int end) {
        PositionState state = new PositionState(false, start, end);
        int lineCount = 0;
        int lineWidth = 0;
        int lineStart = start;

        while(state.start < end) {
            char prevChar = 0;
            if(lineWidth > 0) {
                prevChar = paragraph.charAt(state.end);
            }

            findWordBounds(paragraph, state.start, end, state);
            String word = paragraph.substring(state.start, state.end + 1);
            int totalWidth = lineWidth + measure(word);
            if(lineWidth > 0) {
                // When the line already has text, the measurer's adjustment for the last character
                // before this run and the run's first character is subtracted.
                totalWidth -= measurer.compareChars(prevChar, word.charAt(0));
            }

            if(totalWidth <= width) {
                // When verticalAlign is 2, a blank run at the start of any line after the first is
                // skipped by moving lineStart past it.
                if(state.flag && verticalAlign == 2 && lineWidth == 0 && lineCount != 0) {
                    lineStart = state.end + 1;
                } else {
                    lineWidth = totalWidth;
                }
            } else {
                if(lineWidth > 0) {
                    if(state.flag) {
                        shiftSpan(state);
                    }

                    String trimmedLine = trimTrailingWhitespace(paragraph.substring(lineStart, state.start));
                    lines.add(trimmedLine);
                    ++lineCount;
                    if(lineWidth > maxLineWidth) {
                        maxLineWidth = lineWidth;
                    }

                    lineWidth = 0;
                    lineStart = state.start;
                    continue;
                }

                lineCount += wrapWordsInto(paragraph, state);
                lineStart = state.end + 1;
            }

            state.start = state.end + 1;
        }

        if(lineStart < end) {
            if(lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth;
            }

            lines.add(paragraph.substring(lineStart, state.start));
        }

    }

    public static String trimTrailingWhitespace(String line) {
        int end = line.length() - 1;

        // Stops at index 0, so the first character is kept even when it is whitespace. An empty
        // string gives an empty string.
        while(end > 0 && Character.isWhitespace(line.charAt(end))) {
            --end;
        }

        return line.substring(0, end + 1);
    }

    /**
     * A blank run gives no lines. For a word, it emits the longest pieces narrower than width,
     * starting one character short of the run. When a blank follows a piece, state.end is moved
     * back so that piece is left for the next line instead.
     */
    private int wrapWordsInto(String paragraph, PositionState state) {
        if(state.flag) {
            return 0;
        }

        int wordsWrapped = 0;
        int start = state.start;
        int end = state.end - 1;

        while(end >= start) {
            String word = paragraph.substring(start, end + 1);
            int wordWidth = measure(word);
            if(wordWidth >= width) {
                --end;
                continue;
            }

            if(wordWidth > maxLineWidth) {
                maxLineWidth = wordWidth;
            }

            if(end + 1 < paragraph.length() && isBlankChar(paragraph.charAt(end + 1))) {
                if(state.end > 0) {
                    state.end -= word.length();
                }
                break;
            }

            lines.add(word);
            ++wordsWrapped;
            start = end + 1;
            end = state.end;
        }

        return wordsWrapped;
    }

    /**
     * Sets flag to whether the run at start is blank, and state.end to the run's last index,
     * stopping before the given end. For "ab  c" from 0 the run is "ab", so state.end becomes 1.
     */
    void findWordBounds(String text, int start, int end, PositionState state) {
        state.flag = false;
        if(isBlankChar(text.charAt(start))) {
            state.flag = true;
        }

        int idx;
        for(idx = start + 1; idx < end && state.flag == isBlankChar(text.charAt(idx)); ++idx) {
        }

        state.start = start;
        state.end = idx - 1;
    }

    private void shiftSpan(PositionState state) {
        int spanLen = state.end + 1 - state.start;
        state.start += spanLen;
        state.end += spanLen;
    }

    private boolean isBlankChar(char c) {
        return c == 32 || c == 9;
    }

    protected int measure(String text) {
        return measurer.measureWidth(text);
    }
}
