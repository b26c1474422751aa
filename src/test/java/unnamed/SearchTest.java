/*
 * Each test opens Find exams through openSearch: a start, My exams, then Add exams. Phone.type
 * sends each character's code as a key, which the Subject field takes as text. The list under the
 * field offers the matching subjects, and the Level drop-down offers Any or the levels of the
 * chosen subject. Search shows the results, with exams already in My exams greyed, and Add stores
 * the ticked rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Finding exams by subject and level on the search screen and adding the ticked results. */
public class SearchTest {
    @Before
    public void firstStart() throws Exception {
        Phone.firstStart();
    }

    private static void openSearch() throws Exception {
        Phone.start();
        Phone.waitForScreen("My exams");
        Phone.command("Add exams");
        Phone.waitForScreen("Find exams");
    }

    @Test
    public void findsTheExamsOfASubjectAndAddsTheTickedOnes() throws Exception {
        // Place 9 is Physics (National 5) paper 1, so the results must show it greyed as already
        // saved.
        Phone.choose(9);
        openSearch();
        Phone.type("physics");
        Phone.command("Search");
        Phone.waitFor("Searching for exams...");
        String shown = Phone.waitForScreen("Search results");
        assertTrue(shown, shown.startsWith("Physics (National 5)\n1\n") && shown.contains("\nPhysics (Higher)\n1\n"));
        // Phone.colors maps each trimmed text to the colour it was last painted in, filled by the
        // screen read just above.
        assertEquals("my exam greyed", new Integer(0x999999), Phone.colors.get("Physics (National 5)"));
        // DOWN moves to Physics (Higher) and FIRE ticks it; Add then stores the ticked row next to
        // the saved one.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.command("Add");
        Phone.waitFor("Adding exams...");
        shown = Phone.waitForScreen("My exams");
        assertTrue(shown, shown.contains("Physics (National 5)\n1\n") && shown.contains("Physics (Higher)\n1\n"));
    }

    @Test
    public void typingNarrowsTheSubjectsAndSelectingOneNarrowsTheLevels() throws Exception {
        openSearch();
        Phone.type("ma");
        // The 35 characters are 9 for the label, 3 for "ma", 12 for the one suggestion, 7 for the
        // level label and 4 for Any.
        assertEquals("Subject:\nma\nMathematics\nLevel:\nAny\n", Phone.screen().substring(0, 35));
        // "max" matches no subject, so the suggestion list empties.
        Phone.type("x");
        String shown = Phone.screen();
        assertFalse(shown, shown.contains("Mathematics"));
        Phone.press(Phone.DOWN);
        assertTrue("the empty list takes no focus", Phone.screen().endsWith("Back\nSearch\n"));
        Phone.press(Phone.UP);
        Phone.press(-8);
        Phone.press(Phone.DOWN);
        Phone.waitFor("Find exams Select");
        // FIRE on the suggestion fills in the subject and narrows Level to that subject's levels,
        // showing the first, Advanced Higher.
        Phone.press(Phone.FIRE);
        Phone.waitFor("Subject: Mathematics Mathematics Level: Advanced Higher");
        Phone.press(Phone.UP);
        // An extra letter after the chosen subject sets Level back to Any.
        Phone.type("s");
        Phone.waitFor("Level: Any");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        shown = Phone.waitFor("Cancel Select");
        // With no subject chosen, the drop-down lists Any and all three levels; once Mathematics
        // is chosen again, Any is gone.
        assertTrue(shown, shown.endsWith("Search\nAny\nAdvanced Higher\nHigher\nNational 5\nCancel\nSelect\n"));
        Phone.command("Cancel");
        Phone.press(Phone.UP);
        Phone.press(-8);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.waitFor("Subject: Mathematics Mathematics Level: Advanced Higher");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        shown = Phone.waitFor("Cancel Select");
        assertTrue(shown, shown.endsWith("Search\nAdvanced Higher\nHigher\nNational 5\nCancel\nSelect\n"));
        Phone.press(Phone.DOWN);
        // DOWN from the open drop-down's first row picks Higher.
        Phone.command("Select");
        Phone.waitFor("Level: Higher Find exams");
        Phone.press(Phone.FIRE);
        // Opening the drop-down again, moving and cancelling leaves Higher as it was.
        Phone.press(Phone.DOWN);
        Phone.command("Cancel");
        Phone.waitFor("Level: Higher Find exams");

        Phone.command("Search");
        shown = Phone.waitForScreen("Search results");
        // Splitting on the title gives one piece more than the number of matches, because the
        // screen ends with the soft-key labels; 3 pieces mean 2 papers.
        assertEquals(shown, 2, shown.split("Mathematics \\(Higher\\)").length - 1);
        assertFalse(shown, shown.contains("National 5") || shown.contains("Advanced"));
        Phone.command("New search");
        Phone.waitForScreen("Find exams");
    }

    @Test
    public void anEmptySearchWarnsAndOneWithoutResultsOffersANewSearch() throws Exception {
        openSearch();
        Phone.command("Search");
        // With an empty subject and Level Any, Search warns in a dialog instead of searching.
        Phone.waitFor("Type a subject or choose a level. Nothing to search for");
        Phone.press(Phone.LEFT);
        Phone.waitForScreen("Find exams");
        Phone.type("zzz");
        Phone.command("Search");
        Phone.waitForScreen("Search results");
        Phone.waitFor("No matching exams were found.");
        Phone.command("New search");
        Phone.waitForScreen("Find exams");
    }
}
