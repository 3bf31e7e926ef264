/*
 * A LinearLayout subclass with no behaviour of its own: each of its three constructors passes its
 * arguments straight to LinearLayout, so its look and children come from whatever inflates or
 * fills it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ChedanDataListViewItem extends LinearLayout {
    public ChedanDataListViewItem(Context context) {
        super(context);
    }

    public ChedanDataListViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChedanDataListViewItem(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
