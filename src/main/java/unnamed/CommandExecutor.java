/*
 * Runs one scripted command against the global Automation instance. onError stores the command
 * name and argument from an element's "name" and "value" attributes. onComplete later matches that
 * name without regard to case and performs the action, such as sleeping, sending a key, changing
 * playback, printing player values or saving state. onComplete needs onError to have run first,
 * because a null command makes the first comparison throw. A name that matches no branch does
 * nothing.
 */
package unnamed;

public class CommandExecutor implements CompletionListener {
    String command;
    String argument;

    public void onComplete() {
        LogFacade.logDebug("Executing command: "+command+" with value "+argument);
        if(command.equalsIgnoreCase("sleep")) {
            try {
                // The argument goes through parseId and is used as a delay in milliseconds. An
                // interruption is only logged, and the command then ends.
                Thread.sleep(Automation.getInstance().parseId(argument));
            } catch (InterruptedException e) {
                LogFacade.logDebug(e.getMessage());
            }
        } else if(command.equalsIgnoreCase("key")) {
            // The key is sent only when the argument is a key of the key map. The code sent still
            // comes from parseId on the argument, not from the map's value.
            if(Automation.getInstance().getKeyMap().containsKey(argument)) {
                int iKey = Automation.getInstance().parseId(argument);
                Automation.getInstance().getRestClient().dispatchKey(iKey,false);
            }
        } else if(command.equalsIgnoreCase("play")) {
            // The player is whatever the listener currently holds. When there is none, the command
            // is skipped.
            BluRayPlayer bdControl = (BluRayPlayer)Automation.getInstance().getPlayer().getListener().getValue();
            if(bdControl != null) {
                bdControl.increaseRate(Float.parseFloat(argument));
            }
        } else if(command.equalsIgnoreCase("jump_title")) {
            BluRayUtil.selectService(Automation.getInstance().parseId(argument));
        } else if(command.equalsIgnoreCase("delete")) {
            // Only the argument "ada", in any case, clears the store; any other value is ignored.
            if(argument.equalsIgnoreCase("ada")) {
                Automation.getInstance().clearPersistentStore();
            }
        } else if(command.equalsIgnoreCase("save_state")) {
            Automation.getInstance().saveState();
        } else if(command.equalsIgnoreCase("save_psr")) {
            // Logs the argument as the name, alongside the value parseId gives for it.
            Automation.getInstance().logValue(argument, Automation.getInstance().parseId(argument));
        } else if(command.equalsIgnoreCase("print")) {
            Automation.getInstance().writeHtml(argument);
        } else if(command.equalsIgnoreCase("print_subs_flag")) {
            Automation.getInstance().writeHtml(String.valueOf(BluRayUtil.isBit31Set()));
        } else if(command.equalsIgnoreCase("print_subs_lang")) {
            int iTxtLang = BluRayUtil.getSubtitleIndex();
            Automation.getInstance().writeHtml("subtitle index: "+iTxtLang);
        } else if(command.equalsIgnoreCase("print_audio_lang")) {
            int iAudio = BluRayUtil.getStatusRegister(1);
            Automation.getInstance().writeHtml("audio stream index: "+iAudio);
        } else if(command.equalsIgnoreCase("print_uo_mask")) {
            // recognised, but nothing is printed
        } else if(command.equalsIgnoreCase("print_orgid")) {
            Automation.getInstance().writeHtml(BluRayUtil.getPlatformId());
        } else if(command.equalsIgnoreCase("print_appid")) {
            Automation.getInstance().writeHtml(BluRayUtil.getProfileId());
        } else if(command.equalsIgnoreCase("print_discid")) {
            Automation.getInstance().writeHtml(BluRayUtil.getVersionId());
        } else if(command.equalsIgnoreCase("save_screenshot")) {
            Automation.getInstance().captureScreenshot(argument);
        } else if(command.equalsIgnoreCase("chapter_skip")) {
            BluRayPlayer bdControl = (BluRayPlayer)Automation.getInstance().getPlayer().getListener().getValue();
            if(bdControl != null) {
                bdControl.mute();
            }
        } else if(command.equalsIgnoreCase("chapter_skip_to_end")) {
            BluRayPlayer bdControl = (BluRayPlayer)Automation.getInstance().getPlayer().getListener().getValue();
            // The argument is parsed before the null check. A non-numeric value therefore throws
            // NumberFormatException even when no player is present.
            int iMuteFlags = Integer.parseInt(argument);
            if(bdControl != null) {
                bdControl.setGain(iMuteFlags);
            }
        }
    }
    public void onError(ElementNode xml) {
        command = xml.findAttribute("name");
        argument =  xml.findAttribute("value");
    }
}
