// Stand-in for the UI toolkit's component base as the painter and the app views see it.
package unnamed;

public class Box extends StyledComponent {
	public int getWidthValue() { return width; }
	public int getHeightValue() { return measure(width); }
	public String text() { return null; }
	public void paint(Graphics g) {}
}
