/*
 * Gets Graphics from a 1920x1080 HAVi scene and then loops forever. Each pass paints a red cross
 * badge, a red panel, a header and the wrapped stack trace, then waits on this object's monitor,
 * so each notify or interrupt triggers a repaint. Layout comes only from the static constants, and
 * text past the panel's height is cut off with a marker row.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;

/** Paints a screen showing the error and then blocks the calling thread forever. */
public class ErrorScreen {

	private static final Color errorColor = new Color(191, 48, 48);
	private static final Color backgroundColor = new Color(166, 0, 0);
	private static final Color textColor = Color.white;
	private static final Font smallFont = new Font("SansSerif", 0, 14);
	private static final Font largeFont = new Font("SansSerif", 0, 24);

	private static final int leftMargin = 500;
	private static final int topMargin = 250;
	private static final int textMarginBetweenIconAndPanel = 40;
	private static final Insets padding = new Insets(20, 30, 20, 30);

	private static final Rectangle badgeBounds = new Rectangle(leftMargin, topMargin, 100, 100);
	/**
	 * The panel starts 40 pixels right of the 100-pixel badge, at x=640, and is 940 - 100 - 40 =
	 * 800 wide. Badge, gap and panel together span 940 pixels from x=500.
	 */
	private static final Rectangle panelBounds = new Rectangle(leftMargin + badgeBounds.width + textMarginBetweenIconAndPanel, topMargin, 940 - badgeBounds.width - textMarginBetweenIconAndPanel, 780);

	private final Throwable error;

	public ErrorScreen(Throwable error) {
		this.error = error;
	}

	public void run() {
		Graphics graphics = createScene();
		for (;;) {
			paint(graphics);
			waitForNotify();
		}
	}

	private void paint(Graphics g) {
		drawIcon(g);
		drawPanel(g);
		drawError(g, error);
		// Flushes the drawing to the display before the thread blocks in wait.
		Toolkit.getDefaultToolkit().sync();
	}

	private void waitForNotify() {
		try {
			synchronized (this) {
				wait();
			}
		}
		catch (InterruptedException ex) {
			// the same as notify
		}
	}

	/**
	 * Draws an X as two quadrilaterals. Each is a diagonal band across the 100x100 badge, and its
	 * thickness comes from the 10-pixel corner offset h.
	 */
	private static void drawIcon(Graphics g) {
		g.setColor(errorColor);
		int h = 10;
		g.fillPolygon(new Polygon(
				new int[] {badgeBounds.x + h, badgeBounds.x + badgeBounds.width, badgeBounds.x + badgeBounds.width - h, badgeBounds.x},
				new int[] {badgeBounds.y, badgeBounds.y + badgeBounds.height - h, badgeBounds.y + badgeBounds.height, badgeBounds.y + h},
				4));
		g.fillPolygon(new Polygon(
				new int[] {badgeBounds.x + badgeBounds.width - h, badgeBounds.x + badgeBounds.width, badgeBounds.x + h, badgeBounds.x},
				new int[] {badgeBounds.y, badgeBounds.y + h, badgeBounds.y + badgeBounds.height, badgeBounds.y + badgeBounds.height - h},
				4));
	}

	private static void drawPanel(Graphics g) {
		g.setColor(backgroundColor);
		g.fillRect(panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);
	}

	private static void drawError(Graphics g, Throwable error) {
		g.setColor(textColor);
		int top = panelBounds.y + padding.top;
		int left = panelBounds.x + padding.left;
		int width = panelBounds.width - padding.left - padding.right;
		int baseline = drawLines(g, largeFont,
				new String[] {
					new StringBuffer().append("on-Q Client ").append(VersionInfo.getVersion()).toString(),
					"",
					"An unrecoverable error has occurred:",
				}, left, top, width, 200);
		baseline += 20;
		// The trace gets whatever height is left after padding and the header. If each header line
		// fits on one row, the 26-pixel rows starting at y=270 end at 348, adding 20 gives 368,
		// and the trace gets 780 - 40 - 118 = 622.
		int height = panelBounds.height - padding.top - padding.bottom - (baseline - panelBounds.y);
		String[] lines = stackTraceLines(error);
		drawLines(g, smallFont, lines, left, baseline, width, height);
	}

	/**
	 * Advances the baseline by one line height before each wrapped row and returns the last
	 * baseline used. Once the next row would reach y + height, the marker replaces the current row
	 * and drawing stops.
	 */
	private static int drawLines(Graphics g, Font font, String[] lines, int x, int y, int width, int height) {
		g.setFont(font);
		int delta = lineHeight(g);
		int baseline = y;
		for (int i = 0; i < lines.length; i++) {
			String s = lines[i];
			String[] sublines = wrapText(g.getFontMetrics(), s, width);
			for (int j = 0; j < sublines.length; j++) {
				baseline += delta;
				if (baseline + delta >= y + height) {
					g.drawString("... <more> ...", x, baseline);
					return baseline;
				}
				g.drawString(sublines[j], x, baseline);
			}
		}
		return baseline;
	}

	/**
	 * Moves trailing words into a remainder until the row fits, then wraps the remainder as an
	 * indented continuation. An empty string yields one empty row.
	 */
	private static String[] wrapText(FontMetrics fm, String s, int width) {
		ArrayList lines = new ArrayList(2);
		String line = s;
		for (;;) {
			String rest = "";
			int lastSpace;
			// move trailing words to the next line until this one fits; a single word wider than
			// the panel stays on its line
			for (; fm.stringWidth(line) > width && line.trim().indexOf(' ') > 0; line = line.substring(0, lastSpace)) {
				lastSpace = line.lastIndexOf(' ');
				if (rest.length() > 0) {
					rest = " " + rest;
				}
				rest = line.substring(lastSpace + 1) + rest;
			}
			lines.add(line);
			if (rest.length() == 0) {
				return (String[])lines.toArray(new String[lines.size()]);
			}
			// The eight-space indent is measured along with the continuation, so each continuation
			// row has that much less room for words.
			line = "        " /* indent */ + rest;
		}
	}

	/**
	 * Prefers the factory's best match for the template, falls back to the default scene, and
	 * returns the scene's Graphics for direct drawing.
	 */
	private static Graphics createScene() {
		int width = 1920;
		int height = 1080;

		HScene scene;
		HSceneFactory sceneFactory = HSceneFactory.getInstance();
		HSceneTemplate sceneTemplate = new HSceneTemplate();

		sceneTemplate.setPreference(2, new Point(0, 0), 1);
		sceneTemplate.setPreference(1, new Dimension(width, height), 1);

		scene = sceneFactory.getBestScene(sceneTemplate);
		if (scene == null) {
			scene = sceneFactory.getDefaultHScene();
		}

		scene.setVisible(true);
		scene.setBackgroundMode(1);
		return ((Component)scene).getGraphics();
	}

	/**
	 * The line height is the point size plus 2: 26 pixels for the 24-point header and 16 for the
	 * trace.
	 */
	private static int lineHeight(Graphics g) {
		return g.getFont().getSize() + 2;
	}

	/**
	 * Tabs become four spaces because drawString does not expand them, and the text is then split
	 * into rows at each newline.
	 */
	private static String[] stackTraceLines(Throwable error) {
		StringWriter sw = new StringWriter(1024);
		PrintWriter w = new PrintWriter(sw);
		error.printStackTrace(w);
		w.flush();
		StringBuffer buffer = sw.getBuffer();
		for (int i = 0; i < buffer.length(); i++) {
			if ('\t' == buffer.charAt(i)) {
				buffer.replace(i, i+1, "    ");
			}
		}
		return BigEndianReader.split(buffer.toString(), "\n");
	}
}
