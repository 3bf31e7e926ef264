/*
 * Dialog content that shows a web page about one stock in an embedded browser, with a close
 * control and a buy button. Callers set the stock code, name, price and change fields, then call
 * loadUrl, which appends them as query parameters. The buy button passes the code and name to the
 * registered OnButtonClickListener. As a PageLifecycle component, it makes the browser the title
 * bar's back handler on foreground and destroys the browser on removal.
 */
package com.evtanix.android.weituo.component.moni.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.ThemeUtils;

public class FiveDimensionDialogView extends LinearLayout implements PageLifecycle {

    /**
     * Callback for the buy button; it receives the stock code and name held at the moment of the
     * click.
     */
    public interface OnButtonClickListener {
        void onBuy(String stockCode, String stockName);
    }

    private Browser browser;

    private TextView buyButton;

    private OnButtonClickListener buttonClickListener;

    private Dialog dialog;

    /**
     * These are set through the setters and read when loadUrl builds the query and when buy is
     * clicked. An unset code, name or price is appended as the text null.
     */
    private String stockCode, stockName, price, zdf;

    public FiveDimensionDialogView(Context context) {
        super(context);
    }

    public FiveDimensionDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FiveDimensionDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        browser = (Browser) findViewById(R.id.browser);
        findViewById(R.id.btn_wuwei_close_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        buyButton = findViewById(R.id.btn_wuwei_buy);
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking buy does nothing until a listener is set, and this click does not
                // dismiss the dialog.
                if (buttonClickListener != null) {
                    buttonClickListener.onBuy(stockCode, stockName);
                }
            }
        });
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The theme is applied after buyButton is found, since notifyThemeChanged colours it.
        notifyThemeChanged();
    }

    /**
     * Parameters are appended with "&", so url should already contain a query part. zdf must be
     * set before this call because replace is called on it. For example, "x?a=1" with code 000001,
     * name N, price 10.5 and zdf "2.3%" becomes
     * "x?a=1&stockCode=000001&stockName=N&price=10.5&zdf=2.3". Values are appended without
     * encoding.
     */
    public void loadUrl(String url) {
        url += "&stockCode=" + stockCode + "&stockName=" + stockName
                + "&price=" + price + "&zdf=" + zdf.replace("%", "");
        browser.loadCustomerUrl(url);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

        // Both the UI manager and its title bar are checked, since either may be absent. Once set,
        // the browser handles the back action while this page is on top.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onRemove() {
        // The browser is destroyed and the field cleared, so loadUrl and onForeground must not be
        // called after removal.
        browser.destroy();
        browser = null;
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
    public void parseRuntimeParam(EQParam param) {

    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setZdf(String zdf) {
        this.zdf = zdf;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getZdf() {
        return zdf;
    }

    public String getPrice() {
        return price;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /**
     * Colours and drawables are read again on each call to follow theme switches; initViews must
     * have found buyButton first.
     */
    public void notifyThemeChanged() {
        int mBuyTextColor = ThemeUtils.getColor(getContext(), R.color.moni_node_recommend_stock_buy_text);
        int mBgResId = ThemeManager.getDrawableRes(getContext(), R.drawable.bg_xiadan_wuwei_dialog_guide_bg);
        int mBuyBgResId = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_buy_corner_button_background);

        setBackgroundResource(mBgResId);
        buyButton.setBackgroundResource(mBuyBgResId);
        buyButton.setTextColor(mBuyTextColor);
    }

}
