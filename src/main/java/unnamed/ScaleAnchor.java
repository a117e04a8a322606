/*
 * Fixed set of five scale anchors with codes 0 to 4, where 0 is the center and 1 to 4 are the
 * corners. Each anchor maps a rectangle to its anchor point, gives horizontal and vertical
 * alignments and a display name, and can be looked up by code. Because the constructor is private
 * and only register creates instances, every anchor is one of the five shared constants.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public final class ScaleAnchor
{

    /**
     * Static fields initialize in textual order, so this list must be declared before the
     * constants. Otherwise register would add to a null list.
     */
    private static final List anchors = new ArrayList(5);
    public static final ScaleAnchor CENTER = register(0);
    public static final ScaleAnchor UPPER_LEFT = register(1);
    public static final ScaleAnchor UPPER_RIGHT = register(2);
    public static final ScaleAnchor BOTTOM_LEFT = register(3);
    public static final ScaleAnchor BOTTOM_RIGHT = register(4);
    private final int code;

    private ScaleAnchor(int i)
    {
        code = i;
    }

    /**
     * Example: for a rectangle at (10,20) with size 100x50, BOTTOM_RIGHT gives (110,70) and CENTER
     * gives (60,45). An odd width of 101 halves to 50.
     */
    public Point anchorPoint(Rectangle rectangle)
    {
        Point point = new Point(0, 0);
        // CENTER matches none of the four side tests, so both axes fall through to the midpoint
        // branches.
        if(left())
        {
            point.x = rectangle.x;
        } else
        if(right())
        {
            point.x = rectangle.x + rectangle.width;
        } else
        {
            point.x = rectangle.x + rectangle.width / 2;
        }
        if(top())
        {
            point.y = rectangle.y;
        } else
        if(bottom())
        {
            point.y = rectangle.y + rectangle.height;
        } else
        {
            point.y = rectangle.y + rectangle.height / 2;
        }
        return point;
    }

    public String toString()
    {
        return (new StringBuffer()).append("Anchor[").append(codeName(code)).append("]").toString();
    }

    public TitleKey getHorizontalAlignment()
    {
        switch(code)
        {
        case 0:
            return TitleKey.CENTER;

        case 1:
        case 3:
            return TitleKey.LEFT;

        case 2:
        case 4:
            return TitleKey.RIGHT;
        }
        throw new IllegalStateException((new StringBuffer()).append("Unknown anchor code: ").append(code).toString());
    }

    public VerticalAlignment getVerticalAlignment()
    {
        switch(code)
        {
        case 0:
            return VerticalAlignment.CENTER;

        case 1:
        case 2:
            return VerticalAlignment.TOP;

        case 3:
        case 4:
            return VerticalAlignment.BOTTOM;
        }
        throw new IllegalStateException((new StringBuffer()).append("Unknown anchor code: ").append(code).toString());
    }

    private boolean top()
    {
        return code == 1 || code == 2;
    }

    private boolean bottom()
    {
        return code == 3 || code == 4;
    }

    private boolean left()
    {
        return code == 1 || code == 3;
    }

    private boolean right()
    {
        return code == 2 || code == 4;
    }

    /**
     * Linear search over the registered list that returns the shared instance, so anchors can be
     * compared with ==. A code such as 5 throws IllegalArgumentException.
     */
    public static ScaleAnchor fromCode(int i)
    {
        for(int j = 0; j < anchors.size(); j++)
        {
            ScaleAnchor anchor = (ScaleAnchor)anchors.get(j);
            if(anchor.code == i)
            {
                return anchor;
            }
        }

        throw new IllegalArgumentException((new StringBuffer()).append(i).append(" is not a valid scale anchor!").toString());
    }

    private static ScaleAnchor register(int i)
    {
        ScaleAnchor anchor = new ScaleAnchor(i);
        anchors.add(anchor);
        return anchor;
    }

    /**
     * Supplies the text that toString wraps as "Anchor[...]".
     */
    private static String codeName(int i)
    {
        switch(i)
        {
        case 0:
            return "Center";

        case 1:
            return "Upper Left";

        case 2:
            return "Upper Right";

        case 3:
            return "Bottom Left";

        case 4:
            return "Bottom Right";
        }
        throw new IllegalStateException((new StringBuffer()).append("Unknown anchor code: ").append(i).toString());
    }
}
