/*
 * Renders one expandable row built from a FlowData.FlowItem. The header shows name, change, a text
 * and a formatted amount, and a detail RecyclerView lists content items. setFlowBeanData binds the
 * text and creates or refreshes the list adapter. initTheme colors the change and amount by their
 * sign through getChangeColorRes. A header tap flips the expanded state, logs a statistics event
 * keyed by scgdKeys.get(2) and notifies the HeightChangeListener, which can use the height from
 * getItemHeight. A tap on a content row saves the whole content list as a TitleLabelList and runs
 * action 2205 for the chosen stock. The expanded flag and flowBean are shared across these paths.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.CurveDataBlock;
import unnamed.FlowData;
import unnamed.HeightChangeListener;
import unnamed.Logger2;
import unnamed.ScgdHeaderNames;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.TitleLabelList;
import unnamed.ToastHelper;

public class ScgdFlowItem extends LinearLayout implements View.OnClickListener{

    /** 标题区 */
    private TextView nameView;
    private TextView zhangfuView;
    private TextView zdjsView;
    private TextView zljlrView;
    private View splitView;
    /** 详情区 */
    private LinearLayout contentLayout;
    private TextView contentHeaderName;
    private TextView contentHeaderZuixin;
    private TextView contentHeaderZhangfu;
    private TextView contentHeaderZljlr;
    private RecyclerView contentList;
    /**
     * Built on the first bind with a non-null content list and reused afterwards through setData.
     */
    private CommonAdapter<FlowData.FlowItem.ContentItem> contentAdapter;

    /**
     * Optional. When null, header taps still toggle and log.
     */
    private HeightChangeListener heightChangeListener;

    /** 内容区域是否显示 */
    private boolean expanded = false;
    /** 列表项的位置 */
    private int itemPosition = 0;
    /** 数据bean */
    private FlowData.FlowItem flowBean = new FlowData.FlowItem();

    public ScgdFlowItem(Context context) {
        super(context);
    }

    public ScgdFlowItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScgdFlowItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        ((LinearLayout)findViewById(R.id.ll_flow_item_header)).setOnClickListener(this);

        nameView = findViewById(R.id.tv_name);
        zhangfuView = findViewById(R.id.tv_zhangfu);
        zdjsView = findViewById(R.id.tv_zdjsb);
        zljlrView = findViewById(R.id.tv_zljlr);
        splitView = findViewById(R.id.split);

        contentLayout = findViewById(R.id.ll_content);
        contentHeaderName = findViewById(R.id.content_header_name);
        contentHeaderName.setText(getResources().getString(R.string.hs_scgd_flow_item_content_header_name));
        contentHeaderZuixin = findViewById(R.id.content_header_zuixin);
        contentHeaderZuixin.setText(getResources().getString(R.string.hs_scgd_flow_item_content_header_zuixin));
        contentHeaderZhangfu = findViewById(R.id.content_header_zhangfu);
        contentHeaderZhangfu.setText(getResources().getString(R.string.hs_scgd_flow_item_content_header_zhangfu));
        contentHeaderZljlr = findViewById(R.id.content_header_zljlr);
        contentHeaderZljlr.setText(getResources().getString(R.string.hs_scgd_flow_item_content_header_zljlr));
        contentList = findViewById(R.id.recyclerview_content);
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        contentList.setHasFixedSize(true);
        // Nested scrolling is off, so the inner list does not scroll on its own inside its
        // scrolling parent.
        contentList.setNestedScrollingEnabled(false);
    }

    /**
     * The change and amount colors come from the text currently on screen. setFlowBeanData sets
     * text only, so these two colors update when this method runs.
     */
    public void initTheme() {
        /** 标题区 */
        nameView.setTextColor(getThemeColor(R.color.gray_323232));
        zhangfuView.setTextColor(getThemeColor(getChangeColorRes(zhangfuView.getText().toString())));
        zdjsView.setTextColor(getThemeColor(R.color.gray_323232));
        zljlrView.setTextColor(getThemeColor(getChangeColorRes(zljlrView.getText().toString())));
        splitView.setBackgroundColor(getThemeColor(R.color.login_split_color));
        /** 详情区 */
        contentLayout.setBackgroundColor(getThemeColor(R.color.gray_F5F5F5));
        contentHeaderName.setTextColor(getThemeColor(R.color.gray_999999));
        contentHeaderZuixin.setTextColor(getThemeColor(R.color.gray_999999));
        contentHeaderZhangfu.setTextColor(getThemeColor(R.color.gray_999999));
        contentHeaderZljlr.setTextColor(getThemeColor(R.color.gray_999999));
        // 内容列表
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取颜色
     */
    private int getChangeColorRes(String amount) {
        // An empty value, "--", exactly "0%" or the fixed escaped string give the neutral gray.
        // Any other text with a '-' is green, and the rest is red. So "-0.5%" is green, "+1.2%" is
        // red, and "0.00%" is also red because only the exact string "0%" counts as zero.
        if (!TextUtils.isEmpty(amount) && !"--".equals(amount) && !"0%".equals(amount) && !"\u505c\u724c".equals(amount)) {
            if (amount.contains("-")) {
                return R.color.green_009900;
            }
            return R.color.red_E93030;
        }
        return R.color.gray_323232;
    }

    private int getThemeColor(int colorRes) {
        return ThemeManager.getColor(getContext(), colorRes);
    }

    /**
     * 获取dimen定义的值
     */
    protected int getDimensionSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /** 标题区赋值 */
    public void setFlowBeanData(int position, FlowData.FlowItem itemData) {
        if (itemData != null) {
            this.itemPosition = position + 1;
            this.flowBean = itemData;
            nameView.setText(flowBean.getName());
            // The change value is formatted by ToastHelper.formatGain, and the amount by
            // formatAmount before it is shown.
            zhangfuView.setText(ToastHelper.formatGain(flowBean.getZhangfuValue()));
            zdjsView.setText(flowBean.getZdjsText());
            zljlrView.setText(formatAmount(flowBean.getZljlr()));

            // 内容列表
            List<FlowData.FlowItem.ContentItem> listData = flowBean.getContents();
            // A null content list updates the header but leaves the old rows in the adapter.
            if (listData != null) {
                if (contentAdapter == null) {
                    contentAdapter = new CommonAdapter<FlowData.FlowItem.ContentItem>(getContext(), listData, R.layout.item_feed_hs_scgd_flow_item_content) {
                        @Override
                        public void convert(CommonViewHolder holder, FlowData.FlowItem.ContentItem item) {
                            bindContentItem(holder, item);
                        }
                    };
                    contentList.setAdapter(contentAdapter);
                } else {
                    contentAdapter.setData(listData);
                }
            }
        }
    }

    /**
     * 处理金额
     */
    private String formatAmount(String value) {
        // Empty or null input is returned unchanged. Otherwise the number is parsed,
        // CurveDataBlock.formatValue writes its digits into sb and returns a unit, and the unit is
        // added when it is not empty. Text that is not a number is logged and returned as it came
        // in.
        if (!TextUtils.isEmpty(value)) {
            StringBuffer sb = new StringBuffer();
            sb.setLength(0);
            try {
                String unit = CurveDataBlock.formatValue(Double.parseDouble(value), sb);
                if (!TextUtils.isEmpty(unit)) {
                    sb.append(unit);
                }
                value = sb.toString();
            } catch (NumberFormatException ne) {
                Logger2.logError(ne);
            }
        }
        return value;
    }

    /**
     * 绑定ContentItem的数据
     * @param holder CommonViewHolder
     * @param item ContentItem
     */
    private void bindContentItem(final CommonViewHolder holder, final FlowData.FlowItem.ContentItem item){
        // The change and amount colors come from the raw item values. The latest value takes the
        // change's color, so a row's price and change always share one color.
        if (item != null) {
            holder.setText(R.id.content_name, item.getName());
            holder.setTextWithColor(R.id.content_code, item.getCode(), R.color.gray_999999);
            // The latest value is shown as stored in the item.
            holder.setTextWithColor(R.id.content_zuixin, item.getZuixin(), getChangeColorRes(item.getZhangfu()));
            holder.setTextWithColor(R.id.content_zhangfu, item.getZhangfu(), getChangeColorRes(item.getZhangfu()));
            holder.setTextWithColor(R.id.content_zljlr, formatAmount(item.getZljlr()), getChangeColorRes(item.getZljlr()));

            // The click handler reads getLayoutPosition when the click happens, so the logged
            // position is the row's position at that moment.
            LinearLayout layout = (LinearLayout) holder.findView(R.id.ll_content);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转分时
                    jumpToFenshi(holder.getLayoutPosition(), item);
                }
            });
        }
    }

    public void setmOnHeightChangeListener(HeightChangeListener listener) {
        this.heightChangeListener = listener;
    }

    /**
     * 是否显示内容区域
     */
    public boolean isShowContent() {
        return expanded;
    }

    /** 点击标题区 */
    private void onHeaderClick() {
        // CBAS
        StatisticsUtil.logClick("stock_" + flowBean.getCode());

        // The key uses the state before the toggle. With K for rankNameToKey of scgdKeys.get(2)
        // and itemPosition 2, opening a closed row logs "scgd.K.2.open".
        String leader = "scgd." + CBASConstants.rankNameToKey.get(ScgdHeaderNames.scgdKeys.get(2)) + ".";
        String itemKey;
        if (expanded) {
            itemKey = leader + itemPosition + ".close";
            // 收起页面
            expandHide();
        } else {
            itemKey = leader + itemPosition + ".open";
            // 展开页面
            expandShow();
        }
        StatisticsUtil.logEvent(itemKey, true);

        if (heightChangeListener != null) {
            // Passes 0 instead of a height. After the toggle, the new height is available from
            // getItemHeight.
            heightChangeListener.onHeightChanged(0);
        }
    }

    /** 展开*/
    public void expandShow() {
        expanded = true;
        contentLayout.setVisibility(VISIBLE);
    }

    /** 收起 */
    public void expandHide() {
        expanded = false;
        contentLayout.setVisibility(GONE);
    }

    /**
     * The header height is 48dp plus a 1px divider. The content height is added only while
     * expanded.
     */
    public int getItemHeight() {
        int height = 0;

        height += getDimensionSize(R.dimen.dp_48) + getDimensionSize(R.dimen.line_height_1px); // 48dp+1px

        if (expanded) {
            height += getContentHeight();
        }

        return height;
    }

    /**
     * 计算Content的总高度
     */
    private int getContentHeight() {
        // A null content list adds nothing. An empty list still adds 2 × dp_4 + dp_24. Each
        // content row adds one dp_44.
        if (flowBean.getContents() == null) {
            return 0;
        }
        return getDimensionSize(R.dimen.dp_4) * 2 + getDimensionSize(R.dimen.dp_24) + getDimensionSize(R.dimen.dp_44) * flowBean.getContents().size();
    }

    /** 跳转分时 */
    public void jumpToFenshi(int position, FlowData.FlowItem.ContentItem contentData) {
        EQBasicStockInfo mBasicStockInfo = new EQBasicStockInfo(
                contentData.getName(),
                contentData.getCode(),
                String.valueOf(contentData.getMarketId()));
        setTitleLabelListStruct(contentData); // 标题区赋值
        ActionRequest action = ActionFactory.createAction(2205, mBasicStockInfo.mMarket);
        EQGotoParam param = new EQGotoParam(1, mBasicStockInfo);

        // CBAS
        StatisticsUtil.logClick("stock_" + flowBean.getCode());
        StatisticsUtil.logEvent("scgd." + CBASConstants.rankNameToKey.get(ScgdHeaderNames.scgdKeys.get(2)) + "." + (position + 1), action.getPageId(), null, true, mBasicStockInfo.mStockCode);

        param.setUsedForAll();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /** 设置标题区的内容 */
    private void setTitleLabelListStruct(FlowData.FlowItem.ContentItem contentItem) {
        // The names, codes and markets are built as parallel lists in content order. setIndex
        // stores List.indexOf of the clicked item, which is -1 when no element equals it.
        TitleLabelList titleStruct = new TitleLabelList();

        StringList nameList = new StringList();
        StringList codeList = new StringList();
        StringList marketList = new StringList();

        for (FlowData.FlowItem.ContentItem item : flowBean.getContents()) {
            nameList.add(item.getName());
            codeList.add(item.getCode());
            marketList.add(String.valueOf(item.getMarketId()));
        }
        titleStruct.setIndex(flowBean.getContents().indexOf(contentItem));
        titleStruct.setNames(nameList);
        titleStruct.setCodes(codeList);
        titleStruct.setMarkets(marketList);
        // The same-market flag is computed over every market id collected above.
        boolean isAllSameMarket = HexinUtils.isAllSameMarketIdInList(marketList);
        titleStruct.setAllSameMarket(isAllSameMarket);
        MiddlewareProxy.saveTitleLabelListStruct(titleStruct);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
    }

    @Override
    public void onClick(View v) {
        // Only the header id is handled. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.ll_flow_item_header:
                onHeaderClick();
                break;
        }
    }
}
