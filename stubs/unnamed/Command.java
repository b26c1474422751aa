// Stand-in for the UI toolkit's command: a label, an icon and an id.
package unnamed;

public class Command {
	private final String text;
	private final Image icon;
	private final int id;

	public Command(String text, Image icon) { this(text, icon, 0); }
	Command(String text, Image icon, int id) {
		this.text = text;
		this.icon = icon;
		this.id = id;
	}
	public String getText() { return text; }
	public Image getIcon() { return icon; }
	public int getId() { return id; }
	public void fire(UiEvent evt) {}
	public String toString() { return text; }
}
