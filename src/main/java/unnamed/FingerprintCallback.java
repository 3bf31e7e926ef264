/*
 * Declares three callbacks, each a default no-op, so an implementer overrides only the ones it
 * handles.
 */
package unnamed;


/**
 * Fingerprint check results and dialog choices.
 */
public interface FingerprintCallback {
    /**
     * FingerprintManager2 answers every fingerprint request here at once, with result and judge
     * both false.
     */
    default void onResult(int requestId, boolean result, boolean judge) { }
    default void onFingerprintResult(int type, boolean success, boolean needNotify) { }
    default void onDialogClick(int deviceState, boolean isPositive, boolean isBindFingerprint) { }
}
