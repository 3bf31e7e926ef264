/*
 * Shows a stock's fund-flow tab, with a today bar chart and in, out and net amounts, plus a
 * multi-day history bar chart, and swaps to a no-network layout when offline. parseRuntimeParam
 * stores the stock and, when the stock changes, resets the charts and texts to defaults. request
 * then buffers two middleware requests: the today one under this component and the history one
 * under the inner HistoricalFundRequest. Each receive passes its DataStruct to the shared
 * FundDataHelper, and the public update methods write values into the views. Colours come from
 * ThemeManager and are reapplied on theme change, and onRequestRemove and onRemove undo the
 * buffered requests, instance registrations and theme listener.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.math.BigDecimal;
import java.util.List;

import unnamed.ComponentCallback;
import unnamed.ParamComponent;
import unnamed.FundDataHelper;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.ActionRequest;
import unnamed.ExtraData;
import unnamed.RequestUtil;
import unnamed.DataStruct;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

public class HkFundTabComponent extends RelativeLayout implements View.OnClickListener,
        ComponentCallback,
        ParamComponent, PageLifecycle, ThemeChangeListener {
    /**
     * Page ids given to addRequestToBuffer and removeRequestStruct: the history request uses this
     * one and the today request uses the next.
     */
    public static final int PAGEID_HISTORICAL_FUND = 1228;
    public static final int PAGEID_TODAY_FUND = 4024;
    private FundBarChart todayBarChart;
    private FundBarChart historyBarChart;
    private EQBasicStockInfo stockInfo;
    private View fundLayout;
    private TextView updateTimeView;
    private TextView totalInView;
    private TextView totalOutView;
    private TextView netInView;
    /**
     * Created in onFinishInflate; both receive paths null-check it, so a reply arriving before
     * inflation is dropped, and parseRuntimeParam uses it to tell whether the views exist yet.
     */
    private FundDataHelper fundDataHelper;
    private TextView historyTitleView;
    private TextView todayUnitView;
    private TextView todayTitleView;
    /**
     * -1 means updateCurFrameid has not been called, in which case getFrameId falls back to the
     * middleware's current page id.
     */
    private int currentFrameId = -1;
    /**
     * Separate receiver so multi-day replies go to parseHistoricalData, not parseTodayData; it is
     * created in onFinishInflate, so request must not run before inflation.
     */
    private DataReceiver historicalRequest;

    public HkFundTabComponent(Context context) {
        super(context);
    }

    public HkFundTabComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HkFundTabComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fundDataHelper = new FundDataHelper(this);
        todayBarChart = (FundBarChart) findViewById(R.id.bar_chart_fund_today);
        historyBarChart = (FundBarChart) findViewById(R.id.bar_chart_fund_history);
        fundLayout = findViewById(R.id.layout_fund);
        historyBarChart = (FundBarChart) findViewById(R.id.bar_chart_fund_history);
        updateTimeView = (TextView) findViewById(R.id.title_update_time);
        totalInView = (TextView) findViewById(R.id.value_total_in);
        totalOutView = (TextView) findViewById(R.id.value_total_out);
        netInView = (TextView) findViewById(R.id.value_net_in);
        historyTitleView = (TextView) findViewById(R.id.title_fund_flow_history);
        todayUnitView = (TextView) findViewById(R.id.unit_today_volume);
        todayTitleView = (TextView) findViewById(R.id.title_fund_flow_today);
        findViewById(R.id.tutorial_fund_flow).setOnClickListener(this);
        boldTitle(todayTitleView);
        boldTitle(historyTitleView);
        historicalRequest = new HistoricalFundRequest();
        // Default bars and theme colours need every view looked up above, so they come last; the
        // theme listener added here is removed in onRemove.
        loadDefaultBars();
        applyTheme();
        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * Uses the paint's fake-bold flag instead of changing the typeface, and does nothing if the
     * layout lacks the view.
     */
    private void boldTitle(TextView title) {
        if (title != null) {
            title.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onForeground() {
        // Two separate checks: offline shows the no-network layout and hides the fund layout, and
        // online does the reverse; each acts only when the target view is not already in that
        // state, so foregrounding again without a connectivity change does nothing.
        if (!NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())
                && findViewById(R.id.error_layout_no_network).getVisibility() != View.VISIBLE) {
            findViewById(R.id.error_layout_no_network).setVisibility(View.VISIBLE);
            fundLayout.setVisibility(View.GONE);
        }
        if (NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())
                && fundLayout.getVisibility() != VISIBLE) {
            fundLayout.setVisibility(VISIBLE);
            findViewById(R.id.error_layout_no_network).setVisibility(GONE);
        }
    }

    /**
     * Needs every view from onFinishInflate. The amount views go through setTextViewColorByContent
     * because their colour follows the sign of their text, not only the theme, and both charts are
     * invalidated so they redraw after a theme change.
     */
    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
        int titleLeftColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.fenshi_tab_border_color);
        findViewById(R.id.title_mark_fund_flow_today).setBackgroundColor(titleLeftColor);
        todayTitleView.setTextColor(textColor);
        ((TextView)findViewById(R.id.title_total_in)).setTextColor(textColor);
        ((TextView)findViewById(R.id.title_total_out)).setTextColor(textColor);
        ((TextView)findViewById(R.id.title_net_in)).setTextColor(textColor);
        todayUnitView.setTextColor(textColor);
        setTextViewColorByContent(totalInView);
        setTextViewColorByContent(totalOutView);
        setTextViewColorByContent(netInView);
        findViewById(R.id.divider_fund_today_left).setBackgroundColor(dividerColor);
        todayBarChart.invalidate();

        findViewById(R.id.title_mark_fund_flow_history).setBackgroundColor(titleLeftColor);
        historyTitleView.setTextColor(textColor);
        updateTimeView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        findViewById(R.id.divider_history_bar_chart_left).setBackgroundColor(dividerColor);
        findViewById(R.id.divider_history_bar_chart_right).setBackgroundColor(dividerColor);
        findViewById(R.id.divider_history_bar_chart_above).setBackgroundColor(dividerColor);
        findViewById(R.id.divider_history_bar_chart_below).setBackgroundColor(dividerColor);
        historyBarChart.invalidate();

        ((ImageView)findViewById(R.id.error_image_no_network)).setImageResource(
                ThemeManager.getDrawableRes(
                        getContext(),
                        R.drawable.no_network
                )
        );
        ((TextView)findViewById(R.id.error_text_no_network)).setTextColor(textColor);
    }

    /**
     * Colours by the sign of the number in the text. For totalInView and netInView, positive is
     * red and negative is green; totalOutView uses the reverse pairing. Zero, and any text that
     * isNumerical rejects, is gray. Example: for text "-3.20" accepted as numerical, compareTo
     * gives -1, so netInView turns green and totalOutView turns red.
     */
    private void setTextViewColorByContent(TextView textView) {
        if (textView != null && textView.getText() != null) {
            String text = textView.getText().toString();
            if (StringUtils2.isNumerical(text)) {
                BigDecimal b1 = new BigDecimal(text);
                // compareTo is used instead of equals, so a value such as "0.00" counts as zero
                // regardless of its scale.
                BigDecimal b2 = new BigDecimal(0);
                if (b1.compareTo(b2) > 0) {
                    if (textView != totalOutView) {
                        textView.setTextColor(
                                ThemeManager.getColor(getContext(), R.color.red_E93030)
                        );
                    } else {
                        textView.setTextColor(
                                ThemeManager.getColor(getContext(), R.color.green_009900)
                        );
                    }
                } else if (b1.compareTo(b2) < 0) {
                    if (textView != totalOutView) {
                        textView.setTextColor(
                                ThemeManager.getColor(getContext(), R.color.green_009900)
                        );
                    } else {
                        textView.setTextColor(
                                ThemeManager.getColor(getContext(), R.color.red_E93030)
                        );
                    }
                } else {
                    textView.setTextColor(
                            ThemeManager.getColor(getContext(), R.color.gray_999999));
                }
            } else {
                textView.setTextColor(
                        ThemeManager.getColor(getContext(), R.color.gray_999999));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tutorial link is handled, and the statistics jump event is sent before the
        // action runs.
        switch (v.getId()) {
            default: break;
            case R.id.tutorial_fund_flow: {
                ExtraData extra = new ExtraData(
                        String.valueOf(2804),
                        null, "free_zjsjsm");
                StatisticsUtil.sendJumpEvent(
                        1, "zijinteach", true, null, stockInfo, extra);
                ActionRequest intent = new ActionRequest(
                        1,
                        2804,
                        false
                );
                String title = getResources().getString(R.string.title_tutorial_hk_fund_flow);
                String text = ResourceManager.getInstance().getString(R.string.tutorial_hk_fund_flow_analysing);
                // The goto parameter wraps a browser entity built from the tutorial title and text
                // read just above.
                intent.setParam(new EQGotoParam(
                        19,
                        CommonBrowserLayout.createCommonBrowserEnity(title, text, "no"))
                );
                MiddlewareProxy.executorAction(intent);
                break;
            }
        }
    }

    @Override
    public void request() {
        // A valid stock code and market id are required; otherwise nothing is sent and the stock,
        // or "null", is logged. Both requests use the same frame id from getFrameId. The history
        // request is sent only from here, after this check, because HistoricalFundRequest.request
        // reads stockInfo without checking it.
        if (stockInfo != null
                && stockInfo.isStockCodeValiable() && stockInfo.isMarketIdValiable()) {
            String par = "stockcode=" + stockInfo.mStockCode + "\r\n"
                    + "marketcode=" + stockInfo.mMarket;
            MiddlewareProxy.addRequestToBuffer(
                    getFrameId(), PAGEID_TODAY_FUND, RequestUtil.getInstanceId(this), par);
            historicalRequest.request();
        } else {
            Logger2.log("OverseaFund", "stockInfo Invalid, do not request" +
                    (stockInfo == null ? "null" : stockInfo.toString()));
        }
    }

    @Override
    public void receive(DataStruct data) {
        // Replies for the today page id arrive here, and parsing is left to FundDataHelper.
        if (fundDataHelper != null) {
            fundDataHelper.parseTodayData(data);
        }
    }

    public void updateTodayBar(List<FundBarChart.BarEntity> entities){
        todayBarChart.setEntities(entities);
        todayBarChart.invalidate();
    }

    public void updateTodayVolumeUnit(String value) {
        todayUnitView.setText(value);
    }

    public void updateTodayAssetUnit(String value) {
        todayTitleView.setText(value);
    }

    /**
     * Each amount is recoloured right after its text is set, because its colour follows the sign
     * of the new value.
     */
    public void updateTodayAsset(String in, String out, String net) {
        totalInView.setText(in);
        totalOutView.setText(out);
        netInView.setText(net);
        setTextViewColorByContent(totalInView);
        setTextViewColorByContent(totalOutView);
        setTextViewColorByContent(netInView);
    }

    public void updateHistoricalBar(List<FundBarChart.BarEntity> entities) {
        historyBarChart.setEntities(entities);
        historyBarChart.invalidate();
    }

    public void updateHistoricalTitle(String title, String time) {
        historyTitleView.setText(title);
        updateTimeView.setText(time);
    }

    /**
     * Ids must match those used when requesting: this component for the today page and the inner
     * receiver for the history page.
     */
    @Override
    public void onRequestRemove() {
        MiddlewareProxy.removeRequestStruct(
                getFrameId(), PAGEID_TODAY_FUND, RequestUtil.getInstanceId(this));
        MiddlewareProxy.removeRequestStruct(
                getFrameId(), PAGEID_HISTORICAL_FUND, RequestUtil.getInstanceId(historicalRequest));
    }

    /**
     * Undoes the registrations made in onFinishInflate and request, including the theme listener,
     * so a removed component no longer gets theme callbacks.
     */
    @Override
    public void onRemove() {
        RequestUtil.removeInstance(this);
        RequestUtil.removeInstance(historicalRequest);
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                EQBasicStockInfo newInfo = (EQBasicStockInfo) value;
                // Resets only when the stock really changes and the views exist (fundDataHelper is
                // set). Data from the previous stock is replaced by default bars and placeholder
                // texts until new replies are parsed; the same stock keeps what is shown.
                if (!newInfo.isSameStockInfo(stockInfo) && fundDataHelper != null) {
                    loadDefaultBars();
                    historyBarChart.invalidate();
                    todayBarChart.invalidate();
                    showPlaceholderTexts();
                }
                // Stored even when unchanged, so request always reads the latest object.
                stockInfo = newInfo;
            }
        }
    }

    /**
     * Both charts get fixed default data sets from FundDataHelper constants; this is used at
     * inflation and on each stock change.
     */
    private void loadDefaultBars() {
        todayBarChart.setEntities(
                FundDataHelper.toBarEntities(FundDataHelper.TODAY_DATA));
        historyBarChart.setEntities(
                FundDataHelper.toBarEntities(FundDataHelper.HISTORY_DATA));
    }

    /**
     * Fills the titles and unit labels with formatted placeholder strings, and uses "--" for the
     * three amounts and the update time until fresh data arrives.
     */
    private void showPlaceholderTexts() {
        todayTitleView.setText(
                String.format("\u4eca\u65e5\u8d44\u91d1\u6d41\u5411\uff08%s\u5143\uff09", "\u4e07")
        );
        todayUnitView.setText(
                String.format("\u5355\u4f4d\uff1a%s\u80a1", "")
        );
        updateTodayAsset("--", "--", "--");
        historyTitleView.setText(
                String.format("\u591a\u65e5\u8d44\u91d1\u6d41\u5411\uff08%s\u5143\uff09", "\u4ebf")
        );
        updateTimeView.setText(String.format("\u66f4\u65b0\u65f6\u95f4\uff1a%s", "--"));
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String key) {
        return 0;
    }

    @Override
    public void onBackground() {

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
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void updateCurFrameid(int id) {
        this.currentFrameId = id;
    }

    /**
     * Example: after updateCurFrameid(2205), both requests and removals use 2205; before any such
     * call, the middleware's current page id is used.
     */
    public int getFrameId() {
        return currentFrameId != -1 ? currentFrameId : MiddlewareProxy.getCurrentPageId();
    }

    /**
     * Receives the multi-day fund data for the outer component and shares its stockInfo, frame id
     * and FundDataHelper.
     */
    class HistoricalFundRequest implements DataReceiver {
        private HistoricalFundRequest() {
        }

        @Override
        public void receive(DataStruct data) {
            if (HkFundTabComponent.this.fundDataHelper != null) {
                HkFundTabComponent.this.fundDataHelper.parseHistoricalData(data);
            }
        }

        @Override
        public void request() {
            // Sends the same stock code and market lines as the today request, separated by CRLF,
            // plus a multiday line asking for the 3, 5, 10 and 20 day sets. It reads stockInfo
            // directly, so it depends on the outer request having checked it.
            String par = "stockcode=" + HkFundTabComponent.this.stockInfo.mStockCode + "\r\n"
                    + "marketcode=" + HkFundTabComponent.this.stockInfo.mMarket + "\r\n"
                    + "multiday=3,5,10,20";
            // Registered under this receiver's own instance id, the one onRequestRemove and
            // onRemove use for the history page.
            MiddlewareProxy.addRequestToBuffer(
                    HkFundTabComponent.this.getFrameId(),
                    PAGEID_HISTORICAL_FUND,
                    RequestUtil.getInstanceId(this),
                    par
            );
        }
    }
}
