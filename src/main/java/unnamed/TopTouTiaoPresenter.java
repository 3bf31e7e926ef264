package unnamed;

import com.evtanix.android.component.firstpage.feed.toutiao.data.TopTouTiaoData.TopTouTiaoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the top headlines block. The headlines' request address is not in the tree, so a request brings
 * none (null: the block keeps what it shows, or is removed when empty). The items the block held when the
 * app went to the background, with their new/read state, are kept for the next init.
 */
public class TopTouTiaoPresenter implements TopTouTiaoContract.Presenter {
    /**
     * Static, so the kept headlines outlive a presenter and reach the next one's init.
     */
    private static final List<TopTouTiaoItem> SAVED = new ArrayList<>();
    private final TopTouTiaoContract.ViewCallback view;

    public TopTouTiaoPresenter(TopTouTiaoContract.ViewCallback view) {
        this.view = view;
    }

    /** Shows the kept headlines, then asks for new ones. */
    @Override
    public void init() {
        if (!SAVED.isEmpty()) {
            // A copy, so the view's changes to its list do not touch what is kept.
            view.notifyRefreshData(new ArrayList<>(SAVED));
        }
        requestData();
    }

    @Override
    public void requestData() {
        // Always null: no headlines can be requested.
        view.notifyRefreshData(null);
    }

    @Override
    public void saveState(List<TopTouTiaoItem> items) {
        // Cleared first, so a null list forgets what was kept.
        SAVED.clear();
        if (items != null) {
            SAVED.addAll(items);
        }
    }
}
