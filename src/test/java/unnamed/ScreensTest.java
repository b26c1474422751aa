/*
 * Each test runs the MIDlet from a first start, which the @Before hook sets up, and then acts as a
 * user through Phone: it presses keys, chooses commands and asserts on the texts the current
 * screen paints, one per line. Exams can be put into My exams beforehand with Phone.choose, by
 * their place in the stored timetable in start-time order. Calling Phone.start again inside a test
 * restarts the MIDlet over the same record stores, so it shows what the earlier run left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.brivovel.sqatimetable.client.ui.SQATimetableMIDlet;

/** Start, My exams, details, remove, exit, errors, resume and debug info on the running MIDlet. */
public class ScreensTest {
    @Before
    public void firstStart() throws Exception {
        // Phone.firstStart resets the server folder to the stub files and clears the record
        // stores, so no test sees another test's exams.
        Phone.firstStart();
    }

    @Test
    public void startShowsTheSplashStatusThenMyExams() throws Exception {
        Phone.start();
        Phone.waitFor("Checking for updates...");
        assertTrue(Phone.waitForScreen("My exams").contains("You have no exams saved."));
    }

    @Test
    public void myExamsListsTheChosenExamsInStartTimeOrder() throws Exception {
        // The places are given out of order, so the order on screen can only come from the start
        // times: place 0 is Mathematics (National 5) paper 1 and place 16 is History (Higher)
        // paper 2.
        Phone.choose(16, 0);
        Phone.start();
        String shown = Phone.waitForScreen("My exams");
        // Each row paints its title and its paper number as separate texts, hence the newline
        // between them.
        int maths = shown.indexOf("Mathematics (National 5)\n1\n");
        int history = shown.indexOf("History (Higher)\n2\n");
        assertTrue(shown, maths >= 0 && history > maths);
    }

    @Test
    public void fireOnAnEmptyMyExamsTakesTheLeftSoftKeyNotADetailsScreen() throws Exception {
        Phone.start();
        Phone.waitForScreen("My exams");
        // With no row to open, FIRE acts as the left soft key, and that key opens the search
        // screen.
        Phone.press(Phone.FIRE);
        Phone.waitForScreen("Find exams");
    }

    @Test
    public void viewShowsTheExamAndBackReturns() throws Exception {
        Phone.choose(16);
        Phone.start();
        Phone.waitForScreen("My exams");
        // Phone.command presses the soft key that carries the label, or else opens Menu and moves
        // DOWN to the row.
        Phone.command("View");
        String shown = Phone.waitForScreen("Exam details");
        assertTrue(shown, shown.contains("Subject:\nHistory\nLevel:\nHigher\nPaper:\n2\nDate and time:\n"));
        Phone.command("Back");
        Phone.waitForScreen("My exams");
    }

    @Test
    public void removedExamsLeaveMyExamsForGood() throws Exception {
        // View opens the first row, Mathematics, because it starts earliest, so removing it leaves
        // History.
        Phone.choose(0, 16);
        Phone.start();
        Phone.waitForScreen("My exams");
        Phone.command("View");
        Phone.waitForScreen("Exam details");
        Phone.command("Remove");
        Phone.waitFor("Removing exam...");
        String shown = Phone.waitForScreen("My exams");
        assertFalse(shown, shown.contains("Mathematics"));
        assertTrue(shown, shown.contains("History"));

        // Remove on My exams itself acts on the selected row, here the last exam left.
        Phone.command("Remove");
        Phone.waitFor("Removing exam...");
        assertTrue(Phone.waitForScreen("My exams").contains("You have no exams saved."));
        // A restart over the same record stores shows that the removal was stored and not just
        // shown.
        Phone.start();
        assertTrue(Phone.waitForScreen("My exams").contains("You have no exams saved."));
    }

    @Test
    public void exitRunsDestroyAppAndEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.waitForScreen("My exams");
        Phone.command("Exit");
        Phone.waitUntilDestroyed();
        // Phone.start clears this flag by reflection, so here it can only have been set by this
        // run's Exit.
        assertTrue(AppController.isExiting());
    }

    @Test
    public void aMissingResourceShowsTheExceptionDialogThenEnds() throws Exception {
        java.io.File logo = new java.io.File("target/classes/MySQA_Logo.png");
        java.io.File aside = new java.io.File("target/MySQA_Logo.png.aside");
        // Moving the logo out of the class folder makes the splash image fail to load; the finally
        // block moves it back so later tests find it.
        assertTrue(logo.renameTo(aside));
        try {
            SQATimetableMIDlet midlet = Phone.start();
            Phone.waitFor("Couldn't load splash.");
            assertEquals("Exception", Phone.title());
            Phone.press(Phone.LEFT);
            // The Error screen is an LCDUI Form that Dispatcher does not draw, so it is polled for
            // through Display.
            while (!(Display.getDisplay(midlet).getCurrent() instanceof Form)) {
                Thread.sleep(50);
            }
            Displayable error = Display.getDisplay(midlet).getCurrent();
            assertEquals("Error", error.getTitle());
            // Phone's keys can't reach this Form's Exit command, so it is fired through
            // MicroEmulator's display access.
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(new Command("Exit", Command.EXIT, 1), error);
            Phone.waitUntilDestroyed();
        } finally {
            aside.renameTo(logo);
        }
    }

    @Test
    public void resumeAfterPauseShowsTheSameScreen() throws Exception {
        SQATimetableMIDlet midlet = Phone.start();
        Phone.waitForScreen("My exams");
        Phone.command("Add exams");
        Phone.waitForScreen("Find exams");
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        // Clearing the screen between pause and resume leaves nothing shown, so startApp alone
        // must bring Find exams back.
        Phone.clearScreen();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        Phone.waitForScreen("Find exams");
        // The pause and the second look catch a later switch to another screen after the resume.
        Thread.sleep(1000);
        assertEquals("Find exams", Phone.title());
    }

    @Test
    public void keys2468OnMyExamsShowTheDebugInfo() throws Exception {
        Phone.start();
        Phone.waitForScreen("My exams");
        Phone.type("2468");
        // Typing 2468 on My exams opens Info; v1 + u0 and 17 exams are what the unchanged stub
        // server files give.
        Phone.waitFor("Version: 1.0 At startup, TT ver = v1 + u0 num exams now in DB: 17");
        assertEquals("Info", Phone.title());
        Phone.press(Phone.LEFT);
        Phone.waitForScreen("My exams");
    }
}
