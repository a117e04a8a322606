package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The characters a font covers, kept as sorted ranges of consecutive characters.
 */
public class CharRangeSet {
    /**
     * Ranges stay sorted, disjoint and never adjacent; add keeps this.
     */
    private final List ranges = new ArrayList();

    /**
     * Adds every character of the string.
     *
     * @return false if a character was already in the set
     */
    public boolean addAll(String chars) {
        boolean allNew = true;
        for (int i = 0; i < chars.length(); i++) {
            // Non-short-circuit &=, so every character is added even after one proves already
            // present.
            allNew &= add(chars.charAt(i));
        }
        return allNew;
    }

    public boolean contains(char c) {
        return indexOf(c) >= 0;
    }

    private boolean add(char c) {
        int pos = indexOf(c);
        if (pos >= 0) {
            return false;
        }
        // Turns the negative search result back into the insertion point.
        pos = -pos - 1;
        CharPair before = pos > 0 ? (CharPair) ranges.get(pos - 1) : null;
        CharPair after = pos < ranges.size() ? (CharPair) ranges.get(pos) : null;
        // Ranges touching c merge, e.g. adding d to [a-c] and [e-g] gives [a-g].
        boolean joinsBefore = before != null && before.e + 1 == c;
        boolean joinsAfter = after != null && after.b - 1 == c;
        if (joinsBefore && joinsAfter) {
            before.e = after.e;
            ranges.remove(pos);
        }
        else if (joinsBefore) {
            before.e = c;
        }
        else if (joinsAfter) {
            after.b = c;
        }
        else {
            ranges.add(pos, new CharPair(this, c, c));
        }
        return true;
    }

    /** The index of the range holding c, or -(insertion point) - 1. */
    private int indexOf(char c) {
        int low = 0;
        int high = ranges.size() - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if the sum overflows.
            int mid = (low + high) >>> 1;
            CharPair range = (CharPair) ranges.get(mid);
            if (c < range.b) {
                high = mid - 1;
            }
            else if (c > range.e) {
                low = mid + 1;
            }
            else {
                return mid;
            }
        }
        return -low - 1;
    }
}
