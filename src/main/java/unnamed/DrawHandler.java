/*
 * Ignores the visitor and dispatcher passed to apply and calls draw(true) on its surface.
 */
package unnamed;

public class DrawHandler extends BasePaintable {
    private final Surface surface;

    public DrawHandler(Surface surface) {
	this.surface = surface;
    }

    public void apply(EventVisitor visitor,
			   EventDispatcher dispatcher) {
	surface.draw(true);
    }
}
