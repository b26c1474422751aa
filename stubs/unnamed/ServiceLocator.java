// Stand-in for the UI toolkit's UI manager as ComponentStyle sees it: returns one shared TextRenderer as the look and feel.
package unnamed;

public class ServiceLocator {
	private static final ServiceLocator INSTANCE = new ServiceLocator();
	private LookAndFeel lookAndFeel;

	public static ServiceLocator getInstance() {
		return INSTANCE;
	}

	public synchronized LookAndFeel getLookAndFeel() {
		if (lookAndFeel == null) {
			lookAndFeel = new TextRenderer();
		}
		return lookAndFeel;
	}
}
