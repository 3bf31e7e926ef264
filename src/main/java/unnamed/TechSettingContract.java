/*
 * Splits the indicator setting screen into a view that handles clicks and shows results, and a
 * presenter that owns the shown and hidden lists. The presenter sets the view's moved flag when a
 * list changes and reads it before saving.
 */
package unnamed;

import java.util.List;

/** The indicator setting page (AddTech) and its presenter (TechSettingPresenter). */
public interface TechSettingContract {

    interface TechListView {
        void jumpToTechEditPage(int techId);

        void onShowTechListDeleteClick(TechItem techItem);

        void onHideTechListAddClick(TechItem techItem);

        void onHidePlatFormTechUninstallClick(TechItem techItem);

        void onDataChanged();

        /**
         * When false, saveState writes nothing.
         */
        boolean hasShowTechListMoved();

        void setShowTechListMoved(boolean status);

        boolean hasSQDBMoved();

        void showUninstallTip(boolean unInstallSuccess);
    }

    interface TechPresenter {
        List<TechItem> getShowList();

        List<TechItem> getHideList();

        void addToShowList(TechItem techItem);

        void removeFromShowList(TechItem techItem);

        void uninstallTech(TechItem techItem);

        void refreshData();

        void saveState();
    }
}
