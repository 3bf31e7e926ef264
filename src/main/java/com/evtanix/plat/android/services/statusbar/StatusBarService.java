package com.evtanix.plat.android.services.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.evtanix.commonservice.provider.interfaces.IStatusBarService;

/**
 * The router's "statusBarService". The colours of the two styles are not shown in this build: the
 * login pages (LOGIN) get dark status-bar icons over their light pages, the app's own pages (HEXIN)
 * keep the theme's light icons.
 */
public class StatusBarService implements IStatusBarService {
    @Override
    public void setStatusBar(Activity activity, StatusBarType type) {
        // The light-status-bar flag exists from API 23 (M). On older systems nothing changes.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is changed; the other system UI flags are kept.
        decor.setSystemUiVisibility(type == StatusBarType.LOGIN ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
