// Stand-in for the UI toolkit's default platform implementation: font handles are MIDP Fonts (null means the default font).
package unnamed;

public class BasicHandler extends Handler {
	public BasicHandler() {
	}

	private static javax.microedition.lcdui.Font font(Object font) {
		return font == null ? javax.microedition.lcdui.Font.getDefaultFont() : (javax.microedition.lcdui.Font) font;
	}

	public Object createFont(int face, int style, int size) {
		return javax.microedition.lcdui.Font.getFont(face, style, size);
	}

	public int charsWidth(Object font, char[] ch, int offset, int length) {
		return font(font).charsWidth(ch, offset, length);
	}

	public int stringWidth(Object font, String s) {
		return font(font).stringWidth(s);
	}

	public int charWidth(Object font, char c) {
		return font(font).charWidth(c);
	}

	public int getHeight(Object font) {
		return font(font).getHeight();
	}

	public int getBaseline(Object font) {
		return font(font).getBaselinePosition();
	}

	public int getAscent(Object font) {
		return font(font).getBaselinePosition();
	}

	public int getDescent(Object font) {
		javax.microedition.lcdui.Font f = font(font);
		return f.getHeight() - f.getBaselinePosition();
	}
}
