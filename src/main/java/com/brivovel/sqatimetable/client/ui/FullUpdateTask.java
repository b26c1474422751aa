/*
 * Downloads timetable bytes from the controller's server and, when any arrive, hands them to the
 * store with the server's version and update numbers; every failure is swallowed.
 */
package com.brivovel.sqatimetable.client.ui;

final class FullUpdateTask implements Runnable {

    private final TimetableController controller;

    FullUpdateTask(TimetableController controller) {
        this.controller = controller;
    }

    public final void run() {
        try {
            byte[] serverData = TimetableController.getServer(controller).fetchTimetableBytes();
            // A null or zero-length download leaves the stored timetable untouched.
            if (serverData != null && serverData.length > 0) {
                TimetableController.getStore(controller).applyServerUpdate(serverData, TimetableController.getServer(controller).getVersion(), TimetableController.getServer(controller).getUpdate(), true);
            }
        } catch (Throwable t) {
            // update failures are ignored
        }
    }
}
