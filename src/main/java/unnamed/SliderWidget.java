/*
 * Element backed by an ImageLayer: position, volume and selection are forwarded to the surface,
 * the level is kept locally, and visible changes are reported to a StillRenderer. Code 516 from
 * onSeek either installs the source's background image or, for a null or empty source, clears the
 * surface; handleKey clears it directly. resume and pause send ItemHolder and ObjectTag events,
 * the types that EventDispatcher.writeShow and writeHide accept. reset clears the surface and
 * detaches the widget from the renderer.
 */
package unnamed;

import org.havi.ui.HBackgroundImage;

public class SliderWidget extends BaseElement implements PlaybackControl3,
        SeekListener
{
    final private ImageLayer surface;

    private final Handler events;

	private final StillRenderer listener;

    private int level;

    public SliderWidget(int objectId, int level,
            KeyPredicate eventDispatcher, ImageLayer surface,
            Handler events, StillRenderer listener)
    {
        super(2, objectId, eventDispatcher);

        this.level = level;
        
        this.surface = surface;

        this.events = events;

        this.listener = listener; 
        
    }

    /**
     * The value passes through MathUtil.clamp with bounds 0 and 32767 before reaching the surface;
     * setVolume does the same.
     */
    @Override
	public final void setPosition(int position)
    {
        surface.setPosition(MathUtil.clamp(position, 0, 32767));
    }

    @Override
	public final int getPosition()
    {
        return surface.getPosition();
    }

    @Override
	public final void setVolume(int volume)
    {
        surface.setVolume(MathUtil.clamp(volume, 0, 32767));
    }

    @Override
	public final int getVolume()
    {
        return surface.getVolume();
    }

    /**
     * The renderer hears only of real changes; setting the current state again does nothing.
     */
    @Override
	public final void setSelected(boolean selected)
    {
        if (surface.isSelected() != selected)
        {
            surface.setSelected(selected);

            listener.stillVisibilityChanged(this);
        }
    }

    @Override
	public final boolean isSelected()
    {
        return surface.isSelected();
    }

        /**
         * Key codes other than 516 are ignored. A source other than null and
         * NoResourceImpl.INSTANCE must be a BackgroundImageHolder, or the cast throws.
         */
        @Override
        public void onSeek(EventSource source, int keyCode)
        {
            if (keyCode == 516)
            {
                if (source != null && !NoResourceImpl.INSTANCE.equals(source))
                {
                    surface.setBackgroundImage(((BackgroundImageHolder)source).getBackground());
                    listener.stillChanged(this);
                }
                else
                {
                    handleKey(keyCode);
                }
            }
        }

    @Override
	public void handleKey(int keyCode)
    {
        if (keyCode == 516)
        {
            releaseSurface();

            listener.stillChanged(this);
        }
    }

    @Override
	public final void setLevel(int level)
    {
        this.level = level;
    }

    @Override
	public final int getLevel()
    {
        return level;
    }

    @Override
	public final Image2 getSurface()
    {
        return surface;
    }

    @Override
	public void resume()
    {
        events.handle(new ItemHolder(this));
    }

    @Override
	public void pause()
    {
        events.handle(new ObjectTag(this));
    }

    @Override
	public void reset()
    {
        super.reset();
        
        releaseSurface();

        listener.detachStill(this);
    }

    /**
     * Guarded so a widget built with a null surface can still be reset.
     */
    void releaseSurface()
    {
        if (surface != null)
        {
            surface.clear();

            surface.setBackgroundImage((HBackgroundImage) null);
        }
    }
}
