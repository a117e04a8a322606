/*
 * Contract for a title player. It exposes state queries, a settable title reference and resource,
 * id and index fields, and collections of TaskObserver items and handlers. It also offers stop,
 * setSpeed and post, which takes a Runnable.
 */
package unnamed;

import java.util.Collection;

public interface TitlePlayer {

    boolean isActive();

    FileTag getTitleRef();

    EventSource getResource();

    void setResource(EventSource resource);

    String getName();

    int getId();

    void setId(int anId);

    int getIndex();

    void setIndex(int index);

    boolean isEnabled();

    boolean isReady();

    boolean isRunning();

    void addItem(TaskObserver item);

    void removeItem(TaskObserver item);

    void reset();

    Collection getItems();

    Collection getHandlers();

    int getCount();

    int getLimit();

    void stop();

    boolean isPaused();

    int getPosition();

    void setSpeed(int speed);

    void setTitleRef(FileTag fileTag);

    boolean hasTitle(FileTag item);

    void removeHandler(TaskObserver handler);

    void post(Runnable runnable);

}
