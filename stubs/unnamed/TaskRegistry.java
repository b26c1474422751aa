// Stand-in for the UI toolkit's shared registry of running polling tasks: one shared task list.
package unnamed;

import java.util.Vector;

public class TaskRegistry {
	private static Vector tasks;

	public static Vector getTasks(TaskRegistry registry) {
		return tasks;
	}

	public static void setTasks(TaskRegistry registry, Vector list) {
		tasks = list;
	}

	public void connect(Channel from, Channel to) {
	}
}
