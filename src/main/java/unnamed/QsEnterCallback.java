package unnamed;

/** Told whether entering a broker's account opening worked. */
public interface QsEnterCallback {
    /**
     * Neither method carries details, so a failure arrives without a reason.
     */
    void onSuccess();

    void onFail();
}
