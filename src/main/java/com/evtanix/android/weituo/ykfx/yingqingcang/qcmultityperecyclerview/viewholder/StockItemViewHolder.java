/*
 * Shows one closed stock position: its date range, trade count, days held, the same-period index
 * change, a coloured amount and a signed profit ratio. bindData keeps the bound StockItemData so
 * that tapping the row can open its detail page through MiddlewareProxy. Before opening, it
 * reports a statistic that includes the stock's expand state from ExpandStateManager. Sentinel
 * values show as "--" in the text lines and as the default placeholder in the coloured cells.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Locale;

import unnamed.ActionRequest;
import unnamed.DateUtils;
import unnamed.ExpandStateManager;
import unnamed.ListItemWrapper;
import unnamed.ListUtils;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockItemData;
import unnamed.ThemeUtils;

public class StockItemViewHolder extends QingCangBaseViewHolder {

    private TextView holdDaysView;

    private TextView amountView;

    private TextView tradeCountView;

    private TextView dealCountView;

    private TextView marketValueView;

    private TextView profitRatioView;

    private View dividerView;

    /**
     * The last bound row. It is null until the first bind, and openDetail checks for that.
     */
    private StockItemData item;

    public StockItemViewHolder(@NonNull View itemView) {
        super(itemView);
        setViewType(7);
    }

    @Override
    public void initViews() {

        // Half of one pixel less than dp_45, using integer division. For example, 135 px gives
        // (135 - 1) / 2 = 67 px, which is applied to both the amount and profit-ratio cells.
        int smallHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_45) - 1;
        smallHeight = smallHeight / 2;

        holdDaysView = itemView.findViewById(R.id.qc_gup_item_ccfw);
        amountView = itemView.findViewById(R.id.qc_gup_item_jine);
        tradeCountView = itemView.findViewById(R.id.qc_gup_item_jycs);
        dealCountView = itemView.findViewById(R.id.qc_gup_item_cgts);
        marketValueView = itemView.findViewById(R.id.qc_gup_item_sz);
        profitRatioView = itemView.findViewById(R.id.qc_gup_item_ykbl);
        dividerView = itemView.findViewById(R.id.divider);

        amountView.setTag(R.id.id_qingcang_need_hide_jine, true);
        amountView.getLayoutParams().height = smallHeight;
        profitRatioView.getLayoutParams().height = smallHeight;

        // The field is read at click time, so a tap always uses the row that was bound most
        // recently.
        itemView.setOnClickListener(view -> {
            openDetail(item);
        });
    }

    @Override
    public void applyTheme() {
        itemView.setBackgroundResource(ThemeUtils.getThemeDrawable(itemView.getContext(), R.drawable.bg_qc_list_item));
        dividerView.setBackgroundColor(ThemeUtils.getColor(itemView.getContext(), R.color.gray_EEEEEE));

        holdDaysView.setTextColor(ThemeUtils.getColor(itemView.getContext(), R.color.gray_323232));
        tradeCountView.setTextColor(ThemeUtils.getColor(itemView.getContext(), R.color.gray_999999));
        dealCountView.setTextColor(ThemeUtils.getColor(itemView.getContext(), R.color.gray_999999));
        marketValueView.setTextColor(ThemeUtils.getColor(itemView.getContext(), R.color.gray_999999));

        setColorStyle(itemView.getContext(), amountView, 3);
        setColorStyle(itemView.getContext(), profitRatioView, 3);
    }

    @Override
    public void bindData(ListItemWrapper wrapper) {
        item = (StockItemData) wrapper.getData();

        // Each date is rewritten from yyyy-MM-dd to yyyy.MM.dd, and the two dates are joined by a
        // hyphen.
        holdDaysView.setText(String.format(Locale.getDefault(), "%s-%s",
                DateUtils.reformatDate(item.getStartDate(), "yyyy-MM-dd", "yyyy.MM.dd"),
                DateUtils.reformatDate(item.getEndDate(), "yyyy-MM-dd", "yyyy.MM.dd")));

        String strTradeInfo = String.format(Locale.getDefault(), "\u4ea4\u6613%d\u7b14,",
                item.getTradeCount());
        // The int count widens to double for the sentinel check, so a missing count shows "--"
        // instead of the formatted line.
        setTextOrDash(tradeCountView, item.getTradeCount(), strTradeInfo);

        String strHoldInfo = String.format(Locale.getDefault(), "\u6301\u80a1%d\u5929,",
                item.getHoldDays());
        setTextOrDash(dealCountView, item.getHoldDays(), strHoldInfo);

        String strMarketInfo = String.format(Locale.getDefault(), "\u540c\u671f\u4e0a\u8bc1%s",
                ListUtils.formatPercent(item.getSseIndex()));
        setTextOrDash(marketValueView, item.getSseIndex(), strMarketInfo);

        amountView.setText(ListUtils.formatMoney(item.getAmount()));
        setNumberColor(amountView.getContext(), amountView, item.getAmount());
        // Set the text before colouring it, because a missing ratio takes style 3, which
        // overwrites the text with the default_value string.
        profitRatioView.setText(formatProfit(item.getProfitRatio()));
        setNumberColor(profitRatioView.getContext(), profitRatioView, item.getProfitRatio());
    }

    private void openDetail(StockItemData item) {
        if (item != null) {
            String market = item.getMarket();
            String stockCode = item.getStockCode();
            // A row without a stock code opens nothing and reports nothing.
            if (!TextUtils.isEmpty(stockCode)) {
                YKStockInfo info = new YKStockInfo(market, stockCode);
                info.amount = ListUtils.formatMoney(item.getAmount());
                info.profitRatio = String.valueOf(item.getProfitRatio());
                info.clearDate = DateUtils.toFormattedDate(item.getEndDate(), DateUtils.defaultFormat, "yyyyMMdd");
                info.holdDays = item.getHoldDays();
                info.isHolding = false;
                // Action 2152 carries the info as parameter 52. The same number, 2152, labels the
                // statistic in trackClick.
                ActionRequest actionRequest = new ActionRequest(1, 2152);
                actionRequest.addParam(new EQParam(52, info));

                // The statistic is reported before the action executes.
                trackClick(item);

                MiddlewareProxy.executorAction(actionRequest);
            }
        }
    }

    private void trackClick(StockItemData item) {
        int status = ExpandStateManager.getInstance().getExpandState(item.getStockCode());
        StatParam statParam = new StatParam(String.valueOf(2152));
        statParam.setStockCode(item.getStockCode());
        String pageId = "jiaoyi_chaxun_yiqingcang_agu" + ExpandStateManager.getInstance().getSuffix();
        // The event id joins the base page id, the manager's suffix and the expand state. For
        // example, suffix S and state 1 give jiaoyi_chaxun_yiqingcang_agu + S + ".1".
        StatisticsUtil.reportStat(String.format(Locale.getDefault(), "%s.%s", pageId, status), statParam, false);
    }

    /**
     * Only positive values get a leading plus sign. Zero and negative values keep formatPercent's
     * output unchanged.
     */
    private String formatProfit(double profit) {
        String result = ListUtils.formatPercent(profit);
        if (profit > 0) {
            result = String.format(Locale.getDefault(), "+%s", result);
        }
        return result;
    }
}
