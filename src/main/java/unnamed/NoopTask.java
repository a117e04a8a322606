/*
 * Runnable2 implementation whose run method does nothing at all.
 */
package unnamed;

class NoopTask
    implements Runnable2
{

    public void run()
    {
    }
}
