// Stand-in for the UI toolkit's list model as lists and the painter read it.
package unnamed;

public interface Items {
	Object getItem(int index);
	int selected();
	int count();
	/** Moves the selection. */
	void select(int index);
	/** Registers a listener (IndexListener/SelectListener) for changes of the model. */
	void addListener(Object listener);
}
