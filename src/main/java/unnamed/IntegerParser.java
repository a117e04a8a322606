package unnamed;

/**
 * Parses an integer from a string value.
 */
public class IntegerParser implements ResultHandler {

    public IntegerParser() {
    }

    public void handle(OperandStack operandStack) {
        // The string at slot 0 is parsed and the result pushed. Anything unparseable gives 0.
        operandStack.pushInt(parseInt(operandStack.peekString(0)));
    }

    /**
     * Null, empty, overflowing or malformed text gives 0 rather than an exception.
     */
    public int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        text = trimSign(text);
        if (text.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException error) {
            return 0;
        }
    }


    // make sure we do not have anything sitting in front of the cast because it causes an exception.
    static String trimSign(String value) {

        // trim signs until there are no more signs to trim
        String previous = "";
        String current = value;
        // Trimming repeats until a pass makes no change. Leftover signs or clutter may need
        // several passes.
        while (!previous.equals(current)) {
            previous = current;
            current = trimOnce(current);
        }
        return current;

    }


    private static String trimOnce(String current) {

        // Leading whitespace and '+' are skipped, then runs of adjacent signs are collapsed to the
        // last sign. For example, "+-5" becomes "-5".
        int startIndex = skipSignPairs(current, skipWhitespace(current, 0));

        startIndex = skipPlus(current, startIndex);

        // check to make sure index is still within range and that our start index is pointing at a digit or a sign
        if (startIndex == current.length() || (!Character.isDigit(current.charAt(startIndex)) && !isSign(current.charAt(startIndex)))) {
            return "";
        }

        int lastDigitLoc = findLastDigit(current, startIndex);

        // sanity check -- it's possible that there are no digits and just the trailing portion
        if (startIndex == lastDigitLoc && !Character.isDigit(current.charAt(startIndex))) {
            return "";
        }

        // The number is cut at its first inner non-digit. For example, "12a34" becomes "12".
        lastDigitLoc = findEndOfNumber(current, startIndex, lastDigitLoc);

        return current.substring(startIndex, lastDigitLoc + 1);

    }

    private static boolean isSign(char character) {
        return (character == '-' || character == '+');
    }


    // Lowest non-digit index between the start and the last digit, or the last digit's index if there is none.
    private static int findEndOfNumber(String current, int startIndex, int lastDigitLoc) {
        int adjustedEnd = lastDigitLoc;
        int index = lastDigitLoc;
        // The scan stops above startIndex + 1, so the first character, possibly a sign, is never
        // treated as the end.
        while (index > startIndex + 1) {
            index -= 1;
            char thisChar = current.charAt(index);
            if (!Character.isDigit(thisChar)) {
                adjustedEnd = index;
            }
        }
        return adjustedEnd;
    }


    // Index of the last digit after the start index; the start index if there is none.
    private static int findLastDigit(String current, int startIndex) {
        int lastDigitLoc = current.length() - 1;
        while (lastDigitLoc > startIndex) {
            char thisChar = current.charAt(lastDigitLoc);
            if (Character.isDigit(thisChar)) {
                break;
            }
            lastDigitLoc -= 1;
        }
        return lastDigitLoc;
    }


    private static int skipPlus(String current, int startIndex) {
        if (startIndex < current.length()) {
            char startCharacter = current.charAt(startIndex);
            if (startCharacter == '+') {
                startIndex += 1;
            }
        }
        return startIndex;
    }


    // move into the middle of the number, removing paired up signs
    private static int skipSignPairs(String current, int startIndex) {
        int index = startIndex;
        while (index < current.length() - 1) {
            // Only the last of a run of signs is kept. For example, "--+7" moves to "+7", which
            // skipPlus then strips.
            if (isSign(current.charAt(index)) && isSign(current.charAt(index + 1))) {
                index += 1;
            } else {
                break;
            }
        }
        return index;
    }


    // always chew off anything sitting in the front like a whitespace or redundant + sign
    private static int skipWhitespace(String current, int startIndex) {
        int index = startIndex;
        while (index < current.length()) {
            if (Character.isWhitespace(current.charAt(index)) || current.charAt(index) == '+') {
                index += 1;
            } else {
                break;
            }
        }
        return index;
    }

}
