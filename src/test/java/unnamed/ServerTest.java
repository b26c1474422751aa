/*
 * Each test rewrites the files the local timetable server gives out (metadata.xml with its version
 * and update numbers, and timetable.csv), then starts the MIDlet and checks the dialogs, My exams,
 * the paths listed in Phone.served and the debug info. With the unchanged stub files nothing
 * changes, and the debug info reads v1 + u0 with 17 exams. csv is read afresh before each test, so
 * each rewrite starts from the stub timetable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The start-up check against the timetable server: no news, a quiet update, a new timetable, no server. */
public class ServerTest {
    /**
     * This must match a row of the stub CSV exactly, or the replace below changes nothing.
     */
    private static final String PHYSICS_HIGHER = "\"Physics\",\"Higher\",\"1\",\"2027-05-13 13:00:00\",\"2027-05-13 15:30:00\",\"False\"";
    /**
     * Its own newline lets it follow the file's last row, or the header line alone, as one more
     * row.
     */
    private static final String BIOLOGY = "\"Biology\",\"Higher\",\"1\",\"2027-05-21 09:00:00\",\"2027-05-21 11:30:00\",\"False\"\n";
    private String csv;

    @Before
    public void firstStart() throws Exception {
        Phone.firstStart();
        csv = new String(Files.readAllBytes(Paths.get("stubs/server/timetable.csv")), "UTF-8");
    }

    private static void metadata(int version, int update) throws Exception {
        Phone.serve("metadata.xml", "<metadata><version>" + version + "</version><update>" + update + "</update></metadata>");
    }

    /**
     * Whitespace is collapsed so the Info text, painted over several lines, can be matched as one
     * string.
     */
    private static String debugInfo() throws Exception {
        Phone.type("2468");
        String shown = Phone.waitFor("num exams now in DB");
        Phone.press(Phone.LEFT);
        Phone.waitForScreen("My exams");
        return shown.replaceAll("\\s+", " ");
    }

    @Test
    public void theSameVersionAndUpdateChangeNothing() throws Exception {
        Phone.start();
        Phone.waitForScreen("My exams");
        // An equal version and update need only the metadata, so no timetable is fetched.
        assertEquals(Arrays.asList("/metadata.xml"), Phone.served);
        String info = debugInfo();
        assertTrue(info, info.contains("v1 + u0 num exams now in DB: 17"));
    }

    @Test
    public void aHigherUpdateIsMergedAndMyChangedExamsAreListed() throws Exception {
        // Place 10 is Physics (Higher) paper 1, the row the update moves a year earlier.
        Phone.choose(0, 10);
        metadata(1, 1);
        // One changed row and one added row: the merge reports 1 updated and 1 new exam, taking 17
        // exams to 18.
        Phone.serve("timetable.csv", csv.replace(PHYSICS_HIGHER, PHYSICS_HIGHER.replace("2027-05-13", "2026-05-13")) + BIOLOGY);
        Phone.start();
        // Only the changed exams that are in My exams are listed.
        Phone.waitFor("The times of these exams have changed: Physics Timetable updated");
        Phone.press(Phone.LEFT);
        String shown = Phone.waitForScreen("My exams");
        assertTrue(shown, shown.startsWith("Physics (Higher)\n1\n13 May 2026") && shown.contains("\nMathematics (National 5)\n"));
        // The test takes the moved paper as past, so it is greyed, while Mathematics stays black.
        assertEquals("past exam greyed", new Integer(0x999999), Phone.colors.get("Physics (Higher)"));
        assertEquals(new Integer(0x000000), Phone.colors.get("Mathematics (National 5)"));
        // A higher update number makes the MIDlet fetch timetable.csv.
        assertEquals(Arrays.asList("/metadata.xml", "/timetable.csv"), Phone.served);
        String info = debugInfo();
        assertTrue(info, info.contains("TT then updated to: = v1 + u1 New exams: 1 Updated exams: 1 num exams now in DB: 18"));
    }

    @Test
    public void aHigherVersionIsOfferedAndYesRebuildsTheTimetable() throws Exception {
        Phone.choose(0);
        metadata(2, 0);
        // The first line of the stub file plus the Biology row make a timetable of one exam.
        Phone.serve("timetable.csv", csv.substring(0, csv.indexOf('\n') + 1) + BIOLOGY);
        Phone.start();
        Phone.waitFor("A new exam timetable is available.");
        // No keeps the stored timetable and the saved exam; the server files stay as they are, so
        // the next start offers the new timetable again.
        Phone.command("No");
        assertTrue(Phone.waitForScreen("My exams").contains("Mathematics (National 5)"));

        Phone.start();
        Phone.waitFor("A new exam timetable is available.");
        Phone.command("Yes");
        Phone.waitFor("Downloading timetable...");
        Phone.waitForScreen("My exams");
        // Rebuilding from the new version drops the saved exams.
        Phone.waitFor("You have no exams saved.");
        String info = debugInfo();
        assertTrue(info, info.contains("TT then updated to: = v2 + u0 num exams now in DB: 1"));
        Phone.command("Add exams");
        String shown = Phone.waitForScreen("Find exams");
        // The subject field is empty, hence the blank line, and Biology is the only subject
        // offered.
        assertTrue(shown, shown.startsWith("Subject:\n\nBiology\nLevel:\n"));
    }

    @Test
    public void noServerOrBadMetadataFallsBackToTheStoredTimetable() throws Exception {
        // With the file gone the handler answers 404, which the MIDlet shows as no connection.
        Phone.serve("metadata.xml", null);
        Phone.start();
        Phone.waitFor("Could not check for timetable updates. Your saved timetable will be used. No connection");
        Phone.press(Phone.LEFT);
        Phone.waitForScreen("My exams");

        // A version that is not a number gets the same dialog, and the stored 17 exams stay.
        Phone.serve("metadata.xml", "<metadata><version>two</version></metadata>");
        Phone.start();
        Phone.waitFor("No connection");
        Phone.press(Phone.LEFT);
        Phone.waitForScreen("My exams");
        String info = debugInfo();
        assertTrue(info, info.contains("v1 + u0 num exams now in DB: 17"));
    }
}
