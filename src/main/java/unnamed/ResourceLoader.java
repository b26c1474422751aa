package unnamed;

final class ResourceLoader {

    /**
     * Logs a failure without showing anything.
     */
    static void log(Throwable t) {
        // Prints the stack trace and writes an EXCEPTION entry to the log.
        AppController.logException(t);
    }
}
