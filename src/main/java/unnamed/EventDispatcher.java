/*
 * Fans UI notifications out to registered listeners, casting each one to the listener interface
 * the fire method needs. Every fire method copies the listener list under the object lock, then
 * either notifies the copy at once when already on the Dispatcher's thread, or parks the copy and
 * its arguments in pendingItems and pendingArgs and queues deliverTask. The package-level getters
 * and runNotify methods give package code access to that parked state and to the private notify
 * loops. Each off-thread fire overwrites the single parked pair.
 */
package unnamed;

import java.util.Vector;

public final class EventDispatcher
{
    /**
     * Created by the first addListener; null means nothing has ever been registered. A listener
     * must implement the interface of every fire method called on this dispatcher, or the cast
     * while copying throws ClassCastException.
     */
    private Vector listeners;

    /**
     * Listener copy from the latest off-thread fire. Its array type matches that fire method, for
     * example SelectListener[] from fireSelection.
     */
    private Object[] pendingItems;

    /**
     * Arguments for pendingItems: an int[] for selection and index events, an Object[] {text,
     * style} for text, or the UiEvent or Box itself.
     */
    private Object pendingArgs;

    /**
     * One task per dispatcher, built around this instance, so each enqueue passes the same
     * Runnable.
     */
    private final Runnable deliverTask = new DispatchTask(this);


    /**
     * Vector allows duplicates, so adding one listener twice makes it receive each notification
     * twice.
     */
    public final synchronized void addListener(Object listener)
    {
        // Create on demand so we don't create objects unnecessarily
        if(listeners == null)
        {
            this.listeners = new Vector();
        }
        
        this.listeners.addElement(listener);
    }

    public final synchronized void removeListener(Object listener)
    {
        if(listeners != null)
        {
            // Vector.removeElement drops only the first matching entry, so a listener added twice
            // stays registered once.
            this.listeners.removeElement(listener);
        }
    }

    public final void fireSelection(int oldIndex, int newIndex)
    {
    	// With no listeners nothing is copied, stored or enqueued.
    	if (this.listeners == null || this.listeners.size() == 0) return;

		// Synchronise to prevent list being modified while
		// we iterate - ConcurrentMod would occur
    	SelectListener[] temps;

    	synchronized(this)
    	{
    		// Notifying this copy outside the lock lets a listener add or remove listeners during
    		// delivery without disturbing the loop.
    		temps = new SelectListener[this.listeners.size()];

    		for (int i = 0; i < temps.length; i++)
    		{
    			SelectListener l;

    			l = (SelectListener)this.listeners.elementAt(i);
    			temps[i] = l;
    		}
    	}

    	if(Dispatcher.getInstance().isDispatchThread()) {
    		// Swaps to (newIndex, oldIndex) here and notifySelection swaps back when calling onSelect,
    		// so listeners receive (oldIndex, newIndex).
    		notifySelection(temps, newIndex, oldIndex);
        }
       
        else
    	{
            this.pendingItems = temps;
            // Stored in the same swapped order that runNotifySelection expects, for example
            // fireSelection(2, 5) stores {5, 2}.
            this.pendingArgs = new int[] {newIndex, oldIndex};

            Dispatcher.getInstance().enqueue(deliverTask);
        }
    }

    public final void fireText(String text, StyleView style)
    {
    	if (this.listeners == null || this.listeners.size() == 0) return;

		// Synchronise to prevent list being modified while
		// we iterate - ConcurrentMod would occur
    	TextListener[] temps;

    	synchronized(this)
    	{
    		temps = new TextListener[this.listeners.size()];

    		for (int i = 0; i < temps.length; i++)
    		{
    			TextListener l;

    			l = (TextListener)this.listeners.elementAt(i);
    			temps[i] = l;
    		}
    	}

    	if(Dispatcher.getInstance().isDispatchThread()) {
    		notifyText(temps, text, style);
        }
       
        else
    	{
            this.pendingItems = temps;
            this.pendingArgs = new Object[] {text, style};

            // Text events go to the front of the queue, unlike the other events, which are
            // appended with enqueue.
            Dispatcher.getInstance().enqueueFirst(deliverTask);
        }
    }

    /**
     * Takes newIndex before oldIndex, so a call with (5, 2) delivers onSelect(2, 5).
     */
    private static void notifySelection(SelectListener[] temps, int newIndex, int oldIndex)
    {
    	for (int i = 0; i < temps.length; i++)
    	{
    		SelectListener sl = temps[i];
    		sl.onSelect(oldIndex, newIndex);
    	}
    }

    private static void notifyText(TextListener[] temps, String text, StyleView source)
    {
    	for (int i = 0; i < temps.length; i++)
    	{
    		TextListener tl = temps[i];
    		tl.onText(text, source);
    	}
    }

    /**
     * Passes type and index through unchanged to forwardRefresh on each listener in order.
     */
    private static void notifyIndex(IndexListener[] temps, int type, int index)
    {
    	for (int i = 0; i < temps.length; i++)
    	{
			IndexListener sl = temps[i];
			sl.forwardRefresh(type, index);
		}
    }

    /**
     * Handlers are tried in registration order until one marks the event consumed.
     */
    public final void fireEvent(UiEvent event)
    {
    	if(this.listeners == null || this.listeners.size() == 0)
        {
        	return;
        }
        
    	EventHandler[] temps;

		// Synchronise to prevent list being modified while
		// we iterate - ConcurrentMod would occur
    	synchronized(this)
        {
    		temps = new EventHandler[this.listeners.size()];
    		
            for(int i = 0; i < temps.length; i++)
            {
                EventHandler l = (EventHandler)this.listeners.elementAt(i);
                temps[i] = l;
            }
        }

    	if(Dispatcher.getInstance().isDispatchThread())
        {
    		notifyEvent(temps, event);
        }
        
        else
        {
            this.pendingItems = temps;
            this.pendingArgs = event;

            Dispatcher.getInstance().enqueue(this.deliverTask);
        }
    }

    public final void fireIndex(int type, int index)
    {
    	if (this.listeners == null || this.listeners.size() == 0) return;

		// Synchronise to prevent list being modified while
		// we iterate - ConcurrentMod would occur
    	IndexListener[] temps;

    	synchronized(this)
    	{
    		temps = new IndexListener[this.listeners.size()];

    		for (int i = 0; i < temps.length; i++)
    		{
    			IndexListener l;

    			l = (IndexListener)this.listeners.elementAt(i);
    			temps[i] = l;
    		}
    	}

    	if(Dispatcher.getInstance().isDispatchThread()) {
    		notifyIndex(temps, type, index);
        }
       
        else
    	{
            this.pendingItems = temps;
            this.pendingArgs = new int[] {type, index};

            Dispatcher.getInstance().enqueue(this.deliverTask);
        }
    }

    private static void notifyEvent(EventHandler[] temps, UiEvent event)
    {
    	// Stop delivering once a handler has consumed the event
    	for (int i = 0; i < temps.length; i++)
    	{
    		// Checked before each handler, so handlers after the consumer are skipped, and none
    		// run if the event arrives already consumed.
    		if (!event.isConsumed())
    		{
    			EventHandler sl = temps[i];
    			sl.handleEvent(event);
    		}
    	}
    }

    /**
     * Fires a show or hide event for the given box.
     *
     * @param parent The box.
     */
    public final void fireVisibility(Box parent)
    {
        // Quick return for no registered listeners.
        if(this.listeners == null || this.listeners.size() == 0)
        {
            return;
        }

        // Synchronise to prevent list being modified while
        // we iterate - ConcurrentMod would occur
        VisibilityListener[] temps;

        synchronized(this)
        {
            temps = new VisibilityListener[this.listeners.size()];

            for (int i = 0; i < temps.length; i++)
            {
                VisibilityListener l;

                l = (VisibilityListener)this.listeners.elementAt(i);
                temps[i] = l;
            }
        }

        if(Dispatcher.getInstance().isDispatchThread()) {
            notifyVisibility(temps, parent);
        }
        
        else
        {
            this.pendingItems = temps;
            this.pendingArgs = parent;

            // Off the dispatch thread, so enqueue it.
            Dispatcher.getInstance().enqueue(this.deliverTask);
        }
    }

    private static void notifyVisibility(VisibilityListener[] temps, Box parent)
    {
        // Read once before the loop, so every listener gets the same callback even if one of them
        // changes the box's visibility.
        if(parent.isShown())
        {
            for(int i = 0; i < temps.length; i++)
            {
                VisibilityListener sl = temps[i];
                sl.onShown(parent);
            }
        }
        
        else
        {
            for(int i = 0; i < temps.length; i++)
            {
                VisibilityListener sl = temps[i];
                sl.onHidden(parent);
            }
        }
    }

    // Package-visible access
    static Object[] getPendingItems(EventDispatcher ed)
    {
        // Returns the parked copy without clearing it, so it stays in place until the next
        // off-thread fire replaces it.
        return ed.pendingItems;
    }

    static Object getPendingArgs(EventDispatcher ed)
    {
        return ed.pendingArgs;
    }

    /**
     * The ed argument is unused; these wrappers exist only so package code can reach the private
     * notify loops.
     */
    static void runNotifyEvent(EventDispatcher ed,
                               EventHandler[] temps,
                               UiEvent event)
    {
        notifyEvent(temps, event);
    }

    static void runNotifyVisibility(EventDispatcher ed,
                                    VisibilityListener[] temps,
                                    Box parent)
    {
        notifyVisibility(temps, parent);
    }

    /**
     * Argument order matches the swapped pendingArgs array, so element 0 goes to newIndex and
     * element 1 to oldIndex.
     */
    static void runNotifySelection(EventDispatcher ed,
                                   SelectListener[] temps,
                                   int newIndex,
                                   int oldIndex)
    {
        notifySelection(temps, newIndex, oldIndex);
    }

    static void runNotifyIndex(EventDispatcher ed,
                               IndexListener[] temps,
                               int type,
                               int index)
    {
        notifyIndex(temps, type, index);
    }

    static void runNotifyText(EventDispatcher ed,
                              TextListener[] temps,
                              String text,
                              StyleView source)
    {
        notifyText(temps, text, source);
    }
}
