package unnamed;

/** Told when a fingerprint check succeeded; FingerprintCheckCallback is its callback form. */
public interface FingerprintCheckListener {
    void onFingerprintCheckSuccess(FingerprintResult result);
}
