/*
 * Drives the application lifecycle and offers static helpers for error display, opening URLs and
 * reading application properties. startApp opens an analytics log session and, on the first start
 * only, initialises the Dispatcher, builds the TimetableController and queues its resource
 * loading, which goes on to start the UI state machine. pauseApp has the controller capture the
 * current scheduler, and a later startApp stops it through hideDisplay. Fatal errors are logged
 * and then shown through an ErrorDialogTask queued on the Dispatcher.
 */
package com.brivovel.sqatimetable.client.ui;

import javax.microedition.io.ConnectionNotFoundException;

import unnamed.AppController;
import unnamed.Dispatcher;
import unnamed.Log;

public class SQATimetableMIDlet extends AppController {

    private TimetableController controller = null;

    protected void startApp() {
        super.startApp();
        String flurryApiKey = "YOUR_FLURRY_API_KEY";
        // Five seconds, written as 1000 * 5 ms.
        Log.setTimeout(1000 * 5);
        Log.startSession(this, flurryApiKey);
        Log.logEvent("App Started", null);
        // now make the actual app object so that I can display on the screen.
        try {
            // only initialise if we really haven't done so before!
            if ( controller == null ) {
                // First start only: the Dispatcher must exist before the controller, because
                // loadResources queues its work there.
                Dispatcher.init(this);
                this.controller = new TimetableController();
                this.controller.loadResources();
            } else {
                this.controller.hideDisplay();
            }
        } catch (Throwable t) {
            showError(t);
        }
    }

    public void pauseApp() {
        controller.loadDisplay();
        Log.endSession();
        super.pauseApp();
    }

    public void destroyApp(boolean unconditional) {
        Log.stopSession();
        super.destroyApp(unconditional);
    }

    public final static void showError(Throwable t) {
        // The message comes first, then the standard toString, so IOException("x") gives "x
        // java.io.IOException: x".
        showFatalError(t.getMessage() + " " + t.toString());
    }

    public final static void showFatalError(String errorMsg) {
        fatalError = true;
        Log.logError("", errorMsg, "FATAL");
        // The dialog is queued through invokeLater rather than shown directly.
        Dispatcher.getInstance().invokeLater(new ErrorDialogTask(errorMsg));
    }

    public static boolean openUrl(String url) {
        try {
            return midlet.platformRequest(url);
        } catch (ConnectionNotFoundException cnfe) {
            // False when the platform can't handle the URL.
            return false;
        }
    }

    public static String readAppProperty(String key) {
        return midlet.getAppProperty(key);
    }

    static void logEvent(String event, String msg) {
        recordEvent(event, msg);
    }
}
