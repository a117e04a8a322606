/*
 * Holds an int state and reports whether setting it changed anything.
 */
package unnamed;

public class ChangeTracker {

	private final Object lock = new Object();
	private int state;

	public ChangeTracker() {
		this(0);
	}

	public ChangeTracker(int initialState) {
		this.state = initialState;
	}

	/**
	 * An equal value returns false; the comparison and the write happen under one lock.
	 */
	public boolean updateState(int newState) {
		synchronized (lock) {
			if (this.state == newState) return false;
			this.state = newState;
		}
		return true;
	}
}
