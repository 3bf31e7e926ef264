package unnamed;

/** Hears that an authorization finished. */
public interface AuthProcessListener {
    /**
     * success carries the outcome, so a listener must check it rather than assume true.
     */
    void onAuthSuccess(boolean success);
}
