/*
 * Command taking two integers that returns base raised to pwr as an integer status. It returns -2
 * when the result is above Integer.MAX_VALUE and -1 on any thrown error.
 */
package unnamed;

public class PowerFunction extends BaseCommand
{
    public PowerFunction()
    {
        super(21, new int[] { 21, 21 });
    }

    public Status execute(ContextStore store, Object[] args)
    {
        try
        {
            int base = ((Integer) args[0]).intValue();
            int pwr = ((Integer) args[1]).intValue();

            double result = Math.pow((double) base, (double) pwr);

            // 2 to the 31 is 2147483648, one above the maximum, so the result is -2. 2 to the -1
            // truncates to 0. -2 to the 33 passes this check, and the cast clamps it to
            // Integer.MIN_VALUE.
            if (result > Integer.MAX_VALUE)
            {
                LogFacade.logInfo("ERROR: Exponent = EXCEEDS_MAX_INT_VALUE");
                return new IntStatus(-2); // Exponent exceeds Max INT Value
            }

            int intResult = (int) result;
            return new IntStatus(intResult);
        }
        catch (Throwable t)
        {
            return new IntStatus(-1); // ERROR
        }
    }
}
