/*
 * Event source that paints a 460x165 rounded panel at (100,100) with a ring-shaped logo and text
 * lines, but only while visible. Changing visibility marks the area dirty and fires CHANGED, and
 * collectDirty reports the panel rectangle until clearDirty is called. The panel, logo, and text
 * use literal coordinates in the drawing methods rather than the final int fields.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

public class ScaleOverlay extends AbstractEventSource
{

    private static final Color BACKGROUND;
    private static final Color FOREGROUND;
    private static final Color TEXT_COLOR;
    private final int circleWidth = 100;
    private final int circleHeight = 100;
    private final int originX = 30;
    private final int originY = 30;
    private final int arcSize = 100;
    private final int ringInset = 14;
    private final int ringOffset = 20;
    private final int textBaseline = 41;
    private final int panelWidth = 460;
    private final int panelHeight = 165;
    private boolean visible;
    private int x;
    private int y;
    private final int boxWidth = 460;
    private final int boxHeight = 165;
    /**
     * Set by every real visibility change and cleared only by clearDirty. The panel area is
     * therefore reported after both showing and hiding.
     */
    private boolean dirty;

    public ScaleOverlay()
    {
        visible = false;
        x = 100;
        y = 100;
    }

    public void paint(Graphics2D g2d, GraphicsState state, Rectangle rectangle)
    {
        if(!isVisible())
        {
            return;
        } else
        {
            drawPanel(g2d);
            // The logo origin sits 30 pixels inside the panel corner, at (130,130) with the
            // default position.
            drawLogo(g2d, x + 30, y + 30);
            drawCredits(g2d);
            return;
        }
    }

    private void drawCredits(Graphics graphics)
    {
        graphics.setColor(TEXT_COLOR);
        graphics.setFont(createFont(24));
        int i = 30;
        // The text uses absolute coordinates, not x and y. The baselines fall at y 160, 185, 205
        // and 220.
        graphics.drawString("powered by", 245, 130 + i);
        graphics.drawString("examplecorp Player-Client", 245, 130 + i + 25);
        graphics.setFont(createFont(12));
        graphics.drawString((new StringBuffer()).append("Version ").append(VersionInfo.getVersion()).toString(), 247, 130 + i + 45);
        graphics.drawString("www.examplecorp.example", 247, 130 + i + 60);
    }

    private Font createFont(int i)
    {
        // Style 1 is Font.BOLD.
        return new Font("SansSerif", 1, i);
    }

    private void drawPanel(Graphics g)
    {
        g.setColor(BACKGROUND);
        g.fillRoundRect(x, y, 460, 165, 10, 10);
    }

    private void drawLogo(Graphics g, int x, int y)
    {
        int s1 = 50;
        int s2 = s1 - 14;
        g.setColor(FOREGROUND);
        // In AWT, 270 degrees is the bottom of the circle and a negative extent runs clockwise.
        // This ring covers 340 degrees and leaves a 20-degree gap.
        g.drawArc(x, y, 100, 100, 270, -340);
        // The inner ring is inset 14 pixels on each side, so its size is 100 - 28 = 72.
        g.drawArc(x + 14, y + 14, 72, 72, 270, -319);
        // A short vertical tick, 14 pixels tall, rises from the bottom of the outer ring at its
        // horizontal center.
        g.drawLine(x + s1, y + 100, x + s1, y + 100 - 14);
        // With a radius of 50, cos 70 gives 17 and cos 20 gives 46 after truncation. The line runs
        // from (x+67, y+96) to the center.
        g.drawLine(x + s1 + (int)((double)s1 * Math.cos(Math.toRadians(70D))), y + s1 + (int)((double)s1 * Math.cos(Math.toRadians(20D))), x + s1, y + s1);
        // With a radius of 36, cos 49 gives 23 and cos 41 gives 27, so the line ends at (x+73,
        // y+77).
        g.drawLine(x + s1, y + s1, x + s1 + (int)((double)s2 * Math.cos(Math.toRadians(49D))), y + s1 + (int)((double)s2 * Math.cos(Math.toRadians(41D))));
    }

    public void setVisible(boolean flag)
    {
        // Returning early here means listeners never hear about calls that change nothing.
        if(visible == flag)
        {
            return;
        } else
        {
            visible = flag;
            dirty = true;
            fire(Mode.CHANGED);
            return;
        }
    }

    public boolean isVisible()
    {
        return visible;
    }

    public OsdLayer getHandle()
    {
        return OsdLayer.eggLayer;
    }

    public void collectDirty(List arraylist)
    {
        if(isDirty())
        {
            // The same 460x165 size that drawPanel fills.
            arraylist.add(new Rectangle(getX(), getY(), 460, 165));
        }
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void clearDirty()
    {
        dirty = false;
    }

    static
    {
        // An alpha of 235 makes the panel slightly translucent.
        BACKGROUND = new Color(40, 62, 78, 235);
        FOREGROUND = Color.white;
        TEXT_COLOR = Color.white;
    }
}
