/*
 * Base activity for plugin screens: it forces portrait with no title bar on creation, gives
 * subclasses an empty click handler to override, and passes permission results on to the shared
 * PermissionHelper.
 */
package com.evtanix.plat.kaihu.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.plat.kaihu.permission.PermissionHelper;

public abstract class BasePluginActivity extends FragmentActivity implements View.OnClickListener {

    protected void initPortraitWindow() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged before initPortraitWindow runs, so it shows the orientation as it was before
        // portrait is forced.
        Log.d("BasePluginActivity", "getRequestedOrientation " + getRequestedOrientation());
        // requestWindowFeature must run before any content view is set, so subclasses have to set
        // their layout only after super.onCreate returns.
        initPortraitWindow();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework's own handling, so requests made through PermissionHelper
        // get their results.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
