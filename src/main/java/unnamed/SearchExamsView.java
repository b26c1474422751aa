package unnamed;

import com.brivovel.sqatimetable.client.ui.TimetableController;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Lets the user search the known subjects and pick a qualification level,
 * to set a filter for the exams.
 * Uses,
 * - a SubjectMatcher to filter the subjects THEN
 * - FilterList to allow the user to refine their choice of qualification level
 */
public final class SearchExamsView extends BaseScreen implements EventHandler,
                                                                 VisibilityListener
{
    private final ComboBox qualificationBox;

    private final StringList levelList;

    /** User types text into this. */
    private final SearchField searchField;

    /** Shows the subjects matching the search text. */
    private ListView resultList;

    private String[] levelNames;

    private SubjectMatcher subjectMatcher;

    private boolean hasSearched = false;

    private final Command2
        cancelCommand = createCommand(),
        searchCommand = createCommand(23, 1),
        selectCommand = createCommand(51, 2);


    public SearchExamsView(TimetableController controller)
    {
        super(controller);

        content.setTitle(getString(28));

        VerticalSpacer spacer = new VerticalSpacer(2);
        content.add(spacer);

        // Create labels
        Label qualificationLabel = createLabel(29);
        Label subjectLabel = createLabel(30);

        searchField = new SearchField();

        // Get Level alphabetical ordering
		Hashtable levels = DataStore.getKnownLevels();
		// One extra slot holds the "Any" entry inserted at index 0 after sorting.
		levelNames = new String[levels.size() + 1];

		Vector uniqueLevelsV = new Vector(levels.size() + 1);
        
		Enumeration listElms = levels.keys();
	    while(listElms.hasMoreElements())
        {
			uniqueLevelsV.addElement(listElms.nextElement());
        }

		// Now sort this vector
        StringUtil.sort(uniqueLevelsV);
         
        // Put an "Any" option at the top of the drop down list
        uniqueLevelsV.insertElementAt(this.getString(31), 0);

		// Sorting happens before "Any" is inserted so it stays first regardless of its text.
		uniqueLevelsV.copyInto(levelNames);

        // Will be values for subject
        Hashtable subjects = DataStore.getKnownCourses();

        Vector uniqueSubjectsV = new Vector(subjects.size());
        String[] subjectNames = new String[subjects.size()];

        Enumeration subjectElms = subjects.keys();

        while(subjectElms.hasMoreElements())
        {
            uniqueSubjectsV.addElement(subjectElms.nextElement());
        }

        // Now sort this vector
        StringUtil.sort(uniqueSubjectsV);

        uniqueSubjectsV.copyInto(subjectNames);

        StringList sl = new StringList(subjectNames);

        subjectMatcher = new SubjectMatcher(sl);
        resultList = new ListView(subjectMatcher);
        // Subjects are listed without numbers.
        resultList.setCellRenderer(new ListRenderer(false));
        resultList.addEventHandler(this);
        resultList.addVisibilityListener(this);

        // Wrap around always on
        resultList.setWrapAround(true);

        // SEARCH FIELD ROW
        content.append(subjectLabel);
        content.append(searchField);
        content.append(resultList);

        // 1 LEVEL ROW
        levelList = new StringList(levelNames);
        qualificationBox = new ComboBox(levelList);

        content.append(qualificationLabel);
        content.append(qualificationBox);

        // To update model when user types text
        searchField.addListener(new ListEventHandler(this));

        // An empty search matches every subject, enabling the list if any subject exists.
        updateFilter("");

        // Set appropriate commands
        onHidden(null);
    }

    /**
     * Enables the result list only if some subject matches the search text.
     *
     * @param search The search text.
     */
    private void updateFilter(String search)
    {
    	// Returns the number of matching subjects; with none, the list is disabled so it cannot be
    	// focused.
    	int matching = subjectMatcher.match(search);

    	if (matching == 0)
        {
    		resultList.setEnabled(false);
    	}
        else
        {
    		resultList.setEnabled(true);
    	}
    }


    // BASEUI ------------------------------------

    public final void onShown(Box b)
    {
        // Showing the result list swaps the commands to select only; hiding it restores search and
        // cancel.
        content.clear();
        content.addCommand(selectCommand, 0);
    }

    public final void onHidden(Box b)
    {
        content.clear();
        content.addCommand(searchCommand, 0);
        content.addCommand(cancelCommand, 1);
    }


    // MWB_EVENTHANDLER ------------------------------

    public final void handleEvent(UiEvent event)
    {
        Command2 command = event.getCommand();

        // A ListView event, CANNOT set model directly - that is handled
        // by the ListEventHandler, which captures both ListView and SearchField
        // events
        if(event.getSource() == resultList || command == selectCommand)
        {
            // Set the subject, save having to scroll
            String selectedSubject = (String) resultList.getSelectedItem();
            // Throws NullPointerException if nothing is selected.
            searchField.setText(selectedSubject);
            searchField.setCaretPosition(selectedSubject.length());

            // Clearing the filter re-enables the full list after the chosen subject is copied into
            // the field.
            updateFilter("");
            searchField.notifyChanged();

            // Get list of levels by subject
            Vector availableLvls = DataStore.getLevelsByCourse(selectedSubject);
            StringUtil.sort(availableLvls);
            hasSearched = true;

            // Replaces the levels with only those known for the chosen subject, sorted, then
            // selects the first.
            levelList.clear();
            Enumeration lvls = availableLvls.elements();
            
            while(lvls.hasMoreElements())
            {
                levelList.add(lvls.nextElement());
            }
            
            levelList.select(0);
            return;
        }

        else if(command == cancelCommand)
        {
            Log.log("Cancelling SearchExamsView", null);
        }
        
    	String searchLevel = (String)qualificationBox.getSelectedItem();

    	// Compares to the literal "Any", while the list entry comes from getString(31); they must
    	// agree for "no level filter" to work.
    	if ("Any".equals(searchLevel))
        {
    		searchLevel = null;
    	} else 
        {
    		Log.log("Filtering by Qualification", null);
    	}

    	if (searchField.getText().length() > 0)
        {
    		Log.log("Filtering by Subject", null);
    	}

        // Cancel also reaches here, so the controller receives the current text and level with
        // every command.
        controller.onStateFinished(command.getId(), searchField.getText(),
                                   searchLevel);
    }

    // ////////////////// Package-visible access
    static SearchField getSearchField(SearchExamsView sev)
    {
        return sev.searchField;
    }

    static void applyFilter(SearchExamsView sev, String x)
    {
        sev.updateFilter(x);
    }

    static boolean hasSearchedStatic(SearchExamsView sev)
    {
        return sev.hasSearched;
    }

    /**
     * Both the argument and the return value are ignored; the flag is always cleared and false
     * returned.
     */
    static boolean resetSearched(SearchExamsView sev, boolean hasSearched)
    {
        sev.hasSearched = false;

        return false;
    }

    static StringList getLevelList(SearchExamsView sev)
    {
        return sev.levelList;
    }

    static String[] getLevelNames(SearchExamsView sev)
    {
        return sev.levelNames;
    }
}
