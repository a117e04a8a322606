/*
 * Immutable holder of a name string and a value string, read back through protected getters.
 */
package unnamed;

class NameValuePair2 {

    private final String name;
    private final String value;

    public NameValuePair2(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    protected String getName() {
        return name;
    }

    protected String getValue() {
        return value;
    }
}
