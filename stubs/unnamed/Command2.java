// Stand-in for the UI toolkit's command as the app's screens create it.
package unnamed;

public class Command2 extends Command {
	public Command2(String label, int id) { super(label, null, id); }
	public String getLabel() { return getText(); }
}
