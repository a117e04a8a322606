/*
 * Holds a key, a value and an ElementNode kind in package-visible, mutable fields.
 */
package unnamed;

public class NamedValue
{
    ElementNode kind;
    
    String key;
    
    String value;

    public NamedValue(ElementNode kind, String key, String value)
    {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }
    
}
