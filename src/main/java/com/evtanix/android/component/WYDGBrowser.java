/*
 * Browser whose dismissAllDialogs is replaced by executing BackAction(1) through the middleware,
 * the same action other pages run to go back.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BackAction;

public class WYDGBrowser extends Browser {

    public WYDGBrowser(Context context) {
        super(context);
    }

    public WYDGBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WYDGBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dismissAllDialogs() {
        MiddlewareProxy.executorAction(new BackAction(1));
    }
}
