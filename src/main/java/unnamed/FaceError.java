package unnamed;

/** The end of a face check that did not pass: its code (992 no camera permission), message and time (ms). */
public class FaceError {
    private final int code;
    private final String message;
    private final long time;

    /**
     * All three are final. The time is in milliseconds.
     */
    public FaceError(int code, String message, long time) {
        this.code = code;
        this.message = message;
        this.time = time;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public long getTime() { return time; }
}
