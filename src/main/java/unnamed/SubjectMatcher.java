package unnamed;

import java.util.Vector;

/**
 * Shows the strings of a list that contain the typed text.
 */
public final class SubjectMatcher implements Items
{
    private final StringList all;

    private final Vector visible = new Vector();

    private int selected;

    private final EventDispatcher listeners = new EventDispatcher();

    public SubjectMatcher(StringList all)
    {
        this.all = all;
    }

    /**
     * Keeps the strings containing the text, ignoring case; an empty text
     * keeps all. Returns how many are kept.
     */
    public int match(String text)
    {
        String lower = text.toLowerCase();
        visible.removeAllElements();
        for (int i = 0; i < all.count(); i++)
        {
            String s = (String) all.getItem(i);
            if (s.toLowerCase().indexOf(lower) >= 0)
            {
                visible.addElement(s);
            }
        }
        selected = 0;
        listeners.fireIndex(0, visible.size());
        return visible.size();
    }

    public Object getItem(int index)
    {
        return index >= 0 && index < visible.size() ? visible.elementAt(index) : null;
    }

    public int selected()
    {
        return selected;
    }

    public int count()
    {
        return visible.size();
    }

    public void select(int index)
    {
        int old = selected;
        selected = index;
        listeners.fireSelection(old, index);
    }

    public void addListener(Object listener)
    {
        listeners.addListener(listener);
    }
}
