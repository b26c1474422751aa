// Stand-in for the UI toolkit's measured size.
package unnamed;

public class Extent {
	public final int width;
	public final int height;

	public Extent(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
