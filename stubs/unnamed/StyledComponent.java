// Stand-in for the UI toolkit's component base: style, bounds, focus, parent and key hooks.
package unnamed;

public class StyledComponent {
	ComponentStyle style = new ComponentStyle();
	Widget parent;
	int x, y, width, height;
	boolean focusable, focused, visible = true;
	int alignment;
	EventHandler eventHandler;
	String styleName;

	public void setStyleName(String name) { styleName = name; }
	public ComponentStyle getStyle() { return style; }
	public void setStyle(ComponentStyle style) { this.style = style; }
	public void setBgImage(ComponentStyle pressedStyle) {}
	public StyleView getStyleView() { return new StyleView(style); }
	public Widget getParent() { return parent; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public void setWidth(int w) { width = w; }
	public void setHeight(int h) { height = h; }
	public void setFocusable(boolean focusable) { this.focusable = focusable; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public void setAlignment(int align) { alignment = align; }
	public int getAlignment() { return alignment; }
	public void setEventHandler(EventHandler handler) { eventHandler = handler; }
	public void onActivate() {}
	public void onRefresh() { Dispatcher.getInstance().repaint(); }
	public boolean isRightToLeft() { return false; }
	/** "Shown" is the toolkit's word for having the focus. */
	public boolean isShown() { return focused; }
	/** Whether up/down may move the focus onto this component. */
	boolean canFocus() { return focusable && visible; }
	/** Moves the focus on or off this component; focus listeners hear of it. */
	void setFocus(boolean focus) { focused = focus; }
	/** The height this component wants at the given width. */
	int measure(int width) { return 0; }
	void paint(Graphics g) {}
	/** Returns true when the key was used. */
	boolean keyPressed(int keyCode) { return false; }
	boolean keyReleased(int keyCode) { return false; }
	static TextRenderer look() { return (TextRenderer) ServiceLocator.getInstance().getLookAndFeel(); }
}
