/*
 * Carries an index, a scale and the TitlePlayer it came from, under the file name passed to
 * NamedAction. execute does nothing, and getSourceName reads the player's name on each call.
 */
package unnamed;

public class StyleEntry extends NamedAction
{
    private final int index;
    private final float scale;
    private final TitlePlayer source;
    public StyleEntry(TitlePlayer source, int index, float scale, String filename)
    {
        super(filename);
        this.source = source;
        this.scale = scale;
        this.index = index;
    }
    public int getIndex()
    {
        return index;
    }
    public float getScale()
    {
        return scale;
    }
    public String getSourceName()
    {
        return source.getName();
    }
    public TitlePlayer getSource()
    {
        return source;
    }
    @Override
    public void execute()
    {
    }
}
