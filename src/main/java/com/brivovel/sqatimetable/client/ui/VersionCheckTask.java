/*
 * Runs the startup timetable check as a task and then reports its outcome to the controller. run
 * clears the timetable store, loads the default timetable, records its version and update in
 * static fields, and compares them with the server's. A newer server version only sets up an
 * offer, while a newer update for the same version is downloaded and applied at once.
 * showStartupResult must be called after run has finished; it turns the recorded state into a
 * popup or dialog and tells the controller whether to move on.
 */
package com.brivovel.sqatimetable.client.ui;

import java.util.Vector;

import unnamed.Exam;
import unnamed.PropertiesFile;
import unnamed.ServerClient;
import unnamed.TimetableManager;
import unnamed.DataStore;

public final class VersionCheckTask implements Runnable {

    private final TimetableManager store;
    private final ServerClient server;
    /**
     * Version and update as loaded at startup; showDebugInfo compares them with the store's later
     * values.
     */
    public static int ttVersion;
    public static int uVersion;
    // UI related stuff here too
    private PropertiesFile uiStrings;
    private TimetableController controller;
    private int state = 0; // 1 exception, 2 offer to download new timetable, 3 showing changed exams on first refresh, 4 success
    /**
     * Header line plus comma-separated course names, set only when state becomes 3.
     */
    private String changedExams;

    public VersionCheckTask(TimetableController controller, PropertiesFile uiStrings, TimetableManager store, ServerClient server) {
        this.controller = controller;
        this.uiStrings = uiStrings;
        this.store = store;
        this.server = server;
    }

    public final void run() {
        try {
            // Starts as success; any throwable below switches it to 1.
            state = 4; //success
            controller.markActivity();
            DataStore.deleteTimetableStore();
            controller.showProgress(46, 52);
            store.loadDefaultTimetable();
            ttVersion = this.store.getVersion();
            uVersion = this.store.getUpdate(); // where we are up to (could be v2 + u4 say)
            // for the first timetable look up, pause for effect
            controller.sleepRemaining(2000);
            int newTtVersion = this.server.getVersion();
            int newUpdate = this.server.getUpdate();
            // With a local v2+u4, a server at v3 gives state 2, a server at v2+u6 has its update
            // downloaded and applied, and a server at v2+u4 or lower leaves state 4.
            if (newTtVersion > ttVersion) {
                state = 2;
            } else if (newTtVersion == ttVersion && newUpdate > uVersion) {
                controller.showProgress(45, 52);
                byte[] upd = this.server.fetchTimetableBytes();

                if (upd != null && upd.length > 0) {
                    // Applied with the flag false, unlike FullUpdateTask; the returned Vector
                    // holds changed exams that the user had selected.
                    Vector changedExamsSelectedByUser = this.store.applyServerUpdate(upd, newTtVersion, newUpdate, false);
                    if (changedExamsSelectedByUser.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(uiStrings.getString(36) + "\n");
                        int numChangedExams = changedExamsSelectedByUser.size();
                        for (int i = 0; i < numChangedExams; i++) {
                            Exam e = (Exam) changedExamsSelectedByUser.elementAt(i);
                            sb.append(e.course + ", ");
                        }
                        String lis = sb.toString();
                        // Drops the trailing ", ": courses A and B give the header, a newline,
                        // then "A, B".
                        changedExams = lis.substring(0, lis.length() - 2);
                        state = 3;
                    }
                }
            }
        } catch (Throwable e) {
            state = 1;
        }
    }

    /**
     * True tells the controller to advance to the exam list at once. Cases 1 and 3 show a modal OK
     * popup first, case 2 returns false because the dialog's answer drives stateFinished, and an
     * unknown state is fatal.
     */
    public final boolean showStartupResult() {
        switch (state) {
            case 1:
                controller.showPopup(uiStrings.getString(3), uiStrings.getString(4), true);
                break;
            case 2:
                controller.showPopupDialog(uiStrings.getString(5), uiStrings.getString(6), true, uiStrings.getString(7), uiStrings.getString(8), TimetableController.RETURN_CODE_FULL_UPDATE, TimetableController.RETURN_CODE_FAILURE_IGNORE);
                return false;
            case 3:
                controller.showPopup(uiStrings.getString(35), changedExams, true);
                break;
            case 4:
                break;
            default:
                SQATimetableMIDlet.showFatalError("Unknown startup state for UI");
                return false;
        }
        return true;
    }
}
