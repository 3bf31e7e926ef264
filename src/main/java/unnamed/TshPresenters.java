package unnamed;

import java.util.List;

/** The presenters of the tongshunhao tab. */
public interface TshPresenters {

    /** Also keeps the shown items when the tab goes to the background, and stops when it is removed. */
    interface TshPresenter extends TshContract.BasePresenter {
        void onViewBackground();

        /**
         * Replaces the kept items; hasCache() reports whether any are kept.
         */
        void saveData(List<FeedItemData> items);

        void onViewRemove();
    }
}
