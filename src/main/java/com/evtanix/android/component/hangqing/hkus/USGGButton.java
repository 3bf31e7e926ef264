/*
 * Diagnosis button for a US stock that shows or hides zhenguView based on a stored config value,
 * the stock's flags and MarketUtils. When the button is attached, it registers itself as a
 * stock-type receiver with the BasicHQContainer found at the root id. Stock-type callbacks update
 * the visibility on the UI thread and record in zhenguHidden whether the flag bit hid the view.
 * onForeground later checks the config value, that flag and MarketUtils again, so a flag-based
 * hide is kept across foregrounds.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ZhenguGGButton;
import com.evtanix.android.component.hangqing.BasicHQContainer;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import unnamed.MarketLogoHelper;
import unnamed.MarketUtils;
import unnamed.SharedPrefsHelper;
import unnamed.StockTypeReceiver;
import unnamed.UiThreadHelper;

/**
 * 美股个股诊股按钮
 */
public class USGGButton extends ZhenguGGButton implements StockTypeReceiver {

    /**
     * Set to true when the stock's flags carry bit 0x20000, which keeps the view hidden in
     * onForeground until a later callback clears it.
     */
    private boolean zhenguHidden = false;

	public USGGButton(Context context) {
		super(context);
	}
	
	public USGGButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public void onForeground() {
        super.onForeground();

        // The default of 1 applies when the key is absent, so the view stays hidden unless the
        // config stores some other value.
        int zhenguVisibility = SharedPrefsHelper.getInt(
                "sp_name_hkus_kaihu_config",
                "sp_key_hkus_hangqing_zhengu_visibility", 1);

        if (zhenguVisibility == 1 || zhenguHidden
                || MarketUtils.isZhenguUnsupported(stockInfo)) {
            zhenguView.setVisibility(View.GONE);
        } else if (zhenguView.getVisibility() != View.VISIBLE) {
            zhenguView.setVisibility(View.VISIBLE);
        }

    }


    // 向容器注册股票类型监听
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only when the view at the root id is a BasicHQContainer; otherwise
        // no stock-type callbacks arrive and only onForeground controls visibility.
        View rootView = getRootView().findViewById(com.evtanix.plat.monitrade.R.id.root);
        if (rootView instanceof BasicHQContainer) {
            BasicHQContainer container = (BasicHQContainer)rootView;
            container.getmIStockTypePresenter().addStockTypeReceiver(this);
        }
    }

    @Override
    public void onStockTypeReceive(final String stockType, final EQBasicStockInfo stockInfo) {
        // A null stock info is ignored, so the previous visibility and flag are kept.
        if (stockInfo == null) {
            return;
        }
        // The config is read on the calling thread, and the view changes are posted to the UI
        // thread.
        final int zhenguVisibility = SharedPrefsHelper.getInt(
                "sp_name_hkus_kaihu_config",
                "sp_key_hkus_hangqing_zhengu_visibility", 1);
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int logoType = MarketLogoHelper.getStockFlags(stockType, stockInfo.mMarket);
                // 0x20000 equals 131072, so this tests a single bit; for example, flags of 0x20001
                // hide the view and 0x00001 do not.
                if ((logoType & 0x20000) == 131072) {
                    zhenguHidden = true;
                    zhenguView.setVisibility(View.GONE);
                } else if (MarketUtils.isZhenguUnsupported(stockInfo)) {
                    zhenguHidden = false;
                    zhenguView.setVisibility(View.GONE);
                }
                else if (zhenguVisibility != 1) {
                    // zhenguHidden is cleared only when the view actually has to be made visible.
                    if (zhenguView.getVisibility() != View.VISIBLE) {
                        zhenguHidden = false;
                        zhenguView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
	public int getZhenguFrameid() {
		return 2782;
	}

}
