package unnamed;

import com.brivovel.sqatimetable.client.ui.TimetableController;

/**
 * Base of every screen: holds the controller and the form, makes the
 * screen's commands, labels and text areas, and takes the form's commands.
 */
public abstract class BaseScreen implements EventHandler
{
    protected final TimetableController controller;

    /** The form the screen fills. */
    protected final Form content;

    /** The same form, under the name the detail screen uses. */
    protected final Form form;

    public BaseScreen(TimetableController controller)
    {
        this(controller, null, new Form());
    }

    public BaseScreen(TimetableController controller, String title)
    {
        this(controller, title, new Form());
    }

    public BaseScreen(TimetableController controller, String title, Form layout)
    {
        this.controller = controller;
        // content and form are one object; filling either fills the same form.
        this.content = layout;
        this.form = layout;
        // A null title leaves the form's own title in place.
        if (title != null)
        {
            content.setTitle(title);
        }
        // The screen itself receives the form's commands.
        content.setCommandListener(this);
    }

    /** A read-only text area that wraps its text. */
    public static TextArea buildTable(String text)
    {
        return new TextArea(text);
    }

    /** The Back command, id 102. */
    protected Command2 createCommand()
    {
        return createCommand(16, 102);
    }

    /**
     * textId picks the label from the UI strings; commandId is the id later read back with getId.
     */
    protected Command2 createCommand(int textId, int commandId)
    {
        return new Command2(getString(textId), commandId);
    }

    protected Label createLabel(int textId)
    {
        return new Label(getString(textId));
    }

    /** A label in the named theme font. */
    protected Label createLabel(int textId, String fontName)
    {
        Label label = createLabel(textId);
        label.getStyleView().setFont(controller.getTheme().getFont(fontName));
        return label;
    }

    protected TextArea createField(String text)
    {
        // Fields and tables are the same kind of area; both end in buildTable.
        return createTable(text);
    }

    protected TextArea createTable(String text)
    {
        return buildTable(text);
    }

    protected String getText(int textId)
    {
        return getString(textId);
    }

    protected String getString(int textId)
    {
        // Texts are looked up by number in the controller's UI strings.
        return controller.uiStrings.getString(textId);
    }

    public void show()
    {
        content.show();
    }

    /** Hook for the screen's hidden key combination. */
    public void onExit()
    {
    }

    /**
     * By default events are ignored; screens with commands override this.
     */
    public void handleEvent(UiEvent e)
    {
    }
}
