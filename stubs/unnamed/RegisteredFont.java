// Stand-in for the UI toolkit's bitmap font registered by name: keeps its image and character tables; measures as the default font.
package unnamed;

public class RegisteredFont extends NativeFont {
	private final Image bitmap;
	private final int[] cutOffsets;
	private final int[] charWidth;
	private final String charset;

	public RegisteredFont(Image bitmap, int[] cutOffsets, int[] charWidth, String charset) {
		this.bitmap = bitmap;
		this.cutOffsets = cutOffsets;
		this.charWidth = charWidth;
		this.charset = charset;
	}
}
