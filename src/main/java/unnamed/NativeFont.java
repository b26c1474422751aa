package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A font backed by a native handle, with a registry of named fonts.
 */
public class NativeFont {

    /**
     * The default font
     */
    private static NativeFont DEFAULT = new NativeFont(null);
    /**
     * Maps names to fonts added by register. lookup returns null for an unknown name, and
     * Hashtable rejects a null name or font with a NullPointerException.
     */
    private static Hashtable registry = new Hashtable();
    /**
     * Holds whether native fonts are available or not.
     */
    private static boolean available = true;

    private Object handle;

    /**
     * Leaves the handle null, as the default font does.
     */
    NativeFont() {
    }

    private NativeFont(Object handle) {
        this.handle = handle;
    }

    private NativeFont(int face, int style, int size) {
        // The handle comes from the platform implementation and is passed back to it by every
        // measuring method.
        handle = Settings.getInstance().getImplementation().createFont(face, style, size);
    }

    /**
     * Retrieves the font previously registered with registerFont.
     *
     * @param fontName name used to register the font.
     * @return previously registered font for fontName
     */
    public static NativeFont lookup(String fontName) {
        return (NativeFont) registry.get(fontName);
    }

    /**
     * Checks if this font is a scalable font or a fixed size bitmap font
     * @return always false
     */
    public static boolean isScalable() {
        return false;
    }

    /**
     * Returns true if the font is loaded/created in an antialiased mode
     * @return always false
     */
    public static boolean isAntialiased() {
        return false;
    }

    /**
     * Loading fonts from data is not supported
     *
     * @param fontData InputStream containing raw font data
     * @return never returns
     * @throws IOException always
     */
    public static NativeFont loadFont(InputStream fontData) throws IOException {
        throw new IOException("Unsupported operation");
    }

    /**
     * Creates a new font with a face name
     * @param fontName the font name
     * @return a font without a native handle
     */
    public static NativeFont createNamed(String fontName) {
        // The name is not used; the result has a null handle, just like the default font.
        return new NativeFont(null);
    }

    /**
     * Changes the style of the font
     * @param newStyle the new style for the font
     */
    public void setStyle(byte newStyle) {
    }

    /**
     * Registers a font by a given name so Component style may reference it
     *
     * @param name The registered name
     * @param bitmap the image of the font
     * @param printerChars list of character set
     * @param offset number of chars to take on the printingChars string
     * @param printingChars actual character set
     * @return a reference to a font
     */
    public static NativeFont register(String name, Image bitmap, int[] printerChars, int[] offset, String printingChars) {
        // Registering again under the same name replaces the earlier font.
        RegisteredFont f = new RegisteredFont(bitmap, printerChars, offset, printingChars);
        registry.put(name, f);
        return f;
    }

    /**
     * Creates a system font from the given face, style and size.
     *
     * @param face the font face
     * @param style the font style
     * @param size the font size
     * @return NativeFont object
     */
    public static NativeFont createSystemFont(final int face, final int style, final int size) {
        return new NativeFont(face, style, size);
    }

    /**
     * Returns the width of the given character set substring
     *
     * @param str string to test
     * @return the width in pixels of the given substring
     */
    public int charsWidth(final char[] str, final int offset, final int len) {
        return Settings.getInstance().getImplementation().charsWidth(getHandle(), str, offset, len);
    }

    /**
     * Returns the width of the first len characters of the given string
     *
     * @return the width in pixels of the given substring
     */
    public int substringWidth(final String str, final int offset, final int len) {
        // Only the first len characters are measured, whatever the offset. For example, ("hello",
        // 2, 3) measures "hel".
        return Settings.getInstance().getImplementation().stringWidth(getHandle(), str.substring(0, len));
    }

    /**
     * Returns the width of the given string
     *
     * @param str string to test
     * @return the width in pixels of the given string
     */
    public int stringWidth(final String str) {
        return Settings.getInstance().getImplementation().stringWidth(getHandle(), str);
    }

    /**
     * Returns the width of a character
     *
     * @param ch the character for which the width will be returned
     * @return the width of the given character
     */
    public int charWidth(final char ch) {
        return Settings.getInstance().getImplementation().charWidth(getHandle(), ch);
    }

    /**
     * Returns the maximum height for this font
     *
     * @return the height of a character in the font
     */
    public int getHeight() {
        return Settings.getInstance().getImplementation().getHeight(getHandle());
    }

    /**
     * Returns the default font for this platform
     *
     * @return the default font for this impelementation
     */
    public static NativeFont getDefault() {
        // The default font has a null handle, so the implementation receives null for every
        // measurement made with it.
        return DEFAULT;
    }

    void drawChars(Canvas g, char[] data, int offset, int length, int x, int y) {
    }

    /**
     * Returns the font baseline
     *
     * @return the baseline position of the font
     * @see #getAscent()
     * @see #getDescent()
     * @see #getHeight()
     */
    public int getBaseline() {
        return Settings.getInstance().getImplementation().getBaseline(getHandle());
    }

    /**
     * Returns the maximum height that a character may extend above the baseline.
     *
     * @return the ascent of the font
     */
    public int getAscent() {
        return Settings.getInstance().getImplementation().getAscent(getHandle());
    }

    /**
     * Returns the maximum height that a character may extend below the baseline.
     *
     * @return the descent of the font
     * @see #getAscent()
     * @see #getHeight()
     * @see #getBaseline()
     */
    public int getDescent() {
        return Settings.getInstance().getImplementation().getDescent(getHandle());
    }

    /**
     * Returns whether native fonts are available.
     * @return true if native fonts are available
     */
    public static boolean isAvailable() {
        return available;
    }

    final Object getHandle() {
        return handle;
    }

    @Override
    public boolean equals(Object o) {
        // Fonts are equal when they have the same runtime class and the same baseline, ascent and
        // descent; the handle is not compared. Each comparison makes six calls into the
        // implementation.
        if (o.getClass() == getClass()) {
            NativeFont o1 = (NativeFont) o;
            return (o1.getBaseline() == getBaseline() &&
                o1.getAscent() == getAscent() &&
                o1.getDescent() == getDescent());
        }
        return false;
    }
}
