/*
 * Command listener that ignores which command or screen fired and always hands control straight to
 * AppController.exitApp.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class DefaultCommandListener implements CommandListener
{
    public final void commandAction(Command command, Displayable displayable)
    {
        // Any command here exits the application
    	AppController.exitApp();
    }
}
