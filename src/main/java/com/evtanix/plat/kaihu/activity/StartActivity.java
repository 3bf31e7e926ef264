/*
 * Runs the splash page that leads to MainActi. initPage closes it if the launch intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT; otherwise it records the start time, shows the layout and
 * requests three permissions. On grant, device info is collected and the app is prepared and
 * initialized. If MainActi is already registered it opens at once; otherwise statistics and config
 * are set up and the page waits until at least SPLASH_DELAY_MS has passed since start. The launch
 * extras and data URI are then passed on to MainActi, and a denial closes the page.
 */
package com.evtanix.plat.kaihu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.evtanix.plat.kaihu.common.AppInitializer;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.permission.PermissionHelper;

import java.util.Map;

import unnamed.ConfigLoader;
import unnamed.DeviceInfo;
import unnamed.ActivityRegistry;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.PermissionRequester;
import unnamed.R;
import unnamed.Statistics;

/**
 * 启动页: 权限检测通过后进入主页面.
 */
public class StartActivity extends BaseAbsActivity {
    /**
     * Minimum time in ms from initPage to opening MainActi; time spent on permissions and
     * initialization counts toward it.
     */
    private static long SPLASH_DELAY_MS = 3000;
    private Map<String, Integer> iconMap = new ArrayMap<>();
    private long startTime;

    public StartActivity() {
        iconMap.put("hicloud", R.drawable.kaihu_first_hw);
    }

    private void checkAndEnter() {
        AppInitializer.prepare(this);
        AppInitializer.initialize(this, getIntent());
        // When MainActi is already registered it opens at once, with no SDK setup and no splash
        // delay.
        if (ActivityRegistry.getInstance().contains(MainActi.class.getName())) {
            startPage(MainActi.class);
            finish();
        } else {
            initSdks();
        }
    }

    /**
     * 初始化sdk后等待进入主页面.
     */
    private void initSdks() {
        Statistics.init(this);
        ConfigLoader.load(this);
        Log.e(logTag, "api level " + Build.VERSION.SDK_INT);
        waitAndGoMain();
    }

    private void waitAndGoMain() {
        // Example: if permissions are granted 1200 ms after start, goToMain is posted with an 1800
        // ms delay; at 3500 ms it runs at once.
        long elapse = System.currentTimeMillis() - startTime;
        if (elapse > SPLASH_DELAY_MS) {
            goToMain();
        } else {
            long delay = SPLASH_DELAY_MS - elapse;
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain();
                }
            }, delay);
        }
    }

    private void goToMain() {
        Intent intent = new Intent();
        // Copies the launching extras and data URI onto a new intent, so MainActi gets the same
        // launch parameters.
        if (getCurrentIntentBundle() != null) {
            intent.putExtras(getCurrentIntentBundle());
        }
        if (getCurrentIntentUri() != null) {
            intent.setData(getCurrentIntentUri());
        }
        Logger.debug(logTag, "go MainActi");
        intent.setClass(this, MainActi.class);
        startIntent(intent);
        finish();
    }

    //需要申请的权限
    protected Permission[] getCloseReceiver() {
        // These three permissions are passed together to PermissionRequester in initPage.
        return new Permission[]{Permission.EXTERNAL_STORAGE, Permission.PHONE_STATE, Permission.LOCATION};
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistics.onPage(this, "g_page_start");
    }

    @Override
    public void onBackPressed() {
        //不支持返回键操作
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        //避免app冷启动两个启动页的判断.
        int flag = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        // Tested as a bit mask; when the flag is set nothing else here runs, not even the
        // permission request.
        if ((getCurrentIntentFlags() & flag) != 0) {
            Logger.info(logTag, "Limit restartActivity");
            finish();
        } else {
            startTime = System.currentTimeMillis();
            setContentView(R.layout.kaihu_page_start);
            //权限处理.
            PermissionRequester.request(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onResult(PermissionHelper.PermissionResult result) {
                    // Any result that is not granted closes the page; on grant, device info is
                    // collected before initialization and navigation.
                    if (result.isGranted(StartActivity.this)) {
                        DeviceInfo.getInstance().collect(StartActivity.this, null);
                        checkAndEnter();
                    } else {
                        finish();
                    }
                }
            }, getCloseReceiver());
        }
    }
}
