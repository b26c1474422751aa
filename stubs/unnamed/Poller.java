// Stand-in for the UI toolkit's polled device/connection: only reached through null casts, so every member is a no-op.
package unnamed;

public class Poller {
	public void open(Object a, Object b) {
	}

	public void start() {
	}

	public boolean poll() {
		return false;
	}

	public void stop() {
	}

	public void bind(Callback callback) {
	}
}
