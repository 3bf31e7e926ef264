/*
 * Browser screen for the H5 flow. It registers three JS bridge classes under fixed names, hides
 * the title bar, keeps the screen on, and needs two back presses within 2 seconds to leave. When
 * reporting is enabled, it times the first page load from initWebView until progress first reaches
 * 90, and onDestroy reports that duration. On creation, a missing account or empty token logs a
 * register event; otherwise a loading dialog is shown and closed after 5 seconds.
 */
package com.evtanix.plat.kaihu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.plat.kaihu.model.ThsAccount;
import com.evtanix.plat.kaihu.jsbridge.GJKaihuJs;
import com.evtanix.plat.kaihu.jsbridge.KaihuOperJs;
import com.evtanix.plat.kaihu.jsbridge.ThsKaihuJs;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventTracker;
import unnamed.FileUtils2;
import unnamed.ConfigManager2;
import unnamed.RecordSettings;
import unnamed.StatisticsUtil;
import unnamed.ThreadUtils;
import unnamed.TrackUtil;
import unnamed.JsWebView;

public class H5KaihuBrowserActi extends BrowserActivity implements JsWebView.PageListener {

    // 记录返回时间，用于双击返回，退出H5开户流程
    private long lastBackPressTime = 0;

    /**
     * Zero means "not measured". loadStartTime stays 0 when reporting is off, and loadDoneTime
     * stays 0 until progress reaches 90.
     */
    private Long loadStartTime = 0l;
    private Long loadDoneTime = 0l;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, H5KaihuBrowserActi.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected Object[][] getJsInterfaceConfigs() {
        // Each row pairs a name with a bridge class.
        return new Object[][]{{"android", KaihuOperJs.class},
                              {"thskaihu", ThsKaihuJs.class},
                              {"jsInterface", GJKaihuJs.class}};
    }

    @Override
    public void onPageFinished(JsWebView view, String url) {
        super.onPageFinished(view, url);
        TrackUtil.trackPageFinished(webView.getUrl(), url);
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        ThsAccount userInfo = RecordSettings.getInstance().getAccount();
        if(userInfo == null || TextUtils.isEmpty(userInfo.getToken()) ) {
            Map<String, String> map = new HashMap<>();
            map.put("qsid", ConfigManager2.getQsId(this));
            // userid is added only when an account object exists but its token is empty.
            if (userInfo != null) {
                map.put("userid", ConfigManager2.getUserId(this));
            }
            EventTracker.trackEventWithParams(H5KaihuBrowserActi.this, "g_kh_register", map);
        } else {
            // 已登录时显示加载框，5秒后关闭
            showLoadingDialog("");
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            }, 5000);
        }
    }


    @Override
    protected void initWebView(Bundle savedInstanceState) {
        if (FileUtils2.isReportEnabled(this)) {
            loadStartTime = System.currentTimeMillis();
            loadDoneTime = 0l;
        }

        super.initWebView(savedInstanceState);
    }

    @Override
    protected void getCloseReceiver() {
        TrackUtil.createCloseReceiver(this);
    }

    @Override
    public void onBackAction() {
        long curTime = System.currentTimeMillis();
        // Example: presses at 0 and 1500 ms exit with RESULT_CANCELED. A second press at 2500 ms
        // only restarts the window and repeats the toast.
        if (curTime - lastBackPressTime < 2000L) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            lastBackPressTime = curTime;
            showToast("再次点击退出开户流程！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadStartTime > 0) {
            String qsid = ConfigManager2.getQsId(this);
            if (qsid == null) {
                qsid = "null";
            }

            // 统计时间
            long time = 0l;
            // If progress never reached 90, the time until destroy is reported with succ false. A
            // finished load under 2000 ms is zeroed and skipped: start 1000 and done 2500 gives
            // 1500, which is dropped, while done 4000 gives 3000 ms, which is reported.
            if (loadDoneTime == 0) {
                // 没有加载完，计算销毁时间到开始时间的差值
                time = (System.currentTimeMillis() - loadStartTime);
            } else {
                time = (loadDoneTime - loadStartTime);
                if (time < 2000l) {
                    time = 0l;
                }
            }

            if (time > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("(")
                        .append("qsid : ").append(qsid)
                        .append(", time : ").append(time).append("ms")
                        .append(", succ : ").append(loadDoneTime != 0)
                        .append(")");

                StatisticsUtil.onEvent("first_load_time", builder.toString());
            }
        }

        loadStartTime = 0l;
        loadDoneTime = 0l;
    }

    @Override
    protected void initTitleBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTitleVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(JsWebView view, int progress) {
        // Records only the first time progress reaches 90 during a measured load; later updates
        // are ignored.
        if (progress >= 90 && loadStartTime > 0 && loadDoneTime == 0l) {
            loadDoneTime = System.currentTimeMillis();
        }
    }
}
