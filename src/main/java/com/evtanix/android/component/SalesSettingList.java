/*
 * Declares a list view type that adds only the three standard view constructors, each passed
 * straight through to HexinAbsListView.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.uicomponents.HexinAbsListView;

public class SalesSettingList extends HexinAbsListView {

    public SalesSettingList(Context context) {
        super(context);
    }

    public SalesSettingList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesSettingList(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

}
