package unnamed;

/** The body of a statistics report: the id of the function that was used. */
public class RequestBody2 {
    public final String functionId;

    public RequestBody2(String functionId) {
        this.functionId = functionId;
    }

    @Override
    public String toString() {
        // The report text is the id alone.
        return functionId;
    }
}
