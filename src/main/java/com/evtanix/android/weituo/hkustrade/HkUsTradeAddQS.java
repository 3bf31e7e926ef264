/*
 * Lists brokers that support Hong Kong and/or US trading in an expandable list grouped by market,
 * and opens a broker's page when a broker is tapped. Inflation creates the presenter and the
 * adapter, and onPageFinishInflate asks BrokerInfoManager for broker data. Both onForeground and
 * the updateBrokersInfo callback rebuild the groups from BrokerInfoManager's configs and expand
 * every group. groupByMarket yields three groups in a fixed order (both markets, US only, HK only)
 * and drops brokers that support neither. A runtime parameter can set frameType, which chooses the
 * frame a tap opens.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfo2;
import unnamed.AccountTypeUtil;
import unnamed.ActionRequest;
import unnamed.BrokerInfoCallback;
import unnamed.BrokerInfoManager;
import unnamed.PageLifecycle;
import unnamed.QsConfig;
import unnamed.QsPresenter;
import unnamed.QsPresenterImpl;

/**
 * 港美股添加券商界面，按支持的市场分组展示券商
 */
public class HkUsTradeAddQS extends LinearLayout
        implements ExpandableListView.OnChildClickListener, PageLifecycle, BrokerInfoCallback {

    private ExpandableListView marketList;
    private MarketListAdapter groupAdapter;
    /**
     * Rebuilt by refreshGroups and shared with the adapter. It is null when BrokerInfoManager has
     * no configs, which leaves the list empty.
     */
    private List<MarketGroup> marketGroups;
    /**
     * Attached on inflate and detached in onRemove; bindChildView passes it to
     * AccountTypeUtil.loadLogo.
     */
    private QsPresenter presenter;
    /**
     * Stays 0 unless parseRuntimeParam receives a type-45 value; getFrameId compares it with 2628.
     */
    private int frameType;

    /**
     * Group titles. bindGroupView also matches the first one by text to choose the two-logo
     * header.
     */
    public static final String WEI_TUO_YYB_INFO_SUPPORT_HKUS = "港美股";
    public static final String WEI_TUO_YYB_INFO_SUPPORT_US = "美股";
    public static final String WEI_TUO_YYB_INFO_SUPPORT_HK = "港股";

    public HkUsTradeAddQS(Context context) {
        super(context);
    }

    public HkUsTradeAddQS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeAddQS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onPageFinishInflate() {
        // Pairs with updateBrokersInfo, the BrokerInfoCallback method, which rebuilds and expands
        // the groups when it is called.
        BrokerInfoManager.getInstance().requestBrokerInfo();
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created before initView so it already exists when child rows bind and load their logos.
        presenter = new QsPresenterImpl();
        presenter.attach(this);
        initView();
    }

    private void initView() {
        marketList = findViewById(R.id.hkus_add_qs_list);
        groupAdapter = new MarketListAdapter();
        marketList.setAdapter(groupAdapter);
        // The default expand arrow is removed; groups are opened in code by expandAllGroups.
        marketList.setGroupIndicator(null);
        marketList.setVerticalScrollBarEnabled(false);
        marketList.setOnChildClickListener(this);
    }

    @Override
    public void onForeground() {
        applyTheme();
        expandAllGroups();
    }

    private void expandAllGroups() {
        if (groupAdapter != null) {
            // Groups are rebuilt first so the loop runs over the new count; with null groups the
            // count is 0 and nothing expands.
            refreshGroups();
            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                marketList.expandGroup(i);
            }
        }
    }

    private void refreshGroups() {
        marketGroups = buildGroups();
        groupAdapter.setGroups(marketGroups);
        // setGroups only swaps the reference, so this notify is what makes the list redraw.
        groupAdapter.notifyDataSetChanged();
    }

    private List<MarketGroup> buildGroups() {
        List<QsConfig> configs = BrokerInfoManager.getInstance().getBrokerConfigs();
        return configs != null ? groupByMarket(configs) : null;
    }

    /**
     * Each broker goes into exactly one group. A broker with both markets goes only into the first
     * group, one with only US into the second, and one with only HK into the third. Null entries
     * or null qsInfo are skipped. Empty groups are still added, so the adapter reports three
     * groups whenever configs exist.
     */
    private List<MarketGroup> groupByMarket(@NonNull List<QsConfig> yybList) {
        List<MarketGroup> result = new ArrayList<>();
        MarketGroup hkUsGroup =
                new MarketGroup(WEI_TUO_YYB_INFO_SUPPORT_HKUS, R.drawable.yyb_support_us_logo,
                        R.drawable.yyb_support_hk_logo);
        MarketGroup usGroup;
        // A second logo of 0 is never drawn, because bindGroupView shows the second image only for
        // the combined group.
        usGroup = new MarketGroup(WEI_TUO_YYB_INFO_SUPPORT_US, R.drawable.yyb_support_us_logo, 0);

        MarketGroup hkGroup =
                new MarketGroup(WEI_TUO_YYB_INFO_SUPPORT_HK, R.drawable.yyb_support_hk_logo, 0);
        for (QsConfig item : yybList) {
            if (item == null || item.qsInfo == null) {
                continue;
            }
            if (item.qsInfo.isSupportHk() && item.qsInfo.isSupportUs()) {
                hkUsGroup.addItem(item.qsInfo);
            } else if (item.qsInfo.isSupportUs()) {
                usGroup.addItem(item.qsInfo);
            } else if (item.qsInfo.isSupportHk()) {
                hkGroup.addItem(item.qsInfo);
            }
        }
        result.add(hkUsGroup);
        result.add(usGroup);
        result.add(hkGroup);
        return result;
    }

    private void applyTheme() {
        marketList.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_bg_color));
    }

    @Override
    public void onRemove() {
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a value of type 45 is read, and its value is cast to Integer; other params leave
        // frameType unchanged.
        if (eqParam != null && eqParam.getValueType() == 45) {
            frameType = (Integer) eqParam.getValue();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Positions are checked against marketGroups; out-of-range positions return false so the
        // click is not handled.
        if (marketGroups == null || marketGroups.size() <= groupPosition
                || marketGroups.get(groupPosition) == null) {
            return false;
        }
        List<AccountInfo2> accounts = marketGroups.get(groupPosition).items;
        if (accounts == null || accounts.size() <= childPosition) {
            return false;
        }
        AccountInfo2 account = accounts.get(childPosition);
        // The chosen broker goes to the target frame as an EQGotoParam of type 69.
        ActionRequest actionRequest = new ActionRequest(0, getFrameId());
        EQGotoParam eqParam = new EQGotoParam(69, account);
        actionRequest.setParam(eqParam);
        MiddlewareProxy.executorAction(actionRequest);
        return true;
    }

    /**
     * Any frameType other than 2628, including the default 0, routes to frame 2915.
     */
    public int getFrameId() {
        return (frameType != 2628) ? 2915 : 2628;
    }

    /**
     * Reads the groups set by refreshGroups. Each accessor returns 0 or null for a null list or an
     * out-of-range group instead of throwing. getGroup returns the group's broker list, not the
     * MarketGroup.
     */
    class MarketListAdapter extends BaseExpandableListAdapter {
        private List<MarketGroup> groups;

        public void setGroups(List<MarketGroup> groups) {
            this.groups = groups;
        }

        @Override
        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return (groups == null || groups.size() <= i || groups.get(i) == null) ? 0 :
                    groups.get(i).itemCount();
        }

        @Override
        public Object getGroup(int i) {
            return (groups == null || groups.size() <= i || groups.get(i) == null) ? null :
                    groups.get(i).items;
        }

        @Override
        public Object getChild(int i, int i1) {
            return (groups == null || groups.size() <= i || groups.get(i) == null) ? null :
                    groups.get(i).itemAt(i1);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they are not stable across rebuilds.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            GroupHolder holder;
            // The holder caches child views in the tag so recycled headers skip findViewById.
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(getContext()).inflate(R.layout.hkus_trade_add_qs_title,
                                null);
                holder = new GroupHolder();
                holder.divider = convertView.findViewById(R.id.empty_view);
                holder.titleView = (TextView) convertView.findViewById(R.id.hkus_support_market_title);
                holder.firstLogo = (ImageView) convertView.findViewById(R.id.hkus_support_market_logo_first);
                holder.secondLogo = (ImageView) convertView.findViewById(R.id.hkus_support_market_logo_second);
                holder.dividerLine = convertView.findViewById(R.id.divide_line);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            bindGroupView(holder, groupPosition);
            // A clickable header consumes taps, so tapping a title does not collapse a group that
            // expandAllGroups opened.
            convertView.setClickable(true);
            return convertView;
        }

        private void bindGroupView(GroupHolder holder, int groupPosition) {
            if (groups == null || groups.size() <= groupPosition || groups.get(groupPosition) == null) {
                return;
            }
            MarketGroup group = groups.get(groupPosition);
            // 港美股分组显示两个市场图标，且不显示顶部间隔
            if (TextUtils.equals(group.name, WEI_TUO_YYB_INFO_SUPPORT_HKUS)) {
                holder.divider.setVisibility(View.GONE);
                holder.secondLogo.setVisibility(View.VISIBLE);
                holder.titleView.setText(group.name);
                holder.firstLogo.setImageResource(group.logoRes);
                holder.secondLogo.setImageResource(group.secondLogoRes);
            } else {
                // Both branches set every visibility because headers are recycled between groups.
                holder.divider.setVisibility(View.VISIBLE);
                holder.secondLogo.setVisibility(View.GONE);
                holder.titleView.setText(group.name);
                holder.firstLogo.setImageResource(group.logoRes);
            }
            // Colours are applied on every bind, so a theme change appears on the next refresh.
            holder.titleView.setTextColor(ThemeManager
                    .getColor(getContext(), R.color.wt_qsname_text_color));
            holder.divider.setBackgroundColor(
                    ThemeManager.getColor(getContext(), R.color.global_bg));
            holder.dividerLine.setBackgroundColor(
                    ThemeManager.getColor(getContext(), R.color.list_divide_color));
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.hkus_trade_add_qs_content, null);
                holder.logo = (ImageView) convertView.findViewById(R.id.hkus_qs_logo);
                holder.nameView = (TextView) convertView.findViewById(R.id.hkus_qs_name);
                holder.dividerLine = convertView.findViewById(R.id.divide_line);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            bindChildView(groupPosition, childPosition, holder);
            return convertView;
        }

        /**
         * Null or out-of-range positions return early and leave a recycled row's old content in
         * place.
         */
        private void bindChildView(int groupPosition, int childPosition, ChildHolder holder) {
            if (groups == null || groups.size() <= groupPosition || groups.get(groupPosition) == null) {
                return;
            }
            List<AccountInfo2> accounts = groups.get(groupPosition).items;
            if (accounts == null || accounts.size() <= childPosition) {
                return;
            }
            AccountInfo2 account = accounts.get(childPosition);
            holder.nameView.setText(account.qsName);
            AccountTypeUtil.loadLogo(presenter, account.qsId, holder.logo);
            holder.dividerLine
                    .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
            holder.nameView.setTextColor(
                    ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            // The last row of a group hides its divider. For example, with three brokers only rows
            // 0 and 1 show one.
            if (childPosition == accounts.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    }

    class GroupHolder {
        TextView titleView;
        ImageView firstLogo;
        ImageView secondLogo;
        View divider;
        View dividerLine;
    }

    class ChildHolder {
        ImageView logo;
        TextView nameView;
        View dividerLine;
    }

    /**
     * One market heading: its title, one or two logo resources, and its brokers in config order.
     */
    static class MarketGroup {
        String name;
        int logoRes;
        int secondLogoRes;
        List<AccountInfo2> items;

        MarketGroup(String name, int logoRes, int secondLogoRes) {
            this.name = name;
            this.logoRes = logoRes;
            this.secondLogoRes = secondLogoRes;
            this.items = new ArrayList<>();
        }

        /**
         * Recreates the list if it is null, so adding never fails on a null list.
         */
        void addItem(AccountInfo2 item) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        }

        int itemCount() {
            return items == null ? 0 : items.size();
        }

        AccountInfo2 itemAt(int index) {
            // Returns null instead of throwing for an index past the end.
            return items == null || items.size() <= index ? null : items.get(index);
        }
    }

    @Override
    public void updateBrokersInfo() {
        // Does nothing if the adapter has not been created yet by initView.
        if (groupAdapter != null) {
            expandAllGroups();
        }
    }
}
