package unnamed;

/**
 * Narrows the subject list of the search screen as the user types, and
 * brings back every level once the text changes after a subject was picked.
 */
final class ListEventHandler implements IndexListener
{
    private final SearchExamsView view;

    ListEventHandler(SearchExamsView view)
    {
        this.view = view;
    }

    public final void forwardRefresh(int type, int index)
    {
        // Every refresh filters the subjects with the current text.
        String text = SearchExamsView.getSearchField(view).getText();
        SearchExamsView.applyFilter(view, text);

        if (SearchExamsView.hasSearchedStatic(view))
        {
            // The flag is cleared first, so the levels are refilled only once until it is set
            // again.
            SearchExamsView.resetSearched(view, false);

            StringList levels = SearchExamsView.getLevelList(view);
            String[] names = SearchExamsView.getLevelNames(view);
            levels.clear();
            for (int i = 0; i < names.length; i++)
            {
                levels.add(names[i]);
            }
            // The first level is selected after the refill.
            levels.select(0);
        }
    }
}
