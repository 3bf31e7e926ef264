/*
 * Hosts a browser page for adding a stock price alert and builds the URL it loads from runtime
 * parameters. onFinishInflate finds the Browser and works out the usable screen height;
 * onForeground hands that height to the browser for soft-input handling, onBackground withdraws
 * it, and onRemove destroys the browser. parseRuntimeParam accepts only value type 19 and builds
 * the URL with buildAlarmText, which uses extractParamValue to pull the stock code, name and
 * market id out of a query-like string. The last complete set of stock fields is kept and reused
 * when a later string lacks one. getTitleStruct builds a two-button title whose second button
 * opens the alert list page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.RefreshManager;
import unnamed.ActionRequest;
import unnamed.StatisticsUtil;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;

/**
 * 股价预警-添加条件
 */
public class PrewraningAddCondition extends RelativeLayout implements
        PageLifecycle,
        ComponentContainerListener {
    protected Browser browser;
    /**
     * Last complete trio parsed by buildAlarmText; all three are replaced together or not at all.
     */
    private String stockName;
    private String stockCode;
    private String marketId;

    /**
     * Keys looked up in the incoming parameter string; DIVIDED_STRING ends the code and name
     * values, while the market id runs to the end of the string.
     */
    public static final String MARKET_ID = "marketId";
    public static final String STOCK_CODE = "stockCode";
    public static final String STOCK_NAME = "stockName";
    public static final String DIVIDED_STRING = "&";
    public static final String EMPTY_STRING = "";
    /**
     * Screen height minus system bars, computed in onFinishInflate and passed to the browser on
     * each onForeground.
     */
    protected int availableHeight;

    public PrewraningAddCondition(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrewraningAddCondition(Context context) {
        super(context);
    }

    public PrewraningAddCondition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browserlist);
        // From API 19 the status bar is not subtracted; below it, its height is taken off. On any
        // version the navigation bar height is then subtracted when one is present.
        if (Build.VERSION.SDK_INT >= 19)
        {
            availableHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        }
        else {
            availableHeight =
                    ScreenUtils.getScreenHeight(HexinApplication.getInstance())
                            - ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }

        if (ScreenUtils.hasNavigationBar()) {
            availableHeight -= ScreenUtils.getNavigationBarHeight(getContext());
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // A new title view is inflated on each call; the add button is styled as the selected tab
        // and the my-alerts button as unselected.
        TitleStruct stockTitle = new TitleStruct();
        Context context = getContext();
        final View titleView =
                LayoutInflater.from(context).inflate(R.layout.view_stock_prewarning_menu, null);
        Button addWarning = (Button) titleView.findViewById(R.id.add_warning_btn);
        Button myWarning = (Button) titleView.findViewById(R.id.my_warning_btn);
        addWarning.setTextColor(ThemeManager.getColor(context, R.color.stock_price_prewarning_color));
        addWarning.setBackgroundResource(R.drawable.stock_warning_menu_left_selected);
        myWarning.setTextColor(
                ThemeManager.getColor(context, R.color.stock_price_prewarning_unselected_color));
        myWarning.setBackgroundResource(R.drawable.stock_warning_menu_right_normal);
        myWarning.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the click, then asks the middleware to open the alert list page with the
                // localized title as its goto parameter.
                StatisticsUtil.recordClick("wodeyujing");
                String title =
                        ResourceManager.getInstance().getString(
                                R.string.stock_prewarning_my_alarm);
                ActionRequest request =
                        new ActionRequest(1,
                                2105);
                EQGotoParam gotoPage = new EQGotoParam(19, title);
                request.setParam(gotoPage);
                MiddlewareProxy.executorAction(request);

            }
        });
        stockTitle.setTitleView(titleView);
        return stockTitle;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String jsExpression) {
        return 0;
    }

    @Override
    public void onBackground() {
        // The browser is null after onRemove, so these lifecycle calls then do nothing.
        if (browser != null) {
            browser.removeSoftInputListener();
        }
    }

    @Override
    public void onForeground() {
        if (browser != null) {
            browser.registerListenerForSoftInput(availableHeight);
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        if (browser != null) {
            browser.destroy();
        }
        browser = null;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
        // A null param or any other value type is ignored, with no refresh and no load.
        if (arg0 == null || arg0.getValueType() != 19) {
            return;
        }
        RefreshManager.getInstance().refresh();
        Object obj = arg0.getValue();
        // A null value loads the blank add-alarm URL; a non-null value that is not a String leaves
        // param null.
        String param = null;
        if (obj == null) {
            param = buildAlarmText(null);
        } else if (obj instanceof String) {
            String tmpStr = ((String) obj);
            param = buildAlarmText(tmpStr);
        }
        browser.loadCustomerUrl(param);
    }

    private String buildAlarmText(String obj) {
        String url = obj;
        // Null or empty input fills the add-alarm template with three empty strings.
        if (TextUtils.isEmpty(obj)) {
            url =
                    String.format(ResourceManager.getInstance().getString(
                            R.string.stock_prewarning_add_alarm), EMPTY_STRING, EMPTY_STRING,
                            EMPTY_STRING);
        } else {
            String stockCodeValue = null;
            String stockNameValue = null;
            String marketIdValue = null;

            String tmpStr = obj;
            // Code and name are read only when the string also contains "&", since their values
            // end at the next "&".
            if (tmpStr.contains(STOCK_CODE) && tmpStr.contains(DIVIDED_STRING)) {
                stockCodeValue = extractParamValue(STOCK_CODE, DIVIDED_STRING, tmpStr);
            }
            if (tmpStr.contains(STOCK_NAME) && tmpStr.contains(DIVIDED_STRING)) {
                stockNameValue = extractParamValue(STOCK_NAME, DIVIDED_STRING, tmpStr);
            }
            if (tmpStr.contains(MARKET_ID)) {
                marketIdValue = extractParamValue(MARKET_ID, EMPTY_STRING, tmpStr);
            }
            // New values replace the stored ones only when all three were found non-empty.
            if (!TextUtils.isEmpty(stockCodeValue)
                    && !TextUtils.isEmpty(stockNameValue)
                    & !TextUtils.isEmpty(marketIdValue)) {
                stockName = stockNameValue;
                stockCode = stockCodeValue;
                marketId = marketIdValue;
            }
            // Falls back to the trio stored by an earlier call; if no trio has ever been complete,
            // the raw input string is returned unchanged as the URL.
            if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName)
                    && !TextUtils.isEmpty(marketId)) {
                url =
                        String.format(ResourceManager.getInstance().getString(
                                R.string.stock_prewarning_add_alarm), stockCode, stockName, marketId);
            }
        }
        return url;
    }

    /**
     * Finds the first occurrence of paramName, skips it plus one following character, then reads
     * up to the next splitString, or to the end when splitString is empty. Example: for
     * "stockCode=123456&stockName=ABC&marketId=17", stockCode starts at 0, endIndex is 10 and the
     * next "&" is at 16, giving "123456"; marketId with an empty split gives "17". Returns null
     * when the name is missing or no split follows the value.
     */
    private String extractParamValue(String paramName, String splitString, String paramCollection) {
        String value = null;
        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramCollection)) {
            int startIndex = paramCollection.indexOf(paramName);
            int endIndex = paramName.length() + startIndex + 1;
            // endIndex may equal the length, which yields an empty value at the end of the string.
            if (startIndex >= 0 && endIndex <= paramCollection.length()) {
                if (TextUtils.isEmpty(splitString)) {
                    value = paramCollection.substring(endIndex);
                } else {
                    int splitIndex = paramCollection.indexOf(splitString, endIndex);
                    if (splitIndex >= 0 && splitIndex <= paramCollection.length())
                        value = paramCollection.substring(endIndex, splitIndex);
                }
            }
        }
        return value;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }
}
