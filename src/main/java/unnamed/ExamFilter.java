package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordFilter;

/**
 * Accepts the exam records (see DataStore) whose course contains the given text, ignoring case,
 * and whose level equals the given level. Empty or null text, or a null level, matches any.
 */
public final class ExamFilter implements RecordFilter {
    private final String courseText;
    private final String level;

    public ExamFilter(String courseText, String level) {
        // Lowered once here; an empty text matches every course, since indexOf("") is 0.
        this.courseText = courseText == null ? "" : courseText.toLowerCase();
        this.level = level;
    }

    public boolean matches(byte[] candidate) {
        // The version and update records hold 4 bytes; the smallest exam record holds 16.
        if (candidate == null || candidate.length < 16) {
            return false;
        }
        DataInputStream din = new DataInputStream(new ByteArrayInputStream(candidate));
        try {
            // Fields are read in stored order: the selected flag and the hash are skipped to reach
            // course and level.
            din.readBoolean();
            din.readInt();
            String course = din.readUTF();
            String recordLevel = din.readUTF();
            // The level must match exactly, case included.
            return (level == null || level.equals(recordLevel))
                    && course.toLowerCase().indexOf(courseText) >= 0;
        } catch (IOException e) {
            return false;
        } finally {
            StringUtil.closeSilently(din);
        }
    }
}
