/*
 * A CheckBox whose left compound padding, the space before its text, is passed through a
 * PaddingHelper bound to this view.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import unnamed.PaddingHelper;

public class FixedCheckBox extends CheckBox {

    private PaddingHelper paddingHelper;

    public FixedCheckBox(Context context) {
        super(context);
        initHelper();
    }

    public FixedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public FixedCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper() {
        paddingHelper = new PaddingHelper(this);
    }

    /**
     * Takes the padding CheckBox computes for its button drawable and returns the value
     * PaddingHelper.adjustPaddingLeft makes of it.
     */
    @Override
    public int getCompoundPaddingLeft() {
        int paddingLeft = super.getCompoundPaddingLeft();
        return paddingHelper.adjustPaddingLeft(paddingLeft);
    }

}
