/*
 * Ties a RuntimeStatsOverlay to the event source. Construction schedules the memory task to run
 * every second and registers the overlay as its listener. Painting, dirty-region collection and
 * visibility all forward to the overlay. Visibility changes, stop and refresh fire the default
 * event.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * Event source that logs trace messages and paints the runtime stats overlay while it is enabled.
 */
public class TraceController extends AbstractEventSource {
	/**
	 * Custom level applied to every message passed to trace.
	 */
	static final LogLevel TRACE_LEVEL = new LogLevel("TRACE");

	/**
	 * Shared by all instances; trace logs here whether or not the overlay is enabled.
	 */
	private static final Logger traceLogger = Logger.getLogger("TraceLogger");

	private final RuntimeStatsOverlay traceSink;

	public TraceController(final RuntimeStatsOverlay runtimeStatsOverlay, MemoryStatsTask memoryTask, TimerHolder timerHolder) {
		super();
		this.traceSink = runtimeStatsOverlay;

		// Make memory statistics work every 1s
		timerHolder.getTimer().schedule(memoryTask, 1000L, 1000L);

		// The first run comes one second after scheduling, so this registration is in place before
		// the task first runs.
		memoryTask.addListener(runtimeStatsOverlay);
	}

	public final void trace(String message) {
		traceLogger.log(TRACE_LEVEL, message);
	}

	public final void enableTrace() {
		setVisible(true);
	}

	public final void disableTrace() {
		setVisible(false);
	}

	public void stop() {
		this.traceSink.markDirty();
		fireDefault();
	}

	public OsdLayer getHandle() {
		// We are the diagnosticLayer
		return OsdLayer.diagnosticLayer;
	}
	
	public void collectDirty(List dirty) {
		this.traceSink.collectDirtyRegions(dirty);
	}

	public void paint(Graphics2D g, GraphicsState state, Rectangle clip) {
		// While the overlay is disabled nothing is painted, though collectDirty still asks it for
		// regions.
		if(this.traceSink.isEnabled()) {
			this.traceSink.paint(g, clip);
		}
	}

	/**
	 * Fires Mode.DEFAULT on every call, even when the flag does not change.
	 */
	public void setVisible(final boolean oVal) {
		this.traceSink.setEnabled(oVal);

		fire(Mode.DEFAULT);
	}

	public void clearDirty() {
		this.traceSink.clearDirty();
	}

	public void refresh() {
		fireDefault();
		
	}
}
