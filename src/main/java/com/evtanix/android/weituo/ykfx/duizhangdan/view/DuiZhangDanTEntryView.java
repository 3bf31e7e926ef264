/*
 * Shows a clickable tip row whose visibility follows a guide-shown flag stored in
 * SharedPrefsHelper under a key from DzdtGuideHelper. onForeground registers with
 * DzdtGuideManager, refreshes it and recomputes visibility. onReceived repeats that recomputation
 * through UiThreadHelper, and onBackground unregisters. A click logs a statistic, syncs the
 * account when its id is positive, and marks the guide as shown.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.CapitalSyncManager;
import unnamed.DzdtGuideManager;
import unnamed.DzdtGuideHelper;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;

public class DuiZhangDanTEntryView extends RelativeLayout implements View.OnClickListener, DzdtGuideManager.GuideListener {
    private ImageView arrowView;
    private TextView labelView;
    private TextView titleView;

    public DuiZhangDanTEntryView(Context context) {
        super(context);
    }

    public DuiZhangDanTEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuiZhangDanTEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Pairs with onBackground, which removes the listener added here.
     */
    public void onForeground() {
        DzdtGuideManager.getInstance().addListener(this);
        DzdtGuideManager.getInstance().refresh();
        updateGuideVisibility();
    }

    /**
     * The row is hidden entirely when the guide is disabled or no key is available.
     */
    private void updateGuideVisibility() {
        String guideShownKey = DzdtGuideHelper.getGuideKey("sp_key_dzdt_index_click_guide_%s");
        if (!DzdtGuideHelper.isGuideEnabled() || TextUtils.isEmpty(guideShownKey)) {
            setVisibility(GONE);
            return;
        }

        //更新点击引导的提示状态
        if (DzdtGuideManager.getInstance().isGuideShown()) {//如果其他地方的引导被显示了 首页这个也设置为已被显示状态
            // A guide shown anywhere else is copied into this key, so once any guide has been
            // shown this row stays hidden.
            SharedPrefsHelper.putBoolean("sp_status", guideShownKey, true);
        }

        boolean isGuideShown = SharedPrefsHelper.getBoolean("sp_status", guideShownKey, false);

        // Each time the row is found visible, the theme is reapplied and a show event is logged.
        if (isGuideShown) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            applyTheme();
            StatisticsUtil.logShow("ttips.show");
        }
    }

    public void onBackground() {
        // Removes the listener so guide updates stop updating this view while this view is in
        // the background.
        DzdtGuideManager.getInstance().removeListener();
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        arrowView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_firstpage_forward));
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        labelView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        labelView.setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
    }

    /**
     * Must run before applyTheme, which uses all three views. The whole row, not a child view, is
     * the click target.
     */
    private void bindViews() {
        labelView = (TextView) findViewById(R.id.tv_label);
        titleView = (TextView) findViewById(R.id.tv_title);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AccountInfo mAccountInfo = AccountManager4.getAccount(119);
        final StatParam statParam = new StatParam();
        statParam.setValue(String.valueOf(2166));
        StatisticsUtil.logParamEvent(1, "ttips", statParam);
        // The sync runs only for an account that exists and has a positive id; the statistic is
        // logged either way.
        if (mAccountInfo != null && mAccountInfo.getId() > 0L) {
            CapitalSyncManager.syncAccount(getContext(), mAccountInfo, 2154);
        }

        //更新已点击
        String guideShownKey = DzdtGuideHelper.getGuideKey("sp_key_dzdt_index_click_guide_%s");
        if (!TextUtils.isEmpty(guideShownKey)) {
            SharedPrefsHelper.putBoolean("sp_status", guideShownKey, true);
        }
    }

    @Override
    public void onReceived() {
        // Guide updates are applied through UiThreadHelper.post rather than directly in this
        // callback.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                updateGuideVisibility();
            }
        });
    }

    /**
     * Reuses onForeground after a login or account switch, which also registers the listener
     * again.
     */
    public void handleLoginOrSwitch() {
        onForeground();
    }
}
