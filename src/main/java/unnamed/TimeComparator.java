/*
 * Sorts file entries by ascending timestamp and breaks ties by hashCode difference, so equal times
 * compare as 0 only when the hash codes match.
 */
package unnamed;

import java.util.Comparator;

public class TimeComparator implements Comparator {

    public int compare(Object obj1, Object obj2) {
        FileEntry fe1 = (FileEntry)obj1;
        FileEntry fe2 = (FileEntry)obj2;
        long value = fe1.getTimestamp() - fe2.getTimestamp();
        if(value < 0L)
            return -1;
        return value <= 0L ? fe1.hashCode() - fe2.hashCode() : 1;
    }
}
