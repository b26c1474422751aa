/*
 * Runs the screen flow as a state machine. Views and tasks report back with a return code through
 * onStateFinished or finishState, stateFinished picks the next state from the current one and that
 * code, and showCurrentUI builds the screen for it. Some steps call stateFinished again from
 * inside, so one user action can pass through several states before the first call returns. Store
 * and server work runs as tasks on the Dispatcher, and the busy flag holds off user input while
 * the exam selection is rewritten.
 */
package com.brivovel.sqatimetable.client.ui;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

import unnamed.AppController;
import unnamed.BaseScreen;
import unnamed.Config;
import unnamed.Icon;
import unnamed.Dispatcher;
import unnamed.Exam;
import unnamed.ExamCollection;
import unnamed.ExamDetailView;
import unnamed.PopupContainer;
import unnamed.ExamListView;
import unnamed.ExamResultsView;
import unnamed.GuidanceMenuView;
import unnamed.GuidanceTopic;
import unnamed.Log;
import unnamed.PropertiesFile;
import unnamed.Scheduler;
import unnamed.SearchExamsView;
import unnamed.ServerClient;
import unnamed.SplashView;
import unnamed.StringUtil;
import unnamed.TextArea;
import unnamed.Theme;
import unnamed.ThemeDefaults;
import unnamed.TimetableManager;
import unnamed.DataStore;

public final class TimetableController {

    /**
     * Set when the splash is shown and cleared once the exam list appears; FULL_UPDATE handling
     * and ViewRefreshTask write progress to it.
     */
    private SplashView splashScreen;

    /**
     * Captured by loadDisplay when the app pauses and stopped by hideDisplay on the next startApp.
     */
    private Scheduler currentDisplay;
    /**
     * Time of the last markActivity call; sleepRemaining measures elapsed time from here.
     */
    private long lastActivityMillis = 0;
    /**
     * Minimum time the search progress popup stays up: 2000 ms.
     */
    private static long minDelayMillis = 1000 * 2;

    //UI and other state
    public final PropertiesFile uiStrings;

    // views
    private Theme theme;
    /**
     * Built on the first visit to the exam list and reused; a finished selection change replaces
     * it with a view over the newly read collection.
     */
    private ExamListView examsListView = null;
    /**
     * The non-blocking popup now on screen, or null; dismissPopup closes it.
     */
    private PopupContainer popupDialog;

    // other objects to do work
    private final TimetableManager store;
    /**
     * Built from a server address read from the application properties.
     */
    private final ServerClient server;

    // ---------- init ------------
    public TimetableController() throws IOException {
        // UI strings are looked up by number throughout, e.g. getString(0) is the default OK
        // button label.
        this.uiStrings = new PropertiesFile("/uistrings.properties");
        this.store = new TimetableManager();
        final String serv = SQATimetableMIDlet.readAppProperty("SQA-Timetable-Server");
        this.server = new ServerClient(serv);
        // work out date now
        Calendar c = Calendar.getInstance();
        // currentDate is year-month-day with month and day padded to two digits; Calendar.MONTH
        // counts from zero, so a raw 8 becomes "09".
        String y = Integer.toString(c.get(Calendar.YEAR));
        String m = Integer.toString(c.get(Calendar.MONTH) + 1); //0 = january
        m = StringUtil.pad(m, '0', 2);
        String d = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
        d = StringUtil.pad(d, '0', 2);
        currentDate = y + "-" + m + "-" + d;
    }

    public final Theme getTheme() {
        return theme;
    }

    /**
     * Public entry for views; calls are dropped while busy is set, so input during a selection
     * change can't start a second transition.
     */
    public final void onStateFinished(int returnCode, Object data, Object data2) {
        if ( busy ) {
            return;
        }
        stateFinished(returnCode, data, data2);
    }

    public final void finishState(int stateConstant) {
        // The argument is ignored; this always returns to the exam-list state with the OK code.
        this.stateFinished(RETURN_CODE_OK, null, null);
    }

    public static void showFatal(String msg) {
        SQATimetableMIDlet.showFatalError(msg);
    }

    /**
     * Called from pauseApp so the next startApp can stop this scheduler.
     */
    protected final void loadDisplay() {
        this.currentDisplay = Dispatcher.getInstance().getScheduler();
    }

    protected final void hideDisplay() {
        if ( this.currentDisplay != null ) {
            this.currentDisplay.stop();
        }
    }

    /**
     * ThemeLoadTask loads the theme and icons, then calls finishUiState, which takes STATE_INITIAL
     * to the splash.
     */
    protected final void loadResources() {
        Dispatcher dp = Dispatcher.getInstance();
        dp.invokeLater(new ThemeLoadTask(this));
    }

    //for all below: private + use getter if needed.
    private int state = STATE_INITIAL;
    /**
     * Set when a deletion from the detail view or a search-result selection begins, and cleared
     * only when the exam list is shown again.
     */
    private boolean busy = false;
    /**
     * Set once in the constructor, so the list keeps the day the controller was built.
     */
    private final String currentDate;
    /**
     * Names in the same order as the STATE_ constants, 0 to 9.
     */
    private final static String[] stateNames = new String[]{
        "STATE_INITIAL", // 0
        "UI_SPLASH", // 1
        "DOING_STARTUP_PROCESSING", // 2
        "UI_EXAM_LIST",
        "UI_EXAM_DETAIL",
        "UI_EXAM_SEARCH",
        "UI_EXAM_SEARCH_RESULTS",
        "MODIFYING_EXAM_SELECTION_IN_RMS",
        "UI_GUIDANCE_MENU",
        "UI_GUIDANCE_TOPIC"
    };

    /**
     * Shows the screen for the state just entered, using data and data2 as stateFinished passed
     * them. Returns true only for the splash, which makes stateFinished advance again at once;
     * every other case returns false, including store read failures, which show nothing new.
     */
    private boolean showCurrentUI(Object data, Object data2) {
        ExamCollection tt;
        int key;
        switch (state) {
            case STATE_UI_SPLASH: {
                Icon splash = null;
                try {
                    // If the logo can't load, a fatal error is shown and the machine stays at the
                    // splash.
                    splash = Icon.loadImage("/MySQA_Logo.png");
                } catch (IOException ioe2) {
                    showFatal("Couldn't load splash.");
                    return false;
                }
                this.splashScreen = new SplashView(this, splash);
                this.splashScreen.show();
                return true;
            }
            case STATE_UI_EXAM_LIST:
                if (this.examsListView == null) {
                    try {
                        tt = this.store.getExamCollection();
                        tt.setDate(currentDate);
                        this.examsListView = new ExamListView(this, tt);
                    } catch (RecordStoreException rse) {
                        AppController.logException(rse);
                        return false;
                    }
                }
                // Clearing busy here is what reopens onStateFinished after a selection change; the
                // splash reference is dropped as well.
                this.examsListView.show();
                busy = false;
                splashScreen = null;
                break;

            case STATE_UI_EXAM_DETAIL:
                try {
                    tt = this.store.getExamCollection();
                } catch (RecordStoreException rse) {
                    AppController.logException(rse);
                    return false;
                }
                // data is the entry key the list sent with RETURN_CODE_CLICK_VIEW_ENTRY.
                key = ((Integer) data).intValue();
                ExamDetailView detail = new ExamDetailView(this, tt, key);
                Log.logEvent("Showing ExamDetailView", null);
                detail.show();
                break;
            case STATE_UI_EXAM_SEARCH:
                SearchExamsView search = new SearchExamsView(this);
                Log.logEvent("Showing SearchExamsView", null);
                search.show();
                break;
            case STATE_UI_EXAM_SEARCH_RESULTS:
                // Closes the searching popup that stateFinished opened before the results appear.
                dismissPopup();
                ExamResultsView results = new ExamResultsView(this, (ExamCollection) data);
                results.show();
                break;
            case STATE_UI_GUIDANCE_MENU:
                GuidanceMenuView gmv = new GuidanceMenuView(this);
                Log.logEvent("Showing GuidanceMenuView", null);
                gmv.show();
                break;
            case STATE_UI_GUIDANCE_TOPIC:
                Log.logEvent("Showing GuidanceTopicView", null);
                int index = -1;
                // The popup is timed from markActivity, so sleepRemaining(1000) below keeps it up
                // for at least one second however fast the topic is built.
                showPopup("", this.uiStrings.getString(44), false);
                markActivity();
                String topicName = (String) data;
                key = ((Integer) data2).intValue();
                String linkTitle = null;
                // Only topic key 3 gets a link, with title string 48 and index 47; other keys get
                // index -1 and no title.
                if (key == 3) {
                    linkTitle = this.uiStrings.getString(48);
                    index = 47;
                }
                GuidanceTopic guid = new GuidanceTopic(this, topicName, key, index, linkTitle);
                sleepRemaining(1000); //pause
                dismissPopup();
                guid.show();
                break;
            default:
                break;
        }
        // Garbage collection is requested after each screen change except the splash, which
        // returns earlier.
        System.gc();
        return false;
    }

    /**
     * With block true this is a modal message with the default OK button that never triggers a
     * state change.
     */
    final void showPopup(final String title, final String msg, boolean block) {
        showPopupDialog(title, msg, block, null, null, RETURN_CODE_DONE, RETURN_CODE_DONE);
    }

    /**
     * Closes any open popup first. Blocking with yes null shows one button labelled with string 0
     * and no callback; blocking with yes and no given passes the answer to stateFinished as
     * yesState or noState, which is how the startup update offer becomes FULL_UPDATE or
     * FAILURE_IGNORE. Non-blocking puts msg in a table inside a centred popup that stays in
     * popupDialog until dismissPopup.
     */
    final void showPopupDialog(final String title, final String msg, final boolean block, final String yes, final String no, final int yesState, final int noState) {
        dismissPopup();
        if (block) {
            {
                String ys = yes;
                String ns = no;
                if (yes == null) {
                    ys = this.uiStrings.getString(0);
                    ns = null;
                }
                boolean res = PopupContainer.showDialog(title, msg, ys, ns);
                if (ns != null) {
                    stateFinished(res ? yesState : noState, null, null);
                }
                return;
            }
        }
        TextArea table = BaseScreen.buildTable(msg);
        popupDialog = new PopupContainer(title);
        popupDialog.setContent(table);
        popupDialog.show("Center", false);
    }

    private void dismissPopup() {
        if ( popupDialog != null ) {
            popupDialog.dismiss();
        }
        popupDialog = null;
    }

    /**
     * Advances with RETURN_CODE_DONE, used after the splash, after startup processing and by
     * ThemeLoadTask.
     */
    private void finishUiState() {
        this.stateFinished(RETURN_CODE_DONE, null, null);
    }

    /**
     * Order of checks: exiting app, EXIT, FULL_UPDATE (which downloads and then falls through), OK
     * and FAILURE_IGNORE (straight to the exam list), then a switch on the current state. If the
     * state changed, its screen is shown last. Codes 1 to 4 mean different things in different
     * states.
     */
    private void stateFinished(int returnCode, Object data, Object data2) {
        {
            // Once the app is exiting, no transition or screen change happens.
            if (AppController.isExiting()) {
                return;
            }
        }
        int prevState = this.state;
        // THis switch statement IS the state machine!
        if (returnCode == RETURN_CODE_EXIT) {
            {
                AppController.exit();
            }
            return;
        }
        // Reached when the startup update offer is accepted while the state is
        // STATE_STARTUP_PROCESSING; after the download, the switch below moves that state to the
        // exam list.
        if (returnCode == RETURN_CODE_FULL_UPDATE) {
            splashScreen.setProgress(45, 52);
            Dispatcher.getInstance().invokeAndWait(new FullUpdateTask(this));
        }
        // FAILURE_IGNORE comes from declining the update offer or from a failed store read after a
        // selection change.
        if (returnCode == RETURN_CODE_FAILURE_IGNORE || returnCode == RETURN_CODE_OK) {
            this.state = STATE_UI_EXAM_LIST;
        } else {
            switch (this.state) {
                case STATE_INITIAL:
                    this.state = STATE_UI_SPLASH;
                    break;
                // Runs the version check and, unless it asked about a full update, advances to the
                // exam list through finishUiState. The early return skips the transition step,
                // since the nested call or the dialog's answer has already made any further move.
                case STATE_UI_SPLASH:
                    this.state = STATE_STARTUP_PROCESSING;

                    // do processing here
                    VersionCheckTask ver = new VersionCheckTask(this, this.uiStrings, this.store, this.server);
                    Dispatcher.getInstance().invokeAndWait(ver);
                    boolean show = ver.showStartupResult();
                    if (show) {
                        finishUiState();
                    }
                    return;
                case STATE_STARTUP_PROCESSING:
                    this.state = STATE_UI_EXAM_LIST;
                    break;
                case STATE_UI_EXAM_LIST:
                    // Exam list codes: 2 view entry, 1 search, 4 help, 3 delete.
                    if (returnCode == RETURN_CODE_CLICK_VIEW_ENTRY) {
                        this.state = STATE_UI_EXAM_DETAIL;
                    } else if (returnCode == RETURN_CODE_CLICK_SEARCH_PRESSED) {
                        this.state = STATE_UI_EXAM_SEARCH;
                    } else if (returnCode == RETURN_CODE_CLICK_HELP_MENU_LINK) {
                        GuidanceMenuView.lastSelection = 0;//reset to the first item as default index
                        this.state = STATE_UI_GUIDANCE_MENU;
                    } else if (returnCode == RETURN_CODE_CLICK_DELETE_EXAM_PRESSED) {
                        // get hashcode of tt to delete;
                        try {
                            ExamCollection tt = this.store.getExamCollection();
                            // data is the list position; the selection change works on the exam's
                            // entryHashcode.
                            Exam exam = tt.getEntry(((Integer) data).intValue());
                            // deleteExam completes the change, and its nested stateFinished shows
                            // the list, so the state is back on the exam list and the transition
                            // step below does nothing.
                            deleteExam(exam.entryHashcode);
                        } catch (RecordStoreException rse) {
                            SQATimetableMIDlet.showError(rse);
                        }

                    }
                    break;
                // Any code from the detail view is taken as a delete, with data holding the entry
                // hash code itself; busy holds off input until the list is shown again.
                case STATE_UI_EXAM_DETAIL:
                    busy = true; //recursion
                    deleteExam(((Integer) data).intValue());
                    break;
                case STATE_UI_EXAM_SEARCH:
                    String searchTerms = (String) data;
                    String query = (String) data2;

                    // With no terms and no query, a modal notice with strings 37 and 38 is shown
                    // and the search view stays.
                    if ((searchTerms == null || searchTerms.length() == 0) && query == null) {
                        this.showPopup(this.uiStrings.getString(37), this.uiStrings.getString(38), true);
                        return;
                    }
                    String title = this.uiStrings.getString(1);
                    String body = this.uiStrings.getString(2);
                    // The popup is timed from markActivity, so a search taking 500 ms leaves a
                    // 1500 ms pause in sleepRemaining(minDelayMillis).
                    showPopup(title, body, false);
                    markActivity();
                    TextSearchTask textSearchTask = new TextSearchTask(this.store, searchTerms, query);
                    Dispatcher.getInstance().invokeAndWait(textSearchTask);
                    ExamCollection search = textSearchTask.result;
                    sleepRemaining(minDelayMillis);//pause
                    this.state = STATE_UI_EXAM_SEARCH_RESULTS;
                    data = search;
                    // Exams already in the stored selection are disabled in the results, matched
                    // through the collection's entry id map.
                    if ( search.size() > 0 ) {
                        try {
                            ExamCollection tt = this.store.getExamCollection();
                            Hashtable selectedHashes = tt.getEntryIdMap();
                            search.disableEntries(selectedHashes);
                        } catch (RecordStoreException rse) {
                            SQATimetableMIDlet.showError(rse);
                            return;
                        }
                    }
                    break;
                // Code 3 here means cancel and returns to the search form; any other code carries
                // the picked exams in data.
                case STATE_UI_EXAM_SEARCH_RESULTS:
                    // search done, results displayed..
                    if (returnCode == RETURN_CODE_CLICK_CANCEL_SEARCH) {
                        this.state = STATE_UI_EXAM_SEARCH;
                    } else {
                        // A null or empty vector skips the store and goes straight to the exam
                        // list.
                        Vector selectedExamHashtables = (Vector) data;
                        busy = true;// release again in next state
                        this.state = STATE_RMS_MODIFICATION;
                        if (selectedExamHashtables != null && selectedExamHashtables.size() > 0) {
                            //execute in worker thread later.
                            showPopup("", this.uiStrings.getString(42), false);
                            // modifyExamSelection finishes the change and shows the list through a
                            // nested stateFinished, so this call returns without its own
                            // transition.
                            modifyExamSelection(selectedExamHashtables, true);
                            return;
                        } else {
                            this.state = STATE_UI_EXAM_LIST;
                        }
                    }
                    break;
                case STATE_RMS_MODIFICATION:
                    // Reached through modifyExamSelection's DONE call, whose data is the freshly
                    // read collection; replacing examsListView makes showCurrentUI show the new
                    // list.
                    ExamCollection tt = (ExamCollection) data;
                    tt.setDate(currentDate);
                    this.examsListView = new ExamListView(this, tt);
                    this.state = STATE_UI_EXAM_LIST;
                    break;

                // Any code from the guidance menu opens a topic, with data the topic name and
                // data2 its key.
                case STATE_UI_GUIDANCE_MENU:
                    this.state = STATE_UI_GUIDANCE_TOPIC;
                    break;
                case STATE_UI_GUIDANCE_TOPIC:
                    // OPEN_LINK and WEB_LINK share values with other codes (2 and 3), so
                    // the result depends on which state is current.
                    if (returnCode == RETURN_CODE_CLICK_OPEN_LINK || returnCode == RETURN_CODE_CLICK_WEB_LINK) {
                        String value = (String) data;
                        // If the platform takes the URL, the user is asked with strings 40 and 41
                        // whether to exit; yes maps to EXIT and no to DONE, which matches no code
                        // here, so the topic stays.
                        if (SQATimetableMIDlet.openUrl(value)) {
                            showPopupDialog(this.uiStrings.getString(40), this.uiStrings.getString(41), true, this.uiStrings.getString(7), this.uiStrings.getString(8), RETURN_CODE_EXIT, RETURN_CODE_DONE); // finish/exit
                        }
                    } else if (returnCode == RETURN_CODE_CLICK_GUIDANCE_MENU_PRESSED) {
                        this.state = STATE_UI_GUIDANCE_MENU;
                    }
                    break;
                default:
                    showFatal("handleStateFinished when in unknown state: " + this.state);
                    break;
            }
        }
        // then state transition
        if (prevState != this.state) {
            // do work, potentially threaded.
            boolean show = showCurrentUI(data, data2);
            // True only after the splash, which moves on to startup processing at once.
            if (show) {
                finishUiState();
            }
        }
    }

    /**
     * Starts the clock that sleepRemaining measures; callers mark just after opening a progress
     * popup.
     */
    final void markActivity() {
        this.lastActivityMillis = System.currentTimeMillis();
    }

    /**
     * Sleeps only for what is left of minTotalMillis since markActivity: marked 300 ms ago with a
     * 1000 ms minimum gives a 700 ms sleep, and nothing once the minimum has passed. When the
     * dispatcher reports its worker busy, the sleep runs as a SleepTask through invokeAndWait;
     * otherwise it runs on the calling thread.
     */
    final void sleepRemaining(long minTotalMillis) {
        long nowMillis = System.currentTimeMillis();
        long delayLeftMillis = minTotalMillis - (nowMillis - this.lastActivityMillis);
        if (delayLeftMillis <= 0) {
            return; // no need to pause
        }
        if (Dispatcher.getInstance().isWorkerBusy()) {
            final long delay = delayLeftMillis;
            if (delay > 0) {
                Dispatcher.getInstance().invokeAndWait(new SleepTask(this, delay));
            }
        } else {
            try {
                Thread.sleep(delayLeftMillis);
            } catch (InterruptedException ie) {
                //ignore
            }
        }
    }

    /**
     * Queues a ViewRefreshTask that sets the splash progress to these two string indexes.
     */
    final void showProgress(int textId, int subTextId) {
        Dispatcher.getInstance().invokeLater(new ViewRefreshTask(this, textId, subTextId));
    }

    /**
     * Shows progress popup 43, sets STATE_RMS_MODIFICATION so that the DONE call at the end of the
     * change lands in that case, and passes a one-element vector with append false to
     * modifyExamSelection.
     */
    private void deleteExam(int hashCode) {
        showPopup("", this.uiStrings.getString(43), false);
        // update selections
        this.state = STATE_RMS_MODIFICATION;
        Vector selections = new Vector(1);
        Integer hashCodeEnc = new Integer(hashCode);
        selections.addElement(hashCodeEnc);
        modifyExamSelection(selections, false);
    }

    /**
     * Runs ExamSelectionTask through invokeAndWait, rereads the collection, keeps the popup up at
     * least 1000 ms from markActivity, then closes it and calls stateFinished(DONE) with the
     * collection. The caller must set STATE_RMS_MODIFICATION first.
     */
    private void modifyExamSelection(final Vector examSelection, final boolean append) {
        //blocks until done...
        markActivity(); //this activity must be logged for sleepRemaining() below.
        Dispatcher.getInstance().invokeAndWait(new ExamSelectionTask(this, examSelection, append));
        ExamCollection tt = null;
        try {
            tt = this.store.getExamCollection();
        } catch (RecordStoreException ex) {
            // On a store error, the popup closes and the failure is ignored: the exam list shows
            // again, which clears busy.
            AppController.reportError(ex);
            dismissPopup();
            stateFinished(RETURN_CODE_FAILURE_IGNORE, null, null);
            return;
        }
        sleepRemaining(1000);
        dismissPopup();
        stateFinished(RETURN_CODE_DONE, tt, null);
    }

    /**
     * Shows a modal info popup comparing the version and update recorded by VersionCheckTask at
     * startup with the store's current ones. The pending and modified counts are added only when
     * the update number alone changed: v2+u4 then v2+u5 lists them, v2+u4 then v3+u0 does not.
     */
    public final void showDebugInfo() {
        StringBuffer sb = new StringBuffer();

        int tver, uver, postVer, postUp;
        tver = VersionCheckTask.ttVersion;
        uver = VersionCheckTask.uVersion;
        postVer = this.store.getVersion();
        postUp = this.store.getUpdate();

        sb.append("Version: " + SQATimetableMIDlet.readAppProperty("MIDlet-Version"));
        sb.append("\n");
        sb.append("At startup, TT ver =  v" + tver + " + u" + uver);
        sb.append("\n");
        if ( postVer != tver || postUp != uver ) {
            sb.append("TT then updated to: = v" + postVer + " + u" + postUp);
            sb.append("\n");
            if ( postVer == tver ) {
                sb.append("New exams: " + DataStore.getPendingCount() + "\n");
                sb.append("Updated exams: " + DataStore.getModifiedCount());
            }
        }

        int numExamsNow = -1;
        try {
            DataStore tts = new DataStore();
            int count = tts.getExamCount();
            tts.reset();
            numExamsNow = count;
        } catch (Throwable t) {
            // keep -1 when the count can't be read
        }
        sb.append("\n");
        sb.append("num exams now in DB: " + numExamsNow);

        showPopup("Info", sb.toString(), true);
    }

    // purposefully package protected for inner classes to use.
    static void setTheme(TimetableController controller, Theme t) {
        // Stores the theme ThemeLoadTask loaded; getTheme returns it.
        controller.theme = t;
    }

    static void applyTheme(TimetableController controller) {
        // Style caching is switched off, then a new ThemeDefaults is both set as the theme and
        // added to the style sheet.
        Config.getInstance().getStyleSheet().setCaching(false);
        ThemeDefaults theme = ThemeDefaults.createDefault();
        Config.getInstance().getStyleSheet().setTheme(theme);
        Config.getInstance().getStyleSheet().addTheme(theme);
    }

    static void finishUiStateFor(TimetableController controller) {
        // Lets ThemeLoadTask start the state machine once the theme is ready.
        controller.finishUiState();
    }

    static ServerClient getServer(TimetableController controller) {
        return controller.server;
    }

    static TimetableManager getStore(TimetableController controller) {
        return controller.store;
    }

    static SplashView getSplashScreen(TimetableController controller) {
        // Null once the exam list has been shown.
        return controller.splashScreen;
    }
    //<editor-fold defaultstate="collapsed" desc="COnstants for controller class">
    private final static int STATE_INITIAL = 0;
    /**
     * State values, in the same order as stateNames.
     */
    private final static int STATE_UI_SPLASH = 1;
    private final static int STATE_STARTUP_PROCESSING = 2;
    private final static int STATE_UI_EXAM_LIST = 3;
    private final static int STATE_UI_EXAM_DETAIL = 4;
    private final static int STATE_UI_EXAM_SEARCH = 5;
    private final static int STATE_UI_EXAM_SEARCH_RESULTS = 6;
    private final static int STATE_RMS_MODIFICATION = 7;
    private final static int STATE_UI_GUIDANCE_MENU = 8;
    private final static int STATE_UI_GUIDANCE_TOPIC = 9;

    /**
     * Codes from 100 up are read the same in every state.
     */
    private final static int RETURN_CODE_OK = 102;
    private final static int RETURN_CODE_CLICK_SEARCH_PRESSED = 1;
    private final static int RETURN_CODE_CLICK_VIEW_ENTRY = 2;
    private final static int RETURN_CODE_CLICK_DELETE_EXAM_PRESSED = 3;
    private final static int RETURN_CODE_CLICK_HELP_MENU_LINK = 4;
    /**
     * Codes 1 to 3 are reused: 3 is delete on the exam list, cancel on the search results and a
     * web link on a guidance topic.
     */
    private final static int RETURN_CODE_CLICK_GUIDANCE_MENU_PRESSED = 1;
    private final static int RETURN_CODE_CLICK_OPEN_LINK = 2;
    private final static int RETURN_CODE_CLICK_CANCEL_SEARCH = 3;
    private final static int RETURN_CODE_CLICK_WEB_LINK = 3;
    /**
     * Package-visible so VersionCheckTask can map the update dialog's answer to them.
     */
    final static int RETURN_CODE_FULL_UPDATE = 110;
    final static int RETURN_CODE_FAILURE_IGNORE = 111;
    private final static int RETURN_CODE_DONE = 100;
    private final static int RETURN_CODE_EXIT = 101;
    //</editor-fold>


}
