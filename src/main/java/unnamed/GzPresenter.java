package unnamed;

import java.util.ArrayList;

/**
 * Loads the community follow tab (GzTabView). The follow feed's request address and the way its reply
 * (GzResultData) becomes rows are not in the tree, so a refresh brings no items (the tab shows its no-data
 * view) and a bottom load ends with none.
 */
public class GzPresenter implements NewCircleContract.Presenter {
    private final NewCircleContract.View view;

    public GzPresenter(NewCircleContract.View view) {
        this.view = view;
    }

    @Override
    public void refresh(int type) {
        // Type 1 takes the auto-refresh path, which reload() uses; any other type takes the manual
        // one.
        if (type == 1) {
            view.showTopAutoRefresh(0);
        } else {
            view.showTopRefresh(0);
        }
        // Always an empty list, so the tab shows its no-data view.
        view.notifyRefreshData(new ArrayList<>());
    }

    @Override
    public void loadMore() {
        view.showBottomLoad(0);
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
        // With no cache, shouldRefresh() answers true every time.
        return false;
    }

    @Override
    public boolean shouldRefresh() {
        return true;
    }
}
