package unnamed;

/** Told when a fingerprint check succeeded. */
public interface FingerprintCheckCallback extends FingerprintCheckListener {
}
