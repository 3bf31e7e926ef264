/*
 * Specialises GuoWaiQiHuoTable through configPage, setting list type 7, page index 0 and group
 * count 5.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.util.AttributeSet;

public class GuoWaiQiHuoSpTable extends GuoWaiQiHuoTable {
    public GuoWaiQiHuoSpTable(Context context) {
        super(context);
    }

    public GuoWaiQiHuoSpTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoWaiQiHuoSpTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void configPage() {
        listType = 7;
        pageIndex = 0;
        groupCount = 5;
    }

}
