package unnamed;

/**
 * Makes renderers by name and value, or from a stored file, and keeps a set of registered
 * renderers.
 */
public interface StyleFactory {

	SubtitleRenderer createStyle(String name, int value);

	SubtitleRenderer createStyleWithFlags(String name, boolean firstFlag, boolean secondFlag, int value);

	/**
	 * Fails with FontLoadException when the source cannot give a renderer.
	 */
	SubtitleRenderer createStyleFromSource(FileStorage source, String path) throws FontLoadException;

	SubtitleRenderer createStyleFromSourceIndexed(FileStorage source, String path, int index);

	void register(SubtitleRenderer style);

	void clear();
}
