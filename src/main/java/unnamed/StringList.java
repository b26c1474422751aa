package unnamed;

/**
 * A list model of strings that can be emptied and refilled.
 */
public final class StringList extends DefaultModel
{
    public StringList(String[] items)
    {
        // Items keep the array's order; the array must not be null.
        for (int i = 0; i < items.length; i++)
        {
            add(items[i]);
        }
    }
}
