/*
 * Static helpers for a Blu-ray xlet. They build disc and persistent-storage paths from system
 * properties and XletEnvironment ids, read and write player registers through RegisterAccess,
 * decode bit fields of PSR2 and PSR31, and pack three bytes into a three-character string. The
 * stored XletContext feeds only selectService, so setXletContext has to run before any service
 * selection.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

import java.io.File;

import javax.tv.service.SIManager;
import javax.tv.service.Service;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;

public class BluRayUtil {

    /**
     * Stays null until setXletContext is called; selectService passes it to
     * ServiceContextFactory.getServiceContext.
     */
    private static XletContext xletContext = null;

    public static void setXletContext(XletContext xletContext) {
        BluRayUtil.xletContext = xletContext;
    }

    public static String getBdmvPath() {
        return (System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator);
    }

    public static String getPlaylistPath() {
        return (System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator + "PLAYLIST" + File.separator);
    }

    public static String getPersistentPath() {
        // Layout is persistent root, then org id, then app id, each followed by the platform
        // separator.
        return (System.getProperty("dvb.persistent.root") + File.separator + XletEnvironment.getOrgId() + File.separator + XletEnvironment.getAppId() + File.separator);
    }

    public static String getPlatformId() {
        return XletEnvironment.getOrgId();
    }

    public static String getProfileId() {
        return XletEnvironment.getAppId();
    }

    public static String getVersionId() {
        return XletEnvironment.getDiscId();
    }

    /**
     * The locator carries the given playlist number and -1 for the other field. Any failure while
     * resolving or selecting is logged by message and swallowed, so callers get no signal of
     * failure.
     */
    public static void selectService(final int ptl) {
        try {
            final Service service = SIManager.createInstance().getService(new BDLocator(null, ptl, -1));
            final ServiceContext serviceContext = ServiceContextFactory.getInstance().getServiceContext(xletContext);
            serviceContext.select(service);
        } catch (final Throwable e) {
            LogFacade.logError(e.getMessage());
        }
    }

    /**
     * Takes the low 24 bits as three chars, high byte first; for example 0x414243 gives the chars
     * 0x41, 0x42, 0x43. Bits above 23 are dropped.
     */
    public static String intToString3(final int value) {
        final StringBuffer buffer = new StringBuffer();
        final char firstChar = (char) (value >> 16 & 0xff);
        final char secondChar = (char) (value >> 8 & 0xff);
        final char thirdChar = (char) (value & 0xff);
        buffer.append(firstChar);
        buffer.append(secondChar);
        buffer.append(thirdChar);
        return buffer.toString();
    }

    /**
     * Inverse of intToString3 that uses only the low byte of each of the first three chars. Null
     * or a string shorter than three gives -1, which no three-byte result can equal.
     */
    public static int string3ToInt(final String string) {
        if (string == null || string.length() < 3) {
            return -1;
        }
        final int firstChar = string.charAt(0) & 0xff;
        final int secondChar = string.charAt(1) & 0xff;
        final int thirdChar = string.charAt(2) & 0xff;
        return firstChar << 16 | secondChar << 8 | thirdChar;
    }

    public static int getRegionCode() {
        final int psr31 = getStatusRegister(31);
        // Region code is bits 16 to 19 of PSR31; for PSR31 = 0x00010300 this returns 1.
        return psr31 >> 16 & 0x000F;
    }

    public static int getRegister(final int index) {
        return RegisterAccess.getInstance().getGPR(index);
    }

    public static void setRegister(final int index, final int value) {
        RegisterAccess.getInstance().setGPR(index, value);
    }

    public static int getStatusRegister(final int index) {
        return RegisterAccess.getInstance().getPSR(index);
    }

    public static int getSubtitleIndex() {
        final int psr2 = getStatusRegister(2);
        // Low 12 bits of PSR2.
        return psr2 & 0x00000FFF;
    }

    public static boolean isBit31Set() {
        final int psr2 = getStatusRegister(2);
        final int psr2Masked = psr2 & 0xFFF;
        final long psr2Masked2 = psr2 & 0xFFFFFFFFL & 0x80000000L;
        // The mask leaves only bit 31 in a non-negative long, so shifting by 31 gives exactly 0 or
        // 1.
        final long bits31to0 = (psr2Masked2) >> 31;
        return (bits31to0 == 1);
    }

    public static boolean isProfile2() {
        // True only when the low 16 bits of PSR31 equal 0x300 exactly; higher values give false
        // here, unlike isAcceptableProfile.
        final int profileNo = (RegisterAccess.getInstance().getPSR(31) & 0xFFFF);
        return (profileNo == 0x300);
    }

    public static boolean isAcceptableProfile() {
        try {
            final int psr31 = RegisterAccess.getInstance().getPSR(31);
            final int regionCode = (psr31 >> 16) & 0xF;
            final int updatePermission = (psr31 >> 20) & 0x1;
            final int profileValue = psr31 & 0xFFFF;
            // Requires region bits 16 to 19 to be zero, bit 20 to be zero and the low 16 bits to
            // be at least 0x300; any exception from register access yields false.
            return (regionCode == 0 && updatePermission == 0 && profileValue >= 0x300);
        } catch (final Throwable e) {
            return false;
        }
    }

    public static boolean isDynamicRangeConverted() {
        if (!isProfile2()) return false;
        try {
            final String ret = System.getProperty("bluray.DynamicRangeConversion.Level");
            // An unset property makes ret null, so equals throws; the catch then falls through to
            // false.
            return (ret.equals("1"));
        } catch (final Throwable e) {
        }
        return false;
    }
}
