/*
 * Command that compares the running version from VersionInfo against a required version string and
 * returns whether it is at least as new; any parse error yields -1.
 */
package unnamed;

public class VersionCheckFunction extends BaseCommand {

	public VersionCheckFunction() {
		super(21, new int[] { 22 });
	}

	public Status execute(ContextStore context, Object[] args) {
		try {
			boolean versionOk = true;

			String s = (String)args[0];
			String ownVersion = VersionInfo.getVersion();

			int[] required = parseVersion(s);
			int[] own = parseVersion(ownVersion);
			// Components are compared in order and the first difference decides; if all seven are
			// equal, versionOk stays true.
			for (int i = 0; i < own.length; i++) {
				int o = own[i];
				int r = required[i];
				if (o < r) {
					versionOk = false;
					break;
				} 
				if (o > r) {
					versionOk = true;
					break;
				} 
			} 
			return new IntStatus(versionOk);
		} catch (Throwable e) {
			return new IntStatus(-1);
		} 
	}

	private int[] parseVersion(String version) {
		int[] parts = new int[7];
		String[] separators = new String[7];
		separators[0] = ".";
		separators[1] = ".";
		separators[2] = ".";
		separators[3] = "(Custom ";
		separators[4] = ".";
		separators[5] = ".";
		separators[6] = ")";

		int workingIndex = 0;
		String previousSeparator = "";
		String separator = "";
		for (int i = 0; i < separators.length; i++) {
			if (i > 0) {
				previousSeparator = separators[i - 1];
			}

			separator = separators[i];
			int start = version.indexOf(previousSeparator, workingIndex) + previousSeparator.length();
			workingIndex = version.indexOf(separator, start);
			parts[i] = Integer.valueOf(version.substring(start, workingIndex)).intValue();
		} 
		return parts;
	}
}
