/*
 * Both methods call the inherited createScaled with the given index and a factor of 0.5.
 */
package unnamed;

public class ScaledRenderer extends ScaledObjectFactory {
    public Runnable2 createScaledPlane(int index) {
        return createScaled(index, .5f);
    }

    public Runnable2 createScaledOverlay(int index) {
        return createScaled(index, .5f);
    }
}
