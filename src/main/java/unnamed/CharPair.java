/*
 * Holds two public, mutable chars, b and e, plus the owning CharRangeSet.
 */
package unnamed;

public class CharPair {

	public char b;
	public char e;
	private final CharRangeSet owner;

	public CharPair(CharRangeSet owner, char b, char e) {
		this.owner = owner;
		this.b = b;
		this.e = e;
	}
}
