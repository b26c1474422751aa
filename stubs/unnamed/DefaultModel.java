// Stand-in for the UI toolkit's default list model: a vector of items with a selected index.
package unnamed;

import java.util.Vector;

public class DefaultModel implements ItemModel {
	protected final Vector items = new Vector();
	private int selected;
	protected final EventDispatcher listeners = new EventDispatcher();

	public DefaultModel() {}
	public Object getItem(int index) { return index >= 0 && index < items.size() ? items.elementAt(index) : null; }
	public int selected() { return selected; }
	public int count() { return items.size(); }
	public void select(int index) {
		int old = selected;
		selected = index;
		listeners.fireSelection(old, index);
	}
	public void addListener(Object listener) { listeners.addListener(listener); }
	public void add(Object item) {
		items.addElement(item);
		listeners.fireIndex(1, items.size() - 1);
	}
	public void clear() {
		items.removeAllElements();
		selected = 0;
		listeners.fireIndex(2, -1);
	}
}
