// Stand-in for the UI toolkit's platform implementation: native font creation and metrics.
package unnamed;

public abstract class Handler {
	public abstract Object createFont(int face, int style, int size);

	public abstract int charsWidth(Object font, char[] ch, int offset, int length);

	public abstract int stringWidth(Object font, String s);

	public abstract int charWidth(Object font, char c);

	public abstract int getHeight(Object font);

	public abstract int getBaseline(Object font);

	public abstract int getAscent(Object font);

	public abstract int getDescent(Object font);
}
