package unnamed;

/** The help page's callback when the caller needs nothing back: it logs the result. */
public class DefaultHelpCallback implements SdkHelper.HelpCallback {
    @Override
    public void onResult(boolean opened) {
        // Only logs the result. A caller that acts on the outcome passes its own callback.
        Logger2.d("SdkHelper", "help page opened: " + opened);
    }
}
