// Stand-in for the analytics library (sessions, events, errors): it prints what it is given.
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class Log {

    public static void setTimeout(long millis) {
        print("timeout " + millis, null);
    }

    public static void startSession(MIDlet midlet, String apiKey) {
        print("session start", null);
    }

    public static void endSession() {
        print("session end", null);
    }

    public static void stopSession() {
        print("session stop", null);
    }

    public static void logEvent(String event, Hashtable params) {
        print("event " + event, params);
    }

    public static void log(String event, Hashtable params) {
        logEvent(event, params);
    }

    public static void logError(String id, String message, String type) {
        print("error " + type + " " + id + " " + message, null);
    }

    private static void print(String text, Hashtable params) {
        System.out.println("Log: " + text + (params == null ? "" : " " + params));
    }
}
