package unnamed;

/**
 * An image shown by a background surface: the surface erases, draws and finally releases it.
 */
public interface Image2 {
    void erase();

    /**
     * With redraw true, an image already shown is drawn again.
     */
    void draw(boolean redraw);

    void release();
}
