/*
 * Looks up Blu-ray and JMF playback controls on a javax.media Controller by interface name. Each
 * public getter resolves its control interface through loadClass, keeps the Class in a static
 * field and passes it to fetchControl, which asks the controller for the control by fully
 * qualified name and casts the result. Lookup failures are logged and become a null return rather
 * than an exception, while a missing interface class surfaces as NoClassDefFoundError. The class
 * is abstract, so it is used through subclasses.
 */
package com.taldenia.client.bluray;

import javax.media.Control;
import javax.media.Controller;
import javax.media.GainControl;

import org.bluray.media.AngleControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;

import unnamed.Logger;

public abstract class BlurayControls {
   /**
    * Per-instance logger, named after BlurayControls itself rather than after the concrete
    * subclass, because the constructor loads that class by its literal name.
    */
   private final Logger logger;
   /**
    * Static Class caches, each filled on the first call that needs it and then shared by every
    * instance and every later call.
    */
   static Class loggerClass;
   static Class gainControlClass;
   static Class angleControlClass;
   static Class primaryAudioControlClass;
   static Class secondaryAudioControlClass;
   static Class primaryGainControlClass;
   static Class secondaryGainControlClass;
   static Class playbackControlClass;
   static Class playListChangeControlClass;
   static Class subtitlingControlClass;
   static Class pipControlClass;


   /**
    * Fills the loggerClass cache the same way the getters fill theirs, so the name lookup runs
    * only while the cache is still null.
    */
   public BlurayControls() {
      Class ownClass;
      if(loggerClass == null) {
         ownClass = loggerClass = loadClass("com.taldenia.client.bluray.BlurayControls");
      } else {
         ownClass = loggerClass;
      }

      this.logger = Logger.getLogger(ownClass);
   }

   /**
    * Each getter follows one pattern: it resolves the interface once and caches it, then fetches
    * and casts. A null controller or a lookup exception gives null, and a returned object of
    * another type would throw ClassCastException at the cast.
    */
   public final GainControl getGainControl(Controller controller) {
      Class controlClass;
      if(gainControlClass == null) {
         controlClass = gainControlClass = loadClass("javax.media.GainControl");
      } else {
         controlClass = gainControlClass;
      }

      // If GainControl cannot be loaded, loadClass throws NoClassDefFoundError before fetchControl
      // runs and the cache stays null, so the next call tries again.
      return (GainControl)this.fetchControl(controller, controlClass);
   }

   public final AngleControl getAngleControl(Controller controller) {
      Class controlClass;
      if(angleControlClass == null) {
         controlClass = angleControlClass = loadClass("org.bluray.media.AngleControl");
      } else {
         controlClass = angleControlClass;
      }

      return (AngleControl)this.fetchControl(controller, controlClass);
   }

   public final PrimaryAudioControl getPrimaryAudioControl(Controller controller) {
      Class controlClass;
      if(primaryAudioControlClass == null) {
         controlClass = primaryAudioControlClass = loadClass("org.bluray.media.PrimaryAudioControl");
      } else {
         controlClass = primaryAudioControlClass;
      }

      return (PrimaryAudioControl)this.fetchControl(controller, controlClass);
   }

   public final SecondaryAudioControl getSecondaryAudioControl(Controller controller) {
      Class controlClass;
      if(secondaryAudioControlClass == null) {
         controlClass = secondaryAudioControlClass = loadClass("org.bluray.media.SecondaryAudioControl");
      } else {
         controlClass = secondaryAudioControlClass;
      }

      return (SecondaryAudioControl)this.fetchControl(controller, controlClass);
   }

   public final PrimaryGainControl getPrimaryGainControl(Controller controller) {
      Class controlClass;
      if(primaryGainControlClass == null) {
         controlClass = primaryGainControlClass = loadClass("org.bluray.media.PrimaryGainControl");
      } else {
         controlClass = primaryGainControlClass;
      }

      return (PrimaryGainControl)this.fetchControl(controller, controlClass);
   }

   public final SecondaryGainControl getSecondaryGainControl(Controller controller) {
      Class controlClass;
      if(secondaryGainControlClass == null) {
         controlClass = secondaryGainControlClass = loadClass("org.bluray.media.SecondaryGainControl");
      } else {
         controlClass = secondaryGainControlClass;
      }

      return (SecondaryGainControl)this.fetchControl(controller, controlClass);
   }

   public final PlaybackControl getPlaybackControl(Controller controller) {
      Class controlClass;
      if(playbackControlClass == null) {
         controlClass = playbackControlClass = loadClass("org.bluray.media.PlaybackControl");
      } else {
         controlClass = playbackControlClass;
      }

      return (PlaybackControl)this.fetchControl(controller, controlClass);
   }

   public final PlayListChangeControl getPlayListChangeControl(Controller controller) {
      Class controlClass;
      if(playListChangeControlClass == null) {
         controlClass = playListChangeControlClass = loadClass("org.bluray.media.PlayListChangeControl");
      } else {
         controlClass = playListChangeControlClass;
      }

      return (PlayListChangeControl)this.fetchControl(controller, controlClass);
   }

   /**
    * Unlike the other getters this one is not final, so a subclass can change how the subtitling
    * control is obtained.
    */
   public SubtitlingControl getSubtitlingControl(Controller controller) {
      Class controlClass;
      if(subtitlingControlClass == null) {
         controlClass = subtitlingControlClass = loadClass("org.bluray.media.SubtitlingControl");
      } else {
         controlClass = subtitlingControlClass;
      }

      return (SubtitlingControl)this.fetchControl(controller, controlClass);
   }

   public final PiPControl getPiPControl(Controller controller) {
      Class controlClass;
      if(pipControlClass == null) {
         controlClass = pipControlClass = loadClass("org.bluray.media.PiPControl");
      } else {
         controlClass = pipControlClass;
      }

      return (PiPControl)this.fetchControl(controller, controlClass);
   }

   /**
    * Controller.getControl is given the interface's full name, for example
    * "org.bluray.media.AngleControl". A null controller is logged at info level and gives null,
    * and any Exception from the lookup is logged as an error and also gives null.
    */
   private Control fetchControl(Controller controller, Class<?> clazz) {
      if(controller == null) {
         this.logger.info("Error fetching control of type " + clazz + " (controller is null)");
         return null;
      } else {
         try {
            return controller.getControl(clazz.getName());
         } catch (Exception e) {
            this.logger.error("Exception getting control: ", e);
            return null;
         }
      }
   }

   /**
    * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
    * only its message, so callers need no try block. The argument is the fully qualified class
    * name to load.
    */
   static Class loadClass(String certTest) {
      try {
         return Class.forName(certTest);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
