package unnamed;

public class PowerFunction extends Command2
{
    public PowerFunction()
    {
        super(21, new int[] { 21, 21 });
    }

    public Result execute(ContextStore store, Object[] args)
    {
        try
        {
            int base = ((Integer) args[0]).intValue();
            int pwr = ((Integer) args[1]).intValue();

            double result = Math.pow((double) base, (double) pwr);

            // Powers above Integer.MAX_VALUE return -2 instead of overflowing the int cast.
            if (result > Integer.MAX_VALUE)
            {
                LogFacade.logInfo("ERROR: Exponent = EXCEEDS_MAX_INT_VALUE");
                return new IntResult(-2); // Exponent exceeds Max INT Value
            }

            int intResult = (int) result;
            return new IntResult(intResult);
        }
        catch (Throwable t)
        {
            return new IntResult(-1); // ERROR
        }
    }
}
