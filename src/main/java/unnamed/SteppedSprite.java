package unnamed;

/**
 * Sprite whose displayed frame is selected by its gain value.
 */
class SteppedSprite extends FrameSequence
{
  private final MutableFloat gain = new MutableFloat(0);

  /**
   * Constructor passing on the parameters to the superclass.
   *
   * @param i        passed to the superclass
   * @param source   image source
   * @param sequence passed to the superclass
   * @param index    passed to the superclass
   * @param active   passed to the superclass
   */
  public SteppedSprite(int i, Placement source, short[] sequence, short index, boolean active)
  {
    super(i, source, sequence, index, active);
  }

  /**
   * Compute the respective frame based on the current gain.
   *
   * @return frame to display
   */
  private int computeBounds()
  {
    ImageSprite sprites[] = super.getFrames();
    float gain = getGain();
    int steps = sprites.length;
    // Gain in 0 to 1 maps onto equal steps, e.g. gain 0.5 with 4 frames gives frame 2; gain 1
    // would give 4 and is clamped to the last frame.
    int currentStep = (int) (gain * steps);
	  int lastIdx = steps - 1;

	  // Negative gain is not clamped and yields a negative index.
	  return currentStep > lastIdx ? lastIdx : currentStep;
  }

  /**
   * Switches to the frame matching the current gain and marks the sprite dirty.
   *
   * @return whether the frame index changed
   */
  public boolean advance()
  {
    int index = super.getFrameIndex();
    int computed = computeBounds();
    if (index != computed)
    {
      super.setFrameIndex(computed);
      // The sprite is marked dirty even when the frame did not change.
      markDirty();
      return true;
    }
    else
    {
      markDirty();
      return false;
    }
  }

  /**
   * Setter for the gain value that determines the display step to show.
   *
   * @param value gain (step) to show
   */
  public void setGain(final float value)
  {
    gain.setValue(value);
  }

  /**
   * Accessor for the gain value that determines the display step to show.
   *
   * @return gain to show
   */
  public float getGain()
  {
    return gain.getValue();
  }
}
