package unnamed;

/** Represents an exam in the timetable. */
public final class Exam
{
	public final String course;

	public final String level;

	public final String paper;

	public final String startTime;

	public final String endTime;

	/** Was the time field approximate? */
	public final boolean approx;

	public final int entryHashcode;

    /** Was this record selected in the original timetable? */
	public boolean entrySelected;

	/** Can this exam be chosen? Cleared for past exams and for exams already chosen. */
	public boolean enabled;

	/** Was this record cancelled in the original timetable? */
	public boolean cancelled;

	private String displayDate = null;

	private static String[] MONTHS = {null, "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	// List fields - built on first request
	private String[] displayFields;

	/** Note that the time fields are strings of the form
	 * 'yyyy-MM-dd HH:mm:ss'. */
	public Exam(String course, String level, String paper, String startTime, String endTime, boolean entrySelected, boolean approx, boolean enabled)
	{
		this.course = course;
		this.level = level;
		this.paper = paper;
		this.startTime = startTime;
		this.endTime = endTime;
		this.entrySelected = entrySelected;
		this.approx = approx;
		this.enabled = enabled;

		// The hash depends only on course, level and paper, so two sittings of the same paper at
		// different times get the same value; a null field throws NullPointerException here.
		this.entryHashcode = computeHash(this.course, this.level, this.paper);
	}

	public static final int computeHash(String subj, String qual, String paper)
	{
		// Weights 1, 3 and 7 keep swapped fields from always colliding, e.g. course "A" and level
		// "B" differ from course "B" and level "A"; the sum may overflow and wrap, which is
		// harmless for a hash.
		return subj.hashCode() + (3 * qual.hashCode()) + (7 * paper.hashCode());
	}

	/** Turns the date from the internal format into
	 * something more 'user friendly'. */
	public final String getDisplayDate()
	{
		// Built once and cached; the times are final, so the cached text never goes stale.
		if (displayDate == null)
		{
			// 1234567890 12345678
			// 2003-07-07 09:05:50
			String date = startTime.substring(0, 10);
			// Assumes both times are at least 'yyyy-MM-dd HH:mm:ss' long; shorter strings throw
			// StringIndexOutOfBoundsException.
			String time = startTime.substring(11);
			String endTimeNow = endTime.substring(11);

			StringBuffer sb = new StringBuffer();

			String day = date.substring(8, 10);
			if (day.startsWith("0"))
			{
				day = day.substring(1);
			}

			// Month 1 to 12 indexes MONTHS directly, which is why slot 0 is null; a month of 00
			// would print "null" and 13 or more throws.
			int month = Integer.parseInt(date.substring(5, 7));

			// 1 Aug 2003
			sb.append(day);
			sb.append(" ");
			sb.append(MONTHS[month]);
			sb.append(" ");
			sb.append(date.substring(0, 4));

			// 09:05:50
			sb.append("  ");
			// E.g. "2003-07-07 09:05:50" to "2003-07-07 11:00:00" gives "7 Jul 2003  09:05:50 -
			// 11:00:00"; the end date is dropped.
			sb.append(time);
			sb.append(" - ");
			sb.append(endTimeNow);

			displayDate = sb.toString();
		}

		return displayDate;
	}

	/** Return a set of Strings rep-ing this entry.
	 * <p>
	 * Strings are: subject with level, paper, date.
	 * @see #getDisplayDate
	 */
	public final String[] getDisplayFields()
	{
		if (displayFields == null)
		{
			String na = " ";
			String subj = course;
			String qual = level;
			String date = getDisplayDate();

			String paperStr = paper;
			// An empty paper becomes a single space so the cell still has content.
			if (paperStr.length() == 0)
			{
				paperStr = na;
			}


			int dotPos = paperStr.indexOf('.');
			// Keeps only the text before the first dot, e.g. "2.1" shows as "2"; a leading dot
			// (position 0) leaves the string unchanged.
			if (dotPos > 0)
			{
				paperStr = paperStr.substring(0, dotPos);
			}

			displayFields = new String[3];
			displayFields[0] = subj + " (" + qual + ")";
			displayFields[1] = paperStr;
			displayFields[2] = date;
		}

		return displayFields;
	}

	public final String toString()
	{
		// Lists fields alphabetically; enabled and cancelled are left out.
		return "Exam [approx=" + approx + ", course=" + course + ", endTime=" + endTime + ", entryHashcode=" + entryHashcode + ", entrySelected=" + entrySelected + ", level=" + level + ", paper=" + paper + ", startTime=" + startTime + "]";
	}
}
