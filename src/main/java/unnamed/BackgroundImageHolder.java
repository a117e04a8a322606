/*
 * Wraps a HAVi background image as a labelled action whose execute call flushes that image.
 */
package unnamed;

import org.havi.ui.HBackgroundImage;

public class BackgroundImageHolder extends NamedAction {

	private final HBackgroundImage background;

	public BackgroundImageHolder(HBackgroundImage background, String label) {
		super(label);
		this.background = background;
	}

	public HBackgroundImage getBackground() {
		return background;
	}

	public void execute() {
		background.flush();
	}
}
