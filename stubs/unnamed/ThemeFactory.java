// Stand-in for the UI toolkit's screen-transition factory: the stand-in does not animate transitions, so both return null.
package unnamed;

public class ThemeFactory {
	public static Font createStyle(int type, boolean forward, int duration, boolean drawDialogMenu) {
		return null;
	}

	public static Font createNullImage() {
		return null;
	}
}
