/*
 * Base FragmentActivity that restarts at Hexin when recreated from saved state and pads each
 * content view down by the status bar height. It also refreshes the status bar colour on every
 * resume and passes permission results to PermissionManager. All three setContentView overloads go
 * through applyStatusBarPadding, so subclasses get the top inset whichever form they call.
 */
package com.evtanix.plat.android;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.PermissionManager;
import unnamed.ScreenUtils;

public class ParentFragmentActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 恢复状态时重新启动主页面
        if (savedInstanceState != null) {
            // Starts Hexin and finishes this activity instead of rebuilding it. super.onCreate
            // still has to run afterwards, because Android throws if an Activity skips it.
            Intent intent = new Intent(ParentFragmentActivity.this, Hexin.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //状态栏透明
        MiddlewareProxy.statusTranslucentAndSetColor(this);
        MiddlewareProxy.changeStatusBackgroud(this, HexinUtils.isUserVIP());
    }


    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so the padding can be applied before the view is attached.
        View view = getLayoutInflater().inflate(layoutResID, null);
        applyStatusBarPadding(view);
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        applyStatusBarPadding(view);
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        applyStatusBarPadding(view);
        super.setContentView(view, params);
    }

    private void applyStatusBarPadding(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Replaces any existing padding: left, right and bottom become 0, and top becomes the
            // status bar height. Below KITKAT, or for a null view, the view is left untouched.
            view.setPadding(0, ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity()), 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3001 is reported to PermissionManager as a return from permission
        // settings; every result still reaches super.
        if (requestCode == 3001) {
            PermissionManager.getInstance().onPermissionSettingResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes every runtime permission result to the shared PermissionManager.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
