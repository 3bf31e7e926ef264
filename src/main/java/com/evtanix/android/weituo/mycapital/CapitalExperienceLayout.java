/*
 * Shows a themed entry card that, when tapped, checks on a background thread whether the user has
 * done a risk assessment and then opens one of two browser pages. onClick fetches the status JSON,
 * isRiskAssessed parses it on the main thread, and the result picks openExperiencePage or
 * openRiskPage. Each of those records a statistics event and dispatches a browser ActionRequest
 * through MiddlewareProxy. All three URLs come from string resources via ResourceManager.
 */
package com.evtanix.android.weituo.mycapital;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.BrowserEntity;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class CapitalExperienceLayout extends LinearLayout implements View.OnClickListener {

    public CapitalExperienceLayout(Context context) {
        super(context);
    }

    public CapitalExperienceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapitalExperienceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Theming and the click listener are attached only after XML inflation, so an instance built
     * purely in code never reacts to taps.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        ImageView icon = findViewById(R.id.capital_experience_icon);
        ((ThemeDrawableTextView)findViewById(R.id.goto_experience)).
                setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        icon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.capital_experience_icon));
        ((TextView) findViewById(R.id.capital_experience_title)).
                setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        ((TextView) findViewById(R.id.capital_experience_text)).
                setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        // The whole layout is the click target, not just the goto_experience text.
        setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        // The request runs on a new thread and the decision on the main thread; a null response
        // emits nothing, so that tap opens no page.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            String result = HexinUtils.requestJsonString(getRiskStatusUrl(), true, "UTF-8");
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) s -> {
                    // Example: {"errorCode":0,"data":{"hasRiskAssessed":"1"}} opens the experience
                    // page; any other response, including malformed JSON, opens the risk page.
                    if (isRiskAssessed(s)) {
                        //已测试
                        openExperiencePage();
                    } else {
                        //未测试
                        openRiskPage();
                    }
                });
    }

    /**
     * Same dispatch as openExperiencePage but with the risk title, risk URL and its own event
     * name; the numeric codes and setFlags(true, true) are shared by both.
     */
    private void openRiskPage() {
        StatisticsUtil.recordEvent(1, "ceping", true, null, null, new StatParam(String.valueOf(2804), null, "free_zcfx_zctj_ceping"));
        String title = getResources().getString(R.string.capital_experience_risk);
        ActionRequest actionRequest = new ActionRequest(1, 2804);
        BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity(title, getRiskUrl());
        EQParam eqParam = new EQParam(19, browserEntity);
        actionRequest.setParam(eqParam);
        actionRequest.setFlags(true, true);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Builds a browser entity for the experience URL, wraps it in an EQParam and sends it as an
     * ActionRequest; the statistics event is recorded before navigating.
     */
    private void openExperiencePage() {
        StatisticsUtil.recordEvent(1, "tijian", true, null, null, new StatParam(String.valueOf(2804), null, "free_zcfx_zctj"));
        String title = getResources().getString(R.string.capital_experience_titile);
        ActionRequest actionRequest = new ActionRequest(1, 2804);
        BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity(title, getCapitalExperienceUrl());
        EQParam eqParam = new EQParam(19, browserEntity);
        actionRequest.setParam(eqParam);
        actionRequest.setFlags(true, true);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Returns true only when errorCode is 0 and data.hasRiskAssessed equals "1"; a missing
     * errorCode reads as 0 through optInt, while empty input, missing data, an empty flag or a
     * parse error all give false.
     */
    private boolean isRiskAssessed(String statusJson) {
        if (!TextUtils.isEmpty(statusJson)) {
            try {
                JSONObject o = new JSONObject(statusJson);
                int errorCode = o.optInt("errorCode");
                if (errorCode == 0) {
                    // success
                    JSONObject data = o.optJSONObject("data");
                    if (null != data) {
                        String hasAssess = data.optString("hasRiskAssessed");
                        if (!TextUtils.isEmpty(hasAssess)) {
                            return TextUtils.equals(hasAssess, "1");

                        }
                    }
                }
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return false;
    }

    /**
     * Read from resources on every tap, not cached.
     */
    private String getRiskStatusUrl() {
        return ResourceManager.getInstance().getString(R.string.capital_experience_risk_status_url);
    }

    private String getRiskUrl() {
        return ResourceManager.getInstance().getString(R.string.capital_experience_risk_url);
    }

    private String getCapitalExperienceUrl() {
        return ResourceManager.getInstance().getString(R.string.capital_experience_url);
    }
}
