/*
 * Draws a translucent debug overlay: a header line set by setText and a body showing the newest
 * wrapped log lines. append formats each message, keeps it in a 50-entry history and feeds the
 * current TextWrapper; paint rebuilds layout and wrapper when the Graphics or scene size changes,
 * replaying history. collectDirtyRegions reports what changed since clearDirty, and setText asks
 * the change listener for a repaint. The first instance constructed becomes the one getInstance
 * returns.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

import org.havi.ui.HSceneFactory;

import com.taldenia.client.bluray.BlurayConstants;

public class RuntimeStatsOverlay implements LogEventSink, StatsListener {

	private static final Logger log = Logger.getLogger(RuntimeStatsOverlay.class);

	/**
	 * Style 0 is Font.PLAIN; the size matches the lineHeight used before paint reads real metrics.
	 */
	private static final Font font = new Font(
										"SansSerif", 0, 18);

	public static final Color textColor = new Color(
											64, 64, 64);

	private static final Color white = new Color(
										255, 255, 255);

	private static final Color green = new Color(
											32, 255, 32);

	private static RuntimeStatsOverlay instance;

	/**
	 * Passed to each new TextWrapper; painting and dirty tracking use enabledFlag instead.
	 */
	private boolean enabled = false;
	private final Object lock = new Object();
	private final Formatter formatter = new LogFormatter();

	private TextWrapper stats = null;

	/**
	 * Keeps formatted log lines so a rebuilt wrapper can be refilled.
	 */
	private final MessageBuffer history = new MessageBuffer(50);

	private boolean bodyDirty = true;

	private boolean headerDirty = true;

	private boolean enabledFlag = false;
	/**
	 * The enabledFlag value seen by the last paint; a difference from the current flag makes the
	 * body dirty.
	 */
	private boolean wasEnabled = false;

	private String text = "runtime stats will be published here";

	private Dimension size = BlurayConstants.HD_SIZE;

	private final Rectangle headerBounds = new Rectangle(20, 
														20, 
														this.size.width - 40, 
														18);
	private Graphics2D graphics = null;

	private FontMetrics metrics;

	private int lineHeight = 18;

	private final Rectangle bodyBounds = new Rectangle(20, 
														this.headerBounds.y + 4, 
														this.size.width - 40, 
														0);
	private int visibleLines;

	private ChangeListener changeListener = null;

	private final AtomicFlag repaintRequested = new AtomicFlag(false);

	/**
	 * Rule 3 is SRC_OVER, so backgrounds blend at 75% opacity over what lies beneath.
	 */
	private final AlphaComposite backgroundComposite = AlphaComposite.getInstance(
															3, 0.75F);

	private int ascent;

	private TraceController listener;

	public RuntimeStatsOverlay() {
		this(false);
	}

	public RuntimeStatsOverlay(boolean enabled) {
		this.enabled = enabled;
		synchronized (RuntimeStatsOverlay.class) {
			if (instance == null) {
				instance = this;
			}
		} 
	}

	public void append(String loggerName, LogLevel level, long timestamp, String message) {
		String s = this.formatter.format(loggerName, level, timestamp, flattenText(message));
		synchronized (this.lock) {
			this.history.add(s);

			if (this.stats != null) {
				this.stats.appendLines(s);
				updateBodyHeight();
			} 
		} 
		// The body is marked dirty and the trace listener refreshed even before the first paint
		// has built a wrapper.
		this.bodyDirty = true;
		notifyChanged();
	}

	protected void notifyChanged() {
		if (this.listener != null) {
			this.listener.refresh();
		}
	}

	public void paint(Graphics2D graphics, Rectangle visibleBounds) {
		// Recorded before the disabled check, so enabledChanged compares against what this paint
		// actually did.
		this.wasEnabled = isEnabled();
		if (!this.wasEnabled) {
			return;
		}
		Font previousFont = graphics.getFont();
		graphics.setFont(font);

		boolean graphicsChanged = (this.graphics == null || !this.graphics.equals(graphics));
		if (graphicsChanged) {
			this.graphics = graphics;
			this.metrics = graphics.getFontMetrics();
			this.lineHeight = this.metrics.getHeight();
			this.ascent = this.metrics.getAscent();
		} 

		// With no default HScene the size is 0x0, which counts as a change whenever the stored
		// size is not 0x0.
		Dimension sz = getHScreenSize();

		boolean sizeChanged = !sz.equals(this.size);

		synchronized (this.lock) {

		if (graphicsChanged || sizeChanged) {
			this.stats = null;

			this.size = sz;

			// For a 1920x1080 scene and 18-pixel lines: right is 1900 and bottom 1060, the header
			// is 1880 wide at y 20, the body starts at y 42, and (1060 - 42) / 18 gives 56 visible
			// lines.
			int right = this.size.width - 20;
			int bottom = this.size.height - 20;

			this.headerBounds.x = 20;
			this.headerBounds.y = 20;
			this.headerBounds.height = this.lineHeight;
			this.headerBounds.width = right - this.headerBounds.x;

			this.bodyBounds.x = 20;
			this.bodyBounds.y = this.headerBounds.x + this.headerBounds.height + 4;
			this.bodyBounds.width = right - this.bodyBounds.x;
			this.bodyBounds.height = 0;

			this.visibleLines = (bottom - this.bodyBounds.y) / this.lineHeight;
		} 

		// A discarded or never-built wrapper is recreated and refilled from history, so a relayout
		// loses no line among the 50 kept.
		if (this.stats == null) {
			this.stats = new TextWrapper(this.visibleLines, 
										enabled, 
										this.bodyBounds.width, 
										this.metrics);

			for (int _i = 0; _i < this.history.size(); _i++) {
				this.stats.appendLines(this.history.next());
			}

			updateBodyHeight();
		} 
		} 
		if (visibleBounds.intersects(this.headerBounds)) {
			drawHeader(graphics);
		}
		if (visibleBounds.intersects(this.bodyBounds)) {
			drawBody(graphics);
		}
		graphics.setFont(previousFont);
	}

	private Dimension getHScreenSize() {
		Component s = HSceneFactory.getInstance()
									.getDefaultHScene();
		if (s != null) {
			return s.getSize();
		}
		return new Dimension();
	}

	private int drawHeader(Graphics2D graphics) {
		synchronized (this.lock) {
			drawBackground(graphics, this.headerBounds);
			graphics.setColor(white);
			return drawLine(graphics, this.text, this.headerBounds.y);
		} 
	}

	private void drawBody(Graphics2D graphics) {
		synchronized (this.lock) {
			drawBackground(graphics, this.bodyBounds);
			graphics.setColor(green);
			drawLines(graphics, this.bodyBounds.y);
		} 
	}

	private int drawLines(Graphics2D graphics, int y) {
		int _y = y;
		int numStatsLines = this.stats.lineCount();
		if (numStatsLines == 0) {
			return y;
		}

		int firstRowToDraw = Math.max(0, numStatsLines - this.visibleLines);

		for (int _i = firstRowToDraw; _i < numStatsLines; _i++) {
			String line = this.stats.getLine(_i);
			if (line != null) {
				_y = drawLine(graphics, line, _y);
			}
		}

		return _y;
	}

	/**
	 * Height covers only the lines present, capped at the visible count: 10 lines of 18 pixels
	 * make 180, and no lines leave it empty.
	 */
	private void updateBodyHeight() {
		int visibleRows = Math.min(this.visibleLines, this.stats.lineCount());
		this.bodyBounds.height = visibleRows * this.lineHeight;
	}

	private void drawBackground(Graphics2D graphics, Rectangle r) {
		Composite previousComposite = graphics.getComposite();
		graphics.setComposite(this.backgroundComposite);
		graphics.setColor(textColor);
		graphics.fillRoundRect(r.x, r.y, r.width, r.height, 15, 15);
		graphics.setComposite(previousComposite);
	}

	/**
	 * Keeps each message on one line: a newline becomes a ¶ sign and then falls through into
	 * continue, while tabs and carriage returns are dropped, so "a\tb\r\nc" becomes "ab¶c".
	 */
	private static String flattenText(String s) {
		StringBuffer buff = new StringBuffer();
		char[] chars = s.toCharArray();
		for (int _i = 0; _i < chars.length; _i++) {
			char c = chars[_i];
			switch (c) {
				case '\n':
					buff.append('\u00b6');
				case '\t':
				case '\r':
					continue;
			} 
			buff.append(c);
		} 

		return buff.toString();
	}

	private int drawLine(Graphics graphics, String s, int y) {
		// Text always starts at x 20; the baseline sits ascent below the row top, and the next
		// row's top is returned.
		graphics.drawString(s, 20, y + this.ascent);
		return y + this.lineHeight;
	}

	public void setEnabled(boolean enabled) {
		synchronized (this.lock) {
			if (this.enabledFlag != enabled) {
				this.bodyDirty = true;
				this.headerDirty = true;
			}
			this.enabledFlag = enabled;
		} 
	}

	public void markDirty() {
		synchronized (this.lock) {
			this.bodyDirty = true;
		} 
	}

	public boolean isEnabled() {
		synchronized (this.lock) {
			return this.enabledFlag;
		} 
	}

	public void setText(String text) {
		boolean dirty = false;
		synchronized (this.lock) {
			this.text = text;
			if (this.enabledFlag) {
				dirty = true;
				this.headerDirty = true;
			} 
		} 

		// The listener is asked at most once until clearDirty resets repaintRequested, so many
		// setText calls between repaints add one handler.
		if (dirty && 
			this.changeListener != null && 
			this.repaintRequested.compareAndSet(false, true)) {
				this.changeListener.added(new NoopHandler());
		}
	}

	public void collectDirtyRegions(List accumulator) {
		// The body counts as changed when it is dirty and shown, or when enabling toggled since
		// the last paint, so a just-disabled overlay still has its area repainted.
		if (this.bodyDirty && isEnabled() || enabledChanged()) {
			// Body height stays 0 until lines exist, which makes bodyBounds empty, and the whole
			// screen is reported then.
			if (this.bodyBounds.isEmpty()) {
				// a full-screen region already covers the header
				accumulator.add(new Rectangle(0, 0, this.size.width, this.size.height));
				return;
			} else {
				accumulator.add(this.bodyBounds);
			}
		}
		// The header is reported whenever it is dirty, even while the overlay is disabled.
		if (this.headerDirty) {
			accumulator.add(this.headerBounds);
		}
	}

	private boolean enabledChanged() {
		return isEnabled() != this.wasEnabled;
	}

	public void setChangeListener(ChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * repaintRequested is reset only together with a pending header change, re-arming the listener
	 * call in setText.
	 */
	public void clearDirty() {
		this.bodyDirty = false;
		if (this.headerDirty) {
			this.repaintRequested.compareAndSet(true, false);
			this.headerDirty = false;
		}
	}

	/**
	 * Creates a disabled instance if none has been built yet.
	 */
	public static RuntimeStatsOverlay getInstance() {
		synchronized (RuntimeStatsOverlay.class) {
			if (instance == null) {
				instance = new RuntimeStatsOverlay();
			}
			return instance;
		} 
	}

	public void setListener(TraceController listener) {
		this.listener = listener;
	}

	/**
	 * Resolves a class by name, rethrowing a missing class as NoClassDefFoundError with the same
	 * message.
	 */
	static Class loadClass(String name) {
			try {
					return Class.forName(name);
			}
			catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
			}
	}
}
