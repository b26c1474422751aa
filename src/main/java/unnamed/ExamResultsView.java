/*
 * Fills the form from the search results: an empty result gets a message with only Cancel and New
 * search, otherwise a ticking list drawn by ExamRenderer with New search, Cancel and Add. The tick
 * lives in each Exam's entrySelected field, which the renderer reads, so toggling it and
 * refreshing the form is all a tick takes. Each command ends the screen through
 * controller.onStateFinished with the command's id.
 */
package unnamed;

import com.brivovel.sqatimetable.client.ui.TimetableController;

import java.util.Vector;

/**
 * The exams a search found. Fire ticks or unticks an exam; Add sends the
 * ticked ones. Exams already in My exams are shown but cannot be ticked.
 */
public final class ExamResultsView extends BaseScreen
{
    private final ExamCollection results;

    private ListView resultList;

    /**
     * These initialisers run after super(controller) has set the controller, so createCommand can
     * already look up the strings; ids 1, 3 and Back's 102 are what the controller receives.
     */
    private final Command2
        addCommand = createCommand(24, 1),
        newSearchCommand = createCommand(25, 3),
        cancelCommand = createCommand();

    public ExamResultsView(TimetableController controller, ExamCollection results)
    {
        super(controller);
        this.results = results;
        content.setTitle(getString(22));

        if (results.size() == 0)
        {
            content.add(createTable(getString(26)));
            content.addCommand(cancelCommand, 0);
            content.addCommand(newSearchCommand, 1);
        }
        else
        {
            resultList = new ListView(new ExamTableModel(results));
            resultList.setCellRenderer(new ExamRenderer(true));
            resultList.addEventHandler(this);
            content.add(resultList);
            content.addCommand(newSearchCommand, 0);
            content.addCommand(cancelCommand, 1);
            content.addCommand(addCommand, 2);
        }
    }

    public void handleEvent(UiEvent event)
    {
        Command2 command = event.getCommand();

        // Fire on a row ticks or unticks it
        if (command == null)
        {
            int row = resultList.getSelectedIndex();
            if (results.isEnabled(row))
            {
                Exam exam = results.getEntry(row);
                exam.entrySelected = !exam.entrySelected;
                // Repaints so the renderer draws the tick or removes it.
                content.onRefresh();
            }
            return;
        }

        Vector hashes = null;
        if (command == addCommand)
        {
            hashes = new Vector();
            for (int i = 0; i < results.size(); i++)
            {
                Exam exam = results.getEntry(i);
                // isEnabled is checked again so an exam that is not enabled is never sent, e.g.
                // with rows 0 and 2 ticked and enabled the vector holds those two hashes.
                if (exam.entrySelected && results.isEnabled(i))
                {
                    hashes.addElement(new Integer(exam.entryHashcode));
                }
            }
        }
        // For New search and Cancel the hashes stay null.
        controller.onStateFinished(command.getId(), hashes, null);
    }
}
