/*
 * Builds a detail screen for one exam: a title, then four bold labels each followed by a field
 * showing course, level, paper and display date, plus back and remove commands. Any command is
 * forwarded to the controller together with the entry's hashcode.
 */
package unnamed;

import com.brivovel.sqatimetable.client.ui.TimetableController;

public final class ExamDetailView extends BaseScreen implements EventHandler {

    private final int entryId;
    private final Command backCommand = createCommand();
    private final Command removeCommand = createCommand(10, 1);

    private final Label createBoldLabel(int resourceId) {
        return(createLabel(resourceId, "boldFont"));
    }

    public ExamDetailView(TimetableController tableController, ExamCollection tableSource, int pos) {
        super(tableController);
        Exam entry = tableSource.getEntry(pos);
        // The hashcode, not the list position, identifies the entry to the controller later.
        entryId = entry.entryHashcode;
        VerticalSpacer vspace = new VerticalSpacer(2);

        form.setTitle(getText(11));
        form.addSpacer(vspace);

        Label fieldLabel[] = {
            createBoldLabel(12),
            createBoldLabel(13),
            createBoldLabel(14),
            createBoldLabel(15)
        };

        form.append(fieldLabel[0]);
        TextArea table = createField(entry.course);
        form.append(table);
        form.append(fieldLabel[1]);
        table = createField(entry.level);
        form.append(table);
        form.append(fieldLabel[2]);

        // Keep only the part of the paper before the first dot
        String paper = entry.paper;
        int dotPos = paper.indexOf('.');
        // A dot at index 0, or no dot, leaves the paper unchanged; "Maths.2" becomes "Maths".
        if (dotPos > 0) {
            paper = paper.substring(0, dotPos);
        }
        table = createField(paper);
        form.append(table);
        form.append(fieldLabel[3]);
        table = createField(entry.getDisplayDate());
        form.append(table);
        form.addCommand(backCommand);
        form.addCommand(removeCommand);
    }

    public final void handleEvent(UiEvent ce) {
        Command c = ce.getCommand();
        Integer theKey = new Integer(entryId);
        // Every command takes this path, back included; the controller tells them apart by command
        // id.
        controller.onStateFinished(c.getId(), theKey, null);
    }
}
