/*
 * Immutable name and value pair belonging to an XmlElement. The name is checked by XmlNameChecker
 * and rejected with IllegalArgumentException before any field is set.
 */
package unnamed;

public class NamedAttribute
{
    private final XmlElement owner;
    private final String name, value;

    public NamedAttribute(XmlElement owner, String name, String value)
    {
        if (!XmlNameChecker.isValidName(name))
        {
            throw new IllegalArgumentException("Invalid attribute name: " + name);
        }
        this.owner = owner;
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
