// Stand-in for the UI toolkit's button label with per-state icons.
package unnamed;

public class Page extends Label {
	public Dimension titleBox() { return icon; }
	public Dimension getBody() { return null; }
	public Dimension getFooter() { return null; }
}
