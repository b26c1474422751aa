// Stand-in for the UI toolkit's graphics context as the image and font classes see it: wraps a MIDP Graphics.
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Canvas {
	private final Graphics g;

	public Canvas(Graphics g) {
		this.g = g;
	}

	public Object getTarget() {
		return g;
	}

	public int getClipY() {
		return g.getClipY();
	}

	public int getClipHeight() {
		return g.getClipHeight();
	}

	public void drawRgb(int[] rgb, int offset, int x, int y, int w, int h, boolean processAlpha) {
		g.drawRGB(rgb, offset, w, x, y, w, h, processAlpha);
	}
}
