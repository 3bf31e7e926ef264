/*
 * Acts as a LinearLayout that passes page lifecycle events on to its direct children and sends
 * index-check callbacks to three child views found by id. onBackground, onForeground, onRemove and
 * onPageFinishInflate each map to an event code for dispatchEvent. dispatchEvent calls the
 * matching method on every child that implements PageLifecycle, and code 6 calls request on
 * children that are also DataReceivers. initRes and dialogClose run fixed sequences that end in a
 * data request, and destoryRes sends background then remove. The three child references stay null
 * until onPageFinishInflate calls initViews, so before that onZhiShuCheck does nothing.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.DataReceiver;
import unnamed.DialogCloseListener;
import unnamed.GuzhiCheckListener;
import unnamed.PageLifecycle;
import unnamed.StockCheckInfo;

public class GuzhiKongjView extends LinearLayout implements DialogCloseListener, GuzhiCheckListener, PageLifecycle {
    /**
     * Event codes for dispatchEvent; only 1, 2, 3, 6 and 7 are handled there, and the rest pass
     * through without effect.
     */
    public static final int EVENT_ONACTIVITY = 9;
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONLOCK = 4;
    public static final int EVENT_ONPAGEFINISHLOAD = 7;
    public static final int EVENT_ONREMOVE = 3;
    public static final int EVENT_ONREQUEST = 6;
    public static final int EVENT_ONTHEMECHANGE = 10;
    public static final int EVENT_ONUNLOCK = 5;
    public static final int EVENT_STOPREALDATE = 8;
    /**
     * Set by initViews; null until then, or if the layout has no view with that id.
     */
    private SimpleGuzhiFenshiView fenshiView = null;
    private SelfStockQRZhishuView qrZhishuView = null;
    private SelfStockGuzhiDpydView dpydView = null;

    public GuzhiKongjView(Context context) {
        super(context);
    }

    public GuzhiKongjView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GuzhiKongjView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Only fenshiView gets listeners, registering this view for index checks and dialog closes;
     * the other two views get checks only through onZhiShuCheck.
     */
    private void initViews() {
        this.fenshiView = findViewById(R.id.guzhi_fenshi_view);
        if (this.fenshiView != null) {
            this.fenshiView.setGuzhiCheckListener(this);
            this.fenshiView.setDialogCloseListener(this);
        }
        this.qrZhishuView = findViewById(R.id.guzhi_qr_view);
        this.dpydView = findViewById(R.id.guzhi_yd_view);
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * Children get the background event before the remove event.
     */
    public void destoryRes() {
        onBackground();
        onRemove();
    }

    @Override
    public void dialogClose() {
        onBackground();
        onForeground();
        dispatchEvent(6);
    }

    /**
     * Visits direct children only, not deeper descendants, and a child must implement
     * PageLifecycle even for code 6, so a DataReceiver that is not a PageLifecycle is skipped; for
     * example, dispatchEvent(2) calls onForeground on each such child in index order, while
     * dispatchEvent(4) does nothing.
     */
    public void dispatchEvent(int i) {
        View childAt;
        int childCount = getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            childAt = getChildAt(i2);
            if (childAt instanceof PageLifecycle) {
                PageLifecycle pageLifecycle = (PageLifecycle) childAt;
                switch (i) {
                    case 1:
                        pageLifecycle.onBackground();
                        break;
                    case 2:
                        pageLifecycle.onForeground();
                        break;
                    case 3:
                        pageLifecycle.onRemove();
                        break;
                    case 6:
                        if (childAt instanceof DataReceiver) {
                            ((DataReceiver) childAt).request();
                            break;
                        } else {
                            break;
                        }
                    case 7:
                        pageLifecycle.onPageFinishInflate();
                        break;
                }
            }
        }
    }

    /**
     * Start-up order: inflate event and view lookup, then foreground, then a data request.
     */
    public void initRes() {
        onPageFinishInflate();
        onForeground();
        dispatchEvent(6);
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        dispatchEvent(1);
    }

    @Override
    public void onForeground() {
        dispatchEvent(2);
    }

    @Override
    public void onPageFinishInflate() {
        // Children receive the inflate event before initViews looks up the three views.
        dispatchEvent(7);
        initViews();
    }

    @Override
    public void onRemove() {
        dispatchEvent(3);
    }

    @Override
    public void onZhiShuCheck(StockCheckInfo stockCheckInfo, int i) {
        if (!(this.fenshiView == null || this.fenshiView == null)) {
            this.fenshiView.onZhiShuCheck(stockCheckInfo, i);
        }
        if (!(this.qrZhishuView == null || this.qrZhishuView == null)) {
            this.qrZhishuView.onZhiShuCheck(stockCheckInfo, i);
        }
        if (!(this.dpydView == null || this.dpydView == null)) {
            this.dpydView.onZhiShuCheck(stockCheckInfo, i);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }
}
