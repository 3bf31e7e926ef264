/*
 * Drives an expandable list from a list of SortGroup objects, with each group as a parent row and
 * its entries as child rows. For each row it inflates the layout ids given to the constructor, or
 * reuses convertView, and then looks up the text view by id. addGroup appends and notifies the
 * list. setGroup only replaces the group, so the rows redraw after a following refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of TwoGroupAssociatedExpandableList: each group row (group cell layout) shows the group's
 * title and selected entry, each child row (subgroup cell layout) one entry, selected or not.
 * Not known: the sort tables behind the XML's sort type are not in the tree, so the groups are
 * those added with {@link #addGroup}; with none, the list's caller keeps its default sort.
 */
public class SortGroupAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final int groupHeader;
    private final int subGroupCell;
    private final int groupCell;
    private final int subGroupTextId;
    private final int groupTextId;
    private final int sortType;
    private final List<SortGroup> groups = new ArrayList<>();

    public SortGroupAdapter(Context context, int groupHeader, int subGroupCell, int groupCell, int subGroupTextId,
                            int groupTextId, int sortType) {
        this.inflater = LayoutInflater.from(context);
        this.groupHeader = groupHeader;
        this.subGroupCell = subGroupCell;
        this.groupCell = groupCell;
        this.subGroupTextId = subGroupTextId;
        this.groupTextId = groupTextId;
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    public int getGroupHeader() {
        return groupHeader;
    }

    public void addGroup(SortGroup group) {
        groups.add(group);
        notifyDataSetChanged();
    }

    public void setGroup(int position, SortGroup group) {
        groups.set(position, group);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the group's entry count, so a group with no items expands to nothing.
        return groups.get(groupPosition).getCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getName(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions and child ids are the entries' sort ids. With hasStableIds
        // false, the list does not rely on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // An entry's id is its sort id; for example, an entry added with addItem("Price", 12)
        // reports 12.
        return groups.get(groupPosition).getId(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(groupCell, parent, false);
        SortGroup group = groups.get(groupPosition);
        // A layout without the given text id is tolerated, and the view is returned with its text
        // untouched.
        TextView text = view.findViewById(groupTextId);
        if (text != null) {
            String selected = group.getSelectedName();
            // The title shows alone while no valid entry is selected. Otherwise the title is
            // followed by a full-width colon and the selected name, such as "Sort：Price".
            text.setText(selected == null ? group.getTitle() : group.getTitle() + "：" + selected);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(subGroupCell, parent, false);
        SortGroup group = groups.get(groupPosition);
        TextView text = view.findViewById(subGroupTextId);
        if (text != null) {
            text.setText(group.getName(childPosition));
        }
        // The selected state is set on every bind, so a reused row does not keep the highlight of
        // the entry it showed before.
        view.setSelected(group.getSelectedIndex() == childPosition);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every entry is clickable. Nothing here acts on the click; a selection shows once the
        // group's selected index is set and refresh is called.
        return true;
    }
}
