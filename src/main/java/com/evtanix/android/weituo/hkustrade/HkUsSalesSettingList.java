/*
 * Gives the account list its own view type on HexinAbsListView and adds no behaviour;
 * HkUsSalesSetting casts its sales_list child to it.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.uicomponents.HexinAbsListView;

public class HkUsSalesSettingList  extends HexinAbsListView {

    public HkUsSalesSettingList(Context context) {
        super(context);
    }

    public HkUsSalesSettingList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsSalesSettingList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
