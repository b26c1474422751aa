package unnamed;

/**
 * Shows the strings of a list that contain the typed text.
 */
public final class SubjectMatcher extends DefaultModel
{
    private final StringList all;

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
        // text must not be null.
        String lower = text.toLowerCase();
        items.removeAllElements();
        for (int i = 0; i < all.count(); i++)
        {
            String s = (String) all.getItem(i);
            if (s.toLowerCase().indexOf(lower) >= 0)
            {
                items.addElement(s);
            }
        }
        // The first row is reselected, and listeners hear one change spanning the whole new range.
        select(0);
        listeners.fireIndex(0, items.size());
        return items.size();
    }
}
