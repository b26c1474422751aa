package unnamed;

/**
 * Draws an exam as three lines: course and level, paper, date and times.
 * Exams that are not enabled are grey; where ticks are shown, a ticked exam
 * carries the tick icon.
 */
public final class ExamRenderer extends ListRenderer
{
    private static Icon tickIcon;

    private final boolean ticks;

    /**
     * Three empty lines let measure work before any exam is rendered.
     */
    private String[] lines = new String[] {"", "", ""};

    public ExamRenderer()
    {
        this(false);
    }

    public ExamRenderer(boolean ticks)
    {
        super(false);
        this.ticks = ticks;
    }

    public static void setTickIcon(Icon img)
    {
        tickIcon = img;
    }

    public Box getListRendererComponent(ListView list, Object value, int index, boolean hasFocus)
    {
        super.getListRendererComponent(list, value, index, hasFocus);
        Exam exam = (Exam) value;
        lines = exam.getDisplayFields();
        getStyle().setFgColor(exam.enabled ? 0x000000 : 0x999999);
        setIcon(ticks && exam.entrySelected ? tickIcon : null);
        return this;
    }

    int measure(int width)
    {
        setText(lines[0]);
        // All lines are taken to be as tall as the first, so a 15-pixel line gives a 45-pixel row.
        return super.measure(width) * lines.length;
    }

    public void paint(Graphics g)
    {
        int top = getY();
        int height = getHeight();
        Icon icon = getIcon();
        // Each line gets an equal band; Y, height and icon are restored afterwards so layout sees
        // the whole cell.
        setHeight(height / lines.length);
        for (int i = 0; i < lines.length; i++)
        {
            setText(lines[i]);
            setIcon(i == 0 ? icon : null);
            setY(top + i * getHeight());
            super.paint(g);
        }
        setY(top);
        setHeight(height);
        setIcon(icon);
    }
}
