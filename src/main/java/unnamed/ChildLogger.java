/*
 * Logger with a non-empty category that takes its level from a parent when it has none of its own.
 * It passes every record to the parent's appenders after its own, so records climb the chain. The
 * parent is set after construction by setParent and is volatile, so readers copy it to a local
 * once before the null test.
 */
package unnamed;

class ChildLogger extends Logger {
    
    private volatile Logger parent;

    ChildLogger(Semaphore lock, String category, LogLevel defaultLevel, LogEventSink[] sinks) {
        super(lock, category, defaultLevel, sinks);

        if (0 == category.length()) {
            throw new IllegalArgumentException("Category must not be empty");
        }
    }

    /**
     * The logger's own level wins unless it is UNDEFINED; otherwise the parent is asked,
     * recursively, and with no parent set the result stays UNDEFINED.
     */
    protected LogLevel getEffectiveLevel() {
        final LogLevel childLevel = super.getEffectiveLevel();
        if (!LogLevel.UNDEFINED.equals(childLevel)) {
            return childLevel;
        }

        final Logger parent = this.parent;
        return null != parent ?
            parent.getEffectiveLevel() : LogLevel.UNDEFINED;
    }

    protected void callAppenders(String category, LogLevel level, long timestamp, String msg) {
        super.callAppenders(category, level, timestamp, msg);

        final Logger parent = this.parent;
        if (null != parent) {
            parent.callAppenders(category, level, timestamp, msg);
        }
    }

    void setParent(Logger parent) {

        if (null == parent) {
            throw new IllegalArgumentException("A ChildLogger must have a non-null parent Logger");
        }
        if (parent == this) {
            throw new IllegalArgumentException("A ChildLogger cannot be parented to itself");
        }

        this.parent = parent;
    }

    Logger getParent() {

        return this.parent;
    }
}
