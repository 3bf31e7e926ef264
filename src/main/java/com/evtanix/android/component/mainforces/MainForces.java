/*
 * Hosts a React Native chart view above a list tab for a stock and keeps them in step with a
 * shared threshold, minSum. The title's right-hand text opens the filter page and passes it the
 * stock, the current minSum and a listener. When the listener fires, the new value is pushed into
 * both the list and the chart. While the container is in the foreground, an observer on
 * StockDataNotifier receives JSON messages from OpenCloseReactContextBaseJavaModule. List-data
 * messages refill the list, and status messages animate the chart's height open or closed. Going
 * to the background removes every observer on the notifier.
 */
package com.evtanix.android.component.mainforces;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockDataNotifier;
import unnamed.TitleStruct;
import unnamed.UiThreadHelper;

/**
 * 主力追单
 */

public class MainForces extends LinearLayout implements ComponentContainerListener {
    /**
     * Duration in milliseconds of the chart's open and close height animations.
     */
    public static final int ANIMATION_TIME = 100;
    /**
     * JSON field in the list payload that must be non-empty before the payload is handed to the
     * list tab.
     */
    public static final String KEY_DATA = "list";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TYPE = "type";
    private MainForcesRNView rnView;
    private ListTab listTab;
    private EQBasicStockInfo stockInfo;
    /**
     * Threshold applied to the list and chart; 0 until the filter page reports a selection.
     */
    private int minSum = 0;

    public MainForces(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rnView = (MainForcesRNView) findViewById(R.id.rnView);
        View divide = findViewById(R.id.divide2);
        divide.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        // The chart starts at its open height of dp_340 so that it matches where the expand
        // animation ends.
        int paramsHeight = HexinApplication.getInstance().getResources()
                .getDimensionPixelOffset(R.dimen.dp_340);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                paramsHeight);
        rnView.setLayoutParams(params);
        listTab = (ListTab) findViewById(R.id.listtab);
    }

    /**
     * Shrinks the chart from dp_350 to dp_102 over ANIMATION_TIME by setting new layout params on
     * each frame.
     */
    private void collapseRnView() {
        // Status messages can arrive on the React bridge thread, so the animation is started on
        // the UI thread.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int openValue = HexinApplication.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.dp_350);
                int closeValue = HexinApplication.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.dp_102);
                ValueAnimator anim = ObjectAnimator.ofInt(new int[]{openValue, closeValue});
                anim.setDuration(ANIMATION_TIME);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curValue = (int) animation.getAnimatedValue();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                curValue);
                        rnView.setLayoutParams(params);
                    }
                });
                anim.start();
            }
        });


    }

    /**
     * Grows the chart from dp_122 to dp_340 over ANIMATION_TIME, frame by frame, like
     * collapseRnView.
     */
    private void expandRnView() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int openValue = HexinApplication.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.dp_340);
                int closeValue = HexinApplication.getInstance().getResources()
                        .getDimensionPixelOffset(R.dimen.dp_122);
                ValueAnimator anim = ObjectAnimator.ofInt(new int[]{closeValue, openValue});
                anim.setDuration(ANIMATION_TIME);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curValue = (int) animation.getAnimatedValue();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                curValue);
                        rnView.setLayoutParams(params);
                    }
                });
                anim.start();
            }
        });
    }

    /**
     * Parses the payload only to check that its list field is non-empty, then passes the whole
     * payload string on, not just that field.
     */
    private void updateListData(String data) {
        // Returns early if the list tab was not found during inflation.
        if(listTab == null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String list = jsonObject.optString(KEY_DATA);
            if (!TextUtils.isEmpty(list)) {
                listTab.parseList(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The title's right-hand view is a text button that opens the filter page as an overlay.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        TextView text = new TextView(getContext());
        text.setText(getResources().getString(R.string.main_forces_title));
        text.setPadding(0, 0, HexinApplication.getInstance().getResources()
                .getDimensionPixelOffset(R.dimen.dp_16), 0);
        text.setTextSize(0, HexinApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.titlebar_left_size));
        text.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        text.setLayoutParams(params);
        titleStruct.setRightView(text);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //爱班统计
                StatisticsUtil.reportClickWithParam("shaixuan",new StatParam(String.valueOf(2548)),true);
                ActionRequest mainForcesFilterRequest = new ActionRequest(0, 2548);
                // Value type 1 is the only type MainFilter.parseRuntimeParam reads, and the stock
                // it carries is the one MainFilter queries.
                EQGotoParam param = new EQGotoParam(1, stockInfo);
                param.putExtraKeyValue(MainFilter.MAINFORCES_MIN, minSum);
                // Runs when the filter page reports a choice, with 0 meaning default, and pushes
                // it into both the list and the chart.
                param.putExtraKeyValue(MainFilter.KEY_LISTENER,new MainFilter.SectionListener() {


                    @Override
                    public void onSectionSelected(int sum) {
                        minSum = sum;
                        listTab.setNowValue(minSum);
                        rnView.setNowValue(minSum);
                    }
                });
                mainForcesFilterRequest.setParam(param);
                mainForcesFilterRequest.setOverlay(true);
                MiddlewareProxy.executorAction(mainForcesFilterRequest);
            }
        });
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        // The bottom bar stays hidden for this container.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returns false, so menu items are not handled here.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // A new observer is added on each foreground and removed in
        // onComponentContainerBackground, so the two calls must alternate.
        StockDataNotifier.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof JSONObject) {
                    JSONObject dataJson = (JSONObject) arg;
                    String type = dataJson.optString(KEY_TYPE);
                    // listData messages carry list JSON from the React side.
                    if(OpenCloseReactContextBaseJavaModule.PARAM_LIST_DATA.equals(type)){
                        //处理数据
                        String data = dataJson.optString(OpenCloseReactContextBaseJavaModule.KEY_DATA);
                        updateListData(data);
                    }else if(OpenCloseReactContextBaseJavaModule.PARAM_STATUS.equals(type)){
                        //关闭和打开
                        boolean status = dataJson.optBoolean(OpenCloseReactContextBaseJavaModule.KEY_STATUS);
                        if(status){
                            expandRnView();
                        }else{
                            collapseRnView();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onComponentContainerBackground() {
        // Removes every observer on the shared notifier, including the one added in
        // onComponentContainerForeground.
        StockDataNotifier.getInstance().deleteObservers();
    }

    @Override
    public void onComponentContainerRemove() {
    }
    /**
     * Must be set before the title button is tapped, since the filter page gets its stock from
     * this field.
     */
    void setEQBasicStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
