/*
 * Base for the overseas order pages. On inflation it creates the trade dialog helper, binds the
 * price and volume step buttons and containers, paints them in buy or sell drawables and registers
 * for theme changes, which onRemove undoes. buyMode is read at that moment for the helper and the
 * backgrounds, while later theme changes repaint with its current value. Confirming an order sends
 * a request built by the subclass, then empties the form and drops the current stock. Trade
 * replies with codes 3016 or 3020 go to the dialog helper as JSON; any other reply is shown in a
 * one-button dialog.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.hkustrade.WeiTuoActionbarFrame;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountTypeUtil;
import unnamed.DialogFactory;
import unnamed.DataReceiver;
import unnamed.ErrorMessage;
import unnamed.PageLifecycle;
import unnamed.RequestHelper;
import unnamed.RuntimeDataManager;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;
import unnamed.TradeActionListener;
import unnamed.TradeDialogHelper;

/**
 * Shared base for the buy and sell order pages; buyMode is set from outside and picks the request
 * ids, notice text and button theme. Subclasses supply the request body.
 */
public abstract class OverseaTradePage extends WeiTuoActionbarFrame implements PageLifecycle, DataReceiver, TradeActionListener, ThemeChangeListener {

    public EditText priceInputEdit; // 输入框(买入页面顶部)
    public EditText volumeInputEdit; // 输入框(买入页面顶部)
    public  String tradeMode; //用于存放返回的交易模式
    public boolean buyMode; // 用来标识是买入还是卖出，外部赋值

    protected EditText limitPriceEdit; // 限价模式色输入框
    public EditText limitVolumeEdit; // 限量模式下的输入框
    protected LinearLayout priceLayout; // 限价输入栏的容器面板
    public Button submitButton; // 买入按钮(买入页面底部)
    protected LinearLayout volumeLayout;
    public StockPriceTransationView priceTransactionView;
    public EQBasicStockInfo stockInfo;
    /** 股票名称 */
    protected TextView stockNameView;
    /** 显示stock的logo view*/
    protected ImageView stockLogoView;
    protected TextView latestPriceView;
    protected TextView changeValueView;
    protected TextView changeRatioView;
    protected View priceSubView; //下跌价格按钮
    protected View priceAddView; //上涨价格按钮
    protected View volumeContainerView; //量最外层容器layout
    protected TextView volumeSubView; //减少股数按钮
    protected TextView volumeAddView; //增加股数按钮
    public StockYDMMView ydmmView; //盘口View
    protected View priceContainerView; //价格外层容器
    public Handler handler;
    protected TradeDialogHelper dialogHelper;

    public OverseaTradePage(Context context) {
        super(context);
    }

    public OverseaTradePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverseaTradePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null message, or one whose title or trimmed text is empty, is ignored, so no dialog
     * appears.
     */
    public void onTradeResponse(ErrorMessage errorMessage) {
        if (errorMessage == null) return;
        int code = errorMessage.getCode();
        String title = errorMessage.getTitle();
        String text = errorMessage.getText().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) return;
        // For these two codes the text is expected to be JSON for the dialog helper. If parsing
        // fails, the raw text goes to handleError instead, and pending handler messages with what
        // 8 are removed in either case.
        if (code == 3016 || code == 3020) {
            try {
                JSONObject json = new JSONObject(text);
                if (dialogHelper != null) {
                    dialogHelper.handleResponse(json);
                }
            } catch (JSONException e) {
                if (getContext() != null && dialogHelper != null) {
                    dialogHelper.handleError(text, getContext());
                }
            }
            handler.removeMessages(8);
        } else {
            showTradeDialog(title, text);
        }
    }

    /**
     * Stops the quote view's real-time data before showing the dialog. If DialogFactory returns
     * null, nothing is shown; otherwise OK hides the dialog and any dismissal records a statistics
     * event.
     */
    private void showTradeDialog(String title, String text) {
        ydmmView.requestStopRealTimeData();
        String ok = getResources().getString(R.string.button_ok);
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) text, ok);
        if (dialog != null) {
            Button confirm = (Button) dialog.findViewById(R.id.ok_btn);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountTypeUtil.setDialogVisible(false, dialog);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatisticsUtil.recordEvent(2682, 2);
                }
            });
            AccountTypeUtil.setDialogVisible(true, dialog);
        }
    }
    /**
     * Returns the normalised volume from the active input box, or null or "" when the input is
     * rejected. In that case it fills volumeNotice with the buy or sell notice, puts it in the
     * caller's msg and sends it through handler if handler exists; the caller's msg keeps its own
     * what, and the notice's code is not set here.
     */
    protected String checkVolumeInput(boolean isRequestLowestShare,final VolumeNotice volumeNotice,Message msg) {
        String lowestShare = null;//给请求数据用
        String input = getActiveInputView().getText().toString();
        // Positive input is normalised. For example, "100.00" becomes "100". Input that is not
        // positive, such as "0", is kept only when isRequestLowestShare is true and tradeMode is
        // "1", giving "0"; otherwise it is rejected.
        if(StringUtils2.isValidNumber(input)){
            if(StringUtils2.isPositive(input)){
                lowestShare = formatVolume(input);
            }else if(!TextUtils.isEmpty(tradeMode) && isRequestLowestShare && TextUtils.equals(tradeMode, "1")){
                //交易模式为1时也按输入数量请求
                lowestShare = new BigDecimal(input).stripTrailingZeros().toPlainString();
            }
        }
		// This covers both null (nothing matched above) and "" (formatVolume found a value that is
		// not positive).
		if(TextUtils.isEmpty(lowestShare)){
			//校验数量
            if (buyMode) {
                volumeNotice.message = getResources().getString(R.string.buy_volume_notice);
            } else {
                volumeNotice.message = getResources().getString(R.string.sale_volume_notice);
            }
            msg.obj = volumeNotice;
            if (handler != null) {
                handler.sendMessage(msg);
            }
		}
		return lowestShare;
    }

    /**
     * 获取活动中的价格框
     */
    public EditText getActiveInputView() {
        EditText view = null;
        // The limit price box is active only while the price layout is visible. After clear() the
        // layout is GONE, so the limit volume box becomes active.
        if (priceLayout.getVisibility() == View.VISIBLE) {
            view = limitPriceEdit;
        } else {
            view = limitVolumeEdit;
        }
        return view;
    }

    /**
     * 格式化委托数量
     */
    private String formatVolume(String val) {
        // Values above zero come back in plain form without trailing zeros, for example "1.50E2"
        // gives "150" and "2.500" gives "2.5". Zero and negative values give "". The BigDecimal
        // constructor throws on text that is not numeric, so callers validate first.
        BigDecimal decimalVal = new BigDecimal(val);
        String volume = "";
        if (decimalVal.compareTo(new BigDecimal("0")) > 0) {
            volume = decimalVal.stripTrailingZeros().toPlainString();
        }
        return volume;
    }
    /**
     * Carrier for the volume notice text, sent as Message.obj from checkVolumeInput.
     */
    public static class VolumeNotice {
        public String message;
        public int code;
    }

    /**
     * Buying always returns true. Selling returns true only for a positive parsed number: "" and
     * "0.0" give false, and "5" gives true.
     */
    public boolean isNeedShowTradeAvailable(String userInputPriceText) {
        boolean isNeed = true;
        if (!buyMode) {
            //校验股数和可用
            BigDecimal bigDecimal = parseDecimal(userInputPriceText);
            if (bigDecimal == null || bigDecimal.compareTo(new BigDecimal("0")) <= 0) {
                //该输入框没有输入值 或者 输入值为0则不需要请求查询可用股数
                isNeed = false;
            }
        }
        return isNeed;
    }

    /**
     * Returns null instead of throwing when the text fails StringUtils2.isValidNumber or
     * BigDecimal cannot parse it.
     */
    private BigDecimal parseDecimal(String val) {
        BigDecimal decimal = null;
        if (StringUtils2.isValidNumber(val)) {
            try {
                decimal = new BigDecimal(val);
            } catch (Exception e) {
                // 非法数字按空处理
            }
        }
        return decimal;
    }
    @Override
    public void onBackground() {
        // dialogHelper is created in onFinishInflate, so this call needs inflation to have
        // happened.
        dialogHelper.pause();
    }

    @Override
    public void onTradeConfirmClick() {
        // The request is sent first so that getBuyRequestText runs while the inputs and stockInfo
        // still hold the order; resetAfterTrade then empties them.
        submitTradeRequest();
        resetAfterTrade();
    }

    protected void submitTradeRequest() {
        // Buy and sell differ only in the two request ids; both take their body from
        // getBuyRequestText.
        if (buyMode) {
            MiddlewareProxy.request(
                    3316,
                    22016, RequestHelper.getRequestId(this), getBuyRequestText());
        } else {
            MiddlewareProxy.request(
                    3317,
                    22017, RequestHelper.getRequestId(this), getBuyRequestText());
        }
    }

    /**
     * Subclasses return the request body for whichever side buyMode selects.
     */
    protected abstract String getBuyRequestText();

    protected void resetAfterTrade() {
        ydmmView.clearData();
        priceTransactionView.clearData();
        clear();
        stockInfo = null;
    }

    /**
     * Returns the form to its start layout: the volume layout is shown, the price layout is
     * hidden, and the quote texts are blanked and made INVISIBLE so they keep their space. The
     * runtime data manager's current stock is also reset when a manager exists.
     */
    public void clear() {
        stockNameView.setText("");
        stockLogoView.setImageResource(0);
        priceInputEdit.setText("");
        volumeInputEdit.setText("");
        limitPriceEdit.setText("");
        limitPriceEdit.setHint("");
        limitVolumeEdit.setText("");
        limitVolumeEdit.setHint("");
        priceLayout.setVisibility(View.GONE);
        volumeLayout.setVisibility(View.VISIBLE);
        changeValueView.setVisibility(View.INVISIBLE);
        changeValueView.setText(null);
        changeRatioView.setVisibility(View.INVISIBLE);
        changeRatioView.setText(null);
        latestPriceView.setVisibility(View.INVISIBLE);
        latestPriceView.setText(null);
        clearFocus();
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setCurrentStock((EQBasicStockInfo) null);
        }
    }

    @Override
    public void onTradeDialogDismiss(boolean isSuccess) {
        // The submit button is made clickable again whether or not the trade succeeded; only a
        // success records the statistics event.
        enableSubmitButton();
        if (isSuccess) {
            StatisticsUtil.recordEvent(2604, 1);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The order matters: ensureSupportedAccount binds the step views that updateBackgrounds
        // paints, and reversing the two would dereference null views.
        initDialogHelper();
        ensureSupportedAccount();
        updateBackgrounds();
        ThemeUtils.addThemeListener(this);
    }

    protected void initDialogHelper() {
        dialogHelper = new TradeDialogHelper(this, buyMode);
    }

    protected void ensureSupportedAccount() {
        // Looks up the step buttons and containers that updateBackgrounds and theme changes paint.
        priceSubView = findViewById(R.id.content_price_sub);
        priceAddView = findViewById(R.id.content_price_add);
        volumeContainerView = findViewById(R.id.stock_volume_container);
        volumeSubView = (TextView) findViewById(R.id.content_stockvolume_sub);
        volumeAddView = (TextView) findViewById(R.id.content_stockvolume_add);
        priceContainerView = findViewById(R.id.content_price);
    }

    protected void enableSubmitButton() {
        submitButton.setClickable(true);
    }

    /**
     * Each side uses three themed drawables: one for the minus buttons, one for the plus buttons,
     * and a border shared by the price container and both volume input containers. The small
     * volume input container is looked up again on every call rather than kept in a field.
     */
    protected void updateBackgrounds() {
        int themeResId;
        if (buyMode) {
            themeResId = ThemeUtils.getThemeResId(getContext(), R.drawable.weituo_buy_subbutton);
            priceSubView.setBackgroundResource(themeResId);
            volumeSubView.setBackgroundResource(themeResId);
            themeResId = ThemeUtils.getThemeResId(getContext(), R.drawable.weituo_buy_addbutton);
            priceAddView.setBackgroundResource(themeResId);
            volumeAddView.setBackgroundResource(themeResId);
            themeResId = ThemeUtils.getThemeResId(getContext(), R.drawable.weituo_buy_border);
            priceContainerView.setBackgroundResource(themeResId);
            //小数量输入框
            findViewById(R.id.hk_stock_volume_input_layout).setBackgroundResource(themeResId);
            //大数量输入框
            volumeContainerView.setBackgroundResource(themeResId);
        } else {
            themeResId = ThemeUtils.getThemeResId(getContext(), R.drawable.weituo_sale_subbutton);
            priceSubView.setBackgroundResource(themeResId);
            volumeSubView.setBackgroundResource(themeResId);
            themeResId = ThemeUtils.getThemeResId(getContext(), R.drawable.weituo_sale_addbutton);
            priceAddView.setBackgroundResource(themeResId);
            volumeAddView.setBackgroundResource(themeResId);
            themeResId = ThemeUtils.getThemeResId(getContext(), R.drawable.weituo_sale_border);
            priceContainerView.setBackgroundResource(themeResId);
            //小数量输入框
            findViewById(R.id.hk_stock_volume_input_layout).setBackgroundResource(themeResId);
            //大数量输入框
            volumeContainerView.setBackgroundResource(themeResId);
        }
    }

    @Override
    public void notifyThemeChanged() {
        // Repaints with the current buyMode, so a side changed after inflation takes effect here.
        updateBackgrounds();
    }

    /**
     * Holds the code, name, price and volume of an order as plain strings, stored as given.
     */
    public static class SubmitInfo {
        public String stockCode;
        public String stockName;
        public String price;
        public String volume;
        public SubmitInfo(String stockCode, String stockName, String price, String volume) {
            this.stockCode = stockCode;
            this.stockName = stockName;
            this.price = price;
            this.volume = volume;
        }
    }

    @Override
    public void onRemove() {
        // Unregisters the theme listener added in onFinishInflate.
        ThemeUtils.removeThemeListener(this);
    }
}
