/*
 * One shared instance holds four independent flags, all false at start, that other code sets and
 * reads to learn what covers the current page. Each setter overwrites only its own flag, so
 * showing and floating can be true together or apart.
 */
package unnamed;

/** What covers the current page: a popup, the voice assistant (full or floating), or a busy state. */
public final class PageStateChecker {
    private static final PageStateChecker INSTANCE = new PageStateChecker();
    private boolean busy;
    private boolean popupShowing;
    private boolean voiceAssistantShowing;
    private boolean voiceAssistantFloating;

    /**
     * Private so that INSTANCE stays the only object and every caller sees the same flags.
     */
    private PageStateChecker() {
    }

    public static PageStateChecker getInstance() { return INSTANCE; }

    public boolean isBusy() { return busy; }
    public void setBusy(boolean busy) { this.busy = busy; }
    public boolean isPopupShowing() { return popupShowing; }
    public void setPopupShowing(boolean showing) { popupShowing = showing; }
    public boolean isVoiceAssistantShowing() { return voiceAssistantShowing; }
    public void setVoiceAssistantShowing(boolean showing) { voiceAssistantShowing = showing; }
    public boolean isVoiceAssistantFloating() { return voiceAssistantFloating; }
    public void setVoiceAssistantFloating(boolean floating) { voiceAssistantFloating = floating; }
}
