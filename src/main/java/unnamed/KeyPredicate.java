package unnamed;

/**
 * Each method tests whether a key code matches the named colour key, or any accepted key.
 */
public interface KeyPredicate {
	boolean acceptsRed(int keyCode);
	boolean acceptsGreen(int keyCode);
	boolean acceptsYellow(int keyCode);
	boolean acceptsBlue(int keyCode);
	boolean accepts(int keyCode);
}
