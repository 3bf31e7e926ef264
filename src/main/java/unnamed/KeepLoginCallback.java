package unnamed;

/** The answer to a keep-logged-in request: success or failure, each with its kind. */
public interface KeepLoginCallback {
    /**
     * One call per answer. The kind codes are not defined in this interface.
     */
    void onSuccess(int successType);

    void onFail(int failType);
}
