package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.brivovel.sqatimetable.client.ui.SQATimetableMIDlet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The MIDlet as a user meets it on MicroEmulator's headless runtime: a timetable server on
 * 127.0.0.1 serving a folder the test fills (a copy of stubs/server at first), the keys of the
 * phone, and the texts the current screen paints.
 */
public final class Phone {
    /**
     * Negative codes stand for the soft keys, the arrows and fire. type presses every other key by
     * its character code.
     */
    public static final int LEFT = -6, RIGHT = -7, UP = -1, DOWN = -2, FIRE = -5;
    private static final long TIMEOUT = 20000;
    private static File folder;
    private static HttpServer server;
    /** The paths the timetable server was asked for since the first start. */
    public static final List served = new java.util.Vector();
    /** The colour each text was last painted in. */
    public static final Map colors = new HashMap();

    /** Clears the record stores and the server folder, so the next start is a first start. */
    public static void firstStart() throws Exception {
        // The server, its temporary folder and the server property are set up once per JVM. Later
        // calls only reset the folder's contents and the recorded state.
        if (server == null) {
            folder = Files.createTempDirectory("server").toFile();
            // Port 0 lets the system choose a free port, which is then written into the JAD
            // property below.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    served.add(exchange.getRequestURI().getPath());
                    File file = new File(folder, exchange.getRequestURI().getPath());
                    byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                    // A missing file gives 404. An empty body is sent with length -1, which
                    // HttpServer treats as no body, whereas 0 would mean chunked.
                    exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            server.start();
            // This must be set before the first start, because setAppProperty only affects MIDlets
            // created after it.
            MidpRuntime.setAppProperty("SQA-Timetable-Server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        // Restores both stub files, undoing anything a test served in their place. Other files
        // written into the folder stay.
        for (String name : new String[] {"metadata.xml", "timetable.csv"}) {
            Files.copy(new File("stubs/server", name).toPath(), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MidpRuntime.clearRecordStores();
        DataStore.clearCaches();
        served.clear();
        MidpRuntime.requests.clear();
        // Links are refused until a test sets this, so a test that doesn't expect a link gets a
        // false answer.
        MidpRuntime.platformAnswer = false;
    }

    /** Puts the exams at these places of the stored timetable (start-time order) into My exams before the next start. */
    public static void choose(int... places) throws Exception {
        // Creates a MIDlet without starting it, so the stores below run with a MIDlet context.
        MidpRuntime.createMidlet();
        TimetableManager store = new TimetableManager();
        store.loadDefaultTimetable();
        DataStore data = new DataStore();
        // Places index this full query, taken in start-time order. For example, choose(16, 0)
        // stores two exams but does not fix their listed order.
        ExamCollection all = data.queryExams("", null);
        data.reset();
        Vector hashes = new Vector();
        for (int place : places) {
            hashes.addElement(new Integer(all.getEntry(place).entryHashcode));
        }
        store.getSelectedTimetable(hashes, true);
        // Clears the caches so the next start reads the stores afresh rather than what was cached
        // here.
        DataStore.clearCaches();
    }

    /** Writes a file of the server folder; null content removes it. */
    public static void serve(String name, String content) throws IOException {
        File file = new File(folder, name);
        if (content == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), content.getBytes("UTF-8"));
        }
    }

    /** Starts the MIDlet as the emulator does; an earlier run in this JVM counts as ended. */
    public static SQATimetableMIDlet start() throws Exception {
        // exiting is private, so it is reset by reflection. Otherwise a run that ended through
        // Exit would leave the next start marked as exiting.
        Field exiting = AppController.class.getDeclaredField("exiting");
        exiting.setAccessible(true);
        exiting.setBoolean(null, false);
        AppController.fatalError = false;
        MidpRuntime.destroyed = false;
        // No Dispatcher exists before the first start in the JVM, so there is no screen to clear
        // then.
        if (Dispatcher.getInstance() != null) {
            clearScreen();
        }
        return MidpRuntime.startMidlet();
    }

    /** Takes the current screen off the display, as another application would. */
    public static void clearScreen() throws Exception {
        onUiThread(new Runnable() {
            public void run() {
                Dispatcher.getInstance().setCurrent(null);
            }
        });
    }

    /** Presses and releases a key of the phone. */
    public static void press(int keyCode) throws Exception {
        Dispatcher.getInstance().key(keyCode, true);
        Dispatcher.getInstance().key(keyCode, false);
        // The empty task returns only after the UI thread has reached it following the key events,
        // so the next check sees the press's effect.
        onUiThread(new Runnable() {
            public void run() {}
        });
    }

    public static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            // Each character is sent as its own key code; for example, '2' is sent as 50.
            press(text.charAt(i));
        }
    }

    /** Chooses a command of the current screen as a user would: its soft key, or the Menu and its row. */
    public static void command(String label) throws Exception {
        SoftKey[] keys = Dispatcher.getInstance().getCurrent().bar.getButtons();
        // A label on either soft key is pressed directly. Otherwise the soft key labelled "Menu"
        // opens the menu, and RIGHT is used if neither key is labelled "Menu".
        if (label.equals(keys[0].getText()) || label.equals(keys[1].getText())) {
            press(label.equals(keys[0].getText()) ? LEFT : RIGHT);
            return;
        }
        press("Menu".equals(keys[0].getText()) ? LEFT : RIGHT);
        // Waiting for the label ensures the menu is open and lists the label before its rows are
        // walked.
        waitFor(label);
        Container menu = (Container) Dispatcher.getInstance().getCurrent().pane.children.elementAt(0);
        while (!label.equals(menu.getSelectedItem().toString())) {
            press(DOWN);
        }
        press(FIRE);
    }

    public static void waitUntilDestroyed() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!MidpRuntime.destroyed) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the MIDlet did not end; the screen shows:\n" + screen());
            }
            Thread.sleep(50);
        }
    }

    public static String title() {
        return Dispatcher.getInstance().getCurrent().title;
    }

    /** The texts the current screen paints, one a line, once two paintings agree (the phone paints too). */
    public static String screen() throws Exception {
        String shown = paintedTexts();
        // Paints at most six times and stops when two paintings in a row agree. If none agree, the
        // last painting is returned.
        for (int i = 0; i < 5; i++) {
            String again = paintedTexts();
            if (again.equals(shown)) {
                break;
            }
            shown = again;
        }
        return shown;
    }

    private static String paintedTexts() throws Exception {
        final List texts = new ArrayList();
        final Image image = Image.createImage(Dispatcher.getInstance().screenWidth(), Dispatcher.getInstance().screenHeight());
        onUiThread(new Runnable() {
            public void run() {
                // Cleared on every painting, so colors holds only this screen's texts. Keys are
                // trimmed, and a text painted twice keeps its last colour.
                colors.clear();
                Dispatcher.getInstance().getCurrent().paint(new Graphics(image.getGraphics()) {
                    public void drawString(String s, int x, int y) {
                        texts.add(s);
                        colors.put(s.trim(), new Integer(getColor()));
                    }
                });
            }
        });
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < texts.size(); i++) {
            sb.append(((String) texts.get(i)).trim()).append('\n');
        }
        return sb.toString();
    }

    /** Waits until the screen shows the text (lines joined by spaces) and returns the screen. */
    public static String waitFor(String text) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        String shown = "";
        while (System.currentTimeMillis() < end) {
            // A null current screen counts as empty. Whitespace runs are collapsed, so
            // "Subject:\nma" matches "Subject: ma".
            shown = Dispatcher.getInstance().getCurrent() == null ? "" : screen();
            if (shown.replaceAll("\\s+", " ").contains(text)) {
                return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("\"" + text + "\" not shown; the screen shows:\n" + shown);
    }

    /** Waits until the current screen has the title and no dialog over it. */
    public static String waitForScreen(String title) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            Screen current = Dispatcher.getInstance().getCurrent();
            // A PopupContainer is a dialog and is skipped even when its title matches.
            if (current != null && !(current instanceof PopupContainer) && title.equals(current.title)) {
                return screen();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("screen \"" + title + "\" not shown; the screen shows:\n" + screen());
    }

    private static void onUiThread(Runnable task) throws Exception {
        final boolean[] done = new boolean[1];
        Dispatcher.getInstance().invokeLater(new Runnable() {
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            // The loop repeats the wait until done is set, so a wakeup that comes early does not
            // end it.
            while (!done[0]) {
                done.wait(TIMEOUT);
            }
        }
    }
}
