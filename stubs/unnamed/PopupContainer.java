// Stand-in for the UI toolkit's dialog: a box over the screen below it; modal ones block their caller until a command closes them.
package unnamed;

public class PopupContainer extends Screen {
	private Screen under;
	private boolean open;
	private Command result;

	public PopupContainer() {}
	public PopupContainer(String title) { setTitle(title == null || title.length() == 0 ? null : title); }
	public PopupContainer(String styleName, String title) { this(title); }

	/**
	 * A modal dialog with the text and one or two buttons; returns true when the first button closed it.
	 */
	public static boolean showDialog(String title, String text, String okText, String cancelText) {
		PopupContainer dialog = new PopupContainer(title);
		dialog.setContent(new TextArea(text));
		Command ok = new Command(okText, null);
		dialog.addCommand(ok);
		if (cancelText != null) {
			dialog.addCommand(new Command(cancelText, null));
		}
		dialog.defaultCommand = ok;
		return dialog.showAt(0, 0, 0, 0, true, true) == ok;
	}

	public void setContent(TextArea body) { addChild("Center", body); }
	public void setModal(boolean modal) {}
	public void setDialogStyle(ComponentStyle style) {}
	public void setMenuMode(boolean menu) {}
	public void setTransitionIn(Transition transitionIn) {}
	public void setTransitionOut(Transition transitionOut) {}
	public void setLayout(BorderLayout layout) {}
	public void setAutoSize(boolean autoSize) {}
	public void addChild(String constraint, StyledComponent child) { pane.addComponent(child); }
	public void setBackCommand(Command cmd) { backCommand = cmd; }
	public void setCancelCommand(Command cmd) { backCommand = cmd; }
	public void executeCommand(Command cmd) { setCommand(cmd); }
	public void setCommand(Command cmd) {
		result = cmd;
		close();
	}

	/** Shows this dialog over the current screen without waiting. */
	public void show(String position, boolean modal) {
		if (modal) {
			showAt(0, 0, 0, 0, true, true);
			return;
		}
		open = true;
		under = Dispatcher.getInstance().getCurrent();
		Dispatcher.getInstance().setCurrent(this);
	}

	public void dismiss() { close(); }

	public void close() {
		if (!open) {
			return;
		}
		open = false;
		Dispatcher d = Dispatcher.getInstance();
		if (d.getCurrent() == this) {
			Screen back = under;
			while (back instanceof PopupContainer && !((PopupContainer) back).open) {
				back = ((PopupContainer) back).under;
			}
			d.setCurrent(back);
		}
		d.wake();
	}

	/** Shows this dialog and returns the command that closed it; the screen keeps painting and taking keys meanwhile. */
	public Command showAt(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
		result = null;
		show("Center", false);
		Dispatcher.getInstance().waitWhile(this);
		return result;
	}

	boolean isOpen() { return open; }

	void paint(Graphics g) {
		Dispatcher d = Dispatcher.getInstance();
		int w = d.screenWidth();
		int h = d.screenHeight();
		if (under != null) {
			under.paint(g);
		}
		int boxW = w - 16;
		layout(boxW, h);
		int bh = barHeight();
		int body = Math.min(pane.measure(boxW), h - 3 * bh - 16);
		int boxH = titleHeight() + body;
		int top = Math.max(8, (h - bh - boxH) / 2);
		for (int i = 0; i < pane.children.size(); i++) {
			StyledComponent c = (StyledComponent) pane.children.elementAt(i);
			c.x += 8;
			c.y += top;
		}
		g.setColor(0x000000);
		g.drawRect(7, top - 1, boxW + 1, boxH + 1);
		g.setColor(style.getBgColor());
		g.fillRect(8, top, boxW, boxH);
		paintBody(g, 8, top + titleHeight(), boxW, body);
		g.setColor(style.getBgColor());
		g.fillRect(0, h - bh, w, bh);
		if (title != null) {
			Font font = getStyleView().font();
			g.setFont(font);
			g.setColor(0x1f4e8c);
			g.fillRect(8, top, boxW, titleHeight());
			g.setColor(0xffffff);
			g.drawString(title, 12, top + 2);
			String t = title;
			title = null;
			paintBars(g, 0, 0, w, h);
			title = t;
		} else {
			paintBars(g, 0, 0, w, h);
		}
	}

	void scrollToFocus() {
		Dispatcher.getInstance().repaint();
	}
}
