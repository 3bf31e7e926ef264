package unnamed;

import com.evtanix.app.event.param.EQParam;

/** A tab of the community (lgt) page: it takes the page's parameters and follows its life cycle. */
public interface LgtComponent {
    void parseRuntimeParam(EQParam param);

    void onForeground();

    void onBackground();

    void onRemove();

    void setTheme();

    void setTopMode(boolean mode);

    void scrollToTop();

    /**
     * Called when the community tab itself is tapped.
     */
    void handleLGTTabOnClick();
}
