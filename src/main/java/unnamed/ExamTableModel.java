package unnamed;

/**
 * List model over a collection of exams.
 */
public final class ExamTableModel implements Items
{
    private final ExamCollection exams;

    private int selected;

    private final EventDispatcher listeners = new EventDispatcher();

    public ExamTableModel(ExamCollection exams)
    {
        this.exams = exams;
    }

    public Object getItem(int index)
    {
        return index >= 0 && index < count() ? exams.getEntry(index) : null;
    }

    public int selected()
    {
        return selected;
    }

    public int count()
    {
        return exams.size();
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
