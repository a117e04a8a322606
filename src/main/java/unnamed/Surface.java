package unnamed;

/**
 * Interface to a drawable area that provides access to erase the buffer and
 * issue a draw event.
 */
public interface Surface
{

	/** Clears the contents of the buffer. */
    void erase();

    /**
     * Requests a redraw; the flag is passed through to the implementation.
     */
    void draw(boolean _inactive);
    
    void setImage(Image2 img);

    /** Dispose, clean up memory. */
    void dispose();
}
