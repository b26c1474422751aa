package unnamed;

/** Forwards model notifications to a list view, so that it
 * can select an item or refresh itself. */
final class ListForwarder implements IndexListener, SelectListener
{
	private final ListView target;

	/**
	 * Passes both arguments through unchanged in the same order.
	 */
	public final void onSelect(int oldIndex, int newIndex)
	{
		target.select(oldIndex, newIndex);
	}

	/**
	 * Both arguments are ignored; any index change just refreshes the whole list.
	 */
	public final void forwardRefresh(int type, int index)
	{
		target.refresh();
	}

	ListForwarder(ListView target)
	{
		this.target = target;
	}
}
