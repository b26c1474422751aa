// Stand-in for the UI toolkit's style-change listener.
package unnamed;

public interface TextListener {
	void onText(String property, StyleView source);
}
