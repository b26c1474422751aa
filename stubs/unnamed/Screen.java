// Stand-in for the UI toolkit's screen: title, components top to bottom (scrolled so the focused one shows) and its soft keys.
package unnamed;

import java.util.Vector;

public class Screen extends Widget {
	public static final int SOFT_KEY_CENTER = -6;
	public static final int SOFT_KEY_RIGHT = -7;
	public static final int SOFT_KEY_RIGHT_2 = -22;
	public static final int KEY_DEFAULT = -5;
	public static final int KEY_BACK = -11;
	public static final int KEY_CLEAR = -8;
	public static boolean showingPopup;

	public Command selectCommand = new Command(Config.getInstance().getLocalizedString("select", "Select"), null);
	public Command cancelCommand = new Command(Config.getInstance().getLocalizedString("cancel", "Cancel"), null);

	String title;
	final Widget pane = new Widget();
	final SoftButtonBar bar;
	Command defaultCommand;
	Command backCommand;
	EventHandler commandListener;
	StyledComponent focus;
	int scrollY;

	public Screen() {
		pane.parent = this;
		bar = new SoftButtonBar(this);
		bar.parent = this;
	}

	public void setTitle(String title) { this.title = title; }
	public boolean isSoftKeysSwapped() { return false; }
	public boolean isShown() { return Dispatcher.getInstance().getCurrent() == this; }
	public ComponentStyle getBgColor() { return style; }
	public StyledComponent createMenu(Vector commands) {
		DefaultModel items = new DefaultModel();
		for (int i = 0; i < commands.size(); i++) {
			items.add(commands.elementAt(i));
		}
		return new Container(items);
	}
	public Command showMenu(PopupContainer menu) { return menu.showAt(0, 0, 0, 0, true, true); }
	public void executeCommand(Command cmd) {
		if (commandListener != null) {
			commandListener.handleEvent(new UiEvent(cmd));
		}
	}
	public Command getMenuCommand() { return null; }
	public Command getDefaultCommand() { return defaultCommand; }
	public Command getBackCommand() { return backCommand; }
	public Widget getContentPane() { return pane; }
	public int getItemCount() { return 1; }
	public SoftKey getItem(int index) { return bar.getButtons()[index]; }
	public static SoftButtonBar getSoftButtonBar(PopupContainer screen) { return screen.bar; }
	public static Command getSelectedCommand(StyledComponent menu) { return (Command) ((Container) menu).getSelectedItem(); }
	public static void restore(Screen screen, boolean popupOnTop) { Dispatcher.getInstance().repaint(); }

	public void addCommand(Command cmd) { bar.addCommand(cmd); }
	public void setCommandListener(EventHandler listener) { commandListener = listener; }
	public void show() { Dispatcher.getInstance().setCurrent(this); }

	/** Focuses the first component that can take the focus, when none has it yet. */
	void onShow() {
		if (focus == null || !focus.canFocus()) {
			Vector f = focusables();
			moveFocus(f.size() > 0 ? (StyledComponent) f.elementAt(0) : null);
		}
	}

	Vector focusables() {
		Vector f = new Vector();
		for (int i = 0; i < pane.children.size(); i++) {
			StyledComponent c = (StyledComponent) pane.children.elementAt(i);
			if (c.canFocus()) {
				f.addElement(c);
			}
		}
		return f;
	}

	void moveFocus(StyledComponent next) {
		if (focus == next) {
			return;
		}
		StyledComponent old = focus;
		focus = next;
		if (old != null) {
			old.setFocus(false);
		}
		if (next != null) {
			next.setFocus(true);
		}
		scrollToFocus();
	}

	int titleHeight() { return title == null ? 0 : barHeight(); }
	int barHeight() { return getStyleView().font().lineHeight() + 4; }

	/** Places the components one under the other across the full width. */
	void layout(int w, int h) {
		width = w;
		height = h;
		int top = titleHeight() - scrollY;
		for (int i = 0; i < pane.children.size(); i++) {
			StyledComponent c = (StyledComponent) pane.children.elementAt(i);
			c.x = 0;
			c.y = top;
			c.width = w;
			c.height = c.visible ? c.measure(w) : 0;
			top += c.height;
		}
	}

	void scrollToFocus() {
		Dispatcher d = Dispatcher.getInstance();
		layout(d.screenWidth(), d.screenHeight());
		if (focus == null) {
			d.repaint();
			return;
		}
		int top = focus.y;
		int bottom = focus.y + focus.height;
		if (focus instanceof ListView && !(focus instanceof Container && ((Container) focus).getTypeCode() == 2)) {
			ListView list = (ListView) focus;
			int sel = Math.max(list.getSelectedIndex(), 0);
			top = focus.y + list.rowTop(sel);
			bottom = focus.y + list.rowTop(sel + 1);
		}
		int viewTop = titleHeight();
		int viewBottom = height - barHeight();
		if (bottom > viewBottom) {
			scrollY += bottom - viewBottom;
		}
		if (top - (bottom > viewBottom ? bottom - viewBottom : 0) < viewTop) {
			scrollY -= viewTop - top;
		}
		if (scrollY < 0) {
			scrollY = 0;
		}
		d.repaint();
	}

	void scrollBy(int dy) {
		Dispatcher d = Dispatcher.getInstance();
		int content = pane.measure(d.screenWidth());
		int room = d.screenHeight() - titleHeight() - barHeight();
		scrollY = Math.max(0, Math.min(scrollY + dy, content - room));
		d.repaint();
	}

	boolean keyPressed(int keyCode) {
		if (keyCode == SOFT_KEY_CENTER || keyCode == SOFT_KEY_RIGHT) {
			bar.handleKeyPress(keyCode);
			return true;
		}
		if (focus != null && focus.keyPressed(keyCode)) {
			return true;
		}
		int action = Dispatcher.getInstance().getGameAction(keyCode);
		if (action == 1 || action == 6) {
			Vector f = focusables();
			int i = f.indexOf(focus) + (action == 1 ? -1 : 1);
			if (focus != null && i >= 0 && i < f.size()) {
				moveFocus((StyledComponent) f.elementAt(i));
			} else {
				scrollBy((action == 1 ? -1 : 1) * getStyleView().font().lineHeight());
			}
			return true;
		}
		return false;
	}

	boolean keyReleased(int keyCode) {
		if (keyCode == SOFT_KEY_CENTER || keyCode == SOFT_KEY_RIGHT) {
			bar.handleKeyRelease(keyCode);
			return true;
		}
		if (focus != null && focus.keyReleased(keyCode)) {
			return true;
		}
		if (Dispatcher.getInstance().getGameAction(keyCode) == 8) {
			if (defaultCommand != null) {
				executeCommand(defaultCommand);
			} else {
				bar.handleKeyPress(keyCode);
				bar.handleKeyRelease(keyCode);
			}
			return true;
		}
		bar.handleKeyRelease(keyCode);
		return false;
	}

	void paint(Graphics g) {
		int w = Dispatcher.getInstance().screenWidth();
		int h = Dispatcher.getInstance().screenHeight();
		layout(w, h);
		g.setColor(style.getBgColor());
		g.fillRect(0, 0, w, h);
		paintBody(g, 0, titleHeight(), w, h - titleHeight() - barHeight());
		paintBars(g, 0, 0, w, h);
	}

	void paintBody(Graphics g, int left, int top, int w, int h) {
		g.setClip(left, top, w, h);
		for (int i = 0; i < pane.children.size(); i++) {
			StyledComponent c = (StyledComponent) pane.children.elementAt(i);
			if (c.visible && c.y + c.height > top && c.y < top + h) {
				c.paint(g);
			}
		}
		g.setClip(0, 0, Dispatcher.getInstance().screenWidth(), Dispatcher.getInstance().screenHeight());
	}

	/** The title across the top and the soft keys across the bottom of the given area. */
	void paintBars(Graphics g, int left, int top, int w, int h) {
		Font font = getStyleView().font();
		g.setFont(font);
		int bh = barHeight();
		if (title != null) {
			g.setColor(0x1f4e8c);
			g.fillRect(left, top, w, bh);
			g.setColor(0xffffff);
			g.drawString(title, left + 4, top + 2);
		}
		g.setColor(0x1f4e8c);
		g.fillRect(left, top + h - bh, w, bh);
		g.setColor(0xffffff);
		SoftKey[] keys = bar.getButtons();
		if (keys[0].getText() != null) {
			g.drawString(keys[0].getText(), left + 4, top + h - bh + 2);
		}
		if (keys[1].getText() != null) {
			g.drawString(keys[1].getText(), left + w - 4 - font.stringWidth(keys[1].getText()), top + h - bh + 2);
		}
	}
}
