// Stand-in for the UI toolkit's graphics context over a MIDP Graphics.
package unnamed;

public class Graphics {
	private final javax.microedition.lcdui.Graphics g;

	Graphics(javax.microedition.lcdui.Graphics g) { this.g = g; }
	public int getColor() { return g.getColor(); }
	public void setColor(int rgb) { g.setColor(rgb); }
	void setFont(Font font) {
		Object handle = font.font.getHandle();
		g.setFont(handle == null ? javax.microedition.lcdui.Font.getDefaultFont() : (javax.microedition.lcdui.Font) handle);
	}
	public int getClipX() { return g.getClipX(); }
	public int getClipY() { return g.getClipY(); }
	public int getClipWidth() { return g.getClipWidth(); }
	public int getClipHeight() { return g.getClipHeight(); }
	public void clipTo(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
	public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
	public void translate(int x, int y) { g.translate(x, y); }
	public void drawString(String s, int x, int y) { g.drawString(s, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT); }
	public void drawIcon(Icon img, int x, int y) { g.drawImage(img.image, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT); }
	public void drawLine(int x1, int y1, int x2, int y2) { g.drawLine(x1, y1, x2, y2); }
	public void drawRect(int x, int y, int w, int h) { g.drawRect(x, y, w, h); }
	void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
	public void drawPolyline(int x0, int y0, int x1, int y1, int x2, int y2) {
		g.drawLine(x0, y0, x1, y1);
		g.drawLine(x1, y1, x2, y2);
	}
	public void drawBorder(int color1, int color2, int x, int y, int w, int h, boolean raised) {
		g.setColor(raised ? color1 : color2);
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x, y, x, y + h - 1);
		g.setColor(raised ? color2 : color1);
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
		g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
	}
	public void fillPattern(int x, int y, int w, int h, byte alpha) { g.fillRect(x, y, w, h); }
}
