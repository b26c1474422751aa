package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordFilter;

/**
 * Accepts the selected exam records and those whose hash is in the given vector of Integers
 * (null for none). Every exam record seen registers its course and level with DataStore, so the
 * search screen knows them even when nothing was written in this run.
 */
public final class SelectionFilter implements RecordFilter {
    private final Vector hashes;

    public SelectionFilter(Vector hashes) {
        this.hashes = hashes;
    }

    public boolean matches(byte[] candidate) {
        // The version and update records hold 4 bytes; the smallest exam record holds 16.
        if (candidate == null || candidate.length < 16) {
            return false;
        }
        DataInputStream din = new DataInputStream(new ByteArrayInputStream(candidate));
        try {
            boolean selected = din.readBoolean();
            int hash = din.readInt();
            String course = din.readUTF();
            String level = din.readUTF();
            // Registered before the decision, so rejected records still give the search screen
            // their course and level.
            DataStore.registerCourseLevel(course, level);
            // Boxed because Vector.contains compares with equals; the vector must hold Integers.
            return selected || (hashes != null && hashes.contains(new Integer(hash)));
        } catch (IOException e) {
            // A truncated record is refused; one cut before its level is not registered.
            return false;
        } finally {
            StringUtil.closeSilently(din);
        }
    }
}
