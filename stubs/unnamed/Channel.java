// Stand-in for the UI toolkit's connection endpoint attached to a TaskRegistry.
package unnamed;

public class Channel {
	private TaskRegistry registry;

	public void setRegistry(TaskRegistry registry) {
		this.registry = registry;
	}
}
