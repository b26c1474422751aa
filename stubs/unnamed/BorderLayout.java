// Stand-in for the UI toolkit's border-style layout manager for popups: opaque, the stand-in lays popups out itself.
package unnamed;

public class BorderLayout {
	public BorderLayout() {
	}
}
