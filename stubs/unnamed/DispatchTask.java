// Stand-in for the UI toolkit's task that hands an EventDispatcher's pending event to its listeners on the UI thread.
package unnamed;

final class DispatchTask implements Runnable {
	private final EventDispatcher dispatcher;

	DispatchTask(EventDispatcher dispatcher) { this.dispatcher = dispatcher; }

	public void run() {
		Object[] items = EventDispatcher.getPendingItems(dispatcher);
		Object args = EventDispatcher.getPendingArgs(dispatcher);
		if (items instanceof EventHandler[]) {
			EventDispatcher.runNotifyEvent(dispatcher, (EventHandler[]) items, (UiEvent) args);
		} else if (items instanceof VisibilityListener[]) {
			EventDispatcher.runNotifyVisibility(dispatcher, (VisibilityListener[]) items, (Box) args);
		} else if (items instanceof SelectListener[]) {
			EventDispatcher.runNotifySelection(dispatcher, (SelectListener[]) items, ((int[]) args)[0], ((int[]) args)[1]);
		} else if (items instanceof IndexListener[]) {
			EventDispatcher.runNotifyIndex(dispatcher, (IndexListener[]) items, ((int[]) args)[0], ((int[]) args)[1]);
		} else if (items instanceof TextListener[]) {
			Object[] text = (Object[]) args;
			EventDispatcher.runNotifyText(dispatcher, (TextListener[]) items, (String) text[0], (StyleView) text[1]);
		}
	}
}
