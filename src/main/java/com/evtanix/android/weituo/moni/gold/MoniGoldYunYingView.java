/*
 * Subclass of WeituoLoginMoniYunYing whose requestData passes this view to
 * MoniYunyingManager.requestConfig on BackgroundExecutor's executor, so the config request runs
 * off the calling thread.
 */
package com.evtanix.android.weituo.moni.gold;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.moni.WeituoLoginMoniYunYing;

import unnamed.MoniYunyingManager;
import unnamed.BackgroundExecutor;

public class MoniGoldYunYingView extends WeituoLoginMoniYunYing {
    public MoniGoldYunYingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldYunYingView(Context context) {
        super(context);
    }

    @Override
    public void requestData() {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            public void run() {
                MoniYunyingManager.getInstance().requestConfig(MoniGoldYunYingView.this);
            }
        });
    }
}
