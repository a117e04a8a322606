/*
 * Shared ConfigBase that names "project.properties" as its resource; the instance is made on the
 * first getInstance call and reused after that.
 */
package unnamed;

public class ProjectPropertiesSource extends ConfigBase {
	private static ProjectPropertiesSource instance = null;

	private ProjectPropertiesSource() {
	}

	public static ProjectPropertiesSource getInstance() {
		if (instance == null) {
			instance = new ProjectPropertiesSource();
		}

		return instance;
	}

	public String getResourceName() {
		return "project.properties";
	}
}
