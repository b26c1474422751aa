package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The static string and stream helpers of StreamUtil, with the names some callers use.
 */
public final class StringUtil extends StreamUtil {

    /**
     * Private constructor: only the static helpers are used.
     */
    private StringUtil() {
    }

    public static String pad(String s, char padChar, int length) {
        return padZero(s, padChar, length);
    }

    /**
     * Both closeSilently forms just forward to closeQuietly.
     */
    public static void closeSilently(InputStream in) {
        closeQuietly(in);
    }

    public static void closeSilently(OutputStream out) {
        closeQuietly(out);
    }
}
