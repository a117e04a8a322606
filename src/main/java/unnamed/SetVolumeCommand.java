package unnamed;

import javax.media.GainControl;

/**
 * Command for setting the level of the secondary gain control of a given player.
 */
public class SetVolumeCommand extends AbstractMediaLookup
{
  /**
   * Constructor setting expected arguments.
   */
  public SetVolumeCommand()
  {
    // Takes the resource id and target level, both ints, and returns an int.
    super(21, new int[]{21, 21});
  }

  /**
   * Executes the operation: the level of the secondary gain control of the referenced player is set to the specified
   * value in dB. Returns "-5" if no player is found and "-15001" if it has no secondary gain control.
   *
   * @param ctx parent node
   * @param args id of the resource and target level
   * @return the actually set level, else error code
   */
  public Status execute(ContextStore ctx, Object[] args)
  {
    int i = ((Integer) args[0]).intValue();
    int level = ((Integer) args[1]).intValue();
    PlayerControls control = findTuner(ctx, i);
    if (control == null) return new IntStatus(-5);
    GainControl sgc = control.getSecondaryGainControl();
    if (sgc == null) return new IntStatus(-15001);
    // The level is passed in dB, and the returned level may differ from the requested one.
    float setLevel = sgc.setDB(level);
    // The returned level is truncated to an int.
    return new IntStatus((int) setLevel);
  }
}
