package unnamed;

/**
 * Logging sink taking two strings and an int for each level, plus close.
 */
public interface Logger3 {
    void logDebug(String paramString1, String paramString2, int paramInt);

    void logError(String paramString1, String paramString2, int paramInt);

    void logInfo(String paramString1, String paramString2, int paramInt);

    void logVerbose(String paramString1, String paramString2, int paramInt);

    void logWarn(String paramString1, String paramString2, int paramInt);

    void close();
}
