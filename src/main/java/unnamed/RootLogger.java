package unnamed;

/**
 * The root of the logger hierarchy. Its level can not be set to the undefined level.
 */
final class RootLogger extends Logger {
	/**
	 * The root logger's name is always the empty string.
	 */
	public RootLogger(Semaphore semaphore, LogLevel level, LogEventSink[] appenders) {
		super(semaphore, "", level, appenders);
	}

	public String toString() {
		return "RootLogger[level=" + this.getLevel() + ", appenders=" + this.getAppenderCount() + "]";
	}

	/**
	 * The root logger does not accept the undefined level so throw an Exception
	 */
	protected void validateLevel(LogLevel level) {
		// Base checks run first, then the extra rule that UNDEFINED is rejected.
		super.validateLevel(level);
		if(LogLevel.UNDEFINED.equals(level)) {
			throw new IllegalArgumentException("RootLogger does not allow a Level of " + LogLevel.UNDEFINED.getName());
		}
	}
}
