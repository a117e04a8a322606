/*
 * Each constant registers itself in a static map from code to instance while the class
 * initialises. fromCode then returns that shared instance, or null for an unknown code.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
	One of the four directions up, down, left and right, looked up by its numeric code.
 */
public final class Direction {

	/**
	 * This map must be declared before the constants, because static initialisers run in text
	 * order and register would otherwise find it null.
	 */
	private static final Map byValue = new HashMap();

	public static final Direction UP = register(3, "up");
	public static final Direction DOWN = register(2, "down");
	public static final Direction LEFT = register(1, "left");
	public static final Direction RIGHT = register(0, "right");

	private final String name;

	private Direction(String name) {
		this.name = name;
	}

	public String toString() {
		return new StringBuffer().append("Direction[").append(getName()).append("]").toString();
	}

	private String getName() {
		return name;
	}

	public static Direction fromCode(int id) {
		synchronized (byValue) {
			return (Direction)byValue.get(new Integer(id));
		}
	}

	private static Direction register(int id, String desc) {
		Direction direction = new Direction(desc);
		synchronized (byValue) {
			byValue.put(new Integer(id), direction);
		}
		return direction;
	}
}
