// Stand-in for the UI toolkit's manager: one base style (set from the theme) that every named style starts from.
package unnamed;

import java.util.Hashtable;

public class Config {
	private static final Config instance = new Config();
	private final Element element = new Element();
	private final ComponentStyle base = new ComponentStyle();

	public static Config getInstance() { return instance; }
	public Element getElement() { return element; }
	public Element getStyleSheet() { return element; }
	public ComponentStyle getStyle(String id) { return new ComponentStyle(base); }
	public String getLocalizedString(String key, String defaultValue) { return defaultValue; }
	public Hashtable getOverrides() { return null; }
	/** Takes the theme's colours ("fgColor", "bgColor", hex RGB) into the base style. */
	public void applyStyle(Hashtable themeProps) {
		if (themeProps.get("fgColor") != null) {
			base.setFgColor(Integer.parseInt((String) themeProps.get("fgColor"), 16));
		}
		if (themeProps.get("bgColor") != null) {
			base.setBgColor(Integer.parseInt((String) themeProps.get("bgColor"), 16));
		}
	}
}
