/*
 * Base class for setting rows: a LinearLayout whose subclasses must implement applyTheme, while
 * hideDivide hides the child with id divide when the inflated layout contains one.
 */
package com.evtanix.android.component.v14.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.monitrade.R;

public abstract class AbsSettingItem extends LinearLayout {
    public AbsSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    abstract void applyTheme();

    public void hideDivide() {
        View divide = findViewById(R.id.divide);
        if (divide != null) {
            divide.setVisibility(GONE);
        }
    }
}
