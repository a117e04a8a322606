/*
 * Interface returning the Player2 for a given item container id.
 */
package unnamed;

public interface ItemProvider {

	Player2 getItem(int itemContainerId);
}
