/*
 * Holds an argument list built from a range start and an array of values, and when applied passes
 * itself to the dispatcher's writeList rather than to the visitor.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

public class ArgumentsMessage extends BasePaintable {
	private final List params;

	public ArgumentsMessage(Range range, Object[] oVals) {
		this.params = buildArguments(range, oVals);
	}

	/**
	 * The range start always comes first, then oVals in reverse order: for start 5 and {a, b, c}
	 * the list is [5, c, b, a]. The capacity oVals.length + 1 leaves room for the start.
	 */
	private static List buildArguments(Range range, Object[] oVals) {
		Vector params = new Vector(oVals.length + 1);
		params.addElement(new Integer(range.getStart()));
		for(int i = oVals.length - 1; i >= 0; i--) {
			params.addElement(oVals[i]);
		}

		return params;
	}

	public List getArguments() {
		return this.params;
	}

	public void apply(EventVisitor visitor, EventDispatcher service) {
		service.writeList(this);
	}
}
