package unnamed;

/**
 * A failed server request. The code tells what failed (see HttpRequest and StreamUtil); the
 * cause, if any, is kept in a field because CLDC exceptions carry none.
 */
public class ServiceException extends Exception {
    private final byte code;
    private final Throwable cause;

    public ServiceException(byte code) {
        this(code, null);
    }

    public ServiceException(byte code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    /**
     * The code is a byte, so it ranges from -128 to 127.
     */
    public byte getCode() {
        return code;
    }

    public String getMessage() {
        // With code -1 and an IOException cause this reads "Service error -1:
        // java.io.IOException", plus any detail message.
        StringBuffer sb = new StringBuffer().append("Service error ").append(code);
        if (cause != null) {
            sb.append(": ").append(cause.toString());
        }
        return sb.toString();
    }
}
