/*
 * Extends the shared apply-query view with two operational banners, a notice and a text strip, for
 * this query page. The banners are bound and placed at inflation, follow the page's foreground,
 * background and remove lifecycle after the parent class, and report their heights only while
 * visible. Data loading is delegated to an HSApplyQueryPresenter created for this view.
 */
package com.evtanix.android.weituo.apply.query;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.view.WeiTuoYunyingText;
import com.evtanix.plat.monitrade.R;

import unnamed.ApplyQueryPresenter;
import unnamed.HSApplyQueryPresenter;

public class HSApplyQueryView extends CommonApplyQueryView {

    private WeiTuoYunyingNotice notice;
    private WeiTuoYunyingText yunyingText;

    public HSApplyQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout must contain both banner ids; the banners are placed immediately, before any
     * foreground call.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        notice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);
        yunyingText = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);
        notice.showAt(YYWConstant.PageShowNotice.XGCX_PAGE);
        yunyingText.showAt(1);
    }

    @Override
    public void onForeground() {
        // The parent runs first. Each banner is marked as on an active page before its own
        // onForeground runs.
        super.onForeground();
        if (notice != null) {
            notice.setPageStatus(true);
            notice.onForeground();
        }
        if (yunyingText != null) {
            yunyingText.setPageStatus(true);
            yunyingText.onForeground();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (notice != null) {
            notice.onBackground();
        }
        if (yunyingText != null) {
            yunyingText.onBackground();
        }

    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (notice != null) {
            notice.onRemove();
        }
        if (yunyingText != null) {
            yunyingText.onRemove();
        }

    }

    /**
     * Returns 0 while the notice is INVISIBLE or GONE, otherwise its laid-out height. Unlike the
     * lifecycle methods, it assumes the notice was bound.
     */
    @Override
    public int getNoticeYunyingHeight() {
        int height = 0;
        if (notice.getVisibility() == View.VISIBLE) {
            height = notice.getHeight();
        }
        return height;
    }

    /**
     * Same rule as the notice height: 0 unless the text banner is VISIBLE.
     */
    @Override
    public int getTextYunyingHeight() {
        int height = 0;
        if (yunyingText.getVisibility() == View.VISIBLE) {
            height = yunyingText.getHeight();
        }
        return height;
    }

    /**
     * Each call creates a new presenter bound to this view and its context.
     */
    @Override
    protected ApplyQueryPresenter getApplyQueryPresenter() {
        return new HSApplyQueryPresenter(this, getContext());
    }
}
