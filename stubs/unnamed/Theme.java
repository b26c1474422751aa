// Stand-in for the UI toolkit's theme resource: a text file of "name.key=value" lines, listing its styles and naming its fonts.
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public class Theme {
	private final PropertiesFile values;

	private Theme(PropertiesFile values) { this.values = values; }

	/** Reads lines such as "styles=Default", "Default.fgColor=000000" and "font.boldFont=bold" with the app's properties parser. */
	public static Theme load(String path) throws IOException { return new Theme(new PropertiesFile(path)); }
	public String[] getStyleNames() { return new String[] { values.getProperty("styles") }; }
	public Hashtable getStyle(String name) {
		Hashtable style = new Hashtable();
		String[] keys = { "fgColor", "bgColor" };
		for (int i = 0; i < keys.length; i++) {
			Object v = values.getProperty(name + "." + keys[i]);
			if (v != null) {
				style.put(keys[i], v);
			}
		}
		return style;
	}
	/** A system font; the value names its style: plain, bold or italic. */
	public Font getFont(String name) {
		String kind = values.getProperty("font." + name);
		int style = "bold".equals(kind) ? javax.microedition.lcdui.Font.STYLE_BOLD
				: "italic".equals(kind) ? javax.microedition.lcdui.Font.STYLE_ITALIC : javax.microedition.lcdui.Font.STYLE_PLAIN;
		return new Font(NativeFont.createSystemFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, javax.microedition.lcdui.Font.SIZE_MEDIUM));
	}
}
