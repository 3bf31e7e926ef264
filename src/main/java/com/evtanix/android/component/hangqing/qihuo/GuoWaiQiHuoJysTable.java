/*
 * Specialises GuoWaiQiHuoTable through configPage, setting list type 8, page index 1 and group
 * count 7.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.util.AttributeSet;

public class GuoWaiQiHuoJysTable extends GuoWaiQiHuoTable {
    public GuoWaiQiHuoJysTable(Context context) {
        super(context);
    }

    public GuoWaiQiHuoJysTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoWaiQiHuoJysTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void configPage() {
        listType = 8;
        pageIndex = 1;
        groupCount = 7;
    }
}
