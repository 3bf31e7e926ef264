/*
 * Keeps the entries as two parallel lists, names and ids, which stay the same length because
 * addItem appends to both. The selected index starts at 0 and is stored exactly as given. The
 * selected getters check it against the list size and fall back to null or 0 when it is out of
 * range, as in an empty group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a sort picker (TwoGroupAssociatedExpandableList): a title and its entries (name and
 * sort id), one of which is selected.
 */
public class SortGroup {
    private final String title;
    private final List<String> names = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private int selectedIndex;

    public SortGroup(String title) {
        this.title = title;
    }

    public void addItem(String name, int id) {
        names.add(name);
        ids.add(id);
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return names.size();
    }

    public String getName(int index) {
        return names.get(index);
    }

    public int getId(int index) {
        return ids.get(index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getSelectedName() {
        return selectedIndex >= 0 && selectedIndex < names.size() ? names.get(selectedIndex) : null;
    }

    public int getSelectedId() {
        return selectedIndex >= 0 && selectedIndex < ids.size() ? ids.get(selectedIndex) : 0;
    }
}
