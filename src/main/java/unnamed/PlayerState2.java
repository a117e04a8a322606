/*
 * Snapshots a Blu-ray player's current playlist, audio stream, subtitle stream, subtitle switch
 * and controller state into a value object. create builds it by querying the player's JMF controls
 * by class name. It returns null for a null player, for a controller state below 600, or when
 * anything throws, logging the first and last of these.
 */
package unnamed;

import javax.media.Controller;

import org.bluray.media.AudioControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.SubtitlingControl;
import org.davic.media.SubtitlingLanguageControl;

public class PlayerState2 {
   public final int playListId;
   public final int audioStream;
   public final int subtitleStream;
   public final boolean subtitlingOn;
   public final int state;
   /**
    * The only non-final field; it starts as an empty string.
    */
   public String tag;

   public PlayerState2(int playListId, int audioStream, int subtitleStream, boolean subtitlingOn, int state) {
      this.playListId = playListId;
      this.audioStream = audioStream;
      this.subtitleStream = subtitleStream;
      this.subtitlingOn = subtitlingOn;
      this.state = state;
      this.tag = "";
   }

   /**
    * Uses the same 600 threshold that create checks before building a snapshot.
    */
   public boolean isStarted() {
      return this.state >= 600;
   }

   public static PlayerState2 create(BluRayPlayer player) {
      try {
         if (player == null) {
            LogFacade.logError("PlayerState.create(): Player was null");
            return null;
         }

         // Below 600 no snapshot is taken and nothing is logged.
         if (((Controller)player.getPlayer()).getState() < 600) {
            return null;
         }

         PlayListChangeControl playListControl = (PlayListChangeControl)((Controller)player.getPlayer()).getControl("org.bluray.media.PlayListChangeControl");
         if (playListControl == null) {
            LogFacade.logError("PlaylistControl is null!");
         }

         int playListId = playListControl.getCurrentPlayList().getPlayListId();
         SubtitlingControl subtitleControl = (SubtitlingControl)((Controller)player.getPlayer()).getControl("org.bluray.media.SubtitlingControl");
         if (subtitleControl == null) {
            LogFacade.logError("SubtitlingControl is null!");
         }

         int subtitleStream = subtitleControl.getCurrentStreamNumber();
         // The same control object is also cast to the DAVIC SubtitlingLanguageControl to read the
         // on/off switch.
         boolean subtitlingOn = ((SubtitlingLanguageControl)subtitleControl).isSubtitlingOn();
         AudioControl audioControl = (PrimaryAudioControl)((Controller)player.getPlayer()).getControl("org.bluray.media.PrimaryAudioControl");
         if (audioControl == null) {
            LogFacade.logError("AudioControl is null!");
         }

         int audioStream = audioControl.getCurrentStreamNumber();
         return new PlayerState2(playListId, audioStream, subtitleStream, subtitlingOn, ((Controller)player.getPlayer()).getState());
      } catch (Throwable e) {
         LogFacade.logError("PlayerState: Exception - " + e.getMessage());
         return null;
      }
   }
}
