/*
 * Shows an error message in a modal dialog; if showing it throws, the message is logged as an
 * event instead, and either way it is then reported to AppController.
 */
package com.brivovel.sqatimetable.client.ui;

import unnamed.AppController;
import unnamed.PopupContainer;

final class ErrorDialogTask implements Runnable {

    private final String message;


    ErrorDialogTask(String m) {
        this.message = m;
    }

    public final void run() {
        try {
            PopupContainer.showDialog("Exception", message, "OK", null);
        } catch (Throwable t) {
            SQATimetableMIDlet.logEvent("Exception", message);
        } finally {
            AppController.reportError(message);
        }
    }
}
