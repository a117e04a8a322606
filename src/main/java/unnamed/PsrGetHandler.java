/*
 * Answers a read of a player status register. Registers 13, 16, 17, 18 and 20 are served from the
 * Automation settings, and every other number is passed to the BD-J RegisterAccess.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

class PsrGetHandler extends BaseCommand
{
   public PsrGetHandler()
   {
      super(21, new int[]{21});
   }

   public Status execute(ContextStore contextStore, Object[] parameter)
   {
      // parameter[0] must be an Integer, or this cast throws ClassCastException.
      int psrId = ((Integer)parameter[0]).intValue();
      // Cases 13 and 20 return the parental level and the region directly, while cases 16, 17 and
      // 18 convert the audio, subtitle and menu language strings to ints with
      // BluRayUtil.string3ToInt.
      switch(psrId)
      {
         case 13:
            return new IntStatus(Automation.getInstance().getParentalLevel());
         case 16:
            return new IntStatus(BluRayUtil.string3ToInt(Automation.getInstance().getAudioLanguage()));
         case 17:
            return new IntStatus(BluRayUtil.string3ToInt(Automation.getInstance().getSubtitleLanguage()));
         case 18:
            return new IntStatus(BluRayUtil.string3ToInt(Automation.getInstance().getMenuLanguage()));
         case 20:
            return new IntStatus(Automation.getInstance().getRegion());
         default:
            return new IntStatus(RegisterAccess.getInstance().getPSR(psrId));
      }
   }
}
