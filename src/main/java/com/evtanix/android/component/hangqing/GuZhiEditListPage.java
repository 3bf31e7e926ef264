/*
 * Builds an edit page for an expandable list of stocks, where each row adds the stock to or
 * removes it from the shared GuzhiStockManager set. initPage creates the adapter and the per-group
 * expansion flags, and onFinishInflate applies those flags to listView after the adapter is
 * refreshed. getChildView binds each row from its group's HQDataModel. It shows a delete or add
 * icon according to membership and dims non-members once 8 stocks are held. Row clicks go through
 * toggleStock, which reports statistics and warns with a toast on a refused change, and onRemove
 * saves the manager once if any row was clicked.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HexinRectView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.RequestConfig;
import unnamed.GuzhiStockManager;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

public class GuZhiEditListPage extends GuzhiPage {

    /**
     * Set by every row click, even when the add or remove is refused, so onRemove saves whenever
     * any toggle was attempted; it is cleared after saving.
     */
    private boolean hasChanges = false;
    /**
     * Keeps the last warning toast so a new warning cancels the one still on screen instead of
     * stacking behind it.
     */
    private ToastUtil2 toast;
    /**
     * One expansion flag per group, indexed like models; onFinishInflate loops to models.length,
     * so this array must be at least that long.
     */
    private boolean[] expandedStates;

    public GuZhiEditListPage(Context cxt) {
        super(cxt);
    }

    public GuZhiEditListPage(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }

    public GuZhiEditListPage(Context cxt, AttributeSet attrs, int defStyle) {
        super(cxt, attrs, defStyle);
    }

    @Override
    protected void initPage() {
        super.initPage();
        // Only the first group starts expanded; the six entries cover at most six groups.
        expandedStates = new boolean[]{true, false, false, false, false, false};
        adapter = new GuZhiEditListAdapter();

    }
    @Override
    protected boolean isSelectable() {
		return true;
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hideHeaderGap();
        refreshAdapter();
        this.globalBgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
        // Runs after refreshAdapter so the groups exist when expandGroup or collapseGroup is
        // called for each index.
        for(int i=0;i<models.length;i++) {
            if(expandedStates[i]) {
                listView.expandGroup(i);
            } else {
                listView.collapseGroup(i);
            }
        }
    }

    @Override
    protected void loadTheme() {
        moreDivideColor = ThemeManager.getColor(getContext(), R.color.more_divide_color);
        moreBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.morebackgroud);
        labelBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.labelbackgroud);
        gridItemBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_gride_item);
        hotAttentionBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.hotattention);
        itemButtonBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_item_btn);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        grayTextColor = ThemeManager.getColor(getContext(), R.color.textblack);
        stockCodeColor = ThemeManager.getColor(getContext(), R.color.hangqing_table_stockcode_color);
        secondaryTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        // The adapter can be null if the theme loads before initPage creates it; notifying rebinds
        // visible rows so they pick up the new colors.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean hasMoreEntry() {
        return false;
    }
    /**
     * ps selects the row of RequestConfig.guzhiGroupTitles and groupPosition the column;
     * getGroupView always passes 0 for ps.
     */
    @Override
    public void bindGroupHeader(View groupView, int ps,int groupPosition, boolean isExpanded) {
        View v = groupView.findViewById(R.id.topline);
        if (v != null){
        	v.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dzd_divider_color));
        }
        // The top divider is hidden on the first group so the list does not open with a line.
        if(groupPosition == 0) {
        	v.setVisibility(View.GONE);
        }else{
        	v.setVisibility(View.VISIBLE);
        }
        TextView titleView = (TextView) groupView.findViewById(R.id.showtext);
        titleView.setText(RequestConfig.guzhiGroupTitles[ps][groupPosition]);
        titleView.setTextColor(grayTextColor);

        HexinRectView rectView = (HexinRectView) groupView.findViewById(R.id.red_rect);
        rectView.setVisibility(View.GONE);

        ImageView sign = (ImageView) groupView.findViewById(R.id.rightarrow);
        int imgSrc = isExpanded ? ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_list_group_expand)
            : ThemeManager.getDrawableRes(getContext(), R.drawable.ggqq_list_group_close);
        // isSelectable always returns true on this page, so the arrow is shown with the expanded
        // or collapsed icon.
        if (isSelectable()) {
            sign.setVisibility(View.VISIBLE);
            sign.setBackgroundResource(imgSrc);
        } else {
            sign.setVisibility(View.GONE);
            sign.setBackgroundResource(0);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Saves only when a row was clicked, then resets the flag so a repeated onRemove does not
        // save again.
        if(hasChanges) {
            GuzhiStockManager.getInstance().save();
            hasChanges = false;
        }
    }

    /**
     * Maps each models entry to a group and each row of that model to a child; getChild returns
     * the whole model, not a row, and returns null past totalSize.
     */
    class GuZhiEditListAdapter extends BaseExpandableListAdapter {

        private GuZhiEditListAdapter() {}

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (models[groupPosition] != null && models[groupPosition].totalSize > childPosition) {
                return models[groupPosition];
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {


            // A null model means the group has no data; the inflated or recycled view is then
            // returned unbound.
            final HQDataModel model = models[groupPosition];
            final ItemViewHolder holder;
            // New views cache their child views in an ItemViewHolder tag so recycled rows skip the
            // findViewById calls.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = (FrameLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.guzhi_edit_listview_item, parent, false);

                // stock info holder
                holder.dimView = convertView.findViewById(R.id.dim_view);
                holder.nameText = (DigitalTextView) convertView.findViewById(R.id.stockname_txt);
                holder.priceText = (DigitalTextView) convertView.findViewById(R.id.price);
                holder.changeText = (DigitalTextView) convertView.findViewById(R.id.zhangdie_value);
                holder.rateText = (DigitalTextView) convertView.findViewById(R.id.zhangdie_rate);


                // operation holder
                holder.operationLayout = (RelativeLayout)convertView.findViewById(R.id.operation_rel);

                holder.operationButton = (ImageView) convertView.findViewById(R.id.operation_btn);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            if(model != null){
                // Guards against positions outside the model's current row count, which can shrink
                // between the count query and binding.
                if (childPosition >= 0 && model.totalSize > childPosition) {

                    String stockname = model.getValueById(childPosition,55);
                    String stockcode = model.getValueById(childPosition,4);
                    String marketid = model.getValueById(childPosition,34338);
                    // An invalid market id is replaced by an empty string before building the
                    // EQBasicStockInfo used for membership checks.
                    if(StringUtils2.isInvalidValue(marketid)){
                        marketid = "";
                    }
                    final EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockname,stockcode,marketid);

                    // The name is reset only when it differs, which avoids redundant text updates
                    // on rows recycled for the same stock.
                    if (!TextUtils.equals(stockname, holder.nameText.getText())) {
                        holder.nameText.setTextColor(secondaryTextColor);

                        holder.nameText.setText(stockname);
                    }

                    // 涨跌幅颜色
                    int changColor = HexinUtils.getTransformedColor(
                        model.getColorById(childPosition, 10),
                        getContext());
                    // One color taken from the price column is applied to price, change and rate,
                    // so all three share the same up or down color.
                    holder.priceText.setTextColor(changColor);
                    String pricestr = model.getValueById(childPosition, 10);
                    holder.priceText.setText(pricestr);

                    // Captured as final so the click listener below can swap this row's icon after
                    // toggling.
                    final View operationView = holder.operationButton;

                    // Membership picks the icon: delete when the stock is already in the set, add
                    // when it is not.
                    boolean exist = GuzhiStockManager.getInstance().contains(stockInfo);
                    if (exist) {
                        operationView.setBackgroundResource(
                            ThemeManager.getDrawableRes(getContext(), R.drawable.guzhi_edit_delete));
                    } else {
                        operationView.setBackgroundResource(
                            ThemeManager.getDrawableRes(getContext(), R.drawable.guzhi_edit_add));

                    }
                    // 已添加数达到8个时，未添加的项置灰
                    if(GuzhiStockManager.getInstance().size() >= 8) {
                        // At 8 or more held stocks, members stay clear and non-members get the dim
                        // overlay; for example at size 8 every unadded row is dimmed, while at
                        // size 7 no row is.
                        if (exist) {
                            holder.dimView.setVisibility(View.GONE);
                        } else {
                            holder.dimView.setBackgroundColor(ThemeManager.getColor(
                                getContext(), R.color.dpkj_guzhi_item_dim));
                            holder.dimView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.dimView.setVisibility(View.GONE);
                    }
                    // The listener is replaced on every bind so it holds this row's stockInfo;
                    // hasChanges is set after the toggle whatever the result.
                    holder.operationLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View paramView) {
                            toggleStock(stockInfo,operationView);
                            hasChanges = true;
                        }
                    });
                    String changeStr = model.getValueById(childPosition, 34821);
                    // Each value is formatted with a fresh StringBuffer, so no state carries over
                    // between rows.
                    String valueStr = StringUtils2.formatValue(changeStr, new StringBuffer());
                    holder.changeText.setTextColor(changColor);
                    holder.changeText.setText(valueStr);
                    String rateStr = model.getValueById(childPosition, 34818);
                    String rateValueStr = StringUtils2.formatValue(rateStr, new StringBuffer());
                    holder.rateText.setTextColor(changColor);
                    holder.rateText.setText(rateValueStr);

                }
            }

            return convertView;
        }

        /**
         * Removes the stock if it is present and adds it otherwise, both with false as the second
         * argument. A result of 0 counts as success, sends an add or del event with the stock code
         * and swaps this button's icon. Results 1 and 2 show a warning toast and send a limit
         * event.
         */
        private void toggleStock(EQBasicStockInfo stockInfo, View view) {
            if (stockInfo == null || view == null) {
                return;
            }

            int res = -1;
            if (GuzhiStockManager.getInstance().contains(stockInfo)) {
                res = GuzhiStockManager.getInstance().remove(stockInfo, false);
                if (res == 0) {
                    StatisticsUtil.sendEvent("zixuan_zhishulist_edit.del."+stockInfo.mStockCode, false);
                }
            } else {
                res = GuzhiStockManager.getInstance().add(stockInfo, false);
                if (res == 0) {
                    StatisticsUtil.sendEvent("zixuan_zhishulist_edit.add."+stockInfo.mStockCode, false);
                }
            }

            // After success, membership is read again to pick the icon. A full rebind happens only
            // when the count crosses the dim threshold: reaching 8 dims the other rows, and
            // dropping to 7 clears them; at other sizes only this button changes.
            if (res == 0) {
                if (GuzhiStockManager.getInstance().contains(stockInfo)) {
                    view.setBackgroundResource(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.guzhi_edit_delete));
                    if(GuzhiStockManager.getInstance().size() == 8) {
                        notifyDataSetChanged();
                    }
                } else {
                    view.setBackgroundResource(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.guzhi_edit_add));
                    if(GuzhiStockManager.getInstance().size() == 7) {
                        notifyDataSetChanged();
                    }
                }
            }

            // Result 1 shows the full warning and sends excess.add; result 2 shows the at-least
            // warning and sends excess.del.
            if (res == 1 || res == 2) {
                getPageIdForIndex(res);
                String statid = null;
                if (res == 1) {
                    statid = "zixuan_zhishulist_edit.excess.add";
                } else if (res == 2) {
                    statid = "zixuan_zhishulist_edit.excess.del";
                }
                if (statid != null)
                    StatisticsUtil.sendEvent(statid, false);
            }

        }

        @Override
        public int getChildrenCount(int paramInt) {
            HQDataModel model = models[paramInt];
            // A null or empty model yields no children, so such a group expands to nothing.
            if(model == null || model.totalSize == 0) return 0;
            return model.totalSize;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return models[groupPosition];
        }

        @Override
        public int getGroupCount() {
            return models.length;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.guzhi_grounp_label_bar, parent, false);
            }

            bindGroupHeader(convertView, 0, groupPosition, isExpanded);
            return convertView;
        }

        /**
         * Ids are plain positions, so they are not stable across data changes.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Maps result 1 to the full warning string and 2 to the at-least warning; any other code shows
     * nothing. Any earlier toast is cancelled first, and the new one shows centered for 2000 ms.
     */
    private void getPageIdForIndex(int res) {
        String text = null;
        Resources res1 = getResources();
        if (res == 1) {
            text = res1.getString(R.string.guzhi_prewaring_full);
        } else if (res == 2) {
            text = res1.getString(R.string.guzhi_prewaring_atlest);
        }
        if (text != null) {
            if (this.toast != null) {
                this.toast.cancel();
                this.toast = null;
            }
            this.toast = ToastUtil2.makeText(getContext(), text,
                    2000, 0, Gravity.CENTER, 0);
            this.toast.show();
        }
    }

    /**
     * Holds the child views of guzhi_edit_listview_item and is stored as the row's tag so recycled
     * rows reuse them.
     */
    public static class ItemViewHolder {
        View dimView;
        DigitalTextView nameText;
        DigitalTextView priceText;
        DigitalTextView changeText;
        DigitalTextView rateText;
        RelativeLayout operationLayout;
        ImageView operationButton;
    }
}
