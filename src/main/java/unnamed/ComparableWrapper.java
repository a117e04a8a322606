/*
 * A ComputeFuture for the given task whose ordering is left wholly to delegate, which receives the
 * other object unchanged.
 */
package unnamed;

public class ComparableWrapper extends ComputeFuture implements Comparable
{
    private final Comparable delegate;

    public ComparableWrapper(ThrowingSupplier task, Comparable delegate)
    {
        super(task);

        this.delegate = delegate;
    }

    @Override
    public int compareTo(Object o)
    {
        return delegate.compareTo(o);
    }
}
