// Stand-in for the UI toolkit's data-changed listener.
package unnamed;

public interface IndexListener {
	void forwardRefresh(int type, int index);
}
