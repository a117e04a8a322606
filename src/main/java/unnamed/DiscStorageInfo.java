/*
 * Answers MediaInfo queries from Blu-ray system properties, the storage manager's persistent and
 * binding-unit areas, disc and register state, and an org id read from the disc certificate. The
 * constructor fixes the profile and the org id once, while the getters read their sources again on
 * each call. The package-private constructors let a caller supply the property reader, the org-id
 * reader and the storage manager.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

import java.io.File;
import java.io.IOException;

import org.bluray.storage.StorageManager;
import org.bluray.ti.DiscManager;

public class DiscStorageInfo implements MediaInfo {
    private final static Logger log =
	Logger.getLogger(DiscStorageInfo.class);

    /**
     * Relative to the VFS root from getPath; readOrgIdFromFile joins the two into one File.
     */
    private static final String certificatePath
	= "CERTIFICATE" + PathUtils.SEPARATOR + "id.bdmv";

    private final PropertySource config;
    private final StringMapper properties;
    private final StorageManager storageManager;
    private final Profile profile;
    private final String orgId;

    public DiscStorageInfo(PropertySource apiConfig) {
	this(apiConfig, new SystemPropertyReader(),
	     StorageManager.getInstance());
    }

    DiscStorageInfo(PropertySource apiConfig,
		    SystemPropertyReader properties,
		    StorageManager storageManager) {
	this(apiConfig, properties, new DiscOrgIdReader(),
	     storageManager);
    }

    DiscStorageInfo(PropertySource config, StringMapper props,
		    DiscOrgIdReader orgIdReader,
		    StorageManager storageManager) {
	this.config = config;
	this.properties = props;
	this.storageManager = storageManager;

	// Profile 2 takes precedence: if bluray.profile.2 is "yes" in any case, PROFILE_2 is chosen
	// whatever the minor version is. Otherwise a minor version of "1" gives PROFILE_1_1, and any
	// other value, or a missing one, gives PROFILE_1.
	if ("YES".equalsIgnoreCase
	    (this.properties.map("bluray.profile.2"))) {
	    profile = Profile.PROFILE_2;
	} else if ("1".equalsIgnoreCase
		 (this.properties.map("bluray.p1.version.minor"))) {
	    profile = Profile.PROFILE_1_1;
	} else {
	    profile = Profile.PROFILE_1;
	}
	// Runs last because readOrgIdFromFile calls getPath, which needs the properties assigned
	// above.
	orgId = readOrgIdFromFile(orgIdReader);
    }

    public String getPersistentRoot() {
	return properties.map("dvb.persistent.root");
    }

    public long getStartTime() {
	return storageManager.getPersistentDataAreaInfo()
	    .getTotalSpace();
    }

    public long getEndTime() {
	return storageManager.getPersistentDataAreaInfo()
	    .getFreeSpace();
    }

    public String getDescription() {
	// The absolute path of "." ends in a dot, for example /work/. ; only that dot is cut, which
	// leaves /work/ with its trailing separator.
	String ret = new File(".", "").getAbsolutePath();
	if (ret.endsWith(".")) {
	    return ret.substring(0, ret.length() - 1);
	}
	return ret;
    }

    public int getIndex() {
	// A missing or non-numeric level gives -1; for example "3" gives 3 and "x" gives -1.
	String val = properties.map("bluray.localstorage.level");
	if (val == null) {
	    return -1;
	}
	try {
	    return Integer.valueOf(val).intValue();
	} catch (NumberFormatException e) {
	    return -1;
	}
    }

    public String getThumbnail() {
	return properties.map("bluray.bindingunit.root");
    }

    public long getDuration() {
	return storageManager.getBindingunitDataAreaInfo()
	    .getTotalSpace();
    }

    public long getSize() {
	return storageManager.getBindingunitDataAreaInfo()
	    .getFreeSpace();
    }

    public String getPath() {
	return properties.map("bluray.vfs.root");
    }

    public String getCopyright() {
	return config.getValue("dvb.app.id");
    }

    public String getGenre() {
	return DiscManager.getDiscManager()
	    .getCurrentDisc().getId();
    }

    public String getRating() {
	return String
	    .valueOf(RegisterAccess.getInstance().getPSR(4));
    }

    public String getAuthor() {
	// Falls back to the dvb.org.id value when the certificate could not be read.
	if (orgId == null) {
	    return getOwner();
	}
	return orgId;
    }

    public String getOwner() {
	return config.getValue("dvb.org.id");
    }

    public String getCategory() {
	// Unlike getAuthor, this returns null when the certificate read failed.
	return orgId;
    }

    public Profile getMediaType() {
	return profile;
    }

    public String getTitle() {
	return PsrRegisterReader.readPsr(18);
    }

    public String getSubtitle() {
	return PsrRegisterReader.readPsr(19);
    }


    private String readOrgIdFromFile(DiscOrgIdReader orgIdReader) {
	File cert = new File(getPath(), certificatePath);
	try {
	    // The id is formatted as lowercase hex, so 255 becomes "ff".
	    return Integer.toHexString
		(orgIdReader.readDiscOrgId(cert));
	} catch (IOException e) {
	    log.warn("Error parsing org id from "
		     + cert.getAbsolutePath());
	} catch (SecurityException e) {
	    log.warn(cert.getAbsolutePath()
		     + " can't be accessed");
	}
	// Reached only after a logged read or access failure, which makes getAuthor use getOwner.
	return null;
    }
}
