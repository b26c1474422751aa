// Stand-in for the UI toolkit's label: one line of text and an icon, painted by TextRenderer.
package unnamed;

public class Label extends Box {
	String text;
	Icon icon;
	boolean opaque = true;

	public Label() {}
	public Label(String text) { this.text = text; }
	public Label(Icon icon) { this.icon = icon; }
	public void setText(String text) { this.text = text; }
	public void setLabel(String text) { this.text = text; }
	public void setOpaque(boolean opaque) { this.opaque = opaque; }
	public void setFocused(boolean focused) { this.focused = focused; }
	public boolean isHighlighted() { return false; }
	public void onInit() {}
	public void accept(VisibilityListener focusListener) {}
	public Icon getIcon() { return icon; }
	public void setIcon(Icon icon) { this.icon = icon; }
	public int gap() { return 2; }
	public int getTextDirection() { return 3; }
	public int getIconDirection() { return 1; }
	public int getAnchor() { return 0; }
	public boolean isScrollable() { return false; }
	public int getScrollOffset() { return 0; }
	public void setOffset(int offset) {}
	public boolean isEllipsis() { return true; }
	public boolean shouldShow() { return false; }
	public void show(long delay, boolean rightToLeft) {}
	public void resetScroll() {}
	public String text() { return text; }
	int measure(int width) { return look().measureLabel(this).height; }
	public int getHeightValue() { return measure(width); }
	public int getWidthValue() { return look().measureLabel(this).width; }
	public void paint(Graphics g) { look().paintLabel(g, this); }
}
