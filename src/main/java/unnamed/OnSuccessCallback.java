package unnamed;

/** A LoadCallback that only cares about success. */
public abstract class OnSuccessCallback implements LoadCallback {
    /**
     * Does nothing, so subclasses only implement onSuccess.
     */
    @Override
    public void onStart() {
    }

    @Override
    public abstract void onSuccess();
}
