/*
 * AbstractTrack subtype whose isStatic always returns true.
 */
package unnamed;

import java.util.List;

public class ListChoice extends AbstractTrack {

	public ListChoice(int playStateId, List tracks) {
		super(playStateId, tracks);
	}

	public boolean isStatic() {
		return true;
	}
}
