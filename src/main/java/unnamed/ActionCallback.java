package unnamed;

/**
 * An action that waits for a trade login: {@link #a()} runs it once the login went through, {@link #b()}
 * when it was cancelled or failed, and {@link #c()} names the page it leads to. The callers override
 * one name of each (onSuccess, onAction, onPassed, execute, onExecute / onFail, onFailure, onFailed,
 * onCancel, cancel / getPageId, getId, getFrameId, getActionKey, getKey); the others stay empty.
 */
public interface ActionCallback {
    /** The login went through: runs the action. */
    default void a() {
        // All five hooks run in this order. Only overridden ones do anything, so overriding two
        // runs both.
        onSuccess();
        onAction();
        onPassed();
        execute();
        onExecute();
    }

    /** The login was cancelled or failed. */
    default void b() {
        // The same holds for failure: every failure hook runs, and cancel() runs last.
        onFail();
        onFailure();
        onFailed();
        onCancel();
        cancel();
    }

    /** The id of the page the action opens, or null. */
    default String c() {
        // The first non-null id wins, in this order. An empty string still counts as an id and
        // stops the search.
        String[] ids = {getPageId(), getId(), getFrameId(), getActionKey(), getKey()};
        for (String id : ids) {
            if (id != null) {
                return id;
            }
        }
        return null;
    }

    default void onSuccess() {}
    default void onAction() {}
    default void onPassed() {}
    default void execute() {}
    default void onExecute() {}
    default void onFail() {}
    default void onFailure() {}
    default void onFailed() {}
    default void onCancel() {}
    default void cancel() {}
    default String getPageId() { return null; }
    default String getId() { return null; }
    default String getFrameId() { return null; }
    default String getActionKey() { return null; }
    default String getKey() { return null; }
}
