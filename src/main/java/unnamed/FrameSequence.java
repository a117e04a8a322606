package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Manages a sequence of image sprites with a timing sequence.
 * No direction or state is given so this can be stepped forward or backwards
 * by advancing/retreating the frame index then calling update.
 */
class FrameSequence extends RedrawableLayer {
    
    private final int index;
    private final Placement source;
    private final short[] durations;
    private final ImageSprite[] frames;
    private final short loopCount;
    private final boolean looping;
    private boolean finished = false;
    private int frameIndex = 0;
    private short loopsDone = 0;

    private Rectangle lastBounds;
    
    /**
     * Create a renderable sequence of image sprites with a timing sequence.
     * No direction or state is given so this can be stepped forward or backwards
     * by advancing/retreating the frame index then calling update.
     * 
     * @param index The index of this sequence.
     * @param source The source for the sprites.
     * @param durations samples before advancing to next frame
     * @param loopCount the number of loops to play, or zero or less to loop forever
     * @param looping true if we hide the sequence when finished, or false if we show the last frame
     */
    public FrameSequence( 
        int index, 
        Placement source, 
        short[] durations, 
        short loopCount,
        boolean looping) {

        super();
        this.index = index;
        this.source = source;
        this.durations = durations;
        // One frame slot per duration; slots stay null until setFrame fills them.
        this.frames = new ImageSprite[durations.length];
        this.loopCount = loopCount;
        this.looping = looping;
    }

    public int getIndex() {
        return this.index;
    }
    
    public boolean advance() {
        // Frames advance by one per call; durations are not consulted here.
        this.frameIndex++;
        if (this.frameIndex >= this.durations.length) {
            this.loopsDone++;
            // A loop count of zero or less never finishes, so the index wraps forever.
            if ((this.loopCount > 0) && (this.loopsDone >= this.loopCount)) {
                this.finished = true;
                markDirty();
                return false;
            }
            // A finished sequence keeps frameIndex one past the end, so only the finished branches
            // may index frames.
            this.frameIndex = 0;
        }
        markDirty();
        return true;
    }
    
    public ImageSprite currentFrame() {
        if ( !this.finished) {
            return this.frames[this.frameIndex];
        }
        else {
            // When finished, looping true hides the sequence; false keeps showing the last frame.
            return (this.looping ? null :this.frames[this.durations.length - 1]);
        }
    }

    public ImageSprite[] getFrames() {
        return this.frames;
    }

    protected void paintContent(SplashRenderer api,Graphics2D target) {
        api.drawSprite( this, target);
        // These bounds are kept so the next getBounds covers where the frame was drawn as well as
        // where it is now.
        this.lastBounds = computeBounds();
    }
    
    private Rectangle computeBounds() {
        ImageSprite frame;
        if ( !this.finished) {
            frame = this.frames[this.frameIndex];
        }
        else {
            frame = this.frames[this.durations.length - 1];
        }
        return new Rectangle(frame.getX(),frame.getY(),frame.getImage().getWidth(),frame.getImage().getHeight());
    }

    public int getFrameIndex() {
        return this.frameIndex;
    }

    public void setFrameIndex(int i) {
        // No range check: an index outside the frames array makes the next draw throw.
        this.frameIndex = i;
    }

    public boolean isVisible() {
        // Any visible frame counts; every slot must be filled or this throws.
        for (int i = 0; i < this.frames.length; ++i) {
            if (this.frames[i].isVisible()) {
                return true;
            }
        }
        return false;
    }

    public void setFrame(short i,ImageSprite image) {
        this.frames[i] = image;
    }
    
    short[] getDurations() {
        return this.durations;
    }
    
    public Rectangle getBounds() {
        if (isVisible()) {
            if (this.lastBounds == null) {
                return computeBounds();
            }
            Rectangle temp = computeBounds();
            // The union erases the old frame and draws the new one in one region.
            return temp.union(this.lastBounds);
        }
        else {
            return new Rectangle();
        }
    }
    
    public Rectangle getClipBounds() {
        return computeBounds();
    }
}
