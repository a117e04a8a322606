/*
 * Accepts only the ASCII characters '0' through '9'.
 */
package unnamed;

class DigitFilter implements CharPredicate {

    public boolean accept(char value) {
        return '0' <= value && '9' >= value;
    }
}
