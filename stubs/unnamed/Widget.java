// Stand-in for the UI toolkit's container: holds child components one under the other.
package unnamed;

import java.util.Vector;

public class Widget extends StyledComponent {
	final Vector children = new Vector();

	public Widget() {}
	public void setLayout(GridLayout layout) {}
	public void addComponent(StyledComponent child) {
		child.parent = this;
		children.addElement(child);
		relayout();
	}
	public void relayout() { Dispatcher.getInstance().relayout(); }
	public ComponentStyle getBaseStyle() { return style; }
	protected Size calcPreferredSize() { return new Size(width, getPreferredHeight()); }
	public int getPreferredHeight() { return measure(width); }

	/** Children stacked from the top at this width. */
	int measure(int width) {
		int h = 0;
		for (int i = 0; i < children.size(); i++) {
			h += ((StyledComponent) children.elementAt(i)).measure(width);
		}
		return h;
	}
}
