/*
 * Reports whether subtitling is on for the player whose id is the first argument, returning -5
 * when no player controls are found and -15001 when there is no DAVIC subtitling control.
 */
package unnamed;

import org.davic.media.SubtitlingLanguageControl;

public class SubtitleStatusCommand extends AbstractMediaLookup {

  public SubtitleStatusCommand() {
    super(21, new int[]{21});
  }

  public Status execute(ContextStore resources, Object[] arguments) {
    int player = ((Integer)arguments[0]).intValue();
    
    PlayerControls playerControls = findTuner(resources, player);
    if(playerControls == null) return new IntStatus(-5);
    SubtitlingLanguageControl scc = playerControls.getSubtitlingControl();
    if(scc == null) return new IntStatus(-15001);
    return new IntStatus(scc.isSubtitlingOn());
  }

}
