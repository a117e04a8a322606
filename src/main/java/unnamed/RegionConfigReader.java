/*
 * Builds a LayoutRegion from an XML stream: the top, left, width and height children give the
 * rectangle, the first child node of the source element gives the stream location, and an optional
 * insets element gives the margins. Numeric elements that are missing default to 0, and missing
 * insets give all zeros.
 */
package unnamed;

import java.awt.Insets;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class RegionConfigReader {
    public LayoutRegion read(InputStream in) throws IOException, AutomatorException {
        CgHolder document = new XmlParser(new InputStreamReader(in)).parse();
        XmlElement root = document.getValue();

        int top = readInt(root, "top", 0);
        int left = readInt(root, "left", 0);
        int width = readInt(root, "width", 0);
        int height = readInt(root, "height", 0);

        XmlElement source = findChild(root, "source");
        String streamLocation = source.getChildNode(0).getName();

        Insets insets = readInsets(findChild(root, "insets"));

        // LayoutRegion takes left before top, the reverse of the read order.
        LayoutRegion layout = new LayoutRegion(left, top, width, height, insets, streamLocation);

        return layout;
    }

    /**
     * Parses the name of the element's first child node; text that is not a decimal int throws
     * NumberFormatException.
     */
    private int readInt(XmlElement parent, String tag, int defaultValue) {
        XmlElement element = findChild(parent, tag);
        if (element == null)
            return defaultValue;

        return Integer.parseInt(element.getChildNode(0).getName());
    }

    /**
     * Returns the first direct XmlElement child with the tag; other node kinds and later
     * duplicates are passed over, and no match gives null.
     */
    private XmlElement findChild(XmlElement parent, String tag) {
        for (int i = 0; i < parent.childCount(); i++) {
            ConfigElement child = parent.getChild(i);
            if (child instanceof XmlElement && tag.equals(((XmlElement)child).getName())) {
                return (XmlElement)child;
            }
        }
        return null;
    }

    private Insets readInsets(XmlElement insetsElement) {
        if (insetsElement == null)
            return new Insets(0, 0, 0, 0);

        int left = readInt(insetsElement, "left", 0);
        int right = readInt(insetsElement, "right", 0);
        int top = readInt(insetsElement, "top", 0);
        int bottom = readInt(insetsElement, "bottom", 0);

        // Insets takes top, left, bottom, right, not the order read above.
        return new Insets(top, left, bottom, right);
    }
}
