// Stand-in for the UI toolkit's look-and-feel settings: no menu icons or transitions, no extra drop-down width.
package unnamed;

public class Element {
	public Image[] getIcons() { return new Image[3]; }
	public Transition getTransitionIn() { return null; }
	public Transition getTransitionOut() { return null; }
	public int getExtraWidth() { return 0; }
	public Size getComboPreferredSize(ComboBox box) { return new Size(box.getWidth(), box.getHeight()); }
	public void setCallback(Callback listener, ComboBox box) {}
	public void setCaching(boolean caching) {}
	public void setTheme(ThemeDefaults theme) {}
	public void addTheme(ThemeDefaults theme) {}
}
