/*
 * Shows a push message as a floating dialog rendered by React. show wraps the message in an
 * EQGotoParam with feedback labels, the display type and the current page id. It then hands that
 * parameter to parseRuntimeParam, which mounts the app with it in the launch bundle. dismiss tears
 * the view down through onDetachedFromWindow and onRemove. The static isPushDialogShow flag
 * records whether a dialog is up, and the back key closes the current activity's floating dialogs
 * instead of reaching the React view.
 */
package com.velrezo.rootviews.push;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.service.push.PushService;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.util.HexinUtils;
import com.velrezo.rootviews.HexinBaseReactRootView;

import unnamed.NetworkStateHelper;
import unnamed.Logger2;
import unnamed.VoiceManager;

public class PushDialog extends HexinBaseReactRootView {

    public static final int TYPE_PUSH_FEEDBACK_SUCCESS = 2;
    //push弹框是否正在显示
    public static volatile boolean isPushDialogShow = false;

    public PushDialog(Context context) {
        this(context, null);
    }

    public PushDialog(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PushDialog(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        fullScreen = true;
    }

    public void show(PushService.PushMessage pushMessage) {
        // Uses display type 0, which is sent as pushContent.
        show(pushMessage, 0);
    }

    public void show(PushService.PushMessage pushMessage, int showPushType) {
        Logger2.d("AM_PUSH", "show() called with: pushMessage = [" + pushMessage + "], showPushType = [" + showPushType + "]");
        isPushDialogShow = true;
        EQParam eqParam = new EQGotoParam(0, pushMessage);
        String pushFrom = pushMessage.getComeFrom();
        String pushSubFrom = pushMessage.getSubComeFrom();
        eqParam.putExtraKeyValue("pushFeedBackLabels",
                PushService.getInstance().getPushFeedbackLabel(pushFrom, pushSubFrom));
        eqParam.putExtraKeyValue("pushContent", showPushType);
        eqParam.putExtraKeyValue("curFrameId", MiddlewareProxy.getCurrentPageId());

        parseRuntimeParam(eqParam);
        // Registered here directly, since show does not go through onForeground; onRemove in
        // dismiss removes it again.
        ThemeManager.addThemeChangeListener(this);

        //获取焦点
        HexinUtils.getFocusable(this, 300);
    }

    public void dismiss() {
        onDetachedFromWindow();
        onRemove();
        isPushDialogShow = false;
    }

    @Override
    public int getFrameId() {
        return 100001;
    }

    /**
     * Forces theme 0 only when the current page id is 2719; otherwise it writes the same theme the
     * base bundle already holds.
     */
    @Override
    public Bundle buildBaseBundle() {
        Bundle bundle = super.buildBaseBundle();
        if (MiddlewareProxy.getCurrentPageId() == 2719) {
            bundle.putInt("Theme", 0);
        } else {
            bundle.putInt("Theme", ThemeManager.getCurrentTheme());
        }
        return bundle;
    }

    /**
     * 是否与react冲突
     *
     * @return true:冲突;false:不冲突
     */
    public static boolean isReactConflict() {
        // True when the network is unavailable or the voice manager is running.
        return !NetworkStateHelper.isAvailable() || VoiceManager.getInstance().isRunning();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean response = false;
        // Back is always consumed, even when the current activity is neither Hexin nor
        // LandscapeActivity and nothing is dismissed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
            if (activity instanceof Hexin) {
                ((Hexin) activity).dismissFloatingDialog();
            } else if (activity instanceof LandscapeActivity) {
                ((LandscapeActivity) activity).dismissDialogs();
            }
            response = true;
        } else {
            response = super.onKeyDown(keyCode, event);
        }
        return response;
    }
}
