/*
 * Inflated container for the snatching-order panel. After inflation it hands the settings view to
 * the SnatchingOrderHSView and measures that settings view. When the guide preference is already
 * false, it shifts the whole layout down by the settings height. It also sends a usage statistic
 * each time it is inflated.
 */
package com.evtanix.android.weituo.flashorder.snatching;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;
import com.evtanix.android.weituo.flashorder.chicang.FlashOrderLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;

public class SnatchingOrderModeHSLayout extends FlashOrderLayout {
    private SnatchingOrderHSView flashOrderView;

    public SnatchingOrderModeHSLayout(Context context) {
        super(context);
    }

    public SnatchingOrderModeHSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        flashOrderView = (SnatchingOrderHSView) findViewById(R.id.flashorderview);
        SnatchingSettingView settingView = (SnatchingSettingView) findViewById(R.id.qdmoel_setting_content);
        settingView.init();
        settingView.initStyleByEntity();
        flashOrderView.setSettingView(settingView);
        // (1 << 30) - 1 is the largest size a MeasureSpec can carry, so AT_MOST lets the settings
        // view take its own wrapped height before layout.
        settingView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        // The preference defaults to true. Example: if it is false and the settings measure 240 px
        // high, the layout is translated down by 240 px.
        boolean isFirstEnter = SharedPrefsHelper.getBoolean("flash_snatching_order", "key_flash_snatching_setting_order_guide", true);
        if (!isFirstEnter) {
            setTranslationY(settingView.getMeasuredHeight());
        }
        StatisticsUtil.sendEvent("xiadan.qiangdan");
    }

    public FlashOrderBaseView getSnatchingOrderHSView() {
        return flashOrderView;
    }
}
