/*
 * Shows the condition-order home list inside a scroll view. onFinishInflate wires the notice,
 * feedback and help views, then builds ConditionItem rows from three parallel resource arrays plus
 * optional auto-apply and extra market rows, and hands them to an adapter whose convert delegates
 * to bindItem. A row click either only logs a statistic, opens the auto-apply flow, or fires
 * action 3031 carrying the item and the current stock. The item list and the stock live in static
 * fields shared with the nested VoiceOrderListener, which turns a recognised stock into the same
 * 3031 action. parseRuntimeParam sets the stock, and onBackground clears it.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.voicetrans.VoiceTransManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ListUtils;
import unnamed.AutoApplyManager;
import unnamed.AutoApplyUtil;
import unnamed.SubPageLifecycle;
import unnamed.ConditionItem;
import unnamed.ConditionPresenterImpl;
import unnamed.ConditionPresenter;
import unnamed.ThemeHandler;
import unnamed.MarketSupportConfig;
import unnamed.ConditionOrderUtil;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;

/**
 * 新交易条件单主页
 */
public class NewOrderFirstPage extends ResilienceNestedScrollView implements SubPageLifecycle, ThemeHandler {

    /**
     * Bound to the static conditionItems list, so changes to that list's items reach the screen
     * only after notifyDataSetChanged, which refreshView and setUseNum call.
     */
    private CommonAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * These two fields are static so that VoiceOrderListener, which has no page instance, can read
     * the list and the stock. Every page instance shares them, and onRemove of the page that built
     * the list sets it back to null.
     */
    private static List<ConditionItem> conditionItems;
    private static EQBasicStockInfo stockInfo;
    /**
     * Maps a condition code to its usage label. setUseNum replaces it wholesale and onRemove
     * clears it.
     */
    private SparseArray<String> useNums;
    /**
     * Records the list this instance created. onRemove compares it with the static field so that a
     * page only frees its own list, not one that a newer page has since stored there.
     */
    private List<ConditionItem> ownItems;
    private ConditionPresenter presenter;
    private CommonDivider divider;
    private ImageView helpImage;
    private WeiTuoYunyingNotice notice;

    public NewOrderFirstPage(Context context) {
        super(context);
    }

    public NewOrderFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before initList, which adds the divider and adapter to recyclerView. Nested
     * scrolling is turned off so the enclosing scroll view does all the scrolling and the list
     * lays out at full height.
     */
    private void initView() {
        notice = findViewById(R.id.container_notice_yunying);
        notice.setPageStatus(true);
        notice.showAt(YYWConstant.PageShowNotice.CONDITION_ORDER_PAGE);
        recyclerView = findViewById(R.id.rv_new_order_firstpage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        TradeFeedback tradeFeedback = findViewById(R.id.layout_feedback);
        tradeFeedback.setStyle(TradeFeedback.Style.NORMAL).setType("jytjd")
                .setCurrentCbas("jiaoyi_tiaojian_agu");
        helpImage = findViewById(R.id.help_img);
        helpImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openProtocolPage();
            }
        });
    }

    /**
     * Logs the help click, then launches page 2804 silently with a browser entity built from the
     * condition_protocol string resource.
     */
    private void openProtocolPage() {
        StatParam statParam = new StatParam(String.valueOf(2804), null, "free_intro_tjdxy");
        StatisticsUtil.logClick(MarketSupportConfig.getStatPrefix(3026) + ".help", statParam, false);
        ActionRequest action = new ActionRequest(1, 2804);
        String conditionProtocol = ResourceManager.getInstance().getString(R.string.condition_protocol);
        action.addParam(new EQParam(19,
                CommonBrowserLayout.createCommonBrowserEnity("", conditionProtocol, "no")));
        action.setSilent(true);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Reads the three arrays by the same index, so the explanation and flag arrays need at least
     * as many entries as the name array; a shorter one throws ArrayIndexOutOfBoundsException. Rows
     * are appended in a fixed order: resource rows, then the auto-apply row, then the extra rows.
     * That order fixes the adapter positions used as statistic suffixes.
     */
    private void initList() {
        String[] resourceArray = getResources().getStringArray(R.array.condition);
        String[] explanationArray = getResources().getStringArray(R.array.condition_explanation);
        int[] flagArray = getResources().getIntArray(R.array.condition_flag);
        conditionItems = new ArrayList<>();
        ownItems = conditionItems;
        int length = resourceArray.length;
        for (int i = 0; i < length; i++) {
            ConditionItem item = new ConditionItem();
            item.setName(resourceArray[i]);
            item.setExplanation(explanationArray[i]);
            item.setCode(flagArray[i]);
            // Placeholder label shown until setUseNum supplies a count for this code.
            item.setUseNum("--人在用");
            conditionItems.add(item);
        }
        // The auto-apply row is added only when the feature is both supported and switched on.
        if (ConditionOrderUtil.isAutoApplySupported()) {
            if (AutoApplyManager.getInstance().isAutoApplyOn()) {
                ConditionItem autoApplyItem = createAutoApplyItem();
                conditionItems.add(autoApplyItem);
            }
        }
        addMarketItems();
        useNums = new SparseArray<>();
        divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.dp_10),
                ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        divider.setDrawLast(false);
        recyclerView.addItemDecoration(divider);
        adapter = new CommonAdapter<ConditionItem>(getContext(), conditionItems, R.layout.item_new_order_firstpage) {
            @Override
            public void convert(CommonViewHolder holder, ConditionItem item) {
                bindItem(holder, item);
            }
        };
        recyclerView.setAdapter(adapter);
        // Created last, after the list and adapter exist.
        presenter = new ConditionPresenterImpl(this);
    }

    /**
     * Adds the preset row followed by the limit-up row, both or neither.
     */
    private void addMarketItems() {
        if (ConditionOrderUtil.isExtraItemsEnabled()) {
            ConditionItem presetItem = createPresetItem();
            ConditionItem limitUpItem = createLimitUpItem();
            conditionItems.add(presetItem);
            conditionItems.add(limitUpItem);
        }
    }

    private ConditionItem createLimitUpItem() {
        ConditionItem limitUpItem = new ConditionItem();
        limitUpItem.setName("涨停买入");
        limitUpItem.setExplanation(getResources().getString(R.string.jqqd));
        limitUpItem.setCode(110000);
        limitUpItem.setUseNum("--人在用");
        return limitUpItem;
    }

    private ConditionItem createPresetItem() {
        ConditionItem presetItem = new ConditionItem();
        presetItem.setName(getResources().getString(R.string.gznhg));
        presetItem.setExplanation(getResources().getString(R.string.jqqd));
        presetItem.setCode(100700);
        presetItem.setUseNum("--人在用");
        return presetItem;
    }

    /**
     * Unlike the other builders, this sets no usage label, so the row keeps whatever ConditionItem
     * defaults to.
     */
    private ConditionItem createAutoApplyItem() {
        ConditionItem autoApplyItem = new ConditionItem();
        autoApplyItem.setName(getResources().getString(R.string.weituo_firstpage_xgsg_text));
        autoApplyItem.setCode(100103);
        autoApplyItem.setExplanation(getResources().getString(R.string.auto_apply_description));
        return autoApplyItem;
    }

    /**
     * Reached through setTheme. It re-reads the themed drawable and colours.
     * invalidateItemDecorations makes the divider redraw with its new colour, and
     * notifyDataSetChanged rebinds every row so bindItem picks up the new theme.
     */
    private void refreshView() {
        helpImage.setImageResource(ThemeUtils.getDrawable(getContext(), R.drawable.ic_info_help));
        helpImage.setVisibility(ConditionOrderUtil.isHelpVisible() ? VISIBLE : GONE);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        divider.setColor(0);
        recyclerView.invalidateItemDecorations();
        adapter.notifyDataSetChanged();
    }

    private void initExtra() {
    }

    /**
     * Chooses one of three paths by item code. Codes in supportedCodes get dimmed text and a click
     * that only logs. Code 100103 shows the new-function icon and goes to onAutoApplyClick. Any
     * other code opens page 3031. Positions are reported as adapter position plus one, so the
     * first row reports 1.
     */
    private void bindItem(CommonViewHolder holder, final ConditionItem item) {
        if (item != null) {
            holder.setBackgroundColor(R.id.rl_item, ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            if (MarketSupportConfig.supportedCodes.contains(item.getCode())) {
                holder.setTextWithColor(R.id.tv_name, item.getName(), R.color.gray_66323232);
                holder.setTextWithColor(R.id.tv_explanation, item.getExplanation(), R.color.gray_66666666);
            } else {
                if (item.getCode() == 100103) {
                    holder.setImageRes(R.id.iv_icon, ThemeUtils.getDrawable(getContext(), R.drawable.weituo_new_func_icon));
                    holder.setViewVisibility(R.id.iv_icon, VISIBLE);
                }
                holder.setText(R.id.tv_name, item.getName());
                holder.setTextWithColor(R.id.tv_explanation, item.getExplanation(), R.color.gray_666666);
            }
            holder.bindClick(R.id.rl_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MarketSupportConfig.supportedCodes.contains(item.getCode())) {
                        StatisticsUtil.logClick(MarketSupportConfig.getStatPrefix(3026) + "." + (holder.getAdapterPosition() + 1), false);
                    } else if (item.getCode() == 100103) {
                        onAutoApplyClick(holder.getAdapterPosition() + 1);
                    } else {
                        Action2 action = new ActionRequest(1, 3031);
                        // Attaches the current static stock, which is null if onBackground ran
                        // after the last parseRuntimeParam.
                        item.setStockInfo(stockInfo);
                        reportItemClick(item, holder.getAdapterPosition() + 1);
                        action.addParam(new EQParam(76, item));
                        MiddlewareProxy.executorAction(action);
                    }
                }
            });
        }
    }

    /**
     * Picks a statistic id and a target by auto-apply state. When the feature is enabled and
     * stocks are selected, it reports 3047 and opens with those stocks. When enabled with no
     * selected stocks, it reports 3046 and opens the page with null. When not enabled, it reports
     * 3045 and opens the page without arguments.
     */
    private void onAutoApplyClick(int position) {
        if (AutoApplyManager.getInstance().isAutoApplyEnabled()) {
            if (ListUtils.size(AutoApplyManager.getInstance().getSelectedStocks()) > 0) {
                reportAutoApplyStat(String.valueOf(3047), position);
                AutoApplyUtil.openAutoApplyWithStocks();
            } else {
                reportAutoApplyStat(String.valueOf(3046), position);
                AutoApplyUtil.openAutoApplyPage(null);
            }
        } else {
            reportAutoApplyStat(String.valueOf(3045), position);
            AutoApplyUtil.openAutoApplyPage();
        }
    }

    /**
     * Returns the shared list itself, so it is null before any page has run initList and after the
     * owning page's onRemove.
     */
    public static List<ConditionItem> getFirstPageData() {
        return conditionItems;
    }

    /**
     * Sets the pending tag before logging, under the sub-tag "tj_" plus the auto-apply label. The
     * identifier is the 3026 prefix plus "." plus the position, so row 4 logs as prefix ".4".
     */
    private void reportAutoApplyStat(String id, int position) {
        String subTag = "tj_" +
                getResources().getString(R.string.weituo_firstpage_xgsg_text);
        StatisticsUtil.setPendingTag(subTag);
        StatParam statParam = new StatParam(id);
        String identifier = MarketSupportConfig.getStatPrefix(3026) + "." + position;
        statParam.setSubTag(subTag);
        statParam.setAutoStat(false);
        StatisticsUtil.logClick(1, identifier, false, null, null, statParam);
    }

    /**
     * Same shape as reportAutoApplyStat, but the sub-tag uses the item's own name, the id is 3031,
     * and the item's own StatParam is passed along.
     */
    private void reportItemClick(ConditionItem item, int position) {
        String subTag = "tj_" + item.getName();
        StatisticsUtil.setPendingTag(subTag);
        StatParam statParam = new StatParam(String.valueOf(3031));
        String identifier = MarketSupportConfig.getStatPrefix(3026) + "." + position;
        statParam.setSubTag(subTag);
        statParam.setAutoStat(false);
        StatisticsUtil.logClick(1, identifier, false, null,
                item.getStatParam(), statParam);
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Views first, then the list, because initList uses recyclerView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initList();
        initExtra();
    }

    /**
     * Dropping the stock stops a later click from sending a stock chosen before the page went to
     * the background.
     */
    @Override
    public void onBackground() {
        if (notice != null) {
            notice.onBackground();
        }
        stockInfo = null;
    }

    @Override
    public void onForeground() {
        if (notice != null) {
            notice.onForeground();
        }
    }

    @Override
    public void onRemove() {
        if (notice != null) {
            notice.onRemove();
        }
        // The presenter is released and the shared list freed only when this page owns it.
        recyclerView.removeAllViews();
        presenter.release();
        if (conditionItems != null && conditionItems == ownItems) {
            conditionItems.clear();
            conditionItems = null;
        }
        useNums.clear();
    }

    /**
     * Accepts only value type 21 holding an EQBasicStockInfo. Any other parameter is ignored and
     * the previous stock is kept.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (21 == param.getValueType()) {
            Object value = param.getValue();
            if (value != null && value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void setTheme() {
        refreshView();
    }

    /**
     * Adopts the given array, then updates each row whose code has an entry. Rows without one keep
     * their current label. For example, an array holding only 100301 → "120人在用" changes just the
     * 100301 row, and all rows are then rebound.
     */
    @Override
    public void setUseNum(SparseArray<String> useNum) {
        useNums = useNum;
        int itemCount = conditionItems.size();
        for (int i = 0; i < itemCount; i++) {
            int code = conditionItems.get(i).getCode();
            if (useNums.get(code) != null) {
                conditionItems.get(i).setUseNum(useNums.get(code));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Has no page reference, so it works only through the static list and stock and does nothing
     * while no page has built the list.
     */
    public static class VoiceOrderListener implements VoiceTransManager.StockInfoCallback {

        @Override
        public void onResult(final EQBasicStockInfo info) {
            // Overwrites the shared stock, so a later row click on the page also carries this
            // voice result.
            stockInfo = info;
            submitStockCondition();
        }

        /**
         * Maps the voice result's wt_cond_type to an item code, where "1" gives 100301, "2" gives
         * 100404, and anything else gives 0. It proceeds only if a row with that code exists. A
         * statistic is logged only when the result carries extra parameters, and then action 3031
         * opens with the item and stock.
         */
        private void submitStockCondition() {
            if (stockInfo != null && conditionItems != null) {
                ConditionItem conditionItem;
                HashMap<String, String> tempParam = stockInfo.getMoreParams();
                int conditionType = parseConditionType(tempParam, 0);
                conditionItem = findItemByCode(conditionType);
                if (conditionItem != null) {
                    if (tempParam != null) {
                        StatParam statParam = new StatParam(String.valueOf(3031));
                        // the statistics id depends on whether the voice result carried a full order
                        String identifier = ListUtils.isAllPresent(new String[]{tempParam.get("wt_cond_strategy_value"), tempParam.get("wt_action"),
                                tempParam.get("wt_number"), tempParam.get("wt_unit")})
                                ? MarketSupportConfig.getStatPrefix(3026) + ".yytjd.shibiecg.tjwtzq"
                                : MarketSupportConfig.getStatPrefix(3026) + ".yytjd.shibiecg.tjzq";

                        // Only the two recognised voice types get a sub-tag. With an empty tag the
                        // click is logged without a pending tag and with auto-stat left unchanged.
                        String subTag = "";
                        if (conditionType == 100301) {
                            subTag = "tj_gjtj";
                        }
                        if (conditionType == 100404) {
                            subTag = "tj_zyzstj";
                        }
                        if (!TextUtils.isEmpty(subTag)) {
                            StatisticsUtil.setPendingTag(subTag);
                            statParam.setSubTag(subTag);
                            statParam.setAutoStat(false);
                        }
                        StatisticsUtil.logClick(identifier, statParam, false);
                    }
                    Action2 action = new ActionRequest(1, 3031);
                    conditionItem.setStockInfo(stockInfo);
                    EQParam eqParam = new EQParam(76,
                            conditionItem);
                    // Flags the parameter so the opened page can tell it came from a voice result
                    // rather than a row click.
                    eqParam.putExtraKeyValue("KEY_FORM_VOICE_CONDITION", true);
                    action.addParam(eqParam);
                    MiddlewareProxy.executorAction(action);
                }
            }
        }

        /**
         * Linear scan that returns the first row with the code, or null when none matches.
         */
        @Nullable
        private ConditionItem findItemByCode(int conditionType) {
            for (ConditionItem item : conditionItems) {
                if (conditionType == item.getCode()) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Returns the passed default when the map or its type entry is missing or the type is
         * neither "1" nor "2".
         */
        private int parseConditionType(HashMap<String, String> tempParam, int conditionType) {
            if (tempParam != null) {
                String type = tempParam.get("wt_cond_type");
                if (type != null) {
                    switch (type) {
                        case "1":
                            conditionType = 100301;
                            break;
                        case "2":
                            conditionType = 100404;
                            break;
                    }
                }
            }
            return conditionType;
        }
    }
}
