// Stand-in for the UI toolkit's default theme settings; the stand-in has none beyond the styles.
package unnamed;

public class ThemeDefaults {
	public static ThemeDefaults createDefault() { return new ThemeDefaults(); }
}
