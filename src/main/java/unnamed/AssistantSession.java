package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * A voice assistant session: whether the assistant page has activated and resumed it, and the
 * listeners the page hands it. Nothing in this build talks to the assistant's service, so the
 * listeners are only kept.
 */
public class AssistantSession {
    /**
     * Maps a frame and its stock to the assistant's come-from code for stock pages. The code table
     * is not shown in this build; the default gives 4, the launcher's own "no page" value.
     */
    public static ComeFromResolver comeFromResolver = new ComeFromResolver() {
        @Override
        public int resolve(int frameId, EQBasicStockInfo stockInfo) {
            return 4;
        }
    };

    private boolean active;
    private boolean resumed;
    private Object listener;
    private Object stateListener;

    public synchronized void activate() {
        active = true;
    }

    public synchronized void resume() {
        resumed = true;
    }

    public synchronized void setListener(Object listener) {
        this.listener = listener;
    }

    public synchronized void setStateListener(Object stateListener) {
        this.stateListener = stateListener;
    }

    // What a launch hands the assistant page: the query, the stock, where it came from and how.
    private String query;
    private EQBasicStockInfo stockInfo;
    private int comeFrom;
    private int entryType;
    private Boolean continuous;
    private int status;
    // A one-off statistics message (AssistantController.newSession).
    private String pageName;
    private String module;
    private String content;
    private String action;

    /** No switch for the assistant is shown in this build, so it is always enabled. */
    public boolean isEnabled() {
        return true;
    }

    public synchronized void setQuery(String query) {
        this.query = query;
    }

    public synchronized void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public synchronized void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public synchronized void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public synchronized void setContinuous(Boolean continuous) {
        this.continuous = continuous;
    }

    /** Returns the conversation to idle; what the launch set (query, stock, come-from) stays. */
    public synchronized void reset() {
        status = 0;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
    }

    /** Showing from the page's activate and resume until dismiss. */
    public synchronized boolean isShowing() {
        return active && resumed;
    }

    public synchronized void dismiss() {
        active = false;
        resumed = false;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** Sends the statistics message through the app's reporter. */
    public void send(boolean immediate, int delay) {
        StatisticsReporter.reportEvent(pageName, module, content, action, immediate, delay);
    }

    public interface ComeFromResolver {
        int resolve(int frameId, EQBasicStockInfo stockInfo);
    }
}
