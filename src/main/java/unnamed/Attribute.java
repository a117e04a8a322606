package unnamed;

/**
 * A parsed attribute name and value, before it is added to its element.
 */
class Attribute
{
    /**
     * Both fields are final, so the pair does not change after parsing.
     */
    final String name;
    final String value;

    Attribute(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
}
