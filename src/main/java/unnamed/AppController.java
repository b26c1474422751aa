package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Base of the application's MIDlet. Holds the running MIDlet and the static application
 * services: JAD properties, error reporting, the event log and exit.
 */
public abstract class AppController extends MIDlet {
    /**
     * Set by startApp; the static helpers below dereference it, so none of them may run before
     * startApp.
     */
    protected static AppController midlet;
    protected static boolean fatalError = false;
    private static boolean exiting = false;

    protected void startApp() {
        midlet = this;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static String getJadProperty(String key) {
        return midlet.getAppProperty(key);
    }

    public static boolean isExiting() {
        return exiting;
    }

    /**
     * Ends the application once: destroyApp runs (so the log session is stopped), then the
     * platform is told the MIDlet is destroyed.
     */
    public static synchronized void exit() {
        // A second call, including one made from destroyApp on the same thread, returns here, so
        // notifyDestroyed runs once.
        if (exiting) {
            return;
        }
        exiting = true;
        // A failure in destroyApp is only logged, so the platform is still notified.
        try {
            midlet.destroyApp(true);
        } catch (Throwable t) {
            logException(t);
        }
        midlet.notifyDestroyed();
    }

    public static void exitApp() {
        exit();
    }

    /**
     * Logs the message. After a fatal error the message is shown on a plain screen whose only
     * command, like any other, exits the application.
     */
    public static void reportError(String message) {
        System.err.println("Error: " + message);
        Log.logError("", message, "ERROR");
        // Without a fatal error the current screen is left as it is.
        if (fatalError) {
            Form form = new Form("Error");
            form.append(message);
            form.addCommand(new Command("Exit", Command.EXIT, 1));
            form.setCommandListener(new DefaultCommandListener());
            Display.getDisplay(midlet).setCurrent(form);
        }
    }

    public static void reportError(Throwable t) {
        logException(t);
    }

    public static void logException(Throwable t) {
        t.printStackTrace();
        Log.logError(t.getClass().getName(), t.getMessage(), "EXCEPTION");
    }

    protected static void recordEvent(String event, String message) {
        // Hashtable rejects a null value, so message must not be null.
        Hashtable params = new Hashtable();
        params.put("message", message);
        Log.logEvent(event, params);
    }
}
