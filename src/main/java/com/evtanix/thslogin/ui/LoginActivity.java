/*
 * Hosts the login and registration flow in one navigation host. onCreate picks a navigation graph
 * and start arguments from the intent's "param" extra, sets that graph, and styles the window and
 * status bar. Each lifecycle callback logs and posts a matching activity-state event on the bus.
 * Child fragments end the flow through finishWithAuthResult, which returns result code 2 with the
 * auth outcome and the change-user flag and may bump a daily check-code counter. Back presses go
 * first to the current navigation fragment when it implements BackPressHandler.
 */
package com.evtanix.thslogin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.evtanix.busannocore.BusAnno;
import com.evtanix.commonservice.provider.interfaces.IStatusBarService;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsActivityState;
import com.landevex.base.TranStatusActivity;
import com.evmelin.third.models.ThirdUserInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AuthState;
import unnamed.BackPressHandler;
import unnamed.BundleExtras;
import unnamed.CbasLogger;
import unnamed.CheckCodeCounter;
import unnamed.DateUtil;
import unnamed.DialogFactory2;
import unnamed.AppLog;
import unnamed.QqLogin;
import unnamed.R;
import unnamed.SharedPrefsHelper;
import unnamed.StatusBarHelper;
import unnamed.ThirdUserStore;
import unnamed.ThreadUtils;
import unnamed.ToastUtil2;

//注册登录页面
public class LoginActivity extends TranStatusActivity {

    public final static String TAG = LoginActivity.class.getSimpleName();

    private NavHostFragment navHostFragment;
    /**
     * Copied from the intent by readIntentExtras and sent back in the result intent.
     */
    private boolean isChangeUser = false;

    /**
     * Set by resolveNavGraph before the status bar is initialised; it stays HEXIN unless a
     * login-graph branch changes it.
     */
    private IStatusBarService.StatusBarType statusBarType = IStatusBarService.StatusBarType.HEXIN;

    /**
     * Start arguments for the chosen graph; resolveNavGraph builds them, so getLaunchArgs returns
     * null until then.
     */
    private Bundle launchArgs = null;

    @Override
    public void onStart() {
        AppLog.info("AM_LOGIN", new Object[]{TAG + " onStart"});
        // The connection state is set false here and set back to true in onUserLeaveHint.
        CommunicationService.updateConnectState(false);
        super.onStart();
        BusAnno.Companion.get().by(EventsDefineAsActivityState.class).activityStarted().post("");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.info("AM_LOGIN", new Object[]{TAG + " onResume"});
        BusAnno.Companion.get().by(EventsDefineAsActivityState.class).activityResumed().post("");
    }

    /**
     * Maps the "param" extra to a graph: directStartCountryCode, directPhone (login type 0),
     * directAccount (login type 1), update_avatar, start_checkcode, or otherwise the main login
     * graph. The quick graph is used instead when is_change_user is set and a last third-party
     * user exists. It also sets statusBarType and launchArgs, and through readIntentExtras may
     * show a toast and sets isChangeUser.
     */
    public int resolveNavGraph() {
        int navGraph = 0;
        Intent intent = getIntent();
        if (intent != null) {
            readIntentExtras(intent);
        }

        launchArgs = new Bundle();
        String directStart = BundleExtras.getString(getIntent(), "param");
        if ("directStartCountryCode".equals(directStart)) {
            navGraph = R.navigation.thslogin_nav_country_code;
        } else if ("directPhone".equals(directStart)) {
            statusBarType = IStatusBarService.StatusBarType.LOGIN;
            launchArgs.putInt("key_login_type", 0);
            navGraph = R.navigation.thslogin_nav_graph;
        } else if ("directAccount".equals(directStart)) {
            statusBarType = IStatusBarService.StatusBarType.LOGIN;
            launchArgs.putInt("key_login_type", 1);
            navGraph = R.navigation.thslogin_nav_graph;
        } else if ("update_avatar".equals(directStart)) {
            navGraph = R.navigation.thslogin_nav_avatar;
        } else {
            // Reads the same extra again, so only "start_checkcode" leads into the branch below.
            String param = BundleExtras.getString(getIntent(), "param");
            if ("start_checkcode".equals(param)) {
                int checkCodeType = BundleExtras.getInt(getIntent(), "checkcode_type", -1);
                // Check-code start arguments hold only the type.
                launchArgs.clear();
                launchArgs.putInt("checkcode_type", checkCodeType);
                // Types 0, 1, 2 and 5 open the check-code graph, and 3 and 4 open the mobile
                // verification graph; any other value, such as the default -1, leaves navGraph at
                // 0.
                switch (checkCodeType) {
                    case 0:
                    case 1:
                    case 2:
                    case 5:
                        navGraph = R.navigation.thslogin_nav_checkcode;
                        break;

                    case 3:
                    case 4:
                        navGraph = R.navigation.thslogin_nav_verify_mobile;
                        break;
                }
            } else {
                // This local value is read from the intent again and shadows the field of the same
                // name.
                boolean isChangeUser = BundleExtras.getBoolean(intent, "is_change_user", false);
                if (isChangeUser) {
                    ThirdUserInfo userInfo = ThirdUserStore.INSTANCE.getLastUserInfo();
                    // A saved third-party user leads to the quick-login graph and keeps the HEXIN
                    // status bar; without one, the normal login graph and LOGIN style are used.
                    if (userInfo != null) {
                        AppLog.info("AM_THIRD_LOGIN", new Object[]{TAG + " tencentUnionId == " + userInfo.unionId});

                        //直接显示快捷登录页面
                        navGraph = R.navigation.thslogin_nav_quick;
                    } else {
                        statusBarType = IStatusBarService.StatusBarType.LOGIN;
                        navGraph = R.navigation.thslogin_nav_graph;
                    }
                } else {
                    statusBarType = IStatusBarService.StatusBarType.LOGIN;
                    navGraph = R.navigation.thslogin_nav_graph;
                }
            }
        }

        return navGraph;
    }

    public Bundle getLaunchArgs() {
        return launchArgs;
    }

    @Override
    public void onTranslucentResume() {
        StatusBarHelper.instance.applyStatusBar(this, statusBarType);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.info("AM_LOGIN", new Object[]{TAG + " onPause"});
        BusAnno.Companion.get().by(EventsDefineAsActivityState.class).activityPaused().post("");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.info("AM_LOGIN", new Object[]{TAG + " onStop"});
        BusAnno.Companion.get().by(EventsDefineAsActivityState.class).activityStopped().post("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.info("AM_LOGIN", new Object[]{TAG + " onDestroy"});
        BusAnno.Companion.get().by(EventsDefineAsActivityState.class).activityDestroyed().post("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thslogin_login_and_register_activity);
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Must run before setGraph and initStatusBar, because it fills launchArgs and
        // statusBarType, which both of them use.
        int navGraph = resolveNavGraph();
        // Looked up after setContentView, because the controller belongs to the nav_host_fragment
        // in that layout.
        NavController controller = Navigation.findNavController(LoginActivity.this, R.id.nav_host_fragment);
        controller.setGraph(navGraph, getLaunchArgs());
        setFullScreenWindow();
        StatusBarHelper.instance.initStatusBar(this, statusBarType);
        AppLog.info("AM_LOGIN", new Object[]{TAG + " onCreate"});
        BusAnno.Companion.get().by(EventsDefineAsActivityState.class).activityCreated().post("");
    }

    private void setFullScreenWindow() {
        Window window = getWindow();
        // On API 21 and later, content is laid out behind the status bar and the window draws the
        // bar background; API 19–20 falls back to a translucent status bar; older versions leave
        // the window unchanged.
        if (window != null && Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    private void readIntentExtras(Intent intent) {
        // A non-empty relogin_notice is shown as a toast when the screen opens.
        String reloginNotice = intent.getStringExtra("relogin_notice");
        if (!TextUtils.isEmpty(reloginNotice)) {
            //弹出提示；
            ToastUtil2.makeText(LoginActivity.this, reloginNotice, 2000, 3).show();
        }

        isChangeUser = intent.getBooleanExtra("is_change_user", false);
    }

    //隐藏输入法
    public void hideKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no view has focus.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        AppLog.error(TAG, "LoginActivity -> onUserLeaveHint==================");
        // Sets the connection state to true when the user leaves the screen, for example with the
        // Home key.
        CommunicationService.updateConnectState(true);
        super.onUserLeaveHint();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Search, Back and Menu log event 2054 with codes 0, 1 and 2; the key is then handled as
        // usual.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                CbasLogger.instance.logEvent(0, String.valueOf(2054));
                break;
            case KeyEvent.KEYCODE_BACK:
                CbasLogger.instance.logEvent(1, String.valueOf(2054));
                break;
            case KeyEvent.KEYCODE_MENU:
                CbasLogger.instance.logEvent(2, String.valueOf(2054));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishWithAuthResult(boolean isAuthSuccess) {
        // The keyboard is hidden while the focused view still exists, and the result is set before
        // finish so that it is delivered.
        hideKeyboard();
        setAuthResult(isAuthSuccess);
        finish();
        if (CheckCodeCounter.getInstance().shouldCount()) {
            updateClearCodeCount();
        }
    }

    private void setAuthResult(boolean isAuthSuccess) {
        // The result code 2 carries is_auth_success and is_change_user back to the caller.
        final Intent intent = new Intent();
        intent.putExtra("is_auth_success", isAuthSuccess);
        intent.putExtra("is_change_user", isChangeUser);
        //返回结果码
        setResult(2, intent);
    }

    /**
     * Allows at most three increments per day. If the stored date equals today and the count is 2,
     * it writes 3 and increases once; at 3 it does nothing. Any other stored date stores today,
     * resets the count to 1 and increases once. Dates use yyyy-MM-dd with the default locale and
     * time zone.
     */
    private void updateClearCodeCount() {
        String cacheTime = SharedPrefsHelper.getString("sp_name_newlogin",
            "sp_key_clear_get_code_timer");
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String nowTime = DateUtil.format(System.currentTimeMillis(), dataFormat);
        if (nowTime.equals(cacheTime)) {
            int clearNum = SharedPrefsHelper.getInt("sp_name_newlogin",
                "sp_key_clear_get_code_count", 0);
            if (clearNum < 3) {
                SharedPrefsHelper.putInt("sp_name_newlogin",
                    "sp_key_clear_get_code_count", ++clearNum);
                CheckCodeCounter.getInstance().increase();
            }
        } else {
            SharedPrefsHelper.put("sp_name_newlogin",
                "sp_key_clear_get_code_timer", nowTime);
            SharedPrefsHelper.putInt("sp_name_newlogin",
                "sp_key_clear_get_code_count", 1);
            CheckCodeCounter.getInstance().increase();
        }
    }

    /**
     * 在主线程弹出错误提示框
     *
     * @param errMsg 错误信息
     */
    public void showErrorDialog(final String errMsg) {
        // Posts the dialog creation to the main thread through ThreadUtils.
        ThreadUtils.post(() -> showNoticeDialog(errMsg));
    }

    private void showNoticeDialog(String errMsg) {
        final Dialog dialog = DialogFactory2.createDialog(this,
            getResources().getString(R.string.notice),
            errMsg,
            getResources().getString(R.string.button_ok));
        View ok = dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Logs event 2054 with 0 however the dialog closes, including through the OK button.
        dialog.setOnDismissListener(dialog1 -> {
            CbasLogger.instance.logEvent(2054, 0);
        });//关闭对话框自动日志统计
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.info("AM_LOGIN", new Object[]{TAG + " onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode});
        // Results for request code 11101 go to QqLogin when they carry data; all others are only
        // logged.
        if (11101 == requestCode) {
            if (data != null) {
                QqLogin.INSTANCE.loginQQWithResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BusAnno.Companion.get().by(EventsDefineAsActivityState.class).activityRestarted().post("");
    }

    @Override
    public void onBackPressed() {
        // When the current navigation fragment is a BackPressHandler, it may consume the press; if
        // it returns false, the event is logged and default back handling runs. Other fragments
        // get default handling without the log.
        Fragment childFragment = currentChildFragment();
        if (childFragment instanceof BackPressHandler) {
            if (!((BackPressHandler) childFragment).handleBackPressed()) {
                CbasLogger.instance.logEvent(1, String.valueOf(2054));
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private Fragment currentChildFragment() {
        // The primary navigation fragment of the host's child manager is the destination now
        // shown, or null if there is none.
        return navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
