// Stand-in for the UI toolkit's button label with per-state icons.
package unnamed;

public class Button extends Label {
	public Icon titleBox() { return icon; }
	public Icon getBody() { return null; }
	public Icon getFooter() { return null; }
}
