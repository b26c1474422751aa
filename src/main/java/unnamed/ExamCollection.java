/*
 * Holds an ordered list of Exam entries and lets callers read them by position. Entries can be
 * disabled by matching their hashcode against a table or because their start time sorts before a
 * reference string. Course, level and paper strings go through a private intern table, so equal
 * values across entries share one String instance.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class ExamCollection {

    /* For interning strings, private
     */
    private final Hashtable internedStrings = new Hashtable();
    private Vector entries;

    public ExamCollection() {
        this(-1);
    }

    private ExamCollection(int numberEntries) {
        entries = new Vector(128);
    }

    public final Exam getEntry(int pos) {
        return ((Exam) entries.elementAt(pos));
    }

    public final int size() {
        return entries.size();
    }

    /**
     * Maps each entry's hashcode, boxed as an Integer, to itself; entries with the same hashcode
     * collapse into one key.
     */
    public final Hashtable getEntryIdMap() {
        Hashtable ret = new Hashtable();
        int len = entries.size();
        for (int i = 0; i < len; ++i) {
            Exam e = (Exam) entries.elementAt(i);
            Integer key = new Integer(e.entryHashcode);
            ret.put(key, key);
        }
        return ret;
    }

    public final boolean isEnabled(int pos) {
        Exam e = (Exam) entries.elementAt(pos);
        return e.enabled;
    }

    public final boolean isHighlighted(int pos) {
        Exam e = (Exam) entries.elementAt(pos);
        return e.cancelled;
    }

    public final void disableEntries(Hashtable entryIdMap) {
        int len = entries.size();
        for (int i = 0; i < len; ++i) {
            Exam e = (Exam) entries.elementAt(i);
            Integer key = new Integer(e.entryHashcode);
            // Hashtable.contains tests values, not keys; in a table from getEntryIdMap the values
            // equal the keys, so this matches by hashcode.
            if (entryIdMap.contains(key)) {
                e.enabled = false;
            }
        }
    }

    public final void setDate(String refDate) {
        int len = entries.size();
        for (int i = 0; i < len; ++i) {
            Exam e = (Exam) entries.elementAt(i);
            String rowDate = e.startTime;
            // Plain character-by-character string order: with refDate "10", an entry at "09" sorts
            // before it and is disabled, but "9" sorts after it; entries are never re-enabled
            // here.
            int comp = rowDate.compareTo(refDate);
            if (comp < 0) {
                e.enabled = false;
            }
        }
    }

    public final void addEntry(
            boolean entrySelected,
            String course,
            String level,
            String paper,
            String startTime,
            String endTime,
            boolean approx,
            boolean enabled
            ) {
        // Course, level and paper are interned; the times are stored as given.
        Exam entry = new Exam(
                intern(course),
                intern(level),
                intern(paper),
                startTime,
                endTime,
                entrySelected,
                approx,
                true);
        entries.addElement(entry);
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        int len = entries.size();
        buf.append("[[Timetable entries: " + len + "\n");
        for (int i = 0; i < len; ++i) {
            buf.append(getEntry(i).toString());
        }
        return buf.toString();
    }

    private String intern(String str) {
        if (str == null) {
            return null;
        }
        // Null returns early because Hashtable rejects null keys; the first string stored for a
        // value is returned for every later equal string.
        String interned = (String) internedStrings.get(str);
        if (interned != null) {
            return interned;
        }
        internedStrings.put(str, str);
        return str;
    }
}
