// Stand-in for the UI toolkit's grid layout manager (rows, columns) for the soft-button row: opaque.
package unnamed;

public class KeyLayout {
	public KeyLayout(int rows, int columns) {
	}
}
