package unnamed;

/** Receives the packages the synthesis session's PackageDeliverer hands on. */
public interface PackageListener {
    /**
     * Called synchronously from deliver; an exception here skips the later listeners.
     */
    void onPackage(PackageData pack);
}
