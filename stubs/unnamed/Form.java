// Stand-in for the UI toolkit's form as the app's screens fill it: title, components, commands and a key listener.
package unnamed;

public class Form extends Screen {
	private char[] keys;
	private EventHandler keyHandler;
	private int keysMatched;

	public Form() {}

	/** The handler hears of it when the given keys are typed in that order. */
	public void setKeyListener(char[] keys, EventHandler handler) {
		this.keys = keys;
		keyHandler = handler;
	}
	public void add(Box child) { pane.addComponent(child); }
	public void add(String constraint, Box child) { pane.addComponent(child); }
	public void append(Box child) { pane.addComponent(child); }
	public void addSpacer(VerticalSpacer spacer) { pane.addComponent(spacer); }
	public void addCommand(Command cmd, int index) { bar.insertCommand(cmd, Math.min(index, bar.getCommandCount())); }
	public void setDefaultCommand(Command cmd) { defaultCommand = cmd; }
	public Box getFocusedItem() { return focus instanceof Box ? (Box) focus : null; }
	/** Removes all commands. */
	public void clear() { bar.clearCommands(); }

	boolean keyReleased(int keyCode) {
		if (keys != null) {
			keysMatched = keyCode == keys[keysMatched] ? keysMatched + 1 : (keyCode == keys[0] ? 1 : 0);
			if (keysMatched == keys.length) {
				keysMatched = 0;
				keyHandler.handleEvent(new UiEvent(this, keyCode));
				return true;
			}
		}
		return super.keyReleased(keyCode);
	}
}
