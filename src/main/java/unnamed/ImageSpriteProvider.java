package unnamed;

/**
 * Something placed on the timeline at a time code, ordered by that time code.
 */
public interface ImageSpriteProvider {
    /**
     * The time code this item is placed and ordered by.
     */
    TimeCode getHandle();
}
