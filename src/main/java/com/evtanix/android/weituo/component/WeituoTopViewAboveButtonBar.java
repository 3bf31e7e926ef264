/*
 * Places an operations notice above a shared button bar, choosing it by page id: 2629 and 2625
 * each map to their own notice, and any other id passes null to showAt. The notice view is looked
 * up in init and may be absent from the layout, so every lifecycle call checks it for null before
 * passing foreground, background and remove on after the base class has handled them.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.ui.CommonViewAboveButtonBar;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.plat.monitrade.R;

public class WeituoTopViewAboveButtonBar extends CommonViewAboveButtonBar {

    private WeiTuoYunyingNotice yunyingNotice;

    public WeituoTopViewAboveButtonBar(Context context) {
        super(context);
    }

    public WeituoTopViewAboveButtonBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(int pageId) {
        yunyingNotice = findViewById(R.id.container_notice_yunying);
        if(yunyingNotice != null) {
            yunyingNotice.setPageStatus(true);
            yunyingNotice.showAt(getPageShowNotice(pageId));
        }
    }

    private YYWConstant.PageShowNotice getPageShowNotice(int pageId) {
        YYWConstant.PageShowNotice pageShowNotice = null;
        if (pageId == 2629) {
            pageShowNotice = YYWConstant.PageShowNotice.GUOZHAI_LIST_PAGENAVI;
        } else if (pageId == 2625) {
            pageShowNotice = YYWConstant.PageShowNotice.GUOZHAI_JIAOYI_PAGENAVI;
        }
        return pageShowNotice;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if(yunyingNotice != null) {
            yunyingNotice.onForeground();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if(yunyingNotice != null) {
            yunyingNotice.onBackground();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if(yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
    }
}
