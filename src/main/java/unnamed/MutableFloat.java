package unnamed;

/**
 * A float value that one thread sets and another reads.
 */
public class MutableFloat
{
    /**
     * Volatile makes each set visible to the reading thread without a lock.
     */
    private volatile float value;

    public MutableFloat(float value)
    {
        this.value = value;
    }

    public float getValue()
    {
        return value;
    }

    public void setValue(float value)
    {
        this.value = value;
    }
}
