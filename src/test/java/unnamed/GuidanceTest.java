/*
 * Drives the running MIDlet through Phone's key presses and commands, as a user would. Each test
 * starts from a first start, waits for My exams, opens Help and checks that the guidance menu
 * lists the five numbered topics. openTopic moves down the menu and fires, expecting Loading...
 * before the topic's screen. The tests cover going back through the menu, Open link passing URLs
 * to MidpRuntime's platformRequest recorder, and the question asked before the results website.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The guidance menu, its topics and their links. */
public class GuidanceTest {
    @Before
    public void openHelp() throws Exception {
        Phone.firstStart();
        Phone.start();
        Phone.waitForScreen("My exams");
        Phone.command("Help");
        String shown = Phone.waitForScreen("Guidance");
        assertTrue(shown, shown.startsWith("1. Before the exam\n2. On exam day\n3. Results\n4. Exam clashes\n5. Using this app\n"));
    }

    private static void openTopic(int row, String title) throws Exception {
        // Row 2, for example, takes two presses to reach the third topic, Results.
        for (int i = 0; i < row; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor("Loading...");
        Phone.waitForScreen(title);
    }

    @Test
    public void readsATopicThroughTheMenuAndGoesBack() throws Exception {
        openTopic(1, "On exam day");
        Phone.waitFor("Be on time Arrive at least 15 minutes before the start time.");
        Phone.command("Back");
        Phone.waitForScreen("Guidance");
        // Open reopens the same topic, since the menu keeps the row last used.
        Phone.command("Open");
        Phone.waitForScreen("On exam day");
        Phone.command("Back");
        Phone.waitForScreen("Guidance");
        Phone.command("Back");
        Phone.waitForScreen("My exams");
    }

    @Test
    public void openLinkHandsTheFocusedParagraphsUrlToThePhone() throws Exception {
        openTopic(0, "Before the exam");
        // The first link goes while the platform answers false; the second after it answers true,
        // which in MIDP means the MIDlet must close before the page opens, hence the question.
        Phone.command("Open link");
        Phone.press(Phone.DOWN);
        MidpRuntime.platformAnswer = true;
        Phone.command("Open link");
        Phone.waitFor("The page opens when this app closes. Close the app now?");
        // Both paragraphs' URLs reach the platform, in the order the links were used.
        assertEquals(Arrays.asList("http://localhost:8000/revision.html", "http://localhost:8000/planner.html"), MidpRuntime.requests);
        Phone.command("No");
        Phone.waitForScreen("Before the exam");
    }

    @Test
    public void theWebLinkAsksFirstAndNoOpensNothing() throws Exception {
        openTopic(2, "Results");
        Phone.waitFor("Getting your results Results come out in August.");
        Phone.command("Visit website");
        Phone.waitFor("This opens the results website in your browser. Continue?");
        Phone.command("No");
        Phone.waitForScreen("Results");
        // Waits so that any request sent late would be recorded before the check that none was
        // made.
        Thread.sleep(500);
        assertTrue(MidpRuntime.requests.isEmpty());
    }
}
