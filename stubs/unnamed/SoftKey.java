// Stand-in for the UI toolkit's soft button: a text that reports its press to its handler.
package unnamed;

public class SoftKey extends StyledComponent {
	private String text;
	private Image icon;
	private boolean pressed;

	public SoftKey() {}
	public void setSelectable(boolean selectable) {}
	public void setMarginLeft(boolean tactile) {}
	public void setText(String text) { this.text = text; }
	public String getText() { return text; }
	public void setIcon(Image icon) { this.icon = icon; }
	public Image getIcon() { return icon; }
	public void onPress() { pressed = true; }
	public void onRelease() {
		if (pressed && eventHandler != null) {
			pressed = false;
			eventHandler.handleEvent(new UiEvent(this, 0));
		}
	}
}
