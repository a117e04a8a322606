/*
 * Checks strings against the character ranges of the XML Name production that fit in a 16-bit
 * char. The first character must lie in the start set, and each later character must lie in the
 * wider name set. The name set adds digits, the hyphen, the dot, the middle dot and the combining
 * ranges.
 */
package unnamed;

import java.util.Iterator;
import java.util.TreeSet;

public class XmlNameChecker {
    /**
     * inRanges relies on this set iterating ranges in ascending order of their start.
     */
    private static TreeSet startChars = new TreeSet();
    private static TreeSet nameChars = new TreeSet();
    static {
	startChars.add(new CharRange(':', ':'));
	startChars.add(new CharRange('A', 'Z'));
	startChars.add(new CharRange('_', '_'));
	startChars.add(new CharRange('a', 'z'));
	startChars.add(new CharRange('\u00c0', '\u00d6'));
	startChars.add(new CharRange('\u00d8', '\u00f6'));
	startChars.add(new CharRange('\u00f8', '\u02ff'));
	startChars.add(new CharRange('\u0370', '\u037d'));
	startChars.add(new CharRange('\u037f', '\u1fff'));
	startChars.add(new CharRange('\u200c', '\u200d'));
	startChars.add(new CharRange('\u2070', '\u218f'));
	startChars.add(new CharRange('\u2c00', '\u2fef'));
	startChars.add(new CharRange('\u3001', '\ud7ff'));
	startChars.add(new CharRange('\uf900', '\ufdcf'));
	startChars.add(new CharRange('\ufdf0', '\ufffd'));

	// Every start character is also a name character, so the name set begins as a copy of the
	// start set.
	nameChars.addAll(startChars);
	nameChars.add(new CharRange('-', '-'));
	nameChars.add(new CharRange('.', '.'));
	nameChars.add(new CharRange('0', '9'));
	nameChars.add(new CharRange('\u00b7', '\u00b7'));
	nameChars.add(new CharRange('\u0300', '\u036f'));
	nameChars.add(new CharRange('\u203f', '\u2040'));
    }
    
    public static boolean isValidName(String name) {
	// The empty string is rejected; for example "a-1" passes, while "1a" fails at its first
	// character.
	if (name.length() == 0 || !isNameStartChar(name.charAt(0))) {
	    return false;
	}
	for (int i = 1; i < name.length(); ++i) {
	    if (!isNameChar(name.charAt(i)))
		return false;
	}
	return true;
    }


    static boolean isNameChar(char c) {
	return inRanges(nameChars, c);
    }

    static boolean isNameStartChar(char c) {
	return inRanges(startChars, c);
    }

    /**
     * Scans the ranges in ascending order and stops early once c falls below a range's start,
     * since no later range can contain it. For '#' in the start set, the first range, ':', already
     * begins above it, so the answer is false after one step.
     */
    static boolean inRanges(TreeSet types, char c) {
	Iterator iterator = types.iterator();
	while (iterator.hasNext()) {
	    CharRange range = (CharRange) iterator.next();
	    if (range.contains(c)) {
		return true;
	    }
	    if (c < range.getStart()) {
		return false;
	    }
	}
	return false;
    }
    
}
