package unnamed;

/** The result of a white-screen check, with the message that describes it. */
public class CheckResult {
    /**
     * Set once by the constructor; the result carries only this text, null included.
     */
    private final String message;

    public CheckResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
