/*
 * Vertical container that, once inflated, finds its PanKouTitle child by id, sets the title string
 * and the teaching-image link with its event tag, and applies the theme to it.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceManager;

public class RelateFuturesContainer extends LinearLayout {
    private PanKouTitle relateFuturesTitle;

    public RelateFuturesContainer(Context context) {
        super(context);
    }

    public RelateFuturesContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RelateFuturesContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children only exist after inflation, so the title lookup must wait until now.
        initTitle();
    }

    private void initTitle() {
        // The cast and the following calls assume a PanKouTitle with this id exists among the
        // inflated children.
        relateFuturesTitle = (PanKouTitle) findViewById(R.id.fenshi_pankou_title_relatefuture);
        relateFuturesTitle.setTitle(getResources().getString(R.string.fenshi_bankuai_pankou_title_xiangguanqihuo));

        String teachShowUrl = ResourceManager.getInstance().getString(R.string.fenshi_bankuai_pankou_introduce_url);
        relateFuturesTitle.setTeachImgShowAndEvents(teachShowUrl, "fenshi_pankou.qihuo.des", false, "613581803");
        relateFuturesTitle.initTheme();
    }
}
