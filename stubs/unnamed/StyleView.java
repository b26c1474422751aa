// Stand-in for the UI toolkit's style as the painter and the views see it: a view of a ComponentStyle.
package unnamed;

public class StyleView {
	private final ComponentStyle style;

	StyleView(ComponentStyle style) { this.style = style; }
	public int padding(boolean rightToLeft, int side) { return style.getPaddingOriented(rightToLeft, side); }
	public int margin(boolean rightToLeft, int side) { return style.getMarginOriented(rightToLeft, side); }
	public Font font() { return new Font(style.getFont()); }
	public int textColor() { return style.getFgColor(); }
	public int backgroundColor() { return style.getBgColor(); }
	public void setBackground(int rgb) { style.setBgColor(rgb); }
	/** Styles here inherit nothing, so there is no parent to detach. */
	public void setParent(StyleView parent) {}
	public void setFont(Font font) { style.setFont(font.font); }
	public void setBgType(Border border) {}
}
