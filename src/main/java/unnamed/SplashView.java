package unnamed;

import com.brivovel.sqatimetable.client.ui.TimetableController;

/**
 * The start-up screen: the logo and a status line.
 */
public final class SplashView extends BaseScreen
{
    /**
     * Both lines start empty and stay so until setProgress.
     */
    private final Label status = new Label("");

    private final Label subStatus = new Label("");

    public SplashView(TimetableController controller, Icon logo)
    {
        super(controller);
        content.add(new VerticalSpacer(20));
        content.add(new Label(logo));
        content.add(new VerticalSpacer(10));
        content.add(status);
        content.add(subStatus);
    }

    /**
     * Shows the status: both arguments are string indexes, the step
     * (e.g. checking, downloading) and the line under it.
     */
    public void setProgress(int textId, int subTextId)
    {
        status.setText(getString(textId));
        subStatus.setText(getString(subTextId));
        // One refresh after both texts are set, so they change on screen together.
        content.onRefresh();
    }
}
