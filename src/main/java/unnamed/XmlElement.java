package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * An element of a parsed XML document: name, attributes in document order and child nodes.
 */
public class XmlElement implements ConfigElement
{
    private final String name;
    private final XmlElement parent;
    private final Vector children;
    private final List attributes = new ArrayList();
    private CgHolder document;

    public XmlElement(String name, XmlElement parent, Vector children)
    {
        this.name = name;
        this.parent = parent;
        // The given vector is kept, not copied. Later changes by its owner show in this element.
        this.children = children;
    }

    public String getName()
    {
        return name;
    }

    public void setDocument(CgHolder document)
    {
        this.document = document;
    }

    public void addChildren(Collection nodes)
    {
        children.addAll(nodes);
    }

    public int childCount()
    {
        return children.size();
    }

    public ConfigElement getChild(int index)
    {
        // Throws ClassCastException if the child is not a ConfigElement, and index errors past
        // childCount().
        return (ConfigElement)children.get(index);
    }

    /**
     * The child at index, which must be a text node.
     */
    public NamedSource getChildNode(int index)
    {
        return (NamedSource)children.get(index);
    }

    /**
     * An invalid attribute name throws IllegalArgumentException.
     */
    public void addAttribute(String name, String value)
    {
        // Duplicate names are kept. getAttribute sees only the first.
        attributes.add(new NamedAttribute(this, name, value));
    }

    /**
     * The value of the first attribute with the name, or null.
     */
    public String getAttribute(String name)
    {
        for (int i = 0; i < attributes.size(); i++)
        {
            NamedAttribute attribute = (NamedAttribute)attributes.get(i);
            // The comparison is exact and case-sensitive.
            if (attribute.getName().equals(name))
            {
                return attribute.getValue();
            }
        }
        return null;
    }

    /**
     * The NamedAttribute list, in document order.
     */
    public List getAttributes()
    {
        // The live list: changes to it change this element.
        return attributes;
    }
}
