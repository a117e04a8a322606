package unnamed;

import java.awt.Color;

/**
 * Exposes alpha, transparency and color for rendering.
 */
public interface Alphaable
{

    public abstract int getAlpha();

    public abstract boolean isTransparent();

    public abstract Color getColor();
}
