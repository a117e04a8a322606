/*
 * Holds one handle's state, such as its resource, pending items, listeners and counter, and sends
 * most reads and changes through post, which hands a runnable to an ExclusiveRunner. A getter
 * creates a holder object and posts a runnable that fills it. It then reads the holder right after
 * post returns, so it relies on runGuarded having run the task by then. The package-level static
 * methods at the end give those runnable classes access to the private fields. When a removal
 * runnable flags the handle as emptied, the handle asks its owner to drop it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConnectionHandle implements TitlePlayer {
	private static final Logger logger = Logger
			.getLogger(ConnectionHandle.class);
	private final FileTag handleId;
	private final int index;
	private final ResourceManager owner;
	private final OrderedSet pending;
	protected final List listeners;
	protected final List items;
	private final Set keys;
	private final ExclusiveRunner executor;
	private int revision;
	private int priority;
	private EventSource state;
	private int counter;

	/**
	 * A new handle starts with revision 1, priority 4, no resource and counter 0. A handleId equal
	 * to FileTag.ZERO is refused with IllegalStateException.
	 */
	public ConnectionHandle(FileTag handleId, ResourceManager owner, int index) {
		this.pending = new OrderedSet();
		this.listeners = new ArrayList();
		this.items = new ArrayList();
		this.keys = new HashSet();
		this.executor = new ExclusiveRunner(new OwnerLock());
		this.revision = 1;
		this.priority = 4;
		this.state = NoResourceImpl.INSTANCE;
		this.counter = 0;
		if (FileTag.ZERO.equals(handleId)) {
			throw new IllegalStateException("cannot make a handle for NONE");
		} else {
			this.handleId = handleId;
			this.owner = owner;
			this.index = index;
		}
	}

	public boolean isActive() {
		return false;
	}

	public EventSource getResource() {
		AtomicReference result = new AtomicReference();
		this.post(new SendResultRunnable(this, result));
		return (EventSource) result.get();
	}

	public int getIndex() {
		AtomicCounter result = new AtomicCounter();
		this.post(new SendValueRunnable(this, result));
		return result.get();
	}

	/**
	 * A value of 1 from getIndex means enabled, and 2 or 3 means ready. getIndex is the value
	 * fetched through the runner, not the index given to the constructor; getId returns that
	 * index.
	 */
	public boolean isEnabled() {
		return this.getIndex() == 1;
	}

	public boolean isReady() {
		int value = this.getIndex();
		return value == 2 || value == 3;
	}

	public String getName() {
		return this.owner.getLocation(this.handleId);
	}

	public int getId() {
		return this.index;
	}

	public void addItem(TaskObserver item) {
		this.post(new AddItemRunnable(this, item));
	}

	public void removeHandler(TaskObserver item) {
		this.post(new RemoveFromListRunnable(this, item));
	}

	public void removeItem(TaskObserver item) {
		AtomicFlag emptied = new AtomicFlag(false);
		this.post(new RemoveItemRunnable(this, item, emptied));
		// The owner is told after post returns, outside the guarded runnable, and only when the
		// runnable flagged the handle as emptied.
		if (emptied.get()) {
			this.owner.removeHandle(this);
		}

	}

	public int getCount() {
		AtomicCounter result = new AtomicCounter();
		this.post(new SizeNotifier(this, result));
		return result.get();
	}

	public int getLimit() {
		AtomicCounter result = new AtomicCounter(0);
		this.post(new FirstItemNotifier(this, result));
		return result.get();
	}

	public void reset() {
		this.post(new PruneRemovedRunnable(this));
	}

	public void setSpeed(int speed) {
		this.post(new SetIntRunnable(this, speed));
	}

	public int getPosition() {
		AtomicCounter result = new AtomicCounter();
		this.post(new NotifyTask(this, result));
		return result.get();
	}

	public void stop() {
		this.post(new ResourceRunTask(this));
	}

	public boolean isPaused() {
		AtomicFlag result = new AtomicFlag(false);
		this.post(new UnpinTask(this, result));
		return result.get();
	}

	public String toString() {
		return this.handleId + "_" + this.getName();
	}

	public boolean isRunning() {
		AtomicFlag result = new AtomicFlag();
		this.post(new IdleCheckTask(this, result));
		return result.get();
	}

	public FileTag getTitleRef() {
		return this.handleId;
	}

	/**
	 * Unlike most setters, this one adds straight to the key set without post; a repeated key is
	 * stored once.
	 */
	public void setTitleRef(FileTag key) {
		this.keys.add(key);
	}

	public boolean hasTitle(FileTag key) {
		return this.keys.size() > 0 && this.keys.contains(key);
	}

	public void setResource(EventSource resource) {
		this.post(new LoadStateTask(this, resource));
	}

	public void setId(int id) {
		this.post(new ResourceIntTask(this, id));
	}

	public Collection getHandlers() {
		ArrayList result = new ArrayList();
		this.post(new CopyListTask(this, result));
		// The runnable fills a new list inside the guard, and callers get a read-only view of that
		// new list.
		return Collections.unmodifiableCollection(result);
	}

	public Collection getItems() {
		ArrayList result = new ArrayList();
		this.post(new CopyPendingTask(this, result));
		return Collections.unmodifiableCollection(result);
	}

	public void setIndex(int revision) {
		// Writes the revision field directly, without post.
		this.revision = revision;
	}

	public void post(Runnable task) {
		this.executor.runGuarded(task);
	}

	static EventSource resourceOf(ConnectionHandle handle) {
		return handle.state;
	}

	static EventSource assignResource(ConnectionHandle handle, EventSource resource) {
		return handle.state = resource;
	}

	static int priorityOf(ConnectionHandle handle) {
		return handle.priority;
	}

	static int assignPriority(ConnectionHandle handle, int priority) {
		return handle.priority = priority;
	}

	static OrderedSet pendingOf(ConnectionHandle handle) {
		return handle.pending;
	}

	static int assignCounter(ConnectionHandle handle, int counter) {
		return handle.counter = counter;
	}

	static int counterOf(ConnectionHandle handle) {
		return handle.counter;
	}

	// returns the value before incrementing
	static int incrementCounter(ConnectionHandle handle) {
		return handle.counter++;
	}

	static Logger logger() {
		return logger;
	}

}
