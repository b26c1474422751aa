package unnamed;

/** Listens for a component changing - i.e. being added or removed from the
 * screen. */
public interface VisibilityListener
{
	/** Called when a box is shown onscreen.
	 *
	 * @param b The box that is shown.
	 */
	public void onShown(Box b);

	/**
	 * Called when a Box stops being shown.
	 *
	 * @param box The Box that is hidden
	 */
	public void onHidden(Box box);
}
