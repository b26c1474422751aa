// Stand-in for the UI toolkit's grid layout manager (rows, columns) for the soft-button row: opaque.
package unnamed;

public class GridLayout {
	public GridLayout(int rows, int columns) {
	}
}
