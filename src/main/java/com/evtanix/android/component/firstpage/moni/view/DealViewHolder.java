/*
 * Binds one deal row. It fills the texts from the deal, masks the account number used as the
 * nickname, and reapplies themed colours and drawables. It also sets new click handlers for the
 * stock name and code, the nickname and the buy button. The position argument only feeds
 * statistics event names, which number rows from one. The buy button logs its event and then opens
 * the trade screen through whichever account bind listener is available.
 */
package com.evtanix.android.component.firstpage.moni.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import unnamed.BindListener;
import unnamed.DealData;
import unnamed.MoniAccountManager;
import unnamed.MoniTradeManager;
import unnamed.SpanFormatter;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public final class DealViewHolder extends RecyclerView.ViewHolder {
    private final TextView stockName;
    private final TextView stockCode;
    private final TextView nickname;
    private final TextView followTag;
    private final TextView dataTag;
    private final TextView dealTime;
    private final TextView stockPrice;
    private final TextView dealCount;
    private final ImageView buyButton;

    public DealViewHolder(View itemView) {
        super(itemView);
        stockName = itemView.findViewById(R.id.tv_stock_name);
        stockCode = itemView.findViewById(R.id.tv_stock_code);
        nickname = itemView.findViewById(R.id.tv_nickname);
        followTag = itemView.findViewById(R.id.tv_tag_follow);
        dataTag = itemView.findViewById(R.id.tv_tag_data);
        dealTime = itemView.findViewById(R.id.tv_deal_time);
        stockPrice = itemView.findViewById(R.id.tv_stock_price);
        dealCount = itemView.findViewById(R.id.tv_deal_count);
        buyButton = itemView.findViewById(R.id.btn_go_follow_buy);
    }

    public final void bindData(final DealData data, final int position) {
        stockName.setText(data.getStockName());
        stockCode.setText(data.getStockCode());
        nickname.setText(formatAccountLabel(data));
        // The follow tag shows only when the flag equals 1; any other value hides it without
        // keeping its space.
        followTag.setVisibility(data.getFollowFlag() == 1 ? View.VISIBLE : View.GONE);
        dataTag.setText(data.getDataHead() + data.getDataTail());
        dealTime.setText(data.getDealTime());
        // The price is formatted with two decimals in the default locale and set in bold, followed
        // by the unit text with its own font size.
        stockPrice.setText(new SpanFormatter()
            .append(String.format("%.2f", data.getPrice()))
            .setBold().append(" 元").setFontSize(12, true).create());
        dealCount.setText("模拟买入" + data.getDealCount() + "股");
        // The theme is applied on each bind, so a recycled holder picks up the colours that are
        // current when it is bound.
        applyTheme();

        // Listeners are created anew on each bind so that they capture this row's deal and
        // position rather than those of a recycled row.
        View.OnClickListener stockClickListener = new StockClickListener(position, data);
        stockName.setOnClickListener(stockClickListener);
        stockCode.setOnClickListener(stockClickListener);

        nickname.setOnClickListener(new UserClickListener(position));

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
                // The event suffix is one-based: position 0 sends ".buy.1".
                StatisticsUtil.sendClickEvent("shouye_transaction.buy." + (position + 1), false);
                openTrade(data, itemView.getContext());
            }
        });
    }

    /**
     * An alias wins unless it is empty or the literal text "null"; no account number gives "--";
     * numbers of up to two characters are shown whole. Longer numbers replace the three characters
     * before the midpoint index tenPos with "***": "12345678" (tenPos 4) becomes "12***678",
     * "1234567" becomes "12***67" and "12345" (tenPos 3) becomes "1***5". For lengths 3 and 4,
     * tenPos is 2, so the else branch inserts "*" at index 1 without removing anything: "123"
     * becomes "1*23".
     */
    private String formatAccountLabel(DealData data) {
        final String accountLabel;
        if (!TextUtils.isEmpty(data.getAccountAlias()) && !"null".equals(data.getAccountAlias())) {
            // 账户别名
            accountLabel = data.getAccountAlias();
        } else if (TextUtils.isEmpty(data.getAccountNumber())) {
            // 没有账户信息时
            accountLabel = "--";
        } else {
            int accountNumberLength = data.getAccountNumber().length();
            if (accountNumberLength <= 2) {
                accountLabel = data.getAccountNumber();
            } else {
                // 隐藏账户信息
                StringBuilder sb = new StringBuilder(data.getAccountNumber());
                final int tenPos;
                if (accountNumberLength % 2 == 1) {
                    int tens = accountNumberLength / 2;
                    tenPos = tens + 1;
                } else {
                    tenPos = accountNumberLength / 2;
                }
                if (tenPos - 2 > 0 && tenPos + 1 < accountNumberLength) {
                    sb.replace(tenPos - 2, tenPos + 1, "***");
                } else {
                    sb.replace(1, 1, "*");
                }
                accountLabel = sb.toString();
            }
        }
        return accountLabel;
    }

    /**
     * The default bind listener is preferred, then the manual one, and with neither, gotoTrade is
     * called without a listener; every branch sets the same trade stock before going to trade.
     */
    private void openTrade(DealData deal, Context context){
        BindListener defaultBindListener = MoniAccountManager.getInstance().getDefaultBindListener();
        BindListener manualBindListener = MoniAccountManager.getInstance().getManualBindListener();
        if (defaultBindListener != null) {
            MoniTradeManager.getInstance(context).setTradeStock("1", deal.getStockName(), deal.getStockCode(), deal.getMarketCode());
            MoniTradeManager.getInstance(context).gotoTrade(defaultBindListener,context);
        } else if (manualBindListener != null) {
            MoniTradeManager.getInstance(context).setTradeStock("1", deal.getStockName(), deal.getStockCode(), deal.getMarketCode());
            MoniTradeManager.getInstance(context).gotoTrade(manualBindListener,context);
        } else {
            MoniTradeManager manager = MoniTradeManager.getInstance(context);
            manager.setTradeStock("1", deal.getStockName(), deal.getStockCode(), deal.getMarketCode());
            manager.gotoTrade();
        }
    }

    private void applyTheme() {
        followTag.setTextColor(ThemeUtils.getColor(itemView.getContext(), R.color.first_page_tag_follow_color));
        followTag.setBackgroundResource(ThemeUtils.getDrawableRes(itemView.getContext(), R.drawable.bg_first_page_tag_follow));
        dataTag.setTextColor(ThemeUtils.getColor(itemView.getContext(), R.color.first_page_tag_color));
        dataTag.setBackgroundResource(ThemeUtils.getDrawableRes(itemView.getContext(), R.drawable.bg_first_page_tag));
        // 文字字体色
        int mainTextColorId = ThemeUtils.getColor(itemView.getContext(), R.color.first_page_main_text_color);
        int secondaryTextColorId = ThemeUtils.getColor(itemView.getContext(), R.color.first_page_secondary_text_color);
        int newTextColorId = ThemeUtils.getColor(itemView.getContext(), R.color.first_page_new_entry_text_color);
        stockName.setTextColor(mainTextColorId);
        stockCode.setTextColor(newTextColorId);
        nickname.setTextColor(mainTextColorId);
        stockPrice.setTextColor(mainTextColorId);
        dealTime.setTextColor(secondaryTextColorId);
        dealCount.setTextColor(secondaryTextColorId);
        // Places the themed arrow drawable at the end of the stock name text.
        stockName.setCompoundDrawablesWithIntrinsicBounds(
            null, null, itemView.getContext().getResources().getDrawable(
                ThemeUtils.getDrawableRes(itemView.getContext(), R.drawable.ic_moni_arrow)), null);
        buyButton.setImageResource(ThemeUtils.getDrawableRes(itemView.getContext(), R.drawable.btn_go_follow_buy));
    }
}
