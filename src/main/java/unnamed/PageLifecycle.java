package unnamed;

import com.evtanix.app.event.param.EQParam;

/** The life of a page component: its container calls these as the page is shown, hidden, locked and removed. */
public interface PageLifecycle {
    void onActivity();

    void onBackground();

    void onForeground();

    void onPageFinishInflate();

    void onRemove();

    void lock();

    void unlock();

    void parseRuntimeParam(EQParam param);
}
