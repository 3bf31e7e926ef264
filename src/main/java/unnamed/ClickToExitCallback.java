package unnamed;

/** Told by a full-screen picture when the user taps it to leave, and how its loading goes. */
public interface ClickToExitCallback {
    /**
     * The user tapped the picture to leave the full-screen view.
     */
    void onClickToExit();

    void onLoadFailed();

    void onLoadSucceeded();

    void onLoadStarted();
}
