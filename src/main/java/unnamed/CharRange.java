/*
 * Inclusive range of chars from start to end. Construction fails when end precedes start; a
 * single-char range has start equal to end.
 */
package unnamed;

public class CharRange implements Comparable
{
    private final char start, end;

    public CharRange(char start, char end)
    {
        this.start = start;
        this.end = end;

        if (end < start)
        {
            throw new IllegalArgumentException("Character range is invalid ["
                    + start + "," + end + "])");
        }
    }

    public boolean contains(char c)
    {
        return c >= start && c <= end;
    }

    public char getStart()
    {
        return start;
    }

    /**
     * Disjoint ranges order by position and identical ranges compare equal. Overlapping ranges
     * order by start, so [a,c] and [a,e] compare as 0.
     */
    public int compareTo(Object o)
    {
        CharRange r = (CharRange) o;

        if (end < r.start)
        {
            return -1;
        }
        else if (start > r.end)
        {
            return 1;
        }
        else if (start == r.start && end == r.end)
        {
            return 0;
        }
        else
        {
            return new Character(start).compareTo(new Character(r.start));
        }
    }
}
