// Stand-in for the UI toolkit's one-line text field: typed characters reach it through the Canvas.
package unnamed;

public class SearchField extends TextArea {
	private final EventDispatcher listeners = new EventDispatcher();

	public SearchField() {
		super("");
		focusable = true;
	}
	public void addListener(ListEventHandler listener) { listeners.addListener(listener); }
	public void setText(String text) { this.text = text; Dispatcher.getInstance().repaint(); }
	public String getText() { return text; }
	/**
	 * Ignored in this stub, so the caret stays at the end of the text; the toolkit's field moves
	 * its caret to pos.
	 */
	public void setCaretPosition(int pos) {}
	public void notifyChanged() { listeners.fireIndex(0, text.length()); }
	public boolean isReadOnly() { return false; }
	public boolean isMultiline() { return false; }
	public int rowCount() { return 1; }
	public String getValue(int row) { return text; }

	boolean keyPressed(int keyCode) {
		if (keyCode == 8 || keyCode == -8) {
			if (text.length() == 0) {
				return true;
			}
			text = text.substring(0, text.length() - 1);
		} else if (keyCode >= 32 && keyCode < 127) {
			text = text + (char) keyCode;
		} else {
			return false;
		}
		notifyChanged();
		Dispatcher.getInstance().repaint();
		return true;
	}

	public void paint(Graphics g) {
		look().paintValue(g, this);
		if (focused) {
			look().paintCaret(g, this);
		}
	}
}
