package unnamed;

/** Told when the skin's resources change. */
public interface CacheListener {
    /**
     * No details are passed; a listener must look resources up again.
     */
    void onChanged();
}
