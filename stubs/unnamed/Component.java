// Stand-in for the UI toolkit's cell renderer as the list base and the soft-button menu see it.
package unnamed;

public interface Component {
	StyledComponent getFocusComponent();
}
