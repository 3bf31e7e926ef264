package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The check box that marks a selected row in the dynamic group list; the row holds the state. */
public class MarkCheckBox extends CheckBox {
    /**
     * Only the three standard constructors, so it inflates from XML with or without a style.
     */
    public MarkCheckBox(Context context) {
        super(context);
    }

    public MarkCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
