/*
 * Reads the topic titles from the properties file by index, one per key, and shows them in a list
 * whose focus survives between menus through the static lastSelection. Back reports its own id
 * with no data; any other event on a row, a Fire included, reports Open's id with the row's title
 * and its topic number.
 */
package unnamed;

import com.brivovel.sqatimetable.client.ui.SQATimetableMIDlet;
import com.brivovel.sqatimetable.client.ui.TimetableController;

import java.io.IOException;

/**
 * The list of guidance topics, read from /guidance0.properties; row i opens
 * topic i + 1.
 */
public final class GuidanceMenuView extends BaseScreen
{
    /** The row selected when the menu is shown. */
    public static int lastSelection = 0;

    private final ListView topicList;

    private StringList titles = new StringList(new String[0]);

    private final Command2
        openCommand = createCommand(33, 1),
        backCommand = createCommand();

    public GuidanceMenuView(TimetableController controller)
    {
        super(controller);
        content.setTitle(getString(27));

        try
        {
            // The count of keys sets how many titles are read, each by its index; if reading
            // fails, the error is shown and the list stays empty.
            PropertiesFile menu = new PropertiesFile("/guidance0.properties");
            String[] names = new String[menu.getKeys().size()];
            for (int i = 0; i < names.length; i++)
            {
                names[i] = menu.getString(i);
            }
            titles = new StringList(names);
        }
        catch (IOException e)
        {
            SQATimetableMIDlet.showError(e);
        }

        // Restores the focus on the row the user last used.
        titles.select(lastSelection);
        topicList = new ListView(titles);
        topicList.setCellRenderer(new ListRenderer());
        topicList.addEventHandler(this);
        content.add(topicList);

        content.addCommand(backCommand, 0);
        content.addCommand(openCommand, 1);
    }

    public void handleEvent(UiEvent event)
    {
        Command2 command = event.getCommand();
        int row = topicList.getSelectedIndex();
        // Stored before the command is handled, so leaving with Back also keeps the row.
        lastSelection = row;

        if (command == backCommand)
        {
            controller.onStateFinished(command.getId(), null, null);
        }
        else if (row >= 0)
        {
            controller.onStateFinished(openCommand.getId(), titles.getItem(row), new Integer(row + 1));
        }
    }
}
