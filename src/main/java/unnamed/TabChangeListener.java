package unnamed;

import com.evtanix.android.weituo.rzrq.view.RzrqChiCangTitleView;

/** Told when a tab bar changes its selected tab; each listener overrides the form it uses. */
public interface TabChangeListener {
    /** The selection moved from {@code oldIndex} to {@code newIndex}. */
    default void onTabChange(int oldIndex, int newIndex) {
        // The defaults chain down to onTabChanged(index). Overriding that one form hears
        // two-index, title and RzrqChiCangTitleView changes alike.
        onTabChanged(newIndex);
    }

    default void onTabChanged(int index) {
    }

    default void onTitileTabChanged(int index) {
        onTabChanged(index);
    }

    default void onTabChange(RzrqChiCangTitleView view, int oldIndex, int newIndex) {
        onTabChange(oldIndex, newIndex);
    }

    /**
     * Clicks never reach onTabChanged.
     */
    default void onTabClick(RzrqChiCangTitleView view, int index) {
    }
}
