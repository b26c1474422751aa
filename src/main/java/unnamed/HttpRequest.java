package unnamed;

import com.brivovel.sqatimetable.client.ui.SQATimetableMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Handles fetch requests
 */
public final class HttpRequest {

    /**
     * Number of http connections open, used only internally.
     */
    private int activeRequests = 0;
    /**
     * Holds the result of the request
     */
    protected byte[] response = null;
    /**
     * Potential exception during invocation
     */
    protected ServiceException error = null;
    /**
     * Indicates that execution is complete
     */
    private boolean completed = false;

    /**
     * Fetches the given URL on a separate thread and waits for the result.
     */
    public byte[] fetch(String url) throws ServiceException {
        // The request runs on a separate thread while this thread waits on this object's monitor.
        RequestThread request = new RequestThread(this, "sendAndReceiveWithTimeout", url);
        request.start();
        try {
            // wait for 60 seconds in the worst case
            synchronized (this) {
                if (response == null && error == null) wait(60 * 1000);
            }
        } catch (InterruptedException ie) {
            SQATimetableMIDlet.showError(ie);
        }
        // With neither a response nor an error the wait timed out, which fails with -30.
        if (response == null && error == null) {
            throw new ServiceException((byte) -30);
        }
        if (error != null) {
            throw error;
        }
        return response;
    }

    /**
     * Requests the <b>requestURL</b> and returns the array of bytes
     * from the server.
     *
     * @param requestURL is the URL of the server
     * @return the response body as array of <b>byte[]</b>
     * @throws ServiceException is thrown if the request fails
     */
    private byte[] fetchOnce(String requestURL) throws ServiceException {
        // endRequest runs in the finally block, so the counter is decremented on every exit path,
        // including exceptions.
        activeRequests++;

        HttpConnection httpConn = null;
        InputStream in = null;

        try {
            httpConn = (HttpConnection) Connector.open(requestURL);

            int responseCode = getResponseCodeWithRetry(httpConn);
            switch (responseCode) {
                case HttpConnection.HTTP_OK:
                    in = httpConn.openInputStream();
                    // getLength returns -1 when the server sends no length, so anything not
                    // positive is read until end of stream.
                    int length = (int) httpConn.getLength();

                    ByteArrayOutputStream bout = new ByteArrayOutputStream();

                    int ch;
                    if (length <= 0) {
                        // unknown length: read until the end of the stream
                        while ((ch = in.read()) != -1) {
                            bout.write((byte) ch);
                        }
                    } else {
                        int cnt = 0;
                        // The read happens before the count check, so when the server sends more
                        // than length bytes, one extra byte is consumed but not kept. For example,
                        // with a length of 100 and 120 bytes sent, 100 are returned.
                        while ((ch = in.read()) != -1 && cnt < length) {
                            bout.write((byte) ch);
                            cnt++;
                        }
                    }

                    byte[] ret = bout.toByteArray();
                    StreamUtil.closeQuietly(bout);
                    return ret;
                // Each non-200 status maps to a ServiceException code. These exceptions are not
                // caught by the IOException or SecurityException handlers below.
                case HttpConnection.HTTP_UNAUTHORIZED:
                    throw new ServiceException((byte) -11);
                case HttpConnection.HTTP_BAD_REQUEST:
                    throw new ServiceException((byte) -10);
                case HttpConnection.HTTP_INTERNAL_ERROR:
                    throw new ServiceException((byte) -1);
                default:
                    throw new ServiceException((byte) -12);
            }
        } catch (IOException ex) {
            ResourceLoader.log(ex);
            throw new ServiceException((byte) -2, ex);
        } catch (SecurityException ex) {
            ResourceLoader.log(ex);
            throw new ServiceException((byte) -3, ex);
        } finally {
            // Both the stream and the connection are closed on every path, and failures while
            // closing are ignored.
            StreamUtil.closeQuietly(in);
            if (httpConn != null) {
                try {
                    httpConn.close();
                } catch (IOException ex) {
                }
            }

            endRequest();
        }
    }

    /**
     * Reads the response code, retrying up to three times with a pause of a second
     * @param conn the open connection
     * @return the response code
     */
    private int getResponseCodeWithRetry(HttpConnection conn) throws IOException {
        int retries = 0;
        int maxRetries = 3;
        // This makes up to three attempts and sleeps one second after every failure, including the
        // third, so the worst case is about three seconds before the IOException.
        while (retries < maxRetries) {
            try {
                return conn.getResponseCode();
            } catch (IOException e) {
                retries++;
                if (retries <= maxRetries) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
        throw new IOException();
    }

    private void endRequest() {
        activeRequests--;
    }

    /**
     * Runs a single fetch on the given request
     * @param req the request
     * @param url the URL to fetch
     * @return the response body
     */
    static byte[] fetchInternal(HttpRequest req, String url) throws ServiceException {
        // Runs fetchOnce on the calling thread, without the 60-second wait used by fetch.
        return req.fetchOnce(url);
    }
}
