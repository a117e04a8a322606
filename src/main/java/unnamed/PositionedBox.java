/*
 * Holds the geometry and style of one box whose content SplashRenderer.drawText paints. Its short
 * fields are reached through two sets of accessors: generic layout names and, further down,
 * text-box names that read and write the same fields, so a value set through one name is seen
 * through the other. getBounds reports the box only while it is visible; getClipBounds reports it
 * regardless.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PositionedBox extends RedrawableLayer {

	private short x;
	private short y;
	private short width;
	private short height;
	private short offsetX;
	private short offsetY;
	private short spanX;
	private short spanY;
	private short cellWidth;
	private short cellHeight;
	private short gapX;
	private short gapY;
	private short columns;
	private short rows;
	private short index;
	private short spacing;
	private short flags;
	/**
	 * Set by setValues or setImageReferences; getValues returns this same array, so changes made
	 * through it show up here.
	 */
	private short[] values;
	/**
	 * Orientation is the only field after height with no text-box alias.
	 */
	private short orientation;

	public short getY() {
		return this.y;
	}

	public void setY(short y) {
		this.y = y;
	}

	public short getWidth() {
		return this.width;
	}

	public void setWidth(short width) {
		this.width = width;
	}

	public short getHeight() {
		return this.height;
	}

	public void setHeight(short height) {
		this.height = height;
	}

	public short getOffsetX() {
		return this.offsetX;
	}

	public void setOffsetX(short offsetX) {
		this.offsetX = offsetX;
	}

	public short getOffsetY() {
		return this.offsetY;
	}

	public void setOffsetY(short offsetY) {
		this.offsetY = offsetY;
	}

	public short getSpanX() {
		return this.spanX;
	}

	public void setSpanX(short spanX) {
		this.spanX = spanX;
	}

	public short getSpanY() {
		return this.spanY;
	}

	public void setSpanY(short spanY) {
		this.spanY = spanY;
	}

	public short getX() {
		return this.x;
	}

	public void setX(short x) {
		this.x = x;
	}

	public short getCellWidth() {
		return this.cellWidth;
	}

	public void setCellWidth(short cellWidth) {
		this.cellWidth = cellWidth;
	}

	public short getCellHeight() {
		return this.cellHeight;
	}

	public void setCellHeight(short cellHeight) {
		this.cellHeight = cellHeight;
	}

	public short getGapX() {
		return this.gapX;
	}

	public void setGapX(short gapX) {
		this.gapX = gapX;
	}

	public short getGapY() {
		return this.gapY;
	}

	public void setGapY(short gapY) {
		this.gapY = gapY;
	}

	public short getColumns() {
		return this.columns;
	}

	public void setColumns(short columns) {
		this.columns = columns;
	}

	public short getRows() {
		return this.rows;
	}

	public void setRows(short rows) {
		this.rows = rows;
	}

	public short getIndex() {
		return this.index;
	}

	public void setIndex(short index) {
		this.index = index;
	}

	/**
	 * Spacing has no generic getter; it is read back through getBorderColorIndex.
	 */
	public void setSpacing(short spacing) {
		this.spacing = spacing;
	}

	/**
	 * Flags are read back only through getTextColorIndex.
	 */
	public void setFlags(short flags) {
		this.flags = flags;
	}

	public short[] getValues() {
		return this.values;
	}

	public void setValues(short[] values) {
		this.values = values;
	}

	public void setOrientation(short orientation) {
		this.orientation = orientation;
	}

	public short getOrientation() {
		return this.orientation;
	}

	// Each pair below sets and reads one stored field whose name does not say what it holds, in
	// stream order after x, y, width and height.

	public void setType(short type) {
		// setType has no matching getter; the value is read through getOffsetX.
		this.offsetX = type;
	}

	public void setFontSize(short fontSize) {
		this.offsetY = fontSize;
	}

	public short getFontSize() {
		return this.offsetY;
	}

	public void setAlignment(short alignment) {
		this.spanX = alignment;
	}

	public short getAlignment() {
		return this.spanX;
	}

	public void setMarginX(short marginX) {
		this.spanY = marginX;
	}

	public short getMarginX() {
		return this.spanY;
	}

	/**
	 * The vertical margin is kept in cellWidth: setMarginY(4) makes getCellWidth() return 4.
	 */
	public void setMarginY(short marginY) {
		this.cellWidth = marginY;
	}

	public short getMarginY() {
		return this.cellWidth;
	}

	public void setJustification(short justification) {
		this.cellHeight = justification;
	}

	public short getJustification() {
		return this.cellHeight;
	}

	/**
	 * Colors are stored as short indexes, not Color objects; setting one replaces gapX.
	 */
	public void setBackgroundColorIndex(short colorIndex) {
		this.gapX = colorIndex;
	}

	public short getBackgroundColorIndex() {
		return this.gapX;
	}

	public void setBorderWidth(short borderWidth) {
		this.gapY = borderWidth;
	}

	public short getBorderWidth() {
		return this.gapY;
	}

	public void setBorderHeight(short borderHeight) {
		this.columns = borderHeight;
	}

	public short getBorderHeight() {
		return this.columns;
	}

	/**
	 * setArcWidth(5) overwrites rows, so getRows() then returns 5, and the reverse holds too.
	 */
	public void setArcWidth(short arcWidth) {
		this.rows = arcWidth;
	}

	public short getArcWidth() {
		return this.rows;
	}

	public void setArcHeight(short arcHeight) {
		this.index = arcHeight;
	}

	public short getArcHeight() {
		return this.index;
	}

	public void setBorderColorIndex(short colorIndex) {
		this.spacing = colorIndex;
	}

	public short getBorderColorIndex() {
		return this.spacing;
	}

	public void setTextColorIndex(short colorIndex) {
		this.flags = colorIndex;
	}

	public short getTextColorIndex() {
		return this.flags;
	}

	/** The ids of the strings shown, one a line. */
	public void setImageReferences(short[] stringIds) {
		this.values = stringIds;
	}

	/**
	 * Drawing is delegated to the renderer, which receives the box itself.
	 */
	protected void paintContent(SplashRenderer renderer, Graphics2D g) {
		renderer.drawText(this, g);
	}

	/**
	 * A hidden box reports an empty Rectangle at 0,0, so it covers no area for callers asking for
	 * its bounds.
	 */
	public Rectangle getBounds() {
		if (isVisible()) {
			return new Rectangle(this.x, this.y, this.width, this.height);
		}
		return new Rectangle();
	}

	/**
	 * Unlike getBounds, this ignores visibility, so a hidden box still yields its full area.
	 */
	public Rectangle getClipBounds() {
		return new Rectangle(this.x, this.y, this.width, this.height);
	}
}
