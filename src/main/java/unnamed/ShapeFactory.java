/*
 * Creates a ColorValue with the given position and size and returns it as an Alphaable.
 */
package unnamed;

public class ShapeFactory {
	public Alphaable createShape(int x, int y, int width, int height) {
		return new ColorValue(x, y, width, height);
	}
}
