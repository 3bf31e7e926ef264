/*
 * Shows cleared stocks as an expandable list with one group per month and that month's stocks as
 * children, plus a pinned header that shows the first visible group. The adapter keeps the month
 * list and a map from month string to stock items, and both are replaced together by changeData.
 * init must run first, because changeData and the click handling do nothing while the adapter is
 * null. Tapping a stock packs its fields into a YKStockInfo, reports the click with its overall
 * position, and dispatches an action through MiddlewareProxy. hideJine and showJine walk the view
 * tree of the list and the pinned header to mask and restore profit amounts, keeping the originals
 * in view tags.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.PinnedHeaderExpandableListView;
import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionRequest;
import unnamed.DateUtils;
import unnamed.ListUtils;
import unnamed.QingCangMonthItem;
import unnamed.QingCangStockItem;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class QingCangStocksListView extends PinnedHeaderExpandableListView
        implements ExpandableListView.OnChildClickListener, PinnedHeaderExpandableListView.PinnedHeaderListener {
    /**
     * Stays null until init runs, and changeData and onChildClick check for that.
     */
    private ListAdapter2 adapter;
    /**
     * Profit values of zero or more use redColor and negative ones use blueColor, in the group
     * rows, the child rows and the pinned header alike.
     */
    private int redColor;
    private int blueColor;
    /**
     * Holds the last pinned header built or updated, so hideJine and showJine can walk it as well
     * as the list's own children.
     */
    private View pinnedHeaderView = null;

    public QingCangStocksListView(Context context) {
        super(context);
        this.redColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
        this.blueColor = ThemeManager.getColor(getContext(), R.color.blue_4691EE);
    }

    public QingCangStocksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.redColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
        this.blueColor = ThemeManager.getColor(getContext(), R.color.blue_4691EE);
    }

    public QingCangStocksListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.redColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
        this.blueColor = ThemeManager.getColor(getContext(), R.color.blue_4691EE);
    }

    /**
     * Registers this view as both the pinned-header listener and the child-click listener, and
     * installs a fresh empty adapter; calling it again discards any data already set.
     */
    public void init() {
        setOnHeaderUpdateListener(this);
        setOnChildClickListener(this);
        // The default group indicator is removed because the group layout draws its own up/down
        // arrow.
        setGroupIndicator(null);
        setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        setDividerHeight(1);
        setChildDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.white_FFFFFF)));
        setFooterDividersEnabled(false);
        this.adapter = new ListAdapter2();
        setAdapter(this.adapter);
    }

    @Override
    public View getPinnedHeader() {
        View pinnedHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_cleared_stocks_list_groupitem, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and takes the
        // height of its content.
        pinnedHeader.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        this.pinnedHeaderView = pinnedHeader;
        return pinnedHeader;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // A negative position means no group is visible, and the header is then left unchanged.
        if (headerView != null && firstVisibleGroupPos >= 0) {
            updateGroupHeader(firstVisibleGroupPos, headerView);
            this.pinnedHeaderView = headerView;
        }
    }

    private void updateGroupHeader(final int groupPosition, View headerView) {
        boolean isExpanded = isGroupExpanded(groupPosition);
        QingCangMonthItem group = this.adapter.getGroupItem(groupPosition);
        headerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        TextView dateTextView = (TextView) headerView.findViewById(R.id.tv_clearedstocks_month_date);
        TextView yingkuiTextView = (TextView) headerView.findViewById(R.id.tv_clearedstocks_month_yingkui);
        ImageView arrowImageView = (ImageView) headerView.findViewById(R.id.iv_clearedstocks_arrow);
        dateTextView.setText(group.getMonth());
        dateTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        yingkuiTextView.setText(ListUtils.formatAmount(group.getYingkui()));
        // Zero counts as a gain here, so a month that broke even is shown in redColor.
        yingkuiTextView.setTextColor(group.getYingkui() >= 0.0 ? this.redColor : this.blueColor);
        if (isExpanded) {
            arrowImageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
        } else {
            arrowImageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
        }
        // A new listener is set on every update, capturing this groupPosition, so a tap on the
        // header toggles the group it shows at that moment.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!QingCangStocksListView.this.isGroupExpanded(groupPosition)) {
                    QingCangStocksListView.this.expandGroup(groupPosition);
                } else {
                    QingCangStocksListView.this.collapseGroup(groupPosition);
                }
            }
        });
    }

    /**
     * Ignored before init, since there is no adapter to take the data.
     */
    public void changeData(List<QingCangMonthItem> groupList, Map<String, List<QingCangStockItem>> childDataMap) {
        if (this.adapter != null) {
            this.adapter.setData(groupList, childDataMap);
        }
    }

    /**
     * Does nothing when there are no groups, so it is safe to call right after setting an empty
     * list.
     */
    public void expandFirstGroup() {
        if (this.adapter != null && this.adapter.getGroupCount() > 0) {
            expandGroup(0);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (this.adapter != null) {
            QingCangStockItem itemInfo = this.adapter.getChildItem(groupPosition, childPosition);
            String stName = itemInfo.getStockName();
            String stCode = itemInfo.getStockCode();
            // A stock with an empty code is still reported to the list as handled (true) but opens
            // nothing.
            if (!TextUtils.isEmpty(stCode)) {
                YKStockInfo ykStockInfo = new YKStockInfo(stName, stCode);
                ykStockInfo.yingkui = ListUtils.formatAmount(itemInfo.getYingkui());
                ykStockInfo.yingkuiRate = itemInfo.getYingkuiRate();
                ykStockInfo.closeDate = itemInfo.getCloseDate();
                ykStockInfo.holdDays = itemInfo.getHoldDays();
                // Any nonzero status flag counts as set.
                ykStockInfo.hasStatusFlag = itemInfo.getStatusFlag() != 0;
                reportStockClick(itemInfo, groupPosition, childPosition);
                ActionRequest actionRequest = new ActionRequest(1, 2152);
                actionRequest.setParam(new EQParam(52, ykStockInfo));
                MiddlewareProxy.executorAction(actionRequest);
            }
            // Returning true tells the expandable list the click was consumed, so it skips its own
            // handling.
            return true;
        }
        return false;
    }

    // Reports the click with the item's position counted across all groups
    private void reportStockClick(QingCangStockItem item, int groupPos, int childPos) {
        // Example: with 3 children in group 0 and 2 in group 1, a tap on group 2, child 1 gives
        // clickPos 5 and reports "stock.7", a 1-based position across all groups.
        int clickPos = 0;
        for (int i = 0; i < groupPos; i++) {
            if (this.adapter != null) {
                clickPos += this.adapter.getChildrenCount(i);
            }
        }
        StatParam statParam = new StatParam(String.valueOf(2152));
        statParam.setStockCode(item.getStockCode());
        StatisticsUtil.reportClick(String.format(Locale.getDefault(), "stock.%s",
                Integer.valueOf(clickPos + childPos + 1)), statParam);
    }

    /**
     * Children are looked up by the group's month string, so a month missing from the map has zero
     * children, and groups with the same month share one child list.
     */
    class ListAdapter2 extends BaseExpandableListAdapter {
        private final List<QingCangMonthItem> groups;
        private final Map<String, List<QingCangStockItem>> childMap;

        private ListAdapter2() {
            this.groups = new ArrayList();
            this.childMap = new HashMap();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        /**
         * The outer list and map are copied into the adapter's own containers, but the child lists
         * inside the map stay the caller's objects.
         */
        public void setData(List<QingCangMonthItem> groupData, Map<String, List<QingCangStockItem>> childData) {
            this.groups.clear();
            this.childMap.clear();
            // Both lists are cleared first, so a null argument leaves the list empty;
            // notifyDataSetChanged is called in either case.
            if (!(groupData == null || childData == null)) {
                this.groups.addAll(groupData);
                this.childMap.putAll(childData);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return this.groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // This lookup ties child counts to getMonth(); a group whose month key differs from
            // the map's keys shows as empty.
            List<QingCangStockItem> childList = (List) this.childMap.get(this.groups.get(groupPosition).getMonth());
            return childList == null ? 0 : childList.size();
        }

        public QingCangMonthItem getGroupItem(int groupPos) {
            return this.groups.get(groupPos);
        }

        public QingCangStockItem getChildItem(int groupPos, int childPos) {
            List<QingCangStockItem> childList = (List) this.childMap.get(this.groups.get(groupPos).getMonth());
            // childPos is not checked, so it must be below getChildrenCount for that group or
            // List.get throws.
            return childList == null ? null : childList.get(childPos);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return (long) groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return (long) childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // Rows are inflated once and their views are cached in the tag; reused rows are then
            // fully rebound below from the current data.
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(QingCangStocksListView.this.getContext()).inflate(R.layout.view_cleared_stocks_list_groupitem, null);
                convertView.setBackgroundColor(ThemeManager.getColor(QingCangStocksListView.this.getContext(), R.color.white_FFFFFF));
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_clearedstocks_month_date);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_clearedstocks_arrow);
                holder.yingkuiText = (TextView) convertView.findViewById(R.id.tv_clearedstocks_month_yingkui);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            QingCangMonthItem group = this.groups.get(groupPosition);
            holder.dateText.setText(group.getMonth());
            holder.dateText.setTextColor(ThemeManager.getColor(QingCangStocksListView.this.getContext(), R.color.gray_999999));
            holder.yingkuiText.setText(ListUtils.formatAmount(group.getYingkui()));
            holder.yingkuiText.setTextColor(group.getYingkui() >= 0.0 ?
                    QingCangStocksListView.this.redColor : QingCangStocksListView.this.blueColor);
            if (isExpanded) {
                holder.arrowImage.setImageResource(ThemeManager.getDrawableRes(QingCangStocksListView.this.getContext(), R.drawable.duizhangdan_arrow_up));
            } else {
                holder.arrowImage.setImageResource(ThemeManager.getDrawableRes(QingCangStocksListView.this.getContext(), R.drawable.duizhangdan_arrow_down));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(QingCangStocksListView.this.getContext()).inflate(R.layout.view_cleared_stocks_list_childitem, null);
                convertView.setBackgroundColor(ThemeManager.getColor(QingCangStocksListView.this.getContext(), R.color.white_FFFFFF));
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_cleared_stockname);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_cleared_info);
                holder.yingkuiText = (TextView) convertView.findViewById(R.id.dtv_cleared_yingkui);
                holder.rateText = (TextView) convertView.findViewById(R.id.dtv_cleared_yingkui_rate);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            QingCangStockItem child = getChildItem(groupPosition, childPosition);
            if (child != null) {
                holder.nameText.setText(child.getStockName());
                holder.infoText.setText(formatHoldDays(child));
                holder.yingkuiText.setText(ListUtils.formatAmount(child.getYingkui()));
                holder.rateText.setText(child.getYingkuiRate());
                holder.nameText.setTextColor(ThemeManager.getColor(QingCangStocksListView.this.getContext(), R.color.gray_323232));
                holder.infoText.setTextColor(ThemeManager.getColor(QingCangStocksListView.this.getContext(), R.color.gray_999999));
                int color = child.getYingkui() >= 0.0 ?
                        QingCangStocksListView.this.redColor : QingCangStocksListView.this.blueColor;
                holder.yingkuiText.setTextColor(color);
                holder.rateText.setTextColor(color);
                View divider = convertView.findViewById(R.id.view_item_divider);
                divider.setBackgroundColor(ThemeManager.getColor(QingCangStocksListView.this.getContext(), R.color.hangqing_tableitem_divider));
                // The last child in a group hides its divider (8 is View.GONE), and every other
                // child shows it (0 is View.VISIBLE), because the list's own divider separates
                // groups.
                if (childPosition == getChildrenCount(groupPosition) - 1) {
                    divider.setVisibility(8);
                } else {
                    divider.setVisibility(0);
                }
            }
            return convertView;
        }

        private String formatHoldDays(QingCangStockItem item) {
            String closeDate = formatDate(item.getCloseDate());
            // The formatted close date and the hold-day count fill a fixed label, and the default
            // locale is used to print the number.
            String template = String.format(Locale.getDefault(), "%s清仓 持股%d天", closeDate, Integer.valueOf(item.getHoldDays()));
            return template;
        }

        private String formatDate(String dateStr) {
            // The date is converted from yyyyMMdd to MM-dd, and an empty result is shown as "--".
            String formatted = DateUtils.convertDateFormat(dateStr, "yyyyMMdd", "MM-dd");
            if (TextUtils.isEmpty(formatted)) {
                return "--";
            }
            return formatted;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    static class GroupViewHolder {
        ImageView arrowImage;
        TextView dateText;
        TextView yingkuiText;

        GroupViewHolder() {
        }
    }

    static class ChildViewHolder {
        TextView infoText;
        TextView nameText;
        TextView rateText;
        TextView yingkuiText;

        ChildViewHolder() {
        }
    }

    /**
     * Only the rows and header present when this runs are masked; rows bound later by the adapter
     * get their amounts from the data.
     */
    public void hideJine() {
        hideJineInGroup(this);
        hideJineInGroup((ViewGroup) this.pinnedHeaderView);
    }

    // Keeps the amount and its color in tags so showJine can restore them
    private void hideJineInView(AutoAdaptContentTextView view) {
        // A view already showing the mask text is skipped, so calling hideJine twice never saves
        // the mask text over the real amount.
        if ((view.getId() == R.id.tv_clearedstocks_month_yingkui || view.getId() == R.id.dtv_cleared_yingkui)
                && !TextUtils.equals(view.getText(), getResources().getString(R.string.weituo_qingcang_share_hide_jine))) {
            // A null text is saved as an empty string, so showJine still has a tag and treats the
            // view as masked.
            view.setTag(R.id.id_qingcang_jine, view.getText() == null ? "" : view.getText());
            view.setTag(R.id.id_qingcang_jine_color, Integer.valueOf(view.getCurrentTextColor()));
            view.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            view.setText(getResources().getString(R.string.weituo_qingcang_share_hide_jine));
        }
    }

    /**
     * Walks depth-first through nested groups; a null group, such as a pinned header not yet
     * created, is ignored.
     */
    private void hideJineInGroup(ViewGroup group) {
        if (group != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View childView = group.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    hideJineInGroup((ViewGroup) childView);
                } else if (childView instanceof AutoAdaptContentTextView) {
                    hideJineInView((AutoAdaptContentTextView) childView);
                }
            }
        }
    }

    public void showJine() {
        showJineInGroup(this);
        showJineInGroup((ViewGroup) this.pinnedHeaderView);
    }

    private void showJineInView(AutoAdaptContentTextView view) {
        if ((view.getId() == R.id.tv_clearedstocks_month_yingkui || view.getId() == R.id.dtv_cleared_yingkui)
                && view.getTag(R.id.id_qingcang_jine) != null) {
            // The amount is restored only if the mask text is still shown; if the row was rebound
            // since, its new text is kept and the saved tags are only cleared.
            if (TextUtils.equals(view.getText(), getResources().getString(R.string.weituo_qingcang_share_hide_jine))) {
                view.setText(view.getTag(R.id.id_qingcang_jine).toString());
                view.setTextColor(((Integer) view.getTag(R.id.id_qingcang_jine_color)).intValue());
            }
            // Clearing both tags lets the next hideJine save the value shown at that time.
            view.setTag(R.id.id_qingcang_jine, null);
            view.setTag(R.id.id_qingcang_jine_color, null);
        }
    }

    /**
     * Mirrors hideJineInGroup, so the same views are visited in the list and in the pinned header.
     */
    private void showJineInGroup(ViewGroup group) {
        if (group != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View childView = group.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    showJineInGroup((ViewGroup) childView);
                } else if (childView instanceof AutoAdaptContentTextView) {
                    showJineInView((AutoAdaptContentTextView) childView);
                }
            }
        }
    }
}
