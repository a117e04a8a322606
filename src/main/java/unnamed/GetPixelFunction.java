/*
 * Command that reads one pixel colour, as an int, from the element with a given id when that
 * element is a PixelSource.
 */
package unnamed;

public class GetPixelFunction extends BaseCommand {

    public GetPixelFunction() {
	super(21, new int[]{21, 21, 21});
    }

    public Status execute(ContextStore contextStore, 
			  Object[] arguments) {
	try {
	    final Integer objectID = (Integer) arguments[0];
	    final Integer x = (Integer) arguments[1];
	    final Integer y = (Integer) arguments[2];
	    // A failed cast, a short argument array or a failed lookup throws into the silent catch
	    // below, which leads to Integer.MIN_VALUE.
	    final BaseElement element
		= contextStore.getElement(objectID.intValue());
    
	    if (element instanceof PixelSource) {
		// getInt takes y (row) before x (column).
		final int color = ((PixelSource) element)
		    .getInt(y.intValue(), x.intValue());
		return new IntStatus(color);
	    }
	} catch (Throwable t) {}
	// argument conversion exception or no pixelsource
	return new IntStatus(Integer.MIN_VALUE);
    }
}
