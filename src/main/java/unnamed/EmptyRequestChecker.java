/*
 * Treats a request as empty when its value is below 1, for example 0.
 */
package unnamed;

public class EmptyRequestChecker {

    private EmptyRequestChecker() {}

    public static boolean isEmptyRequest(FileTag request) {
	return request.getValue() < 1;
    }
}
