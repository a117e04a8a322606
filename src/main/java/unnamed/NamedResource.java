/*
 * XML node that pairs a name with an element stored in the inherited field.
 */
package unnamed;

public class NamedResource extends XmlNodeBase
{

    private String name;

    public NamedResource(String s, XmlElement xmlelement)
    {
        name = s;
        super.element = xmlelement;
    }
}
