package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import com.brivovel.sqatimetable.client.ui.SQATimetableMIDlet;

/**
 * MicroEmulator's MIDP runtime inside the test JVM with no window, set up as its Headless
 * launcher does: the default device, record stores kept in memory, and the JAD built by Maven
 * as the MIDlet's application properties.
 */
public final class MidpRuntime {
    public static final String JAD = "target/SQATimetable.jad";
    private static Common emulator;
    private static java.util.jar.Manifest properties;
    /** The URLs the MIDlet handed to platformRequest, and the answer the platform gives. */
    public static final java.util.Vector requests = new java.util.Vector();
    public static boolean platformAnswer;
    /** Set when the MIDlet tells the platform it is destroyed. */
    public static volatile boolean destroyed;

    /**
     * Builds the runtime once per JVM and returns at once after that. The JAD read, the device and
     * any property set earlier last for every later test.
     */
    public static synchronized void init() throws IOException {
        if (emulator != null) {
            return;
        }
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent display = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return display; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) {
                // Resources come from the current MIDlet's class, so a MIDlet must exist first,
                // for example through createMidlet.
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
            // Every URL is recorded, even when the answer is false. The answer is whatever
            // platformAnswer holds at the moment of the call.
            public boolean platformRequest(String url) {
                requests.addElement(url);
                return platformAnswer;
            }
        };
        // The initializer runs after Common's constructor, so jad already exists. That same object
        // becomes properties, which setAppProperty edits later.
        emulator = new Common(context) {
            {
                InputStream in = new FileInputStream(JAD);
                try { jad.read(in); } finally { in.close(); }
                properties = jad;
            }

            // Destruction is only recorded and nothing is torn down, so the same runtime serves
            // the next start.
            public void notifyDestroyed(MIDletContext context) {
                destroyed = true;
            }
        };
        ArrayList args = new ArrayList();
        // Keeping the record stores in memory ties them to this JVM, and clearRecordStores empties
        // them between tests.
        args.add("--rms");
        args.add("memory");
        emulator.initParams(args, new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
    }

    /** Overrides a JAD property for the MIDlets started after this. */
    public static void setAppProperty(String key, String value) throws IOException {
        init();
        // properties is the jad object the emulator reads, so the change reaches only MIDlets
        // created after this call.
        properties.getMainAttributes().putValue(key, value);
    }

    /** Deletes every record store, so the next start is a first start. */
    public static void clearRecordStores() throws IOException {
        init();
        MIDletBridge.getRecordStoreManager().deleteStores();
    }

    /**
     * Creates the MIDlet in a MIDlet context of the calling thread, as the emulator does before
     * startApp, and makes it AppController's MIDlet without starting it.
     */
    public static SQATimetableMIDlet createMidlet() throws IOException {
        init();
        // Each call gives the calling thread a new MIDlet context, and the MIDlet constructed next
        // belongs to it.
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        SQATimetableMIDlet midlet = new SQATimetableMIDlet();
        // The MIDlet is made AppController's without startApp, so stores can be used before or
        // without a start.
        AppController.midlet = midlet;
        return midlet;
    }

    /** Creates the MIDlet and starts it through the emulator's MIDlet access, as its launcher does. */
    public static SQATimetableMIDlet startMidlet() throws Exception {
        SQATimetableMIDlet midlet = createMidlet();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        return midlet;
    }
}
