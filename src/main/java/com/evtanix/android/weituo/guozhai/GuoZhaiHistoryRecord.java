/*
 * Shows a history of records grouped by month in an expandable list whose group header stays
 * pinned at the top while scrolling. Data comes once from the RecordManager singleton: a list of
 * month groups plus a map from each group's month string to that month's items, and the inner
 * adapter reads both fields directly. After inflation the views are wired up first and the data is
 * loaded second, and loading switches between the list and an empty-state layout. Expanding and
 * collapsing a month sends a statistics event, except for the automatic expansion of the first
 * month.
 */
package com.evtanix.android.weituo.guozhai;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.PinnedHeaderExpandableListView;
import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ListUtils;
import unnamed.RecordGroup;
import unnamed.RecordManager;
import unnamed.RecordItem;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.DimenUtil;

/**
 * Acts as its own expand and collapse listener and as the pinned-header provider for the list, so
 * all three callbacks share the records and recordsByMonth fields.
 */
public class GuoZhaiHistoryRecord extends BaseLinearComponent implements ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupExpandListener, PinnedHeaderExpandableListView.PinnedHeaderListener {
    private PinnedHeaderExpandableListView listView;
    private HistoryAdapter adapter;

    private LinearLayout tipsLayout;
    private TextView kindText;
    private TextView dateText;
    private TextView principalText;
    private TextView profitText;

    private RelativeLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;

    /**
     * Month groups in display order; the index into this list is the group position used by the
     * adapter, the pinned header and the expand and collapse callbacks.
     */
    private List<RecordGroup> records = new ArrayList<>();
    /**
     * Keyed by RecordGroup.getMonth(); a group whose month has no entry is shown with zero
     * children instead of failing.
     */
    private Map<String, List<RecordItem>> recordsByMonth = new HashMap<>();

    /**
     * Turned off by the first onGroupExpand call, which loadData causes by expanding group 0, so
     * only expansions after it are tracked.
     */
    private boolean firstExpand = true; // 首次展开为界面默认展开，不计入统计

    /**
     * Both colours are resolved once when the view is built, after the superclass constructor has
     * set the context; initTheme and the row bindings reuse these cached values rather than
     * resolving them again.
     */
    private int textColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
    private int backgroundColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);

    public GuoZhaiHistoryRecord(Context context) {
        super(context);
    }

    public GuoZhaiHistoryRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiHistoryRecord(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Views must exist before loadData runs, because loading notifies the adapter and toggles
     * visibility on views that initViews looks up.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        loadData();
    }

    /**
     * Binds the list, the column-title row and the empty-state views, and sets the adapter; the
     * listeners are registered here so that the expandGroup call in loadData already reaches
     * onGroupExpand.
     */
    private void initViews() {
        // 列表
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.phelv_history_record);
        listView.setGroupIndicator(null);
        listView.setOnHeaderUpdateListener(this);
        listView.setDivider(new ColorDrawable(ThemeUtils.getColor(getContext(), R.color.list_divide_color)));
        listView.setDividerHeight(1);
        listView.setSelector(ThemeUtils.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        listView.setChildDivider(new ColorDrawable(ThemeUtils.getColor(getContext(), R.color.page_dzd_head_bg)));
        listView.setFooterDividersEnabled(false);

        // The footer uses AbsListView.LayoutParams because it is added as a list row, not as a
        // child of this LinearLayout.
        android.widget.AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));
        final TextView noMoreRecord = new TextView(getContext());
        noMoreRecord.setLayoutParams(param);
        noMoreRecord.setGravity(Gravity.CENTER);
        noMoreRecord.setText(getResources().getString(R.string.gznhg_no_more_record));
        noMoreRecord.setTextColor(textColor);
        // Passing false makes the "no more records" footer non-selectable, so tapping it does
        // nothing.
        listView.addFooterView(noMoreRecord, null, false);
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(this);
        listView.setOnGroupCollapseListener(this);

        // 表头
        tipsLayout = (LinearLayout) findViewById(R.id.ll_tips_history_record);
        kindText = (TextView) findViewById(R.id.tv_tips_kind);
        dateText = (TextView) findViewById(R.id.tv_tips_date);
        principalText = (TextView) findViewById(R.id.tv_tips_benjin);
        profitText = (TextView) findViewById(R.id.tv_tips_profit);

        // 无数据
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_tips_nodata);
        noDataImage = (ImageView) findViewById(R.id.iv_tips_nodata);
        noDataText = (TextView) findViewById(R.id.tv_tips_nodata);
    }

    /**
     * Replaces both data fields with the manager's current group list and child map, then
     * refreshes the adapter so the group and child counts are read again.
     */
    private void loadData() {
        records = RecordManager.getInstance().getGroupList();
        recordsByMonth = RecordManager.getInstance().getChildMap();

        adapter.notifyDataSetChanged();
        // Emptiness is judged by the child map, not the group list; with an empty map the list is
        // hidden and only the no-data layout shows.
        if (ListUtils.getSize(recordsByMonth) <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Opens the newest-first or first listed month by default; this call raises the first
            // onGroupExpand, which consumes the firstExpand flag without tracking.
            listView.expandGroup(0);
        }
    }

    /**
     * Applies the cached colours and a shared text size to the four column titles and themes the
     * empty-state image and text; the text size comes from DimenUtil as pixels, hence
     * COMPLEX_UNIT_PX.
     */
    @Override
    public void initTheme() {
        super.initTheme();
        tipsLayout.setBackgroundColor(backgroundColor);
        kindText.setTextColor(textColor);
        kindText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_14));
        dateText.setTextColor(textColor);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_14));
        principalText.setTextColor(textColor);
        principalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_14));
        profitText.setTextColor(textColor);
        profitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_14));

        noDataLayout.setBackgroundColor(backgroundColor);
        noDataImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        noDataText.setText(getResources().getString(R.string.gznhg_no_history_record));
        noDataText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_agree_text));
    }

    /**
     * Inflates the same layout that group rows use, so the floating header looks like a group row;
     * it is bound to a position later through updatePinnedHeader.
     */
    @Override
    public View getPinnedHeader() {
        Context context = getContext();
        View header = LayoutInflater.from(context).inflate(R.layout.view_guozhai_myprofit_hisrecord_item, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return header;
    }

    /**
     * Ignores a null view or a negative position, which can occur when no group is at the top of
     * the list.
     */
    @Override
    public void updatePinnedHeader(View headerView, int position) {
        if (headerView == null || position < 0) {
            return;
        }
        updateHeaderView(position, headerView);
    }

    /**
     * Fills the pinned header from records[position] and makes tapping it toggle that group. The
     * profit text is set as given, while group rows pass it through ListUtils.formatAmount.
     */
    private void updateHeaderView(final int position, View header) {
        final boolean isExpanded = listView.isGroupExpanded(position);
        RecordGroup recordGroup = records.get(position);
        header.setBackgroundColor(backgroundColor);
        TextView dateText = (TextView) header.findViewById(R.id.tv_record_month_date);
        TextView profitText = (TextView) header.findViewById(R.id.tv_record_month_profit);
        ImageView arrowImage = (ImageView) header.findViewById(R.id.iv_record_arrow);

        dateText.setText(formatMonth(recordGroup.getMonth()));
        dateText.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_change_account_title));
        profitText.setText(recordGroup.getProfit());
        profitText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_text_red));
        if (isExpanded) {
            arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
        } else {
            arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
        }

        // A new listener is attached each time the header is updated; it captures the position, so
        // the tap always toggles the group the header currently shows.
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!listView.isGroupExpanded(position)) {
                    listView.expandGroup(position);
                } else {
                    listView.collapseGroup(position);
                }
            }
        });
    }

    /**
     * Detaches this component from the list's header updates so the list no longer calls back into
     * it once it is removed.
     */
    @Override
    public void onRemove() {
        if (listView != null) {
            listView.setOnHeaderUpdateListener(null);
        }
    }

    /**
     * Builds the event name from the group's month with hyphens removed, so a month "YYYY-MM"
     * gives "open.YYYYMM"; the first call only clears firstExpand.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        String action = String.format("open.%s", records.get(groupPosition).getMonth().replace("-", ""));
        if (firstExpand) {
            firstExpand = false;
        } else { // 由于默认就是展开的查看念头，界面显示时即产生了一次onGroupExpand调用，所以需要屏蔽该次统计。
            trackAction(action);
        }
    }

    /**
     * Every collapse is tracked, including the first one, using the same month-based name with the
     * "close." prefix.
     */
    @Override
    public void onGroupCollapse(int groupPosition) {
        String action = String.format("close.%s", records.get(groupPosition).getMonth().replace("-", ""));
        trackAction(action);
    }

    /**
     * All expand and collapse events go through here with the same fixed arguments, so only the
     * action string differs between them.
     */
    private void trackAction(String action) {
        StatisticsUtil.sendEvent(1, action, null, true);
    }

    /**
     * Turns a "year-month" string into the Chinese form by replacing the hyphen with 年 and
     * appending 月, so "A-B" becomes "A年B月"; a null or empty month shows "--".
     */
    private String formatMonth(String sourceMonth) {
        if (TextUtils.isEmpty(sourceMonth)) {
            return "--";
        }
        // Every hyphen is replaced, so a value with a day part such as "A-B-C" would become
        // "A年B年C月".
        sourceMonth = sourceMonth.replace("-", "年") + "月";
        return sourceMonth;
    }

    /**
     * Cached in the group row's tag so a recycled row is rebound without calling findViewById
     * again.
     */
    static class GroupViewHolder {
        TextView dateText; // 日期
        ImageView arrowImage; // 展开图标
        TextView profitText; // 收益
    }

    /**
     * Caches the seven field views of a record row in the same way, through the row's tag.
     */
    static class ChildViewHolder {
        LinearLayout itemLayout; // 条目背景
        TextView termText; // 投资期限
        TextView codeText; // 投资代码
        TextView availableDateText; // 可用日期
        TextView redeemDateText; // 可取日期
        TextView principalText; // 本金
        TextView rateText; // 利率
        TextView profitText; // 收益
    }

    /**
     * Inner, non-static class so it can read records, recordsByMonth and the cached colours of the
     * enclosing view; loadData swaps those fields and then notifies the adapter.
     */
    class HistoryAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        /**
         * The group count follows records, while the child counts follow recordsByMonth looked up
         * by each group's month.
         */
        @Override
        public int getGroupCount() {
            return records.size();
        }

        /**
         * A month that is missing from the map counts as an empty group rather than causing an
         * error.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            List<RecordItem> recordList = recordsByMonth.get(records.get(groupPosition).getMonth());
            return recordList != null ? recordList.size() : 0;
        }

        public RecordGroup getGroupItem(int groupPosition) {
            return records.get(groupPosition);
        }

        public RecordItem getChildItem(int groupPosition, int childPosition) {
            List<RecordItem> recordList = recordsByMonth.get(records.get(groupPosition).getMonth());
            return recordList != null ? recordList.get(childPosition) : null;
        }

        /**
         * Group and child ids are just their positions, so an id stays stable only while the lists
         * keep their order.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Standard view recycling: a row is inflated and its holder built only when convertView is
         * null, and every call rebinds the month, formatted profit and arrow direction.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_myprofit_hisrecord_item,
                        null);
                convertView.setBackgroundColor(backgroundColor);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_record_month_date);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_record_arrow);
                holder.profitText = (TextView) convertView.findViewById(R.id.tv_record_month_profit);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            RecordGroup recordGroup = records.get(groupPosition);

            holder.dateText.setText(formatMonth(recordGroup.getMonth()));
            holder.dateText.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_change_account_title));
            // Group rows format the month's profit amount with ListUtils.formatAmount before
            // showing it.
            holder.profitText.setText(ListUtils.formatAmount(recordGroup.getProfit()));
            holder.profitText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_text_red));
            if (isExpanded) {
                holder.arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_up));
            } else {
                holder.arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.duizhangdan_arrow_down));
            }
            return convertView;
        }

        /**
         * Inflates and caches a record row when needed, then binds it only if the month's list
         * exists; otherwise the view comes back unbound.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                childViewHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_myprofit_record_item, null);
                convertView.setBackgroundColor(backgroundColor);
                childViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
                childViewHolder.termText = (TextView) convertView.findViewById(R.id.tv_item_term);
                childViewHolder.codeText = (TextView) convertView.findViewById(R.id.tv_item_code);
                childViewHolder.availableDateText = (TextView) convertView.findViewById(R.id.tv_item_keyong_date);
                childViewHolder.redeemDateText = (TextView) convertView.findViewById(R.id.tv_item_kequ_date);
                childViewHolder.principalText = (TextView) convertView.findViewById(R.id.tv_item_benjin);
                childViewHolder.rateText = (TextView) convertView.findViewById(R.id.tv_item_rate);
                childViewHolder.profitText = (TextView) convertView.findViewById(R.id.tv_item_profit);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // Resolves the item through the month key of the group, the same path getChildrenCount
            // uses, so the positions stay in step.
            RecordItem childItem = getChildItem(groupPosition, childPosition);
            if (childItem != null) {
                // The divider is optional in the row layout, so it is shown and coloured only when
                // the layout contains one.
                View divider = convertView.findViewById(R.id.view_item_divider);
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.hangqing_tableitem_divider));
                }

                childViewHolder.termText.setText(formatTerm(childItem.getTerm()));
                childViewHolder.codeText.setText(childItem.getCode());
                childViewHolder.availableDateText.setText(DateUtils.formatDate(childItem.getAvailableDate(), true));
                childViewHolder.redeemDateText.setText(DateUtils.formatDate(childItem.getRedeemDate(), true));
                childViewHolder.principalText.setText(ListUtils.formatAmount(childItem.getPrincipal()));
                childViewHolder.rateText.setText(formatRate(childItem.getRate()));
                // The profit is shown as given, while the principal goes through
                // ListUtils.formatAmount and the dates through DateUtils.formatDate.
                childViewHolder.profitText.setText(childItem.getProfit());

                childViewHolder.itemLayout.setBackgroundColor(backgroundColor);
                childViewHolder.termText.setTextColor(textColor);
                childViewHolder.codeText.setTextColor(textColor);
                childViewHolder.availableDateText.setTextColor(textColor);
                childViewHolder.redeemDateText.setTextColor(textColor);
                childViewHolder.principalText.setTextColor(textColor);
                childViewHolder.rateText.setTextColor(textColor);
                childViewHolder.profitText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_text_red));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Appends a percent sign unless one is already there, so "3.5" becomes "3.5%" and "3.5%"
         * stays as it is; null or empty input is returned unchanged.
         */
        private String formatRate(String rawRate) {
            if (TextUtils.isEmpty(rawRate) || rawRate.endsWith("%")) {
                return rawRate;
            } else {
                return rawRate + "%";
            }
        }

        /**
         * Works like formatRate but uses the localized term suffix from resources, which is read
         * on each call; a term that already ends with the suffix is left as it is.
         */
        private String formatTerm(String rawTerm) {
            String suffix = getContext().getString(R.string.guozhai_term_suffix);
            if (TextUtils.isEmpty(rawTerm) || rawTerm.endsWith(suffix)) {
                return rawTerm;
            } else {
                return rawTerm + suffix;
            }
        }
    }
}
