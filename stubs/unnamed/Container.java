// Stand-in for the UI toolkit's list as the drop-down and the soft-button menu use it.
package unnamed;

public class Container extends ListView {
	public EventDispatcher handlers = new EventDispatcher();
	public Container parentList;
	public boolean focusLabel;
	private int columns = 1;
	private int selectionMode = 1;

	public Container() { this(new DefaultModel()); }
	public Container(ItemModel model) { super(model); }
	EventDispatcher handlers() { return handlers; }
	public void setRenderer(Component renderer) { setCellRenderer((CellRenderer) renderer); }
	public void setScrollable(boolean scrollVisible) {}
	public void setColumns(int n) { columns = n; }
	protected ListPart getDefaultListPart() { return new ListPart(); }
	public ItemModel getItemModel() { return (ItemModel) model; }
	public void setSelectionMode(int mode) { selectionMode = mode; }
	public int getSelectionMode() { return selectionMode; }
	public int getVisibleCount() { return columns; }
	public int getListAlignment() { return 0; }
	public StyleView getItemStyle() { return getStyleView(); }
	public Screen getScreen() { return Dispatcher.getInstance().getCurrent(); }
	public int getAbsoluteX() { return x; }
	public int getAbsoluteY() { return y; }
	public void selectIndex(int index, boolean scroll) {
		if (index >= 0 && index < model.count()) {
			model.select(index);
		}
	}
	public void setSelectedIndex(int index) { selectIndex(index, false); }
	public void handleKeyPress(int keyCode) {}
	boolean keyPressed(int keyCode) { return getTypeCode() != 2 && super.keyPressed(keyCode); }
	public void handleKeyRelease(int keyCode) {}
	public boolean isPointerInside() { return false; }
	public void onPointerReleased(int x, int y) {}
	public int getTypeCode() { return 1; }
	/** A drop-down (type 2) shows one row with a button and is always reachable; its own flag only concerns its row. */
	public int getLayout() { return getTypeCode() == 2 ? 2 : 0; }
	boolean canFocus() { return getTypeCode() == 2 || super.canFocus(); }
	public void paint(Graphics g) {
		if (getTypeCode() == 2) {
			look().paintRow(g, this);
		} else {
			super.paint(g);
		}
	}
	public void onItemsAdded(int[] offsets, int[] sizes) {}
	public void onItemsRemoved(int[] offsets, int[] sizes) {}

	/** A list inside a popup hands a fired row to the list it was opened from, then closes the popup. */
	boolean keyReleased(int keyCode) {
		if (parentList != null && Dispatcher.getInstance().getGameAction(keyCode) == 8) {
			Widget p = parent;
			while (p != null && !(p instanceof PopupContainer)) {
				p = p.getParent();
			}
			if (p != null) {
				((PopupContainer) p).setCommand(((PopupContainer) p).selectCommand);
			}
			return true;
		}
		if (getTypeCode() == 2) {
			handleKeyRelease(keyCode);
			return Dispatcher.getInstance().getGameAction(keyCode) == 8;
		}
		return super.keyReleased(keyCode);
	}
}
