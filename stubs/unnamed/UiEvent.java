// Stand-in for the UI toolkit's action event: its source, the command fired and the key.
package unnamed;

public class UiEvent {
	private final Object source;
	private final Command command;
	private final int keyCode;

	public UiEvent(Command source) { this(source, source, 0); }
	public UiEvent(Command source, int keyCode) { this(source, source, keyCode); }
	UiEvent(Object source, int keyCode) { this(source, null, keyCode); }
	private UiEvent(Object source, Command command, int keyCode) {
		this.source = source;
		this.command = command;
		this.keyCode = keyCode;
	}
	public boolean isConsumed() { return false; }
	public Object getSource() { return source; }
	public Command2 getCommand() { return command instanceof Command2 ? (Command2) command : null; }
	public int getKeyCode() { return keyCode; }
}
