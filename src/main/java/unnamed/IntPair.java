/*
 * Immutable pair of ints usable as a value key: equals compares both fields and exact class, and
 * hashCode mixes the same two fields, so equal pairs hash alike.
 */
package unnamed;

public class IntPair {

    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Example: (1, 2) gives 31 * (31 + 2) + 1 = 1024, while (2, 1) gives 994.
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + second;
        result = prime * result + first;
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IntPair other = (IntPair)obj;
        if (second != other.second)
            return false;
        if (first != other.first)
            return false;
        return true;
    }

}
