/*
 * Reuses PrepareFragment's preparation page with its own layout, which is set in onCreate after
 * the superclass runs.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

import android.os.Bundle;

import com.evtanix.plat.android.meigukaihu.view.PrepareFragment;
import com.evtanix.plat.monitrade.R;

/**
 * 美股开户准备阶段介绍
 */

public class FirstradePrepare extends PrepareFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutId = R.layout.first_trade_prepare;
    }
}
