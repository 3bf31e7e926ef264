/*
 * Switches the component to its US-stock variant, which uses the US stat prefix and sorts notices
 * before the dialog opens.
 */
package com.evtanix.android.component.dstx.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 美股分时页面
 */
public class USFenshiDstxComponent extends FenShiDstxComponent {


    public USFenshiDstxComponent(Context context) {
        super(context);
    }

    public USFenshiDstxComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isUsType() {
        return true;
    }

}
