package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public interface CallbackHandler {
    /**
     * Every default here does nothing; an implementer overrides what it needs.
     */
    public default void sendEmptyMessageDelayed(int p0, int p1) {}
    public default void removeMessages(int p0) {}
    public default void removeCallbacksAndMessages(Object p0) {}
    public default void sendEmptyMessage(int p0) {}
    public static class CallbackMessage extends BrowserCallback.CallbackMessage {
    
    }
}
