/*
 * Case-insensitive key finder: a string equal to the key is stored whole; otherwise its parsed
 * name is compared and, on a match, its value is stored. accept returns false after storing and
 * true otherwise.
 */
package unnamed;

class KeyMatchHandler implements StringFilter {
    private final String key;
    private final AtomicReference callback;
    private final XletPropertyStore parser;

    KeyMatchHandler(XletPropertyStore parser, String key, AtomicReference ref) {
        this.parser = parser;
        this.key = key;
        this.callback = ref;
    }

    public boolean accept(String promoId) {
        if (key.equalsIgnoreCase(promoId)) {
            callback.set(promoId);
            return false;
        }
        NameValuePair2 nvp = XletPropertyStore.parseArgOf(parser, promoId);
        if (key.equalsIgnoreCase(nvp.getName())) {
            callback.set(nvp.getValue());
            return false;
        }
        return true;
    }
}
