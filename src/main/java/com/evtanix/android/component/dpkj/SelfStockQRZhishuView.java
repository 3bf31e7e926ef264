/*
 * Shows a strength panel on the watchlist page. Each time the page comes to the foreground it
 * fetches JSON from a URL string resource on a background executor and posts the parsed object to
 * a main-looper handler, which stores it and fills the up/down counts, the "hygn" plate name, the
 * rating text and the update time. onPageFinishInflate must run first, because every other method
 * dereferences the views it looks up. Taps on the head or content open a browser page, and taps on
 * the plate row open that plate's detail. Both taps log a statistics key built from the position
 * and stock code stored by onZhiShuCheck.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Action2;
import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BackgroundExecutor;
import unnamed.ClockManager;
import unnamed.DateUtils;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.StatisticsUtil;
import unnamed.StockCheckInfo;
import unnamed.StringUtils2;
import unnamed.ThemeChangeListener;
import unnamed.TradeDayService;

/**
 * 自选页面强弱指数
 */
public class SelfStockQRZhishuView extends RelativeLayout
        implements PageLifecycle, ThemeChangeListener {
    private RelativeLayout headLayout = null;
    private LinearLayout contentLayout = null;
    private TextView nameText = null;
    private TextView updateTimeText = null;
    private ImageView arrowImage = null;//箭头
    private TextView scoreKeyText = null;
    private TextView scoreText = null;
    private TextView zjsKeyText = null;
    private TextView zjsText = null;
    private TextView djsKeyText = null;
    private TextView djsText = null;
    private TextView hotbkKeyText = null;
    private DigitalTextView hotbkText = null;

    /**
     * Set only by onZhiShuCheck; until then it is null and appears as "null" inside the statistics
     * keys built by String.format.
     */
    private String stockCode;
    /**
     * Position passed to onZhiShuCheck, or -1 if that has not been called; used only in statistics
     * keys.
     */
    private int zhiShuIndex = -1;
    /**
     * Last parsed response, written only on the main thread by dataHandler and read by the
     * plate-row click listener; a failed fetch never replaces it with null.
     */
    private JSONObject zhiShuData;

    public SelfStockQRZhishuView(Context context) {
        super(context);
    }

    public SelfStockQRZhishuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockQRZhishuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the layout children exist: the head, content and plate-row containers have
     * click listeners attached here without null checks.
     */
    private void initViews() {
        headLayout = (RelativeLayout) findViewById(R.id.qrfx_head);
        contentLayout = (LinearLayout) findViewById(R.id.qrfx_content);
        nameText = (TextView) findViewById(R.id.qrfx_name);
        updateTimeText = (TextView) findViewById(R.id.qrfx_updaye_time);
        arrowImage = (ImageView) findViewById(R.id.qrfx_image);

        scoreKeyText = (TextView) findViewById(R.id.qr_score_key);
        scoreText = (TextView) findViewById(R.id.qr_score_value);
        zjsKeyText = (TextView) findViewById(R.id.qr_zjs_key);
        zjsText = (TextView) findViewById(R.id.qr_zjs_value);
        djsKeyText = (TextView) findViewById(R.id.qr_djs_key);
        djsText = (TextView) findViewById(R.id.qr_djs_value);

        hotbkKeyText = (TextView) findViewById(R.id.qr_hotbk_key);
        hotbkText = (DigitalTextView) findViewById(R.id.qr_hotbk_value);
        LinearLayout hotbkLayout = (LinearLayout) findViewById(R.id.ll_hotbk_container);

        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });
        hotbkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the first response arrives, or when it lacks a "hygn" object, a tap does
                // nothing and no statistics event is sent.
                if (zhiShuData != null) {
                    JSONObject hotbkObj = zhiShuData.optJSONObject("hygn");
                    if (hotbkObj != null) {
                        String name = hotbkObj.optString("platename");
                        String code = hotbkObj.optString("platecode");
                        openPlateDetail(name, code);

                        // For position 2 and stock code "000001" the key is
                        // "zixuan_zhishulist_2.000001.qiangruo.remen".
                        String ptj = String.format("zixuan_zhishulist_%s.%s", zhiShuIndex, stockCode) + ".qiangruo.remen";
                        StatisticsUtil.a(ptj, false);
                    }
                }
            }
        });
    }

    /**
     * Builds a browser entity from the title and URL string resources, sets it as the value of a
     * goto param and dispatches it through MiddlewareProxy; the logged key is the plate-row key
     * without ".remen".
     */
    private void openDetailPage() {
        String url = getResources().getString(R.string.dpkj_qr_analyze_url);
        Action2 gotoAction = new ActionRequest(0, 2804);
        EQParam param = new EQGotoParam(19, null);
        param.setValue(CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.dp_kj_qrfx_name), url, "no"));
        gotoAction.setParam(param);
        MiddlewareProxy.executorAction(gotoAction);

        String ptj = String.format("zixuan_zhishulist_%s.%s", zhiShuIndex, stockCode) + ".qiangruo";
        StatisticsUtil.a(ptj, false);
    }

    /**
     * The same market value "48" goes to both the action and the stock info, and the param is
     * marked with setUsedForAll before dispatch.
     */
    private void openPlateDetail(String plateName, String plateCode) {
        ActionRequest gotoAction = ActionFactory.createAction(2205, String.valueOf(48));
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(plateName, plateCode, String.valueOf(48));
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.setUsedForAll();
        gotoAction.setParam(param);
        MiddlewareProxy.executorAction(gotoAction);
    }

    /**
     * Colors are looked up on every call, so rerunning it after a theme change picks up the new
     * palette. It resets the score text to the neutral name color, which stays until the next
     * bindData lets showScore recolor it by band.
     */
    private void applyTheme() {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        headLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        contentLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_content_background));

        nameText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_name_color));
        updateTimeText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_time_color));

        scoreKeyText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_time_color));
        zjsKeyText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_time_color));
        djsKeyText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_time_color));
        hotbkKeyText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_time_color));

        scoreText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_name_color));
        zjsText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_zjs_value_color));
        djsText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_djs_value_color));
        hotbkText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_name_color));
        arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_table_header_arrow));
    }

    @Override
    public void onPageFinishInflate() {
        // initViews has to come first because applyTheme uses the fields it fills.
        initViews();
        applyTheme();
    }

    /**
     * Does no processing and always returns 0.
     */
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // A fresh request is made on every foreground, so the panel refreshes each time the page
        // is shown again.
        ThemeManager.addThemeChangeListener(this);
        requestData();
    }

    @Override
    public void onRemove() {
        // Drops any data message still queued, so the handler does not bind data after the
        // children are removed below.
        if (dataHandler != null) {
            dataHandler.removeCallbacksAndMessages(null);
        }
        ThemeManager.removeThemeChangeListener(this);
        this.removeAllViews();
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

    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    public void onZhiShuCheck(StockCheckInfo stockCheckInfo, int poszhishu) {
        // The position is stored even when stockCheckInfo is null; the stock code is only replaced
        // when both the info and its stockCode are present, so an earlier code is kept otherwise.
        this.zhiShuIndex = poszhishu;
        if (stockCheckInfo != null) {
            EQBasicStockInfo eqBasicStockInfo = stockCheckInfo.stockCode;
            if (eqBasicStockInfo != null) {
                this.stockCode = eqBasicStockInfo.mStockCode;
            }
        }
    }

    /**
     * Bound to the main looper, so bindData and view updates run on the UI thread although
     * requestData posts from a background thread.
     */
    private Handler dataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
            case NEW_DATA_ARRIVED: {
                // A null obj, sent when the fetch or parse failed, fails this check, leaving the
                // stored data and the views unchanged.
                if (msg.obj instanceof JSONObject) {
                    JSONObject obj = (JSONObject) msg.obj;
                    zhiShuData = obj;
                    Logger2.info("SelfStockQRZhishuView", "HANDLER DATA :" + zhiShuData);
                    bindData(zhiShuData);
                }
                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * An empty URL resource skips the request entirely. Otherwise the blocking HTTP call and JSON
     * parse run on the background executor, and the result, null on an empty body or a
     * JSONException, is always posted as a NEW_DATA_ARRIVED message.
     */
    void requestData() {
        String url = ResourceManager.getInstance().getString(R.string.dpkj_qr_zhishu_url);
        if (!TextUtils.isEmpty(url)) {
            BackgroundExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String json = HexinUtils.requestJsonString(url);
                    Logger2.debug("SelfStockQRZhishuView", "qrzs realdata receive: " + json);
                    JSONObject pankouObj = null;
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            pankouObj = new JSONObject(json);
                        } catch (JSONException e) {
                            Logger2.printStackTrace(e);
                        }
                    }

                    if (dataHandler != null) {
                        Logger2.info("SelfStockQRZhishuView", "RECIEVE JSONDATA :" + json);
                        Message msg = dataHandler.obtainMessage(NEW_DATA_ARRIVED, pankouObj);
                        dataHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Each section is applied independently. A missing "szxd" or "hygn" object leaves those views
     * showing earlier values, while a missing key inside a present object gives optString's empty
     * string and blanks the view. The update time is refreshed for any non-null result.
     */
    private void bindData(JSONObject result) {
        if (result != null) {
            //涨跌
            JSONObject zdtjObj = result.optJSONObject("szxd");
            Logger2.info("SelfStockQRZhishuView", "RECIEVE JSONDATA zdtjs:" + zdtjObj);
            if (zdtjObj != null) {
                if (zdtjObj != null) {
                    String zhongjianxin = zdtjObj.optString("szzs");
                    String diejianxin = zdtjObj.optString("xdzs");
                    if (zjsText != null) {
                        zjsText.setText(zhongjianxin);
                    }
                    if (djsText != null) {
                        djsText.setText(diejianxin);
                    }
                }
            }
            //热门板块
            JSONObject hotbkObj = result.optJSONObject("hygn");
            if (hotbkObj != null) {
                String name = hotbkObj.optString("platename");
                hotbkText.setText(name);
            }

            //评分
            String score = result.optString("dppf");
            // A non-numeric "dppf" makes showScore change nothing, so the previous rating stays
            // visible.
            showScore(score, scoreText);

            refreshUpdateTime();
        }
    }

    /**
     * Without a clock state the label is the trade date followed by 15:05. With one, the current
     * clock time picks the text: before 09:10 it is the trade date at 15:05, after 15:05 it is the
     * clock date at 15:05, and in between it is the clock date with the current hour and minute,
     * as formatted by padTwoDigits. For example, 09:09 shows the trade date at 15:05, while 10:07
     * shows the clock date with 10:07. At exactly 15:05 the in-between branch gives the same time
     * text.
     */
    private void refreshUpdateTime() {
        StringBuffer nowDate = new StringBuffer();
        // Both dates arrive as yyyyMMdd strings and are rewritten as yyyy-MM-dd for display.
        String dateStr = DateUtils.convertFormat(TradeDayService.getInstance().getTradeDate(true), "yyyyMMdd", "yyyy-MM-dd");
        boolean ishasclockTime = ClockManager.getInstance().hasClockState(true);
        if (ishasclockTime) {
            String clockDateStr = DateUtils.convertFormat(ClockManager.getInstance().getCurrentDate(true, true), "yyyyMMdd", "yyyy-MM-dd");
            // TimeZone.setDefault changes the default zone for the whole process, not just this
            // calendar, so the hour and minute below and any later default-zone date code are read
            // in GMT+8.
            TimeZone.setDefault((TimeZone.getTimeZone("GMT+8:00")));
            Calendar calendar = Calendar.getInstance();
            long c_time_csl = ClockManager.getInstance().getCurrentTimeMillis(true);
            calendar.setTimeInMillis(c_time_csl);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);//小时
            int minute = calendar.get(Calendar.MINUTE);//分
            if (hour < 9 || (hour == 9 && minute < 10)) {
                nowDate.append(dateStr).append(" ").append("15:05");
            } else if (hour > 15 || (hour == 15 && minute > 5)) {
                nowDate.append(clockDateStr).append(" ").append("15:05");
            } else {
                nowDate.append(clockDateStr).append(" ").append(DateUtils.padTwoDigits(hour)).append(":").append(DateUtils.padTwoDigits(minute));
            }
        } else {
            nowDate.append(dateStr).append(" ").append("15:05");
        }
        updateTimeText.setText(getResources().getString(R.string.dp_kj_qrfx_update_time) + nowDate.toString());
    }

    private void showScore(String dppf, TextView textView) {
        // Nothing changes when the value is not a number or the view is null.
        if (StringUtils2.isNumber(dppf) && textView != null) {
            double score = Double.parseDouble(dppf);
            Logger2.info("SelfStockQRZhishuView", "transformScore double :" + score);
            String text = "";
            int textColor = ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_name_color);
            // Bands are closed at the top: up to 3, up to 4.5, up to 5.5, up to 7, then above 7.
            // So 5.5 gives "一般" and 5.6 gives "较好". The two lowest bands use the djs value color,
            // the middle band the name color and the two highest the zjs value color.
            if (score <= 3) {
                text = "差";
                textColor = ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_djs_value_color);
            } else if (score > 3 && score <= 4.5) {
                text = "较差";
                textColor = ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_djs_value_color);
            } else if (score > 4.5 && score <= 5.5) {
                text = "一般";
                textColor = ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_name_color);
            } else if (score > 5.5 && score <= 7) {
                text = "较好";
                textColor = ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_zjs_value_color);
            } else {
                text = "好";
                textColor = ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_zjs_value_color);
            }
            textView.setText(text);
            textView.setTextColor(textColor);
        }
    }

    /**
     * The only message code dataHandler acts on; messages with any other code are ignored.
     */
    private static final int NEW_DATA_ARRIVED = 0x01;
}
