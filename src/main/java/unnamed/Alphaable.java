package unnamed;

import java.awt.Color;

/**
 * Exposes alpha, visibility and color for rendering.
 */
public interface Alphaable
{

    public abstract int getAlpha();

    public abstract boolean isVisible();

    public abstract Color getColor();
}
