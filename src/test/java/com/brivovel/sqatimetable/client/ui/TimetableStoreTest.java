/*
 * Runs the real TimetableManager and DataStore on MicroEmulator's record stores kept in memory.
 * Before each test the MIDlet is created, so its JAD properties can be read, and both the stores
 * and DataStore's static caches are emptied, so each test begins at a first start. start() stands
 * for one launch of the application, and allExams() reads every stored exam whatever is selected.
 * The tests check the first import of the bundled timetable, that My exams survives reopening, and
 * how search matches subject text and level.
 */
package com.brivovel.sqatimetable.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import unnamed.DataStore;
import unnamed.Exam;
import unnamed.ExamCollection;
import unnamed.MidpRuntime;
import unnamed.TimetableManager;

/** The timetable store on MicroEmulator's record store, as the MIDlet uses it. */
public class TimetableStoreTest {
    private SQATimetableMIDlet midlet;

    @Before
    public void firstStart() throws Exception {
        // Must come first: it sets up the emulator and makes this MIDlet the one whose JAD
        // properties are read.
        midlet = MidpRuntime.createMidlet();
        MidpRuntime.clearRecordStores();
        // The registry of courses and levels is static and would otherwise outlive the deleted
        // stores.
        DataStore.clearCaches();
    }

    private static TimetableManager start() {
        TimetableManager store = new TimetableManager();
        store.loadDefaultTimetable();
        return store;
    }

    private static ExamCollection allExams() throws Exception {
        DataStore data = new DataStore();
        // Empty text and a null level match every exam.
        ExamCollection all = data.queryExams("", null);
        data.reset();
        return all;
    }

    private static Set hashes(ExamCollection exams) {
        // Compared as sets, so the order of the exams does not matter.
        return new HashSet(exams.getEntryIdMap().keySet());
    }

    @Test
    public void firstStartImportsTheBundledTimetableWithTheJadVersion() throws Exception {
        TimetableManager store = start();
        assertEquals(Integer.parseInt(midlet.getAppProperty("SQA-Timetable-Default-Version")), store.getVersion());
        assertEquals(Integer.parseInt(midlet.getAppProperty("SQA-Timetable-Default-Update")), store.getUpdate());
        // Counts the data rows of the bundled CSV: lines starting with a quote, less the header.
        int rows = 0;
        BufferedReader csv = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/timetable.csv"), "UTF-8"));
        for (String line; (line = csv.readLine()) != null; ) {
            rows += line.startsWith("\"") && !line.startsWith("\"Course\"") ? 1 : 0;
        }
        assertTrue(rows > 0);
        assertEquals(rows, allExams().size());
        // A first start selects nothing, so My exams is empty.
        assertEquals(0, store.getExamCollection().size());

        // A later start imports nothing, yet the search screen still learns every subject and level.
        DataStore.clearCaches();
        // Reading My exams is the only call between emptying the caches and the check, so it alone
        // must refill the levels of each course.
        start().getExamCollection();
        ExamCollection all = allExams();
        for (int i = 0; i < all.size(); i++) {
            assertTrue(DataStore.getLevelsByCourse(all.getEntry(i).course).contains(all.getEntry(i).level));
        }
    }

    @Test
    public void addedAndRemovedExamsStayInMyExamsAfterReopening() throws Exception {
        TimetableManager store = start();
        ExamCollection all = allExams();
        Integer first = new Integer(all.getEntry(0).entryHashcode);
        Integer second = new Integer(all.getEntry(1).entryHashcode);

        // True adds the given hashes; each result is checked on the same manager and again after a
        // fresh start, which reads only what was stored.
        store.getSelectedTimetable(new Vector(Arrays.asList(first, second)), true);
        assertEquals(new HashSet(Arrays.asList(first, second)), hashes(store.getExamCollection()));
        assertEquals(new HashSet(Arrays.asList(first, second)), hashes(start().getExamCollection()));

        // False removes them: dropping the first leaves only the second.
        store.getSelectedTimetable(new Vector(Arrays.asList(first)), false);
        assertEquals(new HashSet(Arrays.asList(second)), hashes(store.getExamCollection()));
        assertEquals(new HashSet(Arrays.asList(second)), hashes(start().getExamCollection()));
    }

    /**
     * Paper 2 comes before paper 1 here and the dates are out of order, so the expected lists show
     * that results are sorted by start time; the last course has a non-ASCII letter, so the bytes
     * are read as UTF-8.
     */
    private static final String CSV = "\"Course\",\"Level\",\"Paper\",\"Start\",\"End\",\"Approx\"\n"
            + "\"Mathematics\",\"Higher\",\"2\",\"2027-05-05 10:50:00\",\"2027-05-05 12:20:00\",\"False\"\n"
            + "\"Mathematics\",\"Higher\",\"1\",\"2027-05-05 09:00:00\",\"2027-05-05 10:10:00\",\"False\"\n"
            + "\"Mathematics\",\"National 5\",\"1\",\"2027-05-04 09:00:00\",\"2027-05-04 10:30:00\",\"False\"\n"
            + "\"Applications of Mathematics\",\"Higher\",\"1\",\"2027-05-06 09:00:00\",\"2027-05-06 10:30:00\",\"True\"\n"
            + "\"English\",\"Higher\",\"1\",\"2027-05-03 09:00:00\",\"2027-05-03 10:30:00\",\"False\"\n"
            + "\"G\u00e0idhlig\",\"Higher\",\"1\",\"2027-05-07 09:00:00\",\"2027-05-07 10:30:00\",\"False\"\n";

    private static List search(TimetableManager store, String subjectText, String level) {
        // The task runs on the test thread, so its result is ready once run returns.
        TextSearchTask task = new TextSearchTask(store, subjectText, level);
        task.run();
        List found = new ArrayList();
        for (int i = 0; i < task.result.size(); i++) {
            Exam e = task.result.getEntry(i);
            found.add(e.course + "/" + e.level + "/" + e.paper);
        }
        return found;
    }

    @Test
    public void searchFindsExactlyTheExamsOfTheSubjectTextAndLevel() throws Exception {
        TimetableManager store = start();
        // After this update an empty search finds exactly the six rows above, so none of the
        // bundled exams remain.
        store.applyServerUpdate(CSV.getBytes("UTF-8"), 2, 0, true);

        // "MATH" matches both courses containing Mathematics, ignoring case, and Higher drops
        // National 5; their starts on the 5th at 09:00 and 10:50 and on the 6th give this order.
        assertEquals(Arrays.asList("Mathematics/Higher/1", "Mathematics/Higher/2", "Applications of Mathematics/Higher/1"),
                search(store, "MATH", "Higher"));
        assertEquals(Arrays.asList("Mathematics/National 5/1"), search(store, "", "National 5"));
        assertEquals(Arrays.asList("English/Higher/1", "Mathematics/National 5/1", "Mathematics/Higher/1",
                "Mathematics/Higher/2", "Applications of Mathematics/Higher/1", "G\u00e0idhlig/Higher/1"), search(store, "", null));
        // No course contains the text, so the list is empty.
        assertEquals(Arrays.asList(), search(store, "Physics", null));
    }
}
