package com.brivovel.sqatimetable.client.ui;

final class ViewRefreshTask implements Runnable {

    private final int textId;
    private final int subTextId;
    private final TimetableController controller;

    ViewRefreshTask(TimetableController controller, int textId, int subTextId) {
        this.controller = controller;
        this.textId = textId;
        this.subTextId = subTextId;
    }

    /**
     * Shows the splash status: both are string indexes, the step and the line under it.
     */
    public final void run() {
        TimetableController.getSplashScreen(controller).setProgress(this.textId, this.subTextId);
    }
}
