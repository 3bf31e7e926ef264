package unnamed;

import android.view.View;

/**
 * The news robot entrance of a web page (the voice assistant's robot, an outside service: it is
 * opened through the {@link VoiceManager} stand-in). The page hands over its "showNewsRobot" (2)
 * and "showNewsRobotIn" (4) calls; the question of the last call is asked when the entrance is
 * clicked, and a "showNewsRobotIn" call opens the robot at once while the page is in front.
 */
public class RobotEventHandler implements View.OnClickListener {
    public static final int EVENT_SHOW_ENTRANCE = 2;
    public static final int EVENT_SHOW_IN = 4;
    /** The source given to the assistant for a click on the entrance. */
    public static final int FROM_ENTRANCE = 1;

    private String question;
    private String url;
    private String title;
    /**
     * Starts true, so the robot can open before any pause.
     */
    private boolean foreground = true;

    public void init() {
        foreground = true;
    }

    public void setQuestion(String q) {
        question = q;
    }

    /** Opens the robot with the page's question. */
    public void show(int from) {
        // While the page is in the background nothing opens, entrance clicks included.
        if (!foreground) {
            return;
        }
        VoiceManager vm = VoiceManager.getInstance();
        // Clears the previous query so that a call without a question does not repeat the old one.
        vm.resetQuery();
        vm.setSource(from);
        vm.setContent(title);
        if (question != null) {
            vm.setQuery(question);
        }
        // The first argument tells the assistant whether a question was set.
        vm.open(question != null, from);
    }

    /** A robot call of the web page at url. */
    public void handleEvent(int what, BrowserCallback.CallbackMessage message, String pageUrl) {
        url = pageUrl;
        // A call without a question keeps the last one.
        if (message != null && message.params != null && message.params.get("question") != null) {
            question = message.params.get("question");
        }
        // Only "showNewsRobotIn" opens at once, with source 4. "showNewsRobot" only updates the
        // question and url.
        if (what == EVENT_SHOW_IN) {
            show(EVENT_SHOW_IN);
        }
    }

    public void handleCallback(int what, BrowserCallback.CallbackMessage message, String pageUrl) {
        handleEvent(what, message, pageUrl);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View v) {
        show(FROM_ENTRANCE);
    }

    public void onPageLoaded(String pageTitle) {
        title = pageTitle;
    }

    public void onPageFinished(String pageTitle) {
        onPageLoaded(pageTitle);
    }

    /** A new page is loaded: its robot calls start over. */
    public void reset() {
        question = null;
        url = null;
        // reset leaves foreground as it was, and only release clears it.
        title = null;
    }

    public void onParamParsed() {
        reset();
    }

    public void onForeground() {
        foreground = true;
    }

    public void resume() {
        onForeground();
    }

    public void onBackground() {
        foreground = false;
    }

    public void pause() {
        onBackground();
    }

    public void release() {
        reset();
        // After this the robot stays closed until onForeground, resume or init runs.
        foreground = false;
    }

    public void destroy() {
        release();
    }

    public void onRemove() {
        release();
    }
}
