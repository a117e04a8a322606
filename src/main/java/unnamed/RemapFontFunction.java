/*
 * Command that replaces the font of a scheduled action's text target. It loads the font from a
 * file in the disc's AUXDATA directory, or from a default FontFactory when no file is named. Then
 * it has the resource manager process the handle again.
 */
package unnamed;

import java.awt.Font;
import java.io.File;

import org.dvb.ui.FontFactory;

public class RemapFontFunction extends BaseCommand {
    private ResourceManager resourceManager;

    public RemapFontFunction(ResourceManager resources) {
        super(0x15, new int[]{0x15, 0x16, 0x16, 0x15});

        this.resourceManager = resources;
    }

    public Status execute(ContextStore contextStore, Object[] operands) {
        try {
            // Operands are, in order, an Integer reference, the font file name, the font name and
            // an Integer size; a wrong type or missing operand is caught below and returns -1.
            FileTag videoRef = new FileTag(((Integer) operands[0]).intValue());
            String sourceFont = operands[1].toString();
            String targetFont = operands[2].toString();
            int target = ((Integer) operands[3]).intValue();

            File tempFile =
                    new File(
                            BluRayUtil.getBdmvPath() + "AUXDATA" + File.separator + sourceFont);
            TitlePlayer handle = resourceManager.getHandle(videoRef);
            ScheduledAction scheduledAction = (ScheduledAction) handle.getResource();
            FontBase fontTarget = (FontBase) scheduledAction.getTarget();
            FontCache fontCache = (FontCache) fontTarget.getFontCache();
            FontFactory factory;
            // An empty file name selects the default factory; the file path is built either way
            // but only read when a name is given.
            if (sourceFont.length() > 0)
                factory = new FontFactory(tempFile.toURL());
            else {
                factory = new FontFactory();
            }
            Font font = factory.createFont(targetFont, 0, target);
            fontTarget.setFont(font, fontCache.getFontMetrics(font));
            // Its users are told again, as after a reload, so their texts are laid out anew.
            resourceManager.process(handle);

            return new IntStatus(0);
        } catch (Throwable e) {
            String message = e.getMessage();
            LogFacade.logInfo("RemapFont Error: " + message);
            return new IntStatus(-1);
        }
    }
}
