/*
 * A TabBrower that switches itself to a software rendering layer after the base init, so it draws
 * without hardware acceleration; its three constructors only delegate to the base class.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SetSoftLayerBrowser extends TabBrower {

    public SetSoftLayerBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SetSoftLayerBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetSoftLayerBrowser(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
