/*
 * Parses a palette into a ComponentGroup. The format is a QCCF header, four skipped bytes, a
 * four-byte color count read by BigEndianReader.readInt, and then four bytes per color, each
 * turned into a shape by the ShapeFactory.
 */
package unnamed;

public class PaletteLoader extends ResourceLoader2 {

	private final ShapeFactory shapeFactory;
	private final String sourceName;

	public PaletteLoader(StreamSource source, ShapeFactory shapeFactory, String sourceName) {
		super(source, sourceName);
		this.shapeFactory = shapeFactory;
		this.sourceName = sourceName;
	}

	@Override
	protected EventSource parse(byte[] data) throws ErrorCodeException {
		if (data.length >= 12 &&
				data[0] == (byte)0x51 /* Q */ &&
				data[1] == (byte)0x43 /* C */ &&
				   data[2] == (byte)0x43 /* C */ &&
						   data[3] == (byte)0x46 /* F */ ) {
			int pos = 4;

			// skip the 4 bytes following the header
			pos++;
			pos++;
			pos++;
			pos++;

			// number of colors
			int colorCount = (int)BigEndianReader.readInt(data, pos);
			pos++;
			pos++;
			pos++;
			pos++;

			// The count must be non-negative and fit in the remaining bytes at four per color. For
			// example, 12 bytes after the count allow at most 3 colors, and this check also
			// rejects huge counts.
			if (colorCount < 0 || colorCount > (data.length - pos) / 4) {
				throw new ErrorCodeException("Invalid palette color count.");
			}

			Alphaable[] shapes = new Alphaable[colorCount];
			for (int i = 0; i < colorCount; i++) {

				// 8-bit red, 8-bit green, 8-bit blue, 8-bit transparency
				int r = data[pos   ] & 0xFF;
				int g = data[pos +1] & 0xFF;
				int b = data[pos +2] & 0xFF;
				int a = data[pos +3];
				pos++; pos++; pos++; pos++;

				// Inverts transparency into alpha: a stored 0 becomes 255, and a stored 255
				// becomes 0.
				a = 255 - (a & 0xFF);
				shapes[i] = shapeFactory.createShape(r, g, b, a);
			}
			return new ComponentGroup(sourceName, shapes);
		}
		throw new ErrorCodeException("Invalid palette header.");
	}
}
