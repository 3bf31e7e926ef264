package unnamed;

/** Hears the answer to a PC login confirmation: the server's status code (-1 when no answer came). */
public interface JudgeCallback {
    /**
     * Check for -1 first: it means no answer came, not a server status.
     */
    void judgeInfor(int status);
}
