package unnamed;

/** Receives the white-screen checks, the script errors and the render updates of pages. */
public interface WhiteScreenListener {
    /**
     * Called once for each checked page, with that check's result and time.
     */
    void onReport(WhiteScreenRecord record);

    void onNotify(CheckResult checkResult);

    void onBusinessUpdate(RenderInfo renderInfo);
}
