package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceUtil {

    /**
     * Opens a bundled resource, resolved against the owner's class.
     */
    public static InputStream openStream(Object owner, String path) throws IOException {
        InputStream in = owner.getClass().getResourceAsStream(path);
        // Relative paths resolve in the owner's package; a missing resource throws instead of
        // returning null.
        if (in == null) {
            throw new IOException("missing resource " + path);
        }
        return in;
    }
}
