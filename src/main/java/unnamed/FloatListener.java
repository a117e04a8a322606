/*
 * Callback interface whose one method receives a single float value.
 */
package unnamed;

public interface FloatListener
{

    public abstract void onFloat(float f);
}
