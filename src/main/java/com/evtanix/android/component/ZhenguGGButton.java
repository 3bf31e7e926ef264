/*
 * Diagnosis button that opens the personal diagnosis only when a network connection is available;
 * otherwise it shows a "network not available" toast.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils;

public class ZhenguGGButton extends GGButton {
    public ZhenguGGButton(Context context) {
        super(context);
    }

    public ZhenguGGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override  // com.evtanix.android.component.GGButton
    protected void onZhenguClick() {
        if (NetworkUtils.isNetworkAvailable()) {
            this.openPersonalZhengu();
        } else {
            this.showToast(this.getContext().getResources().getString(R.string.network_not_avaliable), false, false);
        }
    }

}
