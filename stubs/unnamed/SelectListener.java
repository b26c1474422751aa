// Stand-in for the UI toolkit's selection-changed listener.
package unnamed;

public interface SelectListener {
	void onSelect(int oldIndex, int newIndex);
}
