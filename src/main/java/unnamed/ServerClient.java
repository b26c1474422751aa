package unnamed;

/**
 * The timetable server: its version and update numbers (read once from metadata.xml, so both
 * come from one answer) and its timetable CSV.
 */
public final class ServerClient {
    private final StreamUtil http;
    /**
     * Cached after the first success: [0] version, [1] update. A failure leaves it null, so the
     * next call retries.
     */
    private int[] metadata;

    public ServerClient(String baseUrl) {
        http = new StreamUtil(baseUrl);
    }

    private int[] getMetadata() throws ServiceException {
        if (metadata == null) {
            metadata = http.getVersion();
        }
        return metadata;
    }

    public int getVersion() throws ServiceException {
        return getMetadata()[0];
    }

    public int getUpdate() throws ServiceException {
        return getMetadata()[1];
    }

    public byte[] fetchTimetableBytes() throws ServiceException {
        // Not cached; every call fetches again.
        return http.getTimetable();
    }
}
