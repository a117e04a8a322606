/*
 * Contract for position-indexed stream numbers and labels, an integer mode, and one configure call
 * that takes the screen size and a subtitle renderer.
 */
package unnamed;

public interface StreamSettings
{
    public abstract int getStreamIndex(int position);

    public abstract String getLabel(int position);

    public abstract void setMode(int value);

    public abstract int getMode();

    void configure(String mask, int normal, boolean transient2, int screenWidth, int screenHeight, SubtitleRenderer renderer);
}
