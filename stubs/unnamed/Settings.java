// Stand-in for the UI toolkit's display singleton as NativeFont sees it: exposes one shared platform Handler from HandlerFactory.
package unnamed;

public class Settings {
	private static final Settings INSTANCE = new Settings();
	private Handler implementation;

	public static Settings getInstance() {
		return INSTANCE;
	}

	public synchronized Handler getImplementation() {
		if (implementation == null) {
			implementation = HandlerFactory.create();
		}
		return implementation;
	}
}
