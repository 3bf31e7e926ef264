package unnamed;

import android.content.Context;

import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;

/**
 * The holdings header presenter of the self-stock page in landscape. There is no header view in landscape:
 * the page's table shows the holdings of the account this presenter keeps (the container passes
 * getCurrentAccount to the table), so the presenter only keeps and syncs the account.
 */
public class LandscapeHeaderPresenter extends SelfCodeHeaderPresenter {
    /**
     * The self-stock table container; the table reads this presenter's account through it.
     */
    private final HangQingSelfCodeTableContainer container;

    public LandscapeHeaderPresenter(HangQingSelfCodeTableContainer container, Context context) {
        // Landscape has no header view, so the super constructor gets null and this presenter only
        // keeps the account.
        super(null, context);
        this.container = container;
    }

    public HangQingSelfCodeTableContainer getContainer() {
        return container;
    }
}
