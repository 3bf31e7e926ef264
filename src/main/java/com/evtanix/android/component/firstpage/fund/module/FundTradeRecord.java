/*
 * Rotates through recent fund trades in one row, showing a new record every three seconds and
 * opening the shown record's jump action on click. Inflation finds the views, fixes the row height
 * at 12% of the screen width, applies theme colors and requests the trade list over HTTP. The
 * response is decoded as UTF-8, parsed on the UI thread via post and passed to initModule, which
 * rebuilds the list, shows the first record and starts the timer. currentIndex is shared by
 * showNextRecord, the timer and the click handler, and after each shown record it points one past
 * it. onForeground and onBackground start and stop the rotation.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.fund.AbsFundRelativeLayout;
import com.evtanix.android.component.firstpage.fund.model.FundSupObj;
import com.evtanix.android.component.firstpage.fund.model.FundTradeInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.DisplayUtils;
import unnamed.FundStatLogger;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.ResourceManager;
import unnamed.StatisticsUtil;

/**
 * 最新的基金交易信息，轮播显示
 *
 */
public class FundTradeRecord extends AbsFundRelativeLayout {

    private TextView userNameView;
    private TextView tradeAmountView;
    private TextView tradeTypeView;
    private TextView tradeTimeView;
    private ImageView arrowView;

    /**
     * Records from the latest response, replaced as a whole on each bind.
     */
    private List<FundTradeInfo> tradeList = new ArrayList<FundTradeInfo>();

    private int currentIndex = 0;
    /**
     * Keeps startPlay from queuing a second timer chain while one is already running; stopPlay
     * clears it.
     */
    private boolean playing = false;
    private String logId;
    private FundSupObj cbasInfo;

    public FundTradeRecord(Context context) {
        super(context);
    }

    public FundTradeRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        applyTheme();

        // The request starts as soon as the views exist, so the module fills itself without an
        // outside initModule call.
        requestTradeRecord();
    }

    public void initModule(JSONObject json) {
        if (json == null) {
            setVisibility(View.GONE);
        } else {
            bindData(json);
        }
    }

    private void bindData(JSONObject json) {
        JSONArray dataArray = json.optJSONArray("data");

        if (dataArray == null) {
            setVisibility(View.GONE);
            return;
        }

        // Removing the pending roll first means the timer cannot move the index while the list is
        // replaced and reset below.
        stopPlay();
        tradeList.clear();

        tradeList.addAll(FundTradeInfo.fromJsonArray(dataArray));
        // Starting at 0 makes showNextRecord display record 0 and leave currentIndex at 1.
        currentIndex = 0;
        showNextRecord();
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // currentIndex 已指向下一条，点击的是当前显示的那条
                int next;
                // With 3 records and record 2 on screen, currentIndex is 3 and next is 2; an index
                // of 0 wraps to the last record, 2.
                next = currentIndex > 0 ? currentIndex - 1 : tradeList.size() - 1;
                FundTradeInfo fundTradeInfo = tradeList.get(next);
                if (fundTradeInfo != null) {
                    FundStatLogger.build(logId, cbasInfo, ".scrollbar").send();

                    IFundUtil.gotoIjijinWithAction(getContext(), fundTradeInfo.getJumpAction(), StatisticsUtil.getJumpSource(getContext()), StatisticsUtil.getJumpExtra());
                }
            }
        });
        startPlay();
    }

    private void findViews() {
        userNameView = (TextView) findViewById(R.id.user_name);
        tradeAmountView = (TextView) findViewById(R.id.trade_amount);
        tradeTypeView = (TextView) findViewById(R.id.trade_type);
        tradeTimeView = (TextView) findViewById(R.id.trade_time);
        arrowView = (ImageView) findViewById(R.id.next_arrow);
        // Height is 12% of screen width: 129 pixels on a 1080-pixel wide screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth(getContext()) * 0.12f));
        setLayoutParams(layoutParams);
    }

    private void applyTheme() {
        userNameView.setTextColor(getThemeColor(R.color.fund_trade_record_color));
        tradeAmountView.setTextColor(getThemeColor(R.color.fund_trade_record_color));
        tradeTypeView.setTextColor(getThemeColor(R.color.fund_trade_record_color));
        tradeTimeView.setTextColor(getThemeColor(R.color.fund_trade_record_color));
        arrowView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fund_first_page_show_more));
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
    }

    private int getThemeColor(int resId) {
        return ThemeManager.getColor(getContext(), resId);
    }

    private void showNextRecord() {

        // An empty list hides the whole row.
        if (tradeList.size() == 0) {

            setVisibility(View.GONE);
            return;
        }

        if (currentIndex - 1 >= tradeList.size()) {
            return;
        }

        FundTradeInfo fundTradeInfo = tradeList.get(currentIndex);

        if (fundTradeInfo == null) {
            setVisibility(View.GONE);
            return;
        }

        // Amount text is the prefix string, the amount, then the yuan unit string.
        tradeAmountView.setText(getResources().getString(R.string.fund_first_page_buy_money) + fundTradeInfo.getApplicationAmount()
                + getResources().getString(R.string.price_warning_condition_unit_yuan));
        userNameView.setText(fundTradeInfo.getInvestorName());
        tradeTimeView.setText(fundTradeInfo.getAcceptTime());
        // An empty fund name leaves the previous record's fund name in the view.
        if (!TextUtils.isEmpty(fundTradeInfo.getFundName())) {
            // Names longer than 7 characters become their first 6 plus "...", so a 10-character
            // name shows 6 characters and "..."; a 7-character name is shown whole.
            String s = (fundTradeInfo.getFundName().length() > 7) ? (fundTradeInfo.getFundName().substring(0, 6) + "...") : fundTradeInfo.getFundName();
            tradeTypeView.setText(s);
        }
        // Advanced only after a record is shown, which the click handler relies on to find the
        // displayed record.
        currentIndex++;

    }

    public void requestTradeRecord() {
        // The request URL comes from a string resource.
        final String url = ResourceManager.getInstance().getString(R.string.fund_trade_record_url);
        HttpRequest httpRequest = new HttpRequest(url);
        HttpClient client = new HttpClient(AppContextHolder.getContext());
        HttpCallback callback = new HttpCallback() {

            // Timeouts and errors are ignored, so the row keeps whatever it showed before.
            @Override
            public void onTimeout(Object taskId, String url) {

            }

            @Override
            public void onSuccess(final byte[] data, String taskId, String url) {
                String dataString = null;
                try {
                    dataString = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                final String dataStringF = dataString;
                // post runs parsing and the view updates on this view's UI thread rather than in
                // the HTTP callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        parseTradeRecords(dataStringF);
                    }
                });

            }

            @Override
            public void onResponse(HttpResponse response) {
            }

            @Override
            public void onError(Object taskId, String url) {

            }
        };
        client.request(httpRequest, callback);
    }

    /**
     * Text that fails to parse leaves json null, so nothing on screen changes.
     */
    private void parseTradeRecords(String dataString) {
        JSONObject json = null;
        try {
            json = new JSONObject(dataString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            // Goes through initModule, so a response without a "data" array hides the row.
            initModule(json);
        }
    }

    public void startPlay() {
        if (!playing) {
            if (tradeList.size() > 0) {
                // The first roll comes 3000 ms after start, so record 0 stays on screen for three
                // seconds.
                postDelayed(rollRunnable, 3000);
                // Set only when records exist, so a call with an empty list queues nothing and a
                // later call can still start the timer.
                playing = true;
            }
        }
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(rollRunnable);
    }

    private Runnable rollRunnable = new Runnable() {

        @Override
        public void run() {
            // After the last record the index wraps to 0: with 3 records the order is 0, 1, 2, 0,
            // 1.
            if (currentIndex > tradeList.size() - 1) {
                currentIndex = 0;
            }

            showNextRecord();

            // Re-posts itself, so the rotation continues until stopPlay removes the callback.
            postDelayed(rollRunnable, 3000);
        }
    };

    /**
     * Statistics object sent with each click log; null until set.
     */
    public void setCBASInfo(FundSupObj cbasInfo) {
        this.cbasInfo = cbasInfo;
    }

    /**
     * Id sent with each click log; null until set.
     */
    public void setLogId(String logId) {
        this.logId = logId;
    }

    @Override
    public void onForeground() {
        startPlay();
    }

    @Override
    public void onBackground() {
        stopPlay();
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }
}
