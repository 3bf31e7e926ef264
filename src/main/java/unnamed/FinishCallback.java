package unnamed;

/** Told when an animation (the screenshot toast's) has finished. */
public interface FinishCallback {
    /**
     * This is called once the animation has ended.
     */
    void onFinish();
}
