// Stand-in for the UI toolkit's fixed-height gap.
package unnamed;

public class VerticalSpacer extends Box {
	private final int gap;

	public VerticalSpacer(int height) { gap = height; }
	int measure(int width) { return gap; }
}
