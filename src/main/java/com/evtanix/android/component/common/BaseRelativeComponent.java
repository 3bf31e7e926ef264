/*
 * Base RelativeLayout for pages, with the same loading-dialog handling as the linear base:
 * onBackground closes the dialog and onForeground repaints the background. Here the repaint always
 * uses the fixed gray_F5F5F5 colour, with no switch to turn it off. dismissWaitingDialog is
 * public, so outside code can close the dialog.
 */
package com.evtanix.android.component.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.LoadingDialog;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ThemeUtils;

/**
 * 基础组件
 */
public class BaseRelativeComponent extends RelativeLayout implements PageLifecycle {

    /**
     * Null until the first showWaitingDialog, and null again after a dismiss or a failed show.
     */
    private LoadingDialog loadingDialog;

    public BaseRelativeComponent(Context context) {
        super(context);
    }

    public BaseRelativeComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onBackground() {
        dismissWaitingDialog();
    }

    @Override
    public void onForeground() {
        initTheme();
    }

    public void initTheme() {
       setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
    }

    @Override
    public void onRemove() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    /** The frame id of the page this component shows; -1 here, pages that have one return it. */
    public int getCurFrameid() {
        return -1;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onActivity() {

    }

    protected void showWaitingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), LoadingDialog.STYLE_DEFAULT);
        }
        if (!loadingDialog.isShowing()) {
            try {
                // A failed show releases the dialog and clears the field, so the next call starts
                // from a new instance; the error is only logged.
                loadingDialog.show();
            } catch (Exception e) {
                if (loadingDialog != null) {
                    loadingDialog.release();
                }
                loadingDialog = null;
                Logger2.printStackTrace(e);
            }
        }
    }

    public void dismissWaitingDialog() {
        // Only a showing dialog is dismissed and cleared; with no dialog, or a hidden one, this
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
            loadingDialog = null;
        }
    }
}
