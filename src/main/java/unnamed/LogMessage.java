package unnamed;

/** One formatted log record: its text and the throwable that goes with it, if any. */
public class LogMessage {
    private final String text;
    private final Throwable throwable;

    public LogMessage(String text) {
        // With no throwable, getThrowable returns null.
        this(text, null);
    }

    public LogMessage(String text, Throwable throwable) {
        this.text = text;
        this.throwable = throwable;
    }

    public String getText() {
        return text;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
