/*
 * Declares handler-style message methods as default no-ops, so implementers inherit them without
 * writing any. It also nests a CallbackMessage that only extends BrowserCallback's.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public interface CallbackHandler {
    public default void sendEmptyMessageDelayed(int p0, int p1) {}
    public default void removeMessages(int p0) {}
    public default void removeCallbacksAndMessages(Object p0) {}
    public default void sendEmptyMessage(int p0) {}
    public static class CallbackMessage extends BrowserCallback.CallbackMessage {
    
    }
}
