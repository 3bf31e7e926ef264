package unnamed;

/**
 * Takes a margin page's jump to new-stock applying (frames 2882/2883) while it is not known whether
 * the account applies automatically (SpanUtils.getApplyType() is -1). The original asked the server
 * and answered through BindingGuideListener.onRZRQSupportApplyReceived; that request is not shown,
 * so nothing is asked: once the apply type is known the jump is handed back at once, else it is dropped.
 */
public final class JumpDispatcher {
    private static final JumpDispatcher INSTANCE = new JumpDispatcher();

    public static JumpDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(BindingGuideListener listener, JumpParam param) {
        // The jump goes on only when listener and param are both given and the apply type is
        // known; otherwise it is dropped with just a log line.
        if (listener != null && param != null && SpanUtils.getApplyType() != -1) {
            // Handed back synchronously, on the caller's thread.
            listener.onRZRQSupportApplyReceived(param);
        } else {
            Logger2.info("JumpDispatcher", "apply type not known, jump dropped");
        }
    }
}
