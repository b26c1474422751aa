// Stand-in for the UI toolkit's theme resource: a text file of "name.key=value" lines, listing its styles and naming its fonts.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Theme {
	private final Hashtable values = new Hashtable();

	/** Reads lines such as "styles=Default", "Default.fgColor=000000" and "font.boldFont=bold". */
	public static Theme load(String path) throws IOException {
		InputStream in = Theme.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("missing resource " + path);
		}
		Theme theme = new Theme();
		StringBuffer line = new StringBuffer();
		int c;
		while ((c = in.read()) != -1 || line.length() > 0) {
			if (c == -1 || c == '\n') {
				String s = line.toString().trim();
				int eq = s.indexOf('=');
				if (eq > 0) {
					theme.values.put(s.substring(0, eq).trim(), s.substring(eq + 1).trim());
				}
				line.setLength(0);
			} else {
				line.append((char) c);
			}
			if (c == -1) {
				break;
			}
		}
		in.close();
		return theme;
	}
	public String[] getStyleNames() { return new String[] { (String) values.get("styles") }; }
	public Hashtable getStyle(String name) {
		Hashtable style = new Hashtable();
		String[] keys = { "fgColor", "bgColor" };
		for (int i = 0; i < keys.length; i++) {
			Object v = values.get(name + "." + keys[i]);
			if (v != null) {
				style.put(keys[i], v);
			}
		}
		return style;
	}
	/** A system font; the value names its style: plain, bold or italic. */
	public Font getFont(String name) {
		String kind = (String) values.get("font." + name);
		int style = "bold".equals(kind) ? javax.microedition.lcdui.Font.STYLE_BOLD
				: "italic".equals(kind) ? javax.microedition.lcdui.Font.STYLE_ITALIC : javax.microedition.lcdui.Font.STYLE_PLAIN;
		return new Font(NativeFont.createSystemFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, javax.microedition.lcdui.Font.SIZE_MEDIUM));
	}
}
