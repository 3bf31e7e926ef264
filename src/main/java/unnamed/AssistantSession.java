package unnamed;

/**
 * A voice assistant session: whether the assistant page has activated and resumed it, and the
 * listeners the page hands it. Nothing in this build talks to the assistant's service, so the
 * listeners are only kept.
 */
public class AssistantSession {
    private boolean active;
    private boolean resumed;
    private Object listener;
    private Object stateListener;

    public synchronized void activate() {
        active = true;
    }

    public synchronized void resume() {
        resumed = true;
    }

    public synchronized void setListener(Object listener) {
        this.listener = listener;
    }

    public synchronized void setStateListener(Object stateListener) {
        this.stateListener = stateListener;
    }
}
