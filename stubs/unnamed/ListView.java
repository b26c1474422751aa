// Stand-in for the UI toolkit's list: rows from its model drawn by its cell renderer, up/down move the selection, fire tells its handlers.
package unnamed;

public class ListView extends Box {
	Items model;
	CellRenderer renderer = new ListRenderer();
	private boolean enabled = true;
	private boolean wrap;
	private final EventDispatcher eventHandlers = new EventDispatcher();
	private boolean handled;
	private final EventDispatcher focusListeners = new EventDispatcher();

	public ListView(Items model) {
		this.model = model;
		focusable = true;
		ListForwarder forwarder = new ListForwarder(this);
		model.addListener(forwarder);
	}
	public Items getItems() { return model; }
	public CellRenderer getRenderer() { return renderer; }
	public void setCellRenderer(CellRenderer renderer) { this.renderer = renderer; }
	public boolean getRenderArg() { return focused; }
	public int getLayout() { return 0; }
	public int spacing() { return 0; }
	public int getSelectedIndex() { return model.count() == 0 ? -1 : model.selected(); }
	public Object getSelectedItem() { return model.getItem(getSelectedIndex()); }
	public void select(int oldIndex, int newIndex) { Dispatcher.getInstance().repaint(); }
	public void refresh() { Dispatcher.getInstance().relayout(); }
	public void setWrapAround(boolean wrap) { this.wrap = wrap; }
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		focusable = enabled;
	}
	public void addEventHandler(EventHandler handler) {
		handlers().addListener(handler);
		handled = true;
	}
	public void addVisibilityListener(VisibilityListener listener) { focusListeners.addListener(listener); }
	EventDispatcher handlers() { return eventHandlers; }

	void setFocus(boolean focus) {
		boolean was = focused;
		focused = focus;
		if (was != focus) {
			focusListeners.fireVisibility(this);
		}
	}

	int measure(int width) {
		this.width = width;
		return look().measureRow(this).height;
	}

	/** The top of row i, relative to the list. */
	int rowTop(int row) {
		int top = 0;
		for (int i = 0; i < row; i++) {
			top += cellHeight(i);
		}
		return top;
	}

	private int cellHeight(int i) {
		Box cell = renderer.getCell(this, model.getItem(i), i, false);
		cell.setWidth(width);
		return cell.getHeightValue();
	}

	public void paint(Graphics g) {
		int top = y;
		for (int i = 0; i < model.count(); i++) {
			Box cell = renderer.getCell(this, model.getItem(i), i, focused && i == model.selected());
			cell.setX(x);
			cell.setY(top);
			cell.setWidth(width);
			int h = cell.getHeightValue();
			cell.setHeight(h);
			cell.paint(g);
			top += h;
		}
	}

	boolean keyPressed(int keyCode) {
		int action = Dispatcher.getInstance().getGameAction(keyCode);
		int n = model.count();
		int sel = model.selected();
		if (action == 1 && (sel > 0 || wrap && n > 1)) {
			model.select(sel > 0 ? sel - 1 : n - 1);
		} else if (action == 6 && (sel < n - 1 || wrap && n > 1)) {
			model.select(sel < n - 1 ? sel + 1 : 0);
		} else {
			return false;
		}
		Dispatcher.getInstance().scrollToFocus();
		return true;
	}

	boolean keyReleased(int keyCode) {
		if (!enabled || Dispatcher.getInstance().getGameAction(keyCode) != 8 || model.count() == 0) {
			return false;
		}
		UiEvent event = new UiEvent(this, keyCode);
		if (eventHandler != null) {
			eventHandler.handleEvent(event);
		} else if (handled) {
			handlers().fireEvent(event);
		} else {
			return false;
		}
		return true;
	}
}
