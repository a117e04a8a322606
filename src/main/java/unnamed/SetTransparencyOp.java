/*
 * Sets an element's transparency level from two integer arguments, element id then level. A
 * missing element returns -5. The level is clamped to 0..255 with a warning, so 300 becomes 255,
 * fully transparent; success returns 0.
 */
package unnamed;

public class SetTransparencyOp extends BaseCommand
{
    public SetTransparencyOp()
    {
        super(21, new int[] { 21, 21 }, ResultMapper.INSTANCE);
    }

    @Override
	public Status execute(ContextStore context, Object[] args)
    {
        int plane = ((Integer) args[0]).intValue();
        int value = ((Integer) args[1]).intValue();

        // An element that is not an AbstractVisual throws ClassCastException.
        AbstractVisual layer = (AbstractVisual) context.getElement(plane);

        if (layer == null)
        {
            return new IntStatus(-5);
        }

        if (value > 255)
        {
            LogFacade.logWarning("setTransparency: \"value\" > 255. Setting to 255.");
            value = 255;
        }
        else if (value < 0)
        {
            LogFacade.logWarning("setTransparency: \"value\" < 0. Setting to 0.");
            value = 0;
        }

        layer.setAlpha(value);

        return new IntStatus(0);
    }
}
