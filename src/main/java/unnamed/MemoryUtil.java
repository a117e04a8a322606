/*
 * Runs pending finalizers, then requests garbage collection so finalized objects can be reclaimed.
 */
package unnamed;

public class MemoryUtil {

	public static void collectGarbage() {
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
	}
}
