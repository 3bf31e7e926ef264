package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The indicator lists of the setting page. Shown: the indicators of TechManager's main list that the user
 * may hide (the fixed MA and VOL stay). Hidden: the platform indicators and those in the hidden list
 * ({@link #LIST_HIDDEN}) that are not shown. saveState writes the shown order to the main list, and the
 * hidden ones that are not platform indicators to the hidden list. Uninstalling takes a platform indicator
 * out of every list (only the local lists: no uninstall request is known).
 */
public class TechSettingPresenter implements TechSettingContract.TechPresenter {
    /** TechManager's list of the indicators the user hid. */
    static final int LIST_HIDDEN = 6;
    private final TechSettingContract.TechListView view;
    private final List<TechItem> showList = new ArrayList<>();
    private final List<TechItem> hideList = new ArrayList<>();

    public TechSettingPresenter(TechSettingContract.TechListView view) {
        this.view = view;
        // Loads in the constructor, so both lists are ready before the view asks. They hold the
        // stored items, not copies.
        load();
    }

    private void load() {
        TechManager manager = TechManager.getManager();
        showList.clear();
        hideList.clear();
        // Fixed indicators are in neither list, so the page can neither hide nor reorder them.
        for (TechItem t : manager.getTechList(TechManager.LIST_MAIN)) {
            if (TechItemFilter.instance.isSelectableTech(t)) {
                showList.add(t);
            }
        }
        // Platform items come first, then the hidden ones. An id already shown or listed is
        // skipped, so each id appears once across both lists.
        addHidden(manager.getTechList(TechManager.LIST_PLATFORM));
        addHidden(manager.getTechList(LIST_HIDDEN));
    }

    private void addHidden(List<TechItem> techs) {
        TechManager manager = TechManager.getManager();
        for (TechItem t : techs) {
            if (manager.findTechInList(showList, t.getId()) == null && manager.findTechInList(hideList, t.getId()) == null) {
                hideList.add(t);
            }
        }
    }

    @Override
    public List<TechItem> getShowList() {
        return showList;
    }

    @Override
    public List<TechItem> getHideList() {
        return hideList;
    }

    @Override
    public void addToShowList(TechItem techItem) {
        // Only an item in the hidden list moves, to the end of the shown list. TechItem does not
        // override equals, so the argument must be the very object from getHideList.
        if (hideList.remove(techItem)) {
            showList.add(techItem);
            view.setShowTechListMoved(true);
        }
    }

    @Override
    public void removeFromShowList(TechItem techItem) {
        if (showList.remove(techItem)) {
            // An item being hidden goes to the top of the hidden list.
            hideList.add(0, techItem);
            view.setShowTechListMoved(true);
        }
    }

    @Override
    public void uninstallTech(TechItem techItem) {
        List<TechItem> one = new ArrayList<>();
        one.add(techItem);
        // Deleted and saved in every stored list at once, unlike moves, which wait for saveState.
        TechManager.getManager().deleteTechs(one);
        showList.remove(techItem);
        hideList.remove(techItem);
        view.showUninstallTip(true);
        view.onDataChanged();
    }

    @Override
    public void refreshData() {
        // Reloads from preferences, so moves not yet saved are dropped.
        TechManager.getManager().refreshData();
        load();
    }

    /** Writes the lists when they changed. */
    @Override
    public void saveState() {
        if (!view.hasShowTechListMoved()) {
            return;
        }
        TechManager manager = TechManager.getManager();
        // The live main list: it is edited in place and written by saveTechList.
        List<TechItem> main = manager.getTechs(TechManager.LIST_MAIN);
        List<TechItem> fixed = new ArrayList<>();
        for (TechItem t : main) {
            if (!TechItemFilter.instance.isSelectableTech(t)) {
                fixed.add(t);
            }
        }
        main.clear();
        // Fixed indicators keep their place ahead of the shown ones: MA and MACD followed by shown
        // KDJ and RSI save as MA, MACD, KDJ, RSI.
        main.addAll(fixed);
        main.addAll(showList);
        List<TechItem> hidden = manager.getTechs(LIST_HIDDEN);
        hidden.clear();
        for (TechItem t : hideList) {
            // Platform indicators stay out of the hidden list; they return to the hidden side
            // through list 2 on the next load.
            if (!TechItemFilter.instance.isPlatformTech(t.getId())) {
                hidden.add(t);
            }
        }
        // Writes every list, the hidden one too, although the type names the main list.
        manager.saveTechList(TechManager.LIST_MAIN);
        // Cleared only after a write, so a later save with no moves does nothing.
        view.setShowTechListMoved(false);
    }
}
