package unnamed;

/**
 * List model over a collection of exams.
 */
public final class ExamTableModel extends DefaultModel
{
    public ExamTableModel(ExamCollection exams)
    {
        // Rows follow the collection's order and are read once, here.
        for (int i = 0; i < exams.size(); i++)
        {
            add(exams.getEntry(i));
        }
    }
}
