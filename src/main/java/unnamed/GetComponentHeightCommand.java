/*
 * Returns, as an IntStatus, the height of the selection model of the element whose id is the first
 * parameter, plus its top and bottom insets.
 */
package unnamed;

public class GetComponentHeightCommand extends BaseCommand
{

    public GetComponentHeightCommand()
    {
        super(21, Operation.fallbackIds);
    }

    @Override
    public Status execute(final ContextStore context, final Object[] parameters)
    {

        int code;

        try
        {
            final Paintable paintable = context.getAsPaintable((Integer) parameters[0]);

            if (paintable instanceof SelectionComponent)
            {
                final SelectionComponent component = (SelectionComponent) paintable;
                // Example: a height of 40 with insets top 4 and bottom 6 gives 50.
                code = component.getSelectionModel().getHeight() + component.getSelectionModel().getInsets().top + component.getSelectionModel().getInsets().bottom;
                return new IntStatus(code);
            }

            // -2 is returned when the element is null or is not a SelectionComponent. -1 is
            // returned when anything throws, such as a missing or non-Integer parameter.
            return new IntStatus(-2);
        }

        catch (final Throwable t)
        {
            return new IntStatus(-1);
        }
    }

}
