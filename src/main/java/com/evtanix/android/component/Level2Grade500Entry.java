/*
 * A banner that leads to the 500-level page and is shown only for certain markets when permission
 * 12 is held. parseRuntimeParam stores the stock, and onForeground then applies the visibility
 * rules and theme colours. gotoGrade500OrDetailsFromLandScape restarts a landscape activity as
 * portrait and leaves the stock and page id as pending runtime data for the next page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DisplayConfig;
import unnamed.ExtendedUiManager;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.UiManager;

/**
 * Description:L2 500档入口
 */
public class Level2Grade500Entry extends RelativeLayout implements PageLifecycle {
    public EQBasicStockInfo stockInfo;
    private TextView titleView;

    public Level2Grade500Entry(Context context) {
        super(context);
    }

    public Level2Grade500Entry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2Grade500Entry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.grade500entry_tv);
    }

    /**
     * The background is always set; the title colour only when the title view was found.
     */
    private void applyTheme() {
        int drawableID = R.color.gray_F5F5F5;
        setBackgroundColor(ThemeUtils.getColor(getContext(), drawableID));
        if (titleView != null) {
            drawableID = R.color.red_E93030;
            titleView.setTextColor(ThemeUtils.getColor(getContext(), drawableID));
        }
    }

    public void setTheme() {
        applyTheme();
    }

    /**
     * Acts only with an ExtendedUiManager; the pending flag, the parameter of type 1 wrapping
     * stockInfo and the current page id are stored even when the activity is not a
     * LandscapeActivity.
     */
    public void gotoGrade500OrDetailsFromLandScape(int lastFrameId) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager instanceof ExtendedUiManager) {
            ExtendedUiManager extendedUiManager = (ExtendedUiManager) uiManager;
            AppCompatActivity activity = extendedUiManager.getActivity();
            if (activity instanceof LandscapeActivity) {
                ((LandscapeActivity) activity).restartAsPortrait(
                        extendedUiManager.getCurrentPageId(), lastFrameId, 0, -1);
            }
            RuntimeDataManager rManager = MiddlewareProxy.getmRuntimeDataManager();
            rManager.setFromLandscape(true);
            rManager.setPendingParam(new EQParam(1, stockInfo));
            rManager.setPendingPageId(extendedUiManager.getCurrentPageId());
        }
    }

    /**
     * Does nothing without stockInfo or a valid market id, leaving the earlier visibility. A
     * non-numeric or unparsable market becomes 0 and hides the banner; market "33" with permission
     * 12 shows it unless hideLevel2Entry forces it hidden.
     */
    public void setVisibility() {
        if (stockInfo != null && stockInfo.isMarketIdValiable()) {
            short marketId = 0;
            String mkt = stockInfo.mMarket;
            if (StringUtils2.isNumeric(mkt)) {
                try {
                    marketId = Short.valueOf(mkt);
                } catch (NumberFormatException e) {
                    Logger2.logException(e);
                }
            }
            if (HexinUtils.hasPermission(12)
            && (marketId == 33 || marketId == 34 || marketId == 37)) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
            if (DisplayConfig.hideLevel2Entry) {
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        setVisibility();
        applyTheme();
    }

    @Override
    public void onRemove() {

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
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }
}
