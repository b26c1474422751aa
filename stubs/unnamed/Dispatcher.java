// Stand-in for the UI toolkit's display: one MIDP Canvas showing the current screen and one UI thread that takes its keys and queued work.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class Dispatcher {
	private static Dispatcher instance;
	private final Vector queue = new Vector();
	private final Display display;
	private final Surface surface = new Surface();
	private final Thread uiThread;
	private Screen current;

	private Dispatcher(MIDlet midlet) {
		display = Display.getDisplay(midlet);
		uiThread = new Thread() {
			public void run() {
				while (true) {
					runNext(0);
				}
			}
		};
		uiThread.start();
	}

	public static void init(MIDlet midlet) {
		if (instance == null) {
			instance = new Dispatcher(midlet);
		}
	}
	public static Dispatcher getInstance() { return instance; }
	public static Dispatcher instance() { return instance; }

	public void invokeLater(Runnable r) { enqueue(r); }
	public void enqueue(Runnable r) {
		synchronized (queue) {
			queue.addElement(r);
			queue.notifyAll();
		}
	}
	public void enqueueFirst(Runnable r) {
		synchronized (queue) {
			queue.insertElementAt(r, 0);
			queue.notifyAll();
		}
	}

	/** Runs the task on a helper thread and returns when it ends; on the UI thread the screen keeps painting and taking keys meanwhile. */
	public void invokeAndWait(final Runnable r) {
		final boolean[] done = new boolean[1];
		Thread helper = new Thread() {
			public void run() {
				try {
					r.run();
				} catch (Throwable t) {
					t.printStackTrace();
				} finally {
					synchronized (queue) {
						done[0] = true;
						queue.notifyAll();
					}
				}
			}
		};
		helper.start();
		waitFor(done, null);
	}

	/** Blocks the caller while the dialog is open. */
	void waitWhile(PopupContainer dialog) { waitFor(null, dialog); }

	private void waitFor(boolean[] done, PopupContainer dialog) {
		while (done != null ? !done[0] : dialog.isOpen()) {
			if (isDispatchThread()) {
				runNext(100);
			} else {
				synchronized (queue) {
					try {
						queue.wait(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}
	}

	void wake() {
		synchronized (queue) {
			queue.notifyAll();
		}
	}

	private void runNext(long timeout) {
		Runnable r = null;
		synchronized (queue) {
			if (queue.isEmpty()) {
				try {
					queue.wait(timeout);
				} catch (InterruptedException e) {
					return;
				}
			}
			if (!queue.isEmpty()) {
				r = (Runnable) queue.elementAt(0);
				queue.removeElementAt(0);
			}
		}
		if (r != null) {
			try {
				r.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public boolean isDispatchThread() { return Thread.currentThread() == uiThread; }
	public boolean isWorkerBusy() { return isDispatchThread(); }

	/** The current screen, to be shown again by stop(). */
	public Scheduler getScheduler() {
		final Screen saved = current;
		return new Scheduler() {
			public void stop() {
				if (saved != null) {
					setCurrent(saved);
				}
			}
		};
	}
	public Screen getCurrent() { return current; }

	void setCurrent(Screen screen) {
		current = screen;
		if (screen != null) {
			screen.onShow();
		}
		if (display.getCurrent() != surface) {
			display.setCurrent(surface);
		}
		repaint();
	}

	void repaint() { surface.repaint(); }
	void relayout() { repaint(); }
	void scrollToFocus() {
		if (current != null) {
			current.scrollToFocus();
		}
	}
	int screenWidth() { return surface.getWidth(); }
	int screenHeight() { return surface.getHeight(); }

	public boolean hasThreeSoftButtons() { return false; }
	/** Game actions of the arrow and select keys only, so digits and letters stay keys. */
	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case -1: return javax.microedition.lcdui.Canvas.UP;
		case -2: return javax.microedition.lcdui.Canvas.DOWN;
		case -3: return javax.microedition.lcdui.Canvas.LEFT;
		case -4: return javax.microedition.lcdui.Canvas.RIGHT;
		case -5: return javax.microedition.lcdui.Canvas.FIRE;
		default: return 0;
		}
	}
	public boolean isComposing() { return false; }
	public boolean hasSelection() { return false; }
	public int findBreak(String text, int index) { return -1; }
	public String normalize(String text) { return text; }
	public boolean isWordChar(char c) { return Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c); }

	/** Hands a key to the current screen on the UI thread. */
	void key(final int keyCode, final boolean pressed) {
		enqueue(new Runnable() {
			public void run() {
				if (current != null) {
					if (pressed) {
						current.keyPressed(keyCode);
					} else {
						current.keyReleased(keyCode);
					}
				}
			}
		});
	}

	private final class Surface extends javax.microedition.lcdui.Canvas {
		Surface() { setFullScreenMode(true); }
		protected void paint(Graphics g) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, getWidth(), getHeight());
			try {
				if (current != null) {
					current.paint(new unnamed.Graphics(g));
				}
			} catch (RuntimeException e) {
				repaint();
			}
		}
		protected void keyPressed(int keyCode) { key(keyCode, true); }
		protected void keyReleased(int keyCode) { key(keyCode, false); }
	}
}
