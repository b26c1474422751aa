// Stand-in for the UI toolkit's list cell renderer; ListRenderer implements it.
package unnamed;

public interface CellRenderer extends Component {
	Box getListRendererComponent(ListView list, Object value, int index, boolean hasFocus);
	default Box getCell(ListView list, Object value, int index, boolean hasFocus) {
		return getListRendererComponent(list, value, index, hasFocus);
	}
}
