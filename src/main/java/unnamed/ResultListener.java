/*
 * Callback interface whose one method receives a Painter.
 */
package unnamed;

public interface ResultListener
{

    public abstract void onResult(Painter painter);
}
