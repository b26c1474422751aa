// Stand-in for the UI toolkit's scheduler (stop, unregister, halt are no-ops); Screen extends it, since the controller keeps the paused screen as a Scheduler and stop() shows it again.
package unnamed;

public class Scheduler {
	public Scheduler() {
	}

	public void stop() {
	}

	public void unregister(Scheduled task) {
	}

	public void halt() {
	}
}
