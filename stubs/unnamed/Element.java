// Stand-in for the UI toolkit's look-and-feel settings: no menu icons or transitions, no extra drop-down width.
package unnamed;

public class Element {
	public Alignment[] getIcons() { return new Alignment[3]; }
	public Font getFocusedStyle() { return null; }
	public Font getUnfocusedStyle() { return null; }
	public int getExtraWidth() { return 0; }
	public CommandHandler createComboRenderer(ComboBox box) { return new CommandHandler(box.getWidth(), box.getHeight()); }
	public void setCallback(Callback listener, ComboBox box) {}
	public void setCaching(boolean caching) {}
	public void setTheme(ThemeDefaults theme) {}
	public void addTheme(ThemeDefaults theme) {}
}
