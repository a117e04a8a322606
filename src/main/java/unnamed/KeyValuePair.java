/*
 * Holds two public string fields that are printed as key:value.
 */
package unnamed;

public class KeyValuePair {
    public String key;

    public String value;

    public KeyValuePair() {
        super();
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String toString() {
        // Needs both fields non-null; for example, a and b give a:b.
        return key.toString() + ":" + value.toString();
    }
}
