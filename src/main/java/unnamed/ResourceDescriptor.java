/*
 * Describes a named resource by size, aspect ratio, presentation mode, a type string and a string
 * property map; the shorter constructor sets the type to "SDR".
 */
package unnamed;

import java.awt.Dimension;
import java.util.HashMap;

public class ResourceDescriptor {

	private final String name;
	private final Dimension size;
	private final AspectRatio source;
	private final PresentationMode format;
	private final HashMap properties;
	private final String type;

	public ResourceDescriptor(String name, Dimension size, AspectRatio source, PresentationMode format, HashMap properties) {
		this(name, size, source, format, "SDR", properties);
	}

	public ResourceDescriptor(String name, Dimension size, AspectRatio source, PresentationMode format, String type, HashMap properties) {
		this.name = name;
		this.size = size;
		this.source = source;
		this.format = format;
		this.type = type;
		this.properties = properties;
	}

	/**
	 * A missing key yields "#E_OBJECTNOTFOUND" rather than null, but a key mapped to null returns
	 * null. The map is the caller's own instance, so later changes to it show here.
	 */
	public String getProperty(String key) {
		if (!this.properties.containsKey(key)) {
			return "#E_OBJECTNOTFOUND";
		}
		return (String)this.properties.get(key);
	}

	protected Dimension getSize() {
		return this.size;
	}

	protected AspectRatio getSource() {
		return this.source;
	}

	protected PresentationMode getFormat() {
		return this.format;
	}

	protected String getType() {
		return this.type;
	}

	/**
	 * Name menu, format F, a 1920x1080 size and source S give "menu [F 1920x1080 S]"; type and
	 * properties are left out.
	 */
	public String toString() {
		return new StringBuffer().append(this.name).append(" [").append(this.format).append(" ").append(this.size.width)
				.append("x").append(this.size.height).append(" ").append(this.source).append("]").toString();
	}
}
