/*
 * Runs an exam query on a fresh DataStore, resets it, and leaves the matches in result for the
 * controller to read once invokeAndWait returns. On a record store error the error is shown and
 * result stays null.
 */
package com.brivovel.sqatimetable.client.ui;

import javax.microedition.rms.RecordStoreException;

import unnamed.ExamCollection;
import unnamed.TimetableManager;
import unnamed.DataStore;

public final class TextSearchTask implements Runnable {

    private final String query, text;
    private final TimetableManager store;
    ExamCollection result;

    TextSearchTask(TimetableManager store, String myText, String q) {
        this.store = store;
        query = q;
        text = myText;
    }

    public final void run() {
        try {
            DataStore tts = new DataStore();
            ExamCollection res = tts.queryExams(text, query);
            tts.reset();
            result = res;
        } catch (RecordStoreException rse) {
            SQATimetableMIDlet.showError(rse);
        }
    }

}
