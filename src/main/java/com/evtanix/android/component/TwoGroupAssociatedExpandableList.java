/*
 * Two-level sort selector: a LinearLayout that, when built from XML with all required styled
 * attributes, creates an ExpandableListView backed by a SortGroupAdapter and serves as its group
 * and child click listener. Group clicks keep one group expanded at a time. Child clicks move that
 * group's selected index and refresh the adapter. SelectItemInfo reads the selections of the first
 * two groups into sort fields and a query string. When the view is built in code with only a
 * Context, no list, adapter or SelectItemInfo is created.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import unnamed.ResourceIds;
import unnamed.SortGroup;
import unnamed.SortGroupAdapter;

public class TwoGroupAssociatedExpandableList extends LinearLayout implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * 显示列表
     */
    public ExpandableListView mList;
    /**
     * 二层适配器
     */
    private SortGroupAdapter adapter;

    private SelectItemInfo selectItemInfo;

    /**
     * Skips init, so mList, adapter and selectItemInfo stay null.
     */
    public TwoGroupAssociatedExpandableList(Context context) {
        super(context);
    }

    public TwoGroupAssociatedExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attribute indexes are: 0 group header, 1 group cell, 2 subgroup cell, 3 group text
            // view id, 4 subgroup text view id, and 5 the sort type as a string. A missing or
            // non-numeric value at index 5 makes parseInt throw.
            TypedArray _a = context.obtainStyledAttributes(attrs,
                    ResourceIds.ColumnDragableTableStyleable.TwoGroupAssociatedExpandableList, 0, 0);
            int _groupheader = _a.getResourceId(0, 0);
            int _subgroupcell = _a.getResourceId(2, 0);
            int _groupcell = _a.getResourceId(1, 0);
            int _subgrouptextviewid = _a.getResourceId(4, 0);
            int _grouptextviewid = _a.getResourceId(3, 0);
            int _sort_type = Integer.parseInt((_a.getString(5)));
            // The list is created only when all five resource ids are non-zero; otherwise the view
            // stays empty.
            if (_subgroupcell != 0 && _groupcell != 0 && _subgrouptextviewid != 0 && _grouptextviewid != 0 && _groupheader != 0) {
                // 层级列表初始化
                mList = new ExpandableListView(getContext());
                mList.setCacheColorHint(0x0);
                addView(mList, new LayoutParams(-1, -1));
                adapter = new SortGroupAdapter(getContext(), _groupheader, _subgroupcell, _groupcell, _subgrouptextviewid, _grouptextviewid, _sort_type);
                mList.setOnChildClickListener(this);
                mList.setOnGroupClickListener(this);
                mList.setAdapter(adapter);

                // Created after the adapter is set, because its constructor reads the adapter's
                // groups. Its values are a snapshot until loadSortInfo runs again.
                selectItemInfo = new SelectItemInfo();
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Collapses every other expanded position, using the number of child views currently in
        // the list as the loop bound.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {

            if (groupPosition != i) {
                if (parent.isGroupExpanded(i)) {
                    parent.collapseGroup(i);
                }
            }
        }

        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else if (!parent.isGroupExpanded(groupPosition)) {
            parent.expandGroup(groupPosition);
        }

        // Returning true consumes the click, so the default expand handling does not also run.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only ViewGroup rows are handled, and tapping the already selected child returns false
        // and changes nothing. SelectItemInfo fields are not updated here.
        if (v instanceof ViewGroup) {
            SortGroup _group = (SortGroup) adapter.getGroup(groupPosition);
            if (_group.getSelectedIndex() != childPosition) {
                /**
                 * 更新分组的选中项并刷新列表
                 */
                _group.setSelectedIndex(childPosition);
                adapter.setGroup(groupPosition, _group);
                adapter.refresh();
                return true;
            }

        }
        return false;
    }

    public SelectItemInfo getSelectItemInfo() {
        return selectItemInfo;
    }

    class SelectItemInfo {

        /**
         * These defaults hold until loadSortInfo finds the matching group. sortOrder and sortType
         * come from group 0; sortName, sortId and secondSortType come from group 1.
         */
        private int sortOrder = 0; // 第一组选中项的id
        private int sortType = 0; // 第一组选中项的位置
        private String sortName = "涨幅"; // 排序名称
        private int sortId = 34818; // 第二组选中项的id
        private int secondSortType = 0; // 第二组选中项的位置

        public SelectItemInfo() {
            loadSortInfo();
        }

        public String getSortName() {
            return sortName;
        }

        public int getSortType() {
            return sortType;
        }

        public int getSecondSortType() {
            return secondSortType;
        }

        /**
         * Only groups 0 and 1 are read; any further groups are ignored.
         */
        public void loadSortInfo() {
            int count = adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                SortGroup group = (SortGroup) adapter.getGroup(i);
                String sortName = group.getSelectedName();
                int groupSortType = group.getSelectedIndex();
                int groupSortId = group.getSelectedId();
                switch (i) {
                    case 0:
                        sortType = groupSortType;
                        sortOrder = groupSortId;
                        break;
                    case 1:
                        secondSortType = groupSortType;
                        this.sortName = sortName;
                        sortId = groupSortId;
                        break;
                }
            }
        }

        /**
         * With the defaults this yields "sortorder=0\nsortid=34818".
         */
        public String toQueryString() {
            StringBuilder str = new StringBuilder();
            str.append("sortorder=").append(sortOrder).append("\n").append("sortid=").append(sortId);
            return str.toString();
        }

        public int getSortId() {
            return sortId;
        }

    }

}
