package unnamed;

/**
 * Implemented by listeners registered with EventDispatcher.fireEvent.
 */
public interface EventHandler
{
	/** Handle a GUI event.
	 *
	 * @param e The event to handle.
	 */
	public void handleEvent(UiEvent e);
}
