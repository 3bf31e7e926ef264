/*
 * Base activity for the pages. onCreate installs an inflater factory that swaps CheckBox and
 * RadioButton for fixed subclasses, initialises logging and KaihuApp, registers the activity with
 * ActivityRegistry and finally calls the subclass's initPage. Lifecycle callbacks keep isResumed
 * current, report page enter and exit to PageTracker and log. onDestroy undoes the registration,
 * removes the home-key receiver and cancels queued request ids. Navigation helpers all funnel into
 * startIntentWithCode and ActivityLauncher, and the intent getters delegate to FileUtils2 or catch
 * exceptions and return a default. The static cleanupAndExit resets module-wide state and may end
 * the process.
 */
package com.evtanix.plat.kaihu.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.LayoutInflaterFactory;

import com.evtanix.plat.kaihu.KaihuApp;
import com.evtanix.plat.kaihu.base.BasePluginActivity;
import com.evtanix.plat.kaihu.core.PluginShutdown;
import com.evtanix.plat.kaihu.permission.PermissionHelper;
import com.evtanix.plat.kaihu.sdkbridge.KaiHuBridgeMgr;
import com.evtanix.plat.kaihu.view.FixedCheckBox;
import com.evtanix.plat.kaihu.view.FixedRadioButton;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRegistry;
import unnamed.AppEvents;
import unnamed.AppSetup;
import unnamed.ConnectionManager;
import unnamed.DataCleaner;
import unnamed.DbHelper;
import unnamed.DownloadCache;
import unnamed.FeatureFlags;
import unnamed.FileUtils2;
import unnamed.NetworkCache;
import unnamed.PageTracker;
import unnamed.PendingCanceller;
import unnamed.RecordSettings;
import unnamed.ReceiverRegistry;
import com.evtanix.plat.monitrade.R;
import unnamed.RuntimeCache;
import unnamed.ServiceStopper;
import unnamed.SessionCache;
import unnamed.SpeakerUtil;
import unnamed.TaskQueue;
import unnamed.ToastUtil;
import unnamed.ActivityLauncher;
import unnamed.Logger;
import unnamed.VideoFileUtil;

/**
 * <pre>
 * 页面基类
 * 封装一些方法
 * </pre>
 */
@SuppressLint("Registered")
public abstract class BaseAbsActivity extends BasePluginActivity implements View.OnClickListener {

    /**
     * Set in onCreate to the subclass's simple name, so it is null for anything logged before
     * that.
     */
    protected String logTag;
    /**
     * home事件接收器
     */
    private BroadcastReceiver closeReceiver = null;

    /**
     * 是否显示
     */
    protected boolean isResumed = false;

    /**
     * This is only reached from registerCloseReceiver, so a non-null closeReceiver means the
     * receiver is registered.
     */
    private BroadcastReceiver getCloseReceiver() {
        if (closeReceiver == null) {
            closeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = getIntentAction(intent);
                    // Broadcasts are ignored unless the page is resumed. Only the "homekey" reason
                    // calls onHomeKeyPressed; other reasons are just logged.
                    if (isResumed) {
                        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                            String reason = getStringExtra2(intent, "reason");
                            Logger.log(logTag, "onReceive ACTION_CLOSE_SYSTEM_DIALOGS reason " + reason);
                            if ("homekey".equals(reason)) {
                                onHomeKeyPressed();
                            }
                        }
                    }
                }
            };
        }
        return closeReceiver;
    }

    /**
     * home按键被点击
     */
    protected void onHomeKeyPressed() {
        // By default this only logs. Subclasses override it to react to the home key.
        Log.d(logTag, "onHomeAction");
    }

    /**
     * 注册Close 广播接收机
     */
    public void registerCloseReceiver() {
        // The null check makes repeated calls no-ops until unregisterCloseReceiver runs.
        if (closeReceiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(getCloseReceiver(), filter);
        }
    }

    /**
     * 反注册Close 广播接收机
     */
    protected void unregisterCloseReceiver() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            // Clearing the field lets a later registerCloseReceiver register a new receiver.
            closeReceiver = null;
        }
    }

    /**
     * Assigned in onCreate, so it is null before then. onDestroy checks it before unregistering.
     */
    protected ActivityRegistry activityRegistry;

    /**
     * 初始化页面View元素
     */
    public abstract void initPage(Bundle savedInstanceState);

    public void hideKeyboard() {
        // getCurrentFocus may return null, and hideSoftInput then does nothing.
        hideSoftInput(getCurrentFocus());
    }

    protected void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly opened it.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showMessage(String message) {
        PageTracker.showMessage(this, message);
    }

    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    public void showToastRes(int id) {
        showToast(getString(id));
    }

    public void showTip(String message) {
        PageTracker.showTip(this, message);
    }

    public void startPage(Class<?> cls) {
        // Request code 0 and flag 0 are passed through to ActivityLauncher.
        startPageForResult(cls, 0, 0);
    }

    public void startIntent(Intent intent) {
        startIntentForResult(intent, 0, 0);
    }

    /**
     * Request ids to cancel when the page is destroyed. This is created lazily, and addPendingId
     * skips duplicates.
     */
    private List<Integer> pendingIds;

    protected void cancelPendingIds() {
        // When PendingCanceller reports busy, nothing is cancelled and the list is kept.
        if (pendingIds != null && !PendingCanceller.isBusy()) {
            int len = pendingIds.size();
            PendingCanceller canceller = PendingCanceller.getInstance(this);
            for (int i = 0; i < len; i++) {
                canceller.cancel(pendingIds.get(i));
            }
            pendingIds.clear();
        }
    }

    public void addPendingId(int requestId) {
        if (pendingIds == null) {
            pendingIds = new ArrayList<>();
        }
        // contains() boxes the int and compares by value, so the same id is stored once.
        if (!pendingIds.contains(requestId)) {
            pendingIds.add(requestId);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 removes the close transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Stands in for Activity.isDestroyed below API 17, where that method does not exist. It is set
     * at the start of onDestroy.
     */
    private boolean isDestroyedFlag;

    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= 17) {
            return super.isDestroyed();
        }
        return isDestroyedFlag;
    }

    private static final int[] ONCLICK_ATTRS = new int[]{android.R.attr.onClick,};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSetup.ensureInit();
        // Returns FixedCheckBox for the bare tag "CheckBox" and FixedRadioButton for
        // "RadioButton". Any other tag, including fully qualified names, gets null so the default
        // inflation handles it.
        LayoutInflaterFactory factory = new LayoutInflaterFactory() {
            @Override
            public View onCreateView(View parent, final String name, Context context, AttributeSet attrs) {
                FixedCheckBox checkBox = null;
                if ("CheckBox".equals(name)) {
                    checkBox = new FixedCheckBox(context, attrs);
                }
                FixedRadioButton radioButton = null;
                if ("RadioButton".equals(name)) {
                    radioButton = new FixedRadioButton(context, attrs);
                }

                if (checkBox != null) {
                    return checkBox;
                } else if (radioButton != null) {
                    return radioButton;
                }
                return null;
            }
        };
        // The factory is installed before initPage so the layouts inflated there get the
        // replacement widgets.
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this), factory);
        // Logging is set up before the first Logger.log call below, using the cache directory and
        // the test-environment flag.
        File logDir = VideoFileUtil.getCacheFile(this);
        boolean isTest = FeatureFlags.getInstance(this).isTestEnv();
        Logger.getInstance().init(this, logDir, isTest);
        KaihuApp.init(this);
        logTag = this.getClass().getSimpleName();
        Logger.log(logTag, "===onCreate===");
        // The page is registered before initPage, so it is tracked even while its views are being
        // built.
        activityRegistry = ActivityRegistry.getInstance();
        activityRegistry.register(this);
        initPage(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy so that, below API 17, isDestroyed reports true
        // throughout teardown.
        isDestroyedFlag = true;
        super.onDestroy();
        if (activityRegistry != null) {
            activityRegistry.unregister(this);
        }
        unregisterCloseReceiver();
        cancelPendingIds();

        Logger.log(logTag, "===onDestroy===");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this makes the close receiver ignore home-key broadcasts while paused.
        isResumed = false;
        PageTracker.onPageExit(this, this.getClass().getSimpleName());
        Logger.log(logTag, "===onPause===");
    }

    @Override
    public void onRestart() {
        super.onRestart();

        Logger.log(logTag, "===onRestart===");
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        PageTracker.onResumeAll(this);
        PageTracker.onPageEnter(this, this.getClass().getSimpleName());
        Logger.log(logTag, "===onResume===");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This marker is what isCollected reads to recognise a restored page. The fragment state
        // under the support-library key is removed, so saved fragments are not recreated from it.
        outState.putBoolean("is_collected", true);
        outState.remove("android:support:fragments");
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.log(logTag, "===onStart===");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.log(logTag, "===onStop===");
    }


    protected void startPageForResult(Class<?> cls, int requestCode, int flag) {
        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startIntentForResult(intent, requestCode, flag);
        } else {
            // A null class shows the "page not found" toast instead of launching.
            showToastRes(R.string.kaihu_not_find_page);
        }
    }

    protected void startIntentForResult(Intent intent, int requestCode, int flag) {
        // RESULT_OK is passed as the result argument for every launch made through this path.
        startIntentWithCode(intent, requestCode, RESULT_OK, flag);
    }


    /**
     * When ensureInit returns true and fewer than 150 ms have passed since the stored
     * "plugin_start_time", a warning toast is shown. For example, stored 1000 and now 1100 gives
     * 100, which is below 150. The cleanup runs in every case.
     */
    protected static void cleanupAndExit(Context context) {
        if (AppSetup.ensureInit()) {

            long oldTime = SpeakerUtil.getLong(context, "plugin_start_time", 0);
            long intervalTime = System.currentTimeMillis() - oldTime;
            if (intervalTime < 150) {
                ToastUtil.show(context, "操作频率过快，请稍后再试");
            }
        }
        ActivityRegistry.clear();
        PendingCanceller.reset();
        RecordSettings.reset();
        SessionCache.clear();
        FeatureFlags.reset();
        //缓存先清除，然后再关闭数据库
        NetworkCache.clear();
        DbHelper.close();
        PermissionHelper.reset();
        ServiceStopper.stopAll(context);
        DataCleaner.clear();
        AppEvents.clear();
        Logger.release();
        RuntimeCache.clear();
        ReceiverRegistry.clear();
        PluginShutdown.shutdown(context);
        TaskQueue.clear();
        DownloadCache.clear();
        ConnectionManager.getInstance().disconnect();
        KaiHuBridgeMgr.getInstance().destroy();
        // The process is killed only when the stored flag is true, and the flag is reset to false
        // first. Otherwise the process keeps running with the state above cleared.
        if (SpeakerUtil.getBoolean(context, false)) {
            SpeakerUtil.setBoolean(context, false);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    //--------------------------------------下面封装获取intent信息------------------------------------------------------------------------

    public void startIntentWithCode(Intent intent, int requestCode, int result, int flag) {
        // Every start helper in this class ends here, so launch behaviour is decided in
        // ActivityLauncher.
        ActivityLauncher.launch(this, intent, requestCode, result, flag);
    }

    protected String getIntentAction(Intent intent) {
        return FileUtils2.getAction(intent);
    }

    protected ComponentName getComponentName(Intent intent) {
        return FileUtils2.getComponent(intent);
    }

    protected String getStringExtra2(Intent intent, String name) {
        return FileUtils2.getString(intent, name);
    }

    protected Bundle getIntentBundle(Intent intent) {
        return FileUtils2.getBundle(intent);
    }

    /**
     * 获取intent中存储的Uri
     */
    protected Uri getIntentUri(Intent intent) {
        return FileUtils2.getUri(intent);
    }

    /**
     * 获取intent中存储的flags
     */
    public int getIntentFlags(Intent intent) {
        // Returns -1 when getFlags throws, for example when the intent is null.
        int flags = -1;
        try {
            flags = intent.getFlags();
        } catch (Exception e) {
            // nothing
        }
        return flags;
    }

    protected int getIntExtra2(Intent intent, String name, int defaultV) {
        return FileUtils2.getInt(intent, name, defaultV);
    }

    protected boolean getBooleanExtra(Intent intent, String name, boolean defaultV) {
        return FileUtils2.getBoolean(intent, name, defaultV);
    }

    protected Serializable getSerializableExtra(Intent intent, String name) {
        // Returns null when the extra is missing or reading it throws, for example when the intent
        // is null.
        Serializable value = null;
        try {
            value = intent.getSerializableExtra(name);
        } catch (Exception e) {
            // nothing
        }
        return value;
    }

    /**
     * 获取当前intent中存储的String值
     *
     * @param name 关键字
     */
    protected String getCurrentStringExtra(String name) {
        return getStringExtra2(getIntent(), name);
    }

    /**
     * 获取当前intent中存储的int值
     *
     * @param name 关键字
     * @return 返回关键字对应的值，没有时返回defaultV
     */
    protected int getCurrentIntExtra(String name, int defaultV) {
        return getIntExtra2(getIntent(), name, defaultV);
    }

    /**
     * 获取当前intent中存储的boolean值
     *
     * @param name     关键字
     * @param defaultV 没有值时默认值
     */
    protected boolean getCurrentBooleanExtra(String name, boolean defaultV) {
        return getBooleanExtra(getIntent(), name, defaultV);
    }

    /**
     * 获取当前intent中存储的Bundle值
     */
    protected Bundle getCurrentIntentBundle() {
        return getIntentBundle(getIntent());
    }

    /**
     * 获取当前intent中的Uri
     */
    protected Uri getCurrentIntentUri() {
        return getIntentUri(getIntent());
    }

    /**
     * 获取当前intent中的flags
     */
    public int getCurrentIntentFlags() {
        return getIntentFlags(getIntent());
    }

    /**
     * 获取当前intent中存储的Serializable对象
     */
    protected Serializable getCurrentSerializable(String name) {
        return getSerializableExtra(getIntent(), name);
    }

    /**
     * 页面是否来自缓存
     */
    protected boolean isCollected(Bundle savedInstanceState) {
        // Returns true only when a saved bundle exists and holds "is_collected" as true, which
        // onSaveInstanceState writes. A fresh launch with a null bundle gives false.
        boolean isCollected = false;
        if (savedInstanceState != null) {
            isCollected = savedInstanceState.getBoolean("is_collected");
            if (isCollected) {
                Logger.log(logTag, "isCollected " + isCollected);
                return true;
            }
        }
        return false;
    }
}
