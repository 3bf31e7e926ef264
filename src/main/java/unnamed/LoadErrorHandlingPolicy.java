package unnamed;

/** How often and after what delay a player retries a failed load. */
public interface LoadErrorHandlingPolicy {
    int getMaxRetryCount();

    /**
     * The delay in milliseconds before a retry; retryTimes lets it differ per attempt.
     */
    long getRetryDelayMs(int retryTimes);
}
