package unnamed;

import com.brivovel.sqatimetable.client.ui.TimetableController;

/**
 * A list view of all exams found.
 */
public final class ExamListView extends BaseScreen implements EventHandler
{
    /** The <code>ListView</code> used to display the exams */
    private ListView examList;

    private final Command2
        exitCommand = createCommand(17, 1),
    	openCommand = createCommand(18, 2),
    	deleteCommand = createCommand(10, 3),
    	helpCommand = createCommand(19, 4),
    	backCommand = createCommand(20, 101);
    

    /**
     * Constructs a new instance.
     *
     * @param controller The controller.
     * @param timetable The exams to show.
     */
    public ExamListView(TimetableController controller, ExamCollection timetable)
    {
        super(controller, null, new Form());
        ((Form)content).setKeyListener(new char[]{'2','4','6','8'}, this);

        content.setTitle(this.getString(21));

        content.add(new Filler());
      
        if (timetable == null)
        {
            TimetableController.showFatal("Couldn't create timetable.");
            // Returns with no commands added.
            return;
        }

        // Show 'no exams' if there aren't any
        if(timetable.size() == 0)
        {
            String errorStr = getString(32);
            TextArea t = this.createTable(errorStr);
            
            content.add("Center", t);
            
            content.addCommand(this.helpCommand, 0);
            content.addCommand(this.backCommand, 1);
            content.addCommand(this.exitCommand, 2);
        }

        else
        {
        	ExamTableModel etm = new ExamTableModel(timetable);

            // Create model for display
            this.examList = new ListView(etm);
            this.examList.setCellRenderer(new ExamRenderer());

            content.add("Center", this.examList);

            content.addCommand(this.openCommand, 0);
            content.addCommand(this.deleteCommand, 1);
            content.addCommand(this.helpCommand, 2);
            content.addCommand(this.backCommand, 3);
            content.addCommand(this.exitCommand, 4);
        }

        // Select the open command if it exists, to be sure
        // its not the exit command
        if (this.examList != null)
        {
            content.setDefaultCommand(this.openCommand);
        }
    }


    /**
     * Handles a key event
     *
     * @param event The GUI event.
     */
    public final void handleEvent(UiEvent event)
    {
        Command2 command = event.getCommand();

        // No list when the timetable was empty
        int activeRecord = -1;

        if(this.examList != null)
        {
        	activeRecord = this.examList.getSelectedIndex();
        }

        Integer index = new Integer(activeRecord);

        // A key event has no command: it is the hidden key combination
        if (command == null)
        {
            onExit();
            return;
        }

        // XXX NO NEED TO ALWAYS SEND IT
        controller.onStateFinished(command.getId(), index, null);
    }

    /**
     * Shows debugging information on exit.
     */
    public final void onExit()
    {
        controller.showDebugInfo();
    }
}
