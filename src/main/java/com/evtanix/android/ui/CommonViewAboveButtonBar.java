/*
 * Abstract linear component base: subclasses implement init(int) with a tab bar index, and both
 * constructors only pass through to BaseLinearComponent.
 */
package com.evtanix.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.component.common.BaseLinearComponent;

public abstract class CommonViewAboveButtonBar extends BaseLinearComponent {
    public CommonViewAboveButtonBar(Context context) {
        super(context);
    }

    public CommonViewAboveButtonBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void init(int tabbarIndex);
}
