package unnamed;

/**
 * Runs one fetch of an HttpRequest and hands the response or the error back to it, waking the
 * thread that waits on the request.
 */
final class RequestThread extends Thread {
    private final HttpRequest request;
    private final String url;

    RequestThread(HttpRequest req, String opName, String url) {
        // The operation name becomes the thread's name.
        super(opName);
        this.request = req;
        this.url = url;
        // A new request starts with no response and no error, so nothing of an earlier one is read.
        synchronized (req) {
            req.response = null;
            req.error = null;
        }
    }

    public void run() {
        byte[] result = null;
        ServiceException err = null;
        try {
            result = HttpRequest.fetchInternal(request, url);
        } catch (ServiceException e) {
            err = e;
        } catch (Throwable t) {
            // Any other failure is wrapped with code -1, so it reaches the waiter as a
            // ServiceException.
            err = new ServiceException((byte) -1, t);
        }
        // Both fields and the wakeup happen under the request's lock, so a waiter sees them
        // together.
        synchronized (request) {
            request.response = result;
            request.error = err;
            request.notifyAll();
        }
    }
}
