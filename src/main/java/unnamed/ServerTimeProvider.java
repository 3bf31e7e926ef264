package unnamed;

/** Hands out the server's current time (see ServerTime). */
public final class ServerTimeProvider {
    public static final ServerTimeProvider INSTANCE = new ServerTimeProvider();
    public static final ServerTimeProvider instance = INSTANCE;

    public long getCurrentTime() {
        // Reads the same clock as ServerTime, so both always agree.
        return ServerTime.INSTANCE.currentMillis();
    }
}
