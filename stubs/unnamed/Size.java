// Stand-in for the UI toolkit's size (width, height): preferred sizes and image resize keys.
package unnamed;

public class Size {
	private final int width;
	private int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSize(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
