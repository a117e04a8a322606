/*
 * One-method test that accepts or rejects a single character.
 */
package unnamed;

interface CharPredicate {
	boolean accept(char letter);
}
