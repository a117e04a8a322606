/*
 * Orders ImageSpriteProvider objects ascending by the compareTo of their handles; objects of any
 * other type fail the cast with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class TimecodeComparator implements Comparator {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {

        int result;
        final ImageSpriteProvider sp1 = (ImageSpriteProvider) o1;
        final ImageSpriteProvider sp2 = (ImageSpriteProvider) o2;

        // ascending by handle
        result = sp1.getHandle().compareTo(sp2.getHandle());

        return result;
    }
}
