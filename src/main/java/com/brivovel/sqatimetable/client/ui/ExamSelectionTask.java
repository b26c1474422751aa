/*
 * Runs a change to the stored exam selection as a task, passing the selection vector and append
 * flag to the controller's store and reporting record store failures to AppController.
 */
package com.brivovel.sqatimetable.client.ui;

import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

import unnamed.AppController;

final class ExamSelectionTask implements Runnable {

    private final Vector selection;
    /**
     * True for exams picked from search results; deleteExam passes false with a one-element vector
     * holding an entry hash code.
     */
    private final boolean append;
    private final TimetableController controller;

    ExamSelectionTask(TimetableController controller, Vector selectionVector, boolean isAppend) {
        this.controller = controller;
        this.selection = selectionVector;
        this.append = isAppend;
    }

    public final void run() {
        try {
            TimetableController.getStore(controller).getSelectedTimetable(this.selection, this.append);
        } catch (RecordStoreException ex) {
            AppController.reportError(ex);
        }
    }
}
