package com.brivovel.sqatimetable.client.ui;

final class ViewRefreshTask implements Runnable {

    private final int start;
    private final int end;
    private final TimetableController controller;

    ViewRefreshTask(TimetableController controller, int start, int end) {
        this.controller = controller;
        this.start = start;
        this.end = end;
    }

    /**
     * Updates the splash progress bar; start is the numerator, end the denominator.
     */
    public final void run() {
        TimetableController.getSplashScreen(controller).setProgress(this.start, this.end);
    }
}
