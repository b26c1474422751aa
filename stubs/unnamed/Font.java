// Stand-in for the UI toolkit's font as the painter sees it: the toolkit's NativeFont over a MIDP font.
package unnamed;

public class Font {
	final NativeFont font;

	Font(NativeFont font) { this.font = font; }
	public static Font defaultFont() { return new Font(NativeFont.getDefault()); }
	public int lineHeight() { return font.getHeight(); }
	public int stringWidth(String s) { return font.stringWidth(s); }
	public int charWidth(char c) { return font.charWidth(c); }
}
