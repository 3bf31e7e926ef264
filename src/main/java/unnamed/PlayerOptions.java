package unnamed;

/** The options a player is started with: debug logging and where the log goes. */
public class PlayerOptions {
    public boolean debugEnabled;
    /**
     * Where the log lines go when debug is enabled.
     */
    public LogWriter2 logWriter;

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public LogWriter2 getLogWriter() {
        return logWriter;
    }
}
