/*
 * Packs the low 8 bits of the first three chars into one integer, so "ABC" gives 0x414243. A
 * string shorter than three chars, or any failure, gives -1.
 */
package unnamed;

public class ParseRgbTriplet extends BaseCommand {

	public ParseRgbTriplet() {
		super(21, new int[] { 22 });
	}

	@Override
	public Status execute(ContextStore context, Object[] params) {
		try {
			String rgbStr = (String)params[0];
			if (rgbStr.length() < 3) {
				return new IntStatus(-1);
			}

			int rgbValue = ((rgbStr.charAt(0) & 0xFF) << 16)
				| ((rgbStr.charAt(1) & 0xFF) << 8)
				| ((rgbStr.charAt(2) & 0xFF));

			return new IntStatus(rgbValue);
		}
		catch (Throwable ex) {
			return new IntStatus(-1);
		}
	}
}
