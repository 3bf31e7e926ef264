package unnamed;

/** One log line of the native trade module: its type, time (seconds) and text. */
public class LogEntry {
    public int type;
    public int time;
    /**
     * Can be null. LogManager.record then prints "null".
     */
    public String message;
}
