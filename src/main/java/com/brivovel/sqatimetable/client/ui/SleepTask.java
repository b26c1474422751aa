/*
 * Sleeps for a fixed number of milliseconds as a task and reports an interruption to
 * AppController; sleepRemaining queues it when the dispatcher's worker is busy.
 */
package com.brivovel.sqatimetable.client.ui;

import unnamed.AppController;

final class SleepTask implements Runnable {

    private final long delayMillis;


    SleepTask(TimetableController controller, long millis) {

        delayMillis = millis;
    }

    public final void run() {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            AppController.reportError(e);
        }
    }
}
