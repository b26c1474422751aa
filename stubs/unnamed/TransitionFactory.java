// Stand-in for the UI toolkit's screen-transition factory: the stand-in does not animate transitions, so both return null.
package unnamed;

public class TransitionFactory {
	public static Transition createSlide(int type, boolean forward, int duration, boolean drawDialogMenu) {
		return null;
	}

	public static Transition createEmpty() {
		return null;
	}
}
