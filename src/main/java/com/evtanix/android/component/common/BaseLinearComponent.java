/*
 * Base LinearLayout for pages: on foreground it repaints its background through initTheme, and on
 * background it dismisses any loading dialog opened with showWaitingDialog. The other
 * PageLifecycle callbacks are empty. Subclasses can change the colour through getBgColor or turn
 * the repaint off through isThemeEnabled.
 */
package com.evtanix.android.component.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.LoadingDialog;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ThemeUtils;

/**
 * 基础组件
 */
public class BaseLinearComponent extends LinearLayout implements PageLifecycle {

    /**
     * Created lazily by showWaitingDialog and set back to null after a dismiss or a failed show,
     * so each show after either of those builds a new dialog.
     */
    private LoadingDialog loadingDialog;

    public BaseLinearComponent(Context context) {
        super(context);
    }

    public BaseLinearComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
       if (isThemeEnabled()) {
           setBackgroundColor(getBgColor());
       }

    }

    @Override
    public void onRemove() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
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
        // If show throws, the dialog is released and dropped, and the exception is logged rather
        // than rethrown.
        if (!loadingDialog.isShowing()) {
            try {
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

    protected void dismissWaitingDialog() {
        // A dialog that exists but is not showing is kept for reuse. A showing one is dismissed
        // and dropped, even if dismiss throws.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
            loadingDialog = null;
        }
    }

    public int getBgColor() {
        return ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5);
    }

    protected boolean isThemeEnabled() {
        return true;
    }
}
