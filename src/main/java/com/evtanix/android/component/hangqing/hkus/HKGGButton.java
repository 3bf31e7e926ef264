/*
 * Shows or hides the base class's zhenguView each time the page comes to the foreground. The view
 * is hidden when the stored visibility setting equals 1, which is also the default when nothing is
 * stored. It is also hidden when the current stock's market id is one of the listed ids. Otherwise
 * the view is made visible.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ZhenguGGButton;

import unnamed.SharedPrefsHelper;

public class HKGGButton extends ZhenguGGButton {

    /** 这些市场的股票不显示该入口 */
    private String[] hiddenMarketIds = new String[] {"179", "180", "181", "182"};

    public HKGGButton(Context context) {
        super(context);
    }

    public HKGGButton(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public int getZhenguFrameid() {
        return 2782;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // 配置为隐藏，或者当前股票属于隐藏的市场，则隐藏该容器
        if (SharedPrefsHelper.getInt("sp_name_hkus_kaihu_config",
                "sp_key_hkus_hangqing_zhengu_visibility", 1) == 1 ||
                openFuturesRegister()) {
            zhenguView.setVisibility(View.GONE);
        } else {
            if (!zhenguView.isShown()) {
                zhenguView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true when stockInfo's market matches any listed id; with no stockInfo it returns
     * false.
     */
    private boolean openFuturesRegister() {
        boolean hidden = false;
        for (String market : hiddenMarketIds) {
            if (stockInfo != null && TextUtils.equals(market, stockInfo.mMarket)) {
                hidden = true;
                break;
            }
        }
        return hidden;
    }
}
