package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the tongshunhao tab. The community feed's request address and reply are not in the tree, so a
 * refresh brings no new items (the tab keeps what it shows, or shows its no-data view) and a bottom load
 * ends with none. The items the tab held when it went to the background are kept: with them, coming back
 * to the foreground asks for a refresh.
 */
public class TshPresenterImpl implements TshPresenters.TshPresenter {
    private final NewCircleContract.View view;
    private final List<FeedItemData> saved = new ArrayList<>();
    /**
     * Never cleared once set: a removed presenter ignores refresh and bottom load.
     */
    private boolean removed;

    public TshPresenterImpl(NewCircleContract.View view) {
        this.view = view;
    }

    @Override
    public void refresh(int type) {
        if (removed) {
            return;
        }
        // type 1 is the automatic refresh, which reload() uses; any other value is a pulled one.
        if (type == 1) {
            view.showTopAutoRefresh(0);
        } else {
            view.showTopRefresh(0);
        }
        view.notifyRefreshData(new ArrayList<>());
    }

    @Override
    public void loadMore() {
        if (!removed) {
            view.showBottomLoad(0);
        }
    }

    @Override
    public void reload() {
        refresh(1);
    }

    @Override
    public void reportVisible(String articleIds) {
        // the like-state query of the visible articles is not in the tree
    }

    @Override
    public boolean hasCache() {
        // True after saveData got a non-empty list; false again after removal.
        return !saved.isEmpty();
    }

    @Override
    public boolean shouldRefresh() {
        // Refreshing stays allowed until the view is removed.
        return !removed;
    }

    @Override
    public void onViewBackground() {
    }

    @Override
    public void saveData(List<FeedItemData> items) {
        // Replaces rather than appends; null just empties the kept items.
        saved.clear();
        if (items != null) {
            saved.addAll(items);
        }
    }

    @Override
    public void onViewRemove() {
        removed = true;
        saved.clear();
    }
}
