// Stand-in for the UI toolkit's look and feel base: paints a component's background and readies colour and font.
package unnamed;

public abstract class LookAndFeel {
	public void paintBox(Graphics g, Box item) {
		StyleView q = item.getStyleView();
		boolean opaque = !(item instanceof Label) || ((Label) item).opaque || item.focused;
		if (opaque) {
			g.setColor(item.focused ? 0xc8d8f0 : q.backgroundColor());
			g.fillRect(item.getX(), item.getY(), item.getWidth(), item.getHeight());
		}
		g.setColor(q.textColor());
		g.setFont(q.font());
	}
	public long background() { return 0; }
}
