package unnamed;

/**
 * Result of checking the trade account before an order. The checker calls onSuccess or onFailure
 * (onAccountReady when no check was needed); the other forms callers use follow from them:
 * onSuccess, then onAccountChecked, then onCheckPassed; onFailure, then onCheckFailed.
 */
public interface AccountCheckCallback {
    default void onSuccess(String userName, String accountType, ResponseData data) {
        onAccountChecked(userName, accountType, data);
    }

    default void onFailure() {
        // Failure passes nulls, so onCheckFailed must not count on a key or login info.
        onCheckFailed(null, null, null);
    }

    default void onAccountReady() {
        // Ready with no check takes the success path with null name, type and data.
        onSuccess(null, null, null);
    }

    default void onAccountChecked(String userName, String title, ResponseData data) {
        // An override of any step stops the steps after it unless it calls them itself.
        onCheckPassed();
    }

    default void onCheckPassed() {
    }

    default void onCheckFailed(String key, String value, LoginInfo loginInfo) {
    }
}
