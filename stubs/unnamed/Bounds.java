// Stand-in for the UI toolkit's rectangle (x, y, size) with a static intersection test.
package unnamed;

public class Bounds {
	private final int x;
	private final int y;
	private final Size size;

	public Bounds(int x, int y, Size size) {
		this.x = x;
		this.y = y;
		this.size = size;
	}

	public static boolean contains(int x, int y, int w, int h, int cx, int cy, int cw, int ch) {
		return x < cx + cw && cx < x + w && y < cy + ch && cy < y + h;
	}
}
