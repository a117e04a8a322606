package unnamed;

/**
 * Checks the values set on page objects: the colour key tests match a key code against the named
 * colour key; the others test a property value (size, position, palette slot, page, line height,
 * padding) against its allowed range.
 */
public interface KeyPredicate {
	boolean acceptsRed(int keyCode);
	boolean acceptsGreen(int keyCode);
	boolean acceptsYellow(int keyCode);
	boolean acceptsBlue(int keyCode);
	boolean accepts(int keyCode);
	boolean isShortValue(int value);
	boolean isValidSize(int value);
	boolean isValidSlot(int value);
	boolean isValidPage(int value);
	boolean isValidLineHeight(int value);
	boolean isValidPadding(int value);
}
