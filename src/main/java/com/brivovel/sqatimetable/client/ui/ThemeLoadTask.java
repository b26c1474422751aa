package com.brivovel.sqatimetable.client.ui;

import unnamed.Config;
import unnamed.Icon;
import unnamed.ExamRenderer;
import unnamed.Theme;

final class ThemeLoadTask implements Runnable {

    private final TimetableController controller;

    ThemeLoadTask(TimetableController controller) {
        this.controller = controller;
    }

    /**
     * Order matters: the theme is stored and applied before the tick icon loads and the UI state
     * advances; any failure stops the sequence and shows a fatal error.
     */
    public final void run() {
        try {
            // Load theme from res
            Theme t = Theme.load("/LWUITtheme.res");
            TimetableController.setTheme(controller, t);
            // then apply theme to default style
            Config.getInstance().applyStyle(t.getStyle(t.getStyleNames()[0]));
            // actually prepare the theme defaults to style objects
            TimetableController.applyTheme(controller);

            // finish configuring any icons we'll need
            ExamRenderer.setTickIcon(Icon.loadImage("/tick.png"));

            // now move to showing the UI
            TimetableController.finishUiStateFor(controller);
        }
        catch (Throwable t) {
            SQATimetableMIDlet.showError(t);
        }
    }
}
