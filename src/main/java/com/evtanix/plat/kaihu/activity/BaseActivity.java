/*
 * Gives pages built on BaseAbsActivity a shared three-part title bar, a content frame and a
 * loading overlay. initPage inflates the base layout, binds the views, handles any restored state
 * and then calls onCreateExtra; after that, subclass setContentView calls are added inside
 * contentContainer instead of replacing the frame. The back key and the left title button both
 * pass gates on the loading pager, the progress task and visible FragmentBackHandler fragments
 * before onBackAction picks an action from pageMode. The static exiting flag links exitToLauncher
 * with the restore path, so a page rebuilt after an exit finishes itself.
 */
package com.evtanix.plat.kaihu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtanix.plat.kaihu.component.LoadingPager;
import com.evtanix.plat.kaihu.fragment.FragmentBackHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppMonitor;
import unnamed.BaseClickListener;
import unnamed.BasePage;
import unnamed.DebugConfig;
import unnamed.ConfirmDialog;
import unnamed.CrashHandler;
import unnamed.FileUtils2;
import unnamed.HostAppHelper;
import unnamed.Logger;
import unnamed.MainPageRequest;
import unnamed.ProgressTask;
import com.evtanix.plat.monitrade.R;
import unnamed.ServiceContact;
import unnamed.SpeakerUtil;
import unnamed.TelephonyHelper;
import unnamed.WindowUtils;

/**
 * 提供一套公用的title
 * 三段式
 */
@SuppressLint("Registered")
public abstract class BaseActivity extends BaseAbsActivity implements BasePage {

    /**
     * Bound to titleLayout in initViews; setTitleVisibility looks up the same view again by id.
     */
    protected View titleBar;
    private RelativeLayout leftContainer;
    protected RelativeLayout rightContainer;

    private TextView leftText;
    private TextView midText;
    private TextView midSmallText;
    private View brokerLoadingView;

    protected TextView rightText;
    protected FrameLayout contentContainer;
    protected LoadingPager loadingPager;

    /**
     * Starts at 1, and setPageMode resets it to 1; its only reader is requestWithRetry, which
     * passes it as the first argument of MainPageRequest.request.
     */
    private int loadType = 1;

    /**
     * Static, so it is shared by every page: exitToLauncher sets it, a fresh creation with no
     * collected state clears it, and handleSavedState reads it.
     */
    private static boolean exiting = false;

    /**
     * Stays -1 until setKaihuType; only the value 3 changes behaviour, adding the phone icon on
     * the right and enabling the branch in onRightLayoutClick.
     */
    private int kaihuType = -1;

    private ProgressTask progressTask = null;

    /**
     * Selects the onBackAction branch: 2 shows the exit dialog, 1 the flow dialog, 4 requests and
     * then goes to the main page, 5 reloads, and any other value, including the default 0,
     * finishes the page.
     */
    protected int pageMode;

    public void showBrokerLoading() {
        // brokerLoadingView is null until initViews runs, so calls made before initPage are
        // ignored instead of throwing.
        if (brokerLoadingView != null) {
            brokerLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBrokerLoading() {
        if (brokerLoadingView != null) {
            brokerLoadingView.setVisibility(View.GONE);
        }
    }

    //子类有特殊情况可重写
    public boolean isLoading() {
        // Blocks the back key, the left button and onBackAction while it returns true; subclasses
        // that override it change all three gates at once.
        if (loadingPager != null && loadingPager.isLoading()) {
            return true;
        }
        return false;
    }

    protected void setPageMode(int mode) {
        pageMode = mode;
        // Resetting loadType here means a later requestWithRetry always sends 1, whatever mode was
        // set before.
        loadType = 1;
    }

    protected void setKaihuType(int type) {
        kaihuType = type;
        // setRightBackground also makes the right container visible, so this needs initViews to
        // have run first or rightContainer is still null.
        if (kaihuType == 3) {
            setRightBackground(R.drawable.kaihu_icon_phone_white);
        }
    }

    protected void showProgressDialog(int msgResId) {
        showProgressDialog(getString(msgResId));
    }

    protected void showProgressDialog(String txt) {
        // Showing the overlay on a finishing page is skipped and only logged.
        if (isFinishing()) {
            Log.d(logTag, "showProgressDialog isFinishing");
            return;
        }
        showLoadingPager(1, txt);
    }

    protected void showDataLoadingDialog(Object param) {
        if (isFinishing()) {
            Log.d(logTag, "showProgressDialog isFinishing");
            return;
        }
        // Any non-String parameter becomes empty text: an Integer 5 shows "", while "abc" shows
        // "abc". The instanceof check already rejects null.
        showLoadingPager(2,
                param != null && param instanceof String  ? param.toString() : "");
    }

    public void showLoadingDialog(String txt) {
        if (isFinishing()) {
            Log.d(logTag, "showProgressDialog isFinishing");
            return;
        }
        showLoadingPager(3, txt);
    }

    public void showLoadingDialog(int msgResId) {
        showLoadingDialog(getString(msgResId));
    }

    /**
     * The type passed to the pager is 1 from showProgressDialog, 2 from showDataLoadingDialog and
     * 3 from showLoadingDialog; the pager is configured before it is made visible.
     */
    private void showLoadingPager(int type, String txt) {
        LoadingPager pager = this.loadingPager;
        if (pager != null) {
            pager.showLoadingPager(type, txt);
            this.loadingPager.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleVisibility(int visibility) {
        findViewById(R.id.titleLayout).setVisibility(visibility);
    }

    public void setLeftVisibility(int visiblity) {
        leftContainer.setVisibility(visiblity);
    }

    public void setMidText(int textResId) {
        midText.setText(textResId);
    }

    public void setMidText(String txt) {
        midText.setText(txt);
    }

    public void setMidSmallText(String txt) {
        midSmallText.setText(txt);
    }

    public void setLeftText(int textResId) {
        leftText.setText(textResId);
        // Clears the background and all compound drawables so only the new text appears in the
        // left slot.
        leftText.setBackgroundResource(0);
        leftText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    protected void getCloseReceiver() {
        // Only configures the window through WindowUtils with false; initPage calls this last,
        // after the subclass hook.
        WindowUtils.configure(getWindow(), false);
    }

    public void showRightTitle(int rightText) {
        rightContainer.setVisibility(View.VISIBLE);
        this.rightText.setText(rightText);
    }

    public void setRightBackground(int rightTextDrawabelRes) {
        rightContainer.setVisibility(View.VISIBLE);
        this.rightText.setBackgroundResource(rightTextDrawabelRes);
    }

    public void setRightVisibility(int rightVisibility) {
        rightContainer.setVisibility(rightVisibility);
    }

    // 子类重写该函数，接收intent内容
    public void onCreateExtra(Bundle savedInstanceState) { }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Calls the superclass version on purpose, because the overridden setContentView adds into
        // contentContainer, which is still null at this point.
        super.setContentView(R.layout.kaihu_page_base);
        // If the default handler is not a CrashHandler, its class name is logged and
        // AppMonitor.recover is run for this page.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Logger.log(logTag, String.format("Thread.getDefaultUncaughtExceptionHandler() %s",
                    Thread.getDefaultUncaughtExceptionHandler().getClass().getName()));
            AppMonitor.recover(this);
        }

        // Views are bound before handleSavedState and onCreateExtra, so subclass code in the hook
        // can use the title and content views.
        initViews();
        handleSavedState(savedInstanceState);

        onCreateExtra(savedInstanceState);

        getCloseReceiver();
    }

    protected void onRightLayoutClick() {
        // Only active for kaihuType 3: it dials when TelephonyHelper reports calling is possible,
        // and otherwise shows ServiceContact.
        if (kaihuType == 3) {
            if (TelephonyHelper.canCall(this)) {
                FileUtils2.callPhone(this, "00000");
            } else {
                ServiceContact.show(this);
            }
        }
    }

    /**
     * Uses the same gates as onBackPressed but goes straight to onBackAction, skipping the
     * onBackRequested hook.
     */
    public final void onLeftClick() {
        if (isLoading() || isTaskRunning() || isFragmentBlocking()) {
            return;
        }
        onBackAction();
    }

    /**
     * 在此处添加control事件的回调
     *
     * @param v : control
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.leftLayout) {
            onLeftClick();
        } else if (viewId == R.id.btn_reload) {
            onReloadClick();
        } else if (viewId == R.id.rightLayout) {
            onRightLayoutClick();
        }
    }

    @Override
    public final void onBackPressed() {
        if (isLoading() || isTaskRunning() || isFragmentBlocking()) {
            return;
        }
        onBackRequested();
    }

    public void onBackRequested() {
        onBackAction();
    }

    protected void onReloadClick() {
    }

    protected void onPageReload() {

    }

    public void onBackAction() {
        // Rechecks loading and the task, but not fragments, because subclasses may call this
        // directly without going through the gates.
        if (isLoading() || isTaskRunning()) {
            return;
        }
        // The keyboard is hidden before any dialog opens or the page finishes.
        hideKeyboard();
        if (pageMode == 2) {
            showExitDialog();
        } else if (pageMode == 1) {
            showExitFlowDialog();
        } else if (pageMode == 4) {
            requestWithRetry();
        } else if (pageMode == 5) {
            onPageReload();
        } else {
            finish();
        }
    }

    private void requestWithRetry() {
        if (!isFinishing()) {
            MainPageRequest mainpager = new MainPageRequest(this);
            // The callback ignores the reason string, so any result still leads to onPreExit and
            // then goToMainPage.
            mainpager.request(loadType, new MainPageRequest.Callback() {

                @Override
                public void onResult(String reason) {
                    onPreExit();
                    goToMainPage();
                }
            });

        }
    }

    protected void onPreExit() {

    }

    public void dismissProgressDialog() {
        if (isFinishing()) {
            Log.d(logTag, "dismissProgressDialog isFinishing");
            return;
        } else {
            // Only hides the overlay; whether isLoading then returns false depends on
            // LoadingPager.isLoading.
            loadingPager.setVisibility(View.GONE);
        }

    }

    public void removeContentView(View contentView) {
        // A null view is ignored; removal applies only to children of contentContainer.
        if (contentView != null) {
            contentContainer.removeView(contentView);
        }
    }

    private void initViews() {
        contentContainer = (FrameLayout) findViewById(R.id.contentLayout);
        leftContainer = (RelativeLayout) findViewById(R.id.leftLayout);
        rightContainer = (RelativeLayout) findViewById(R.id.rightLayout);
        leftText = (TextView) findViewById(R.id.leftTextView);
        rightText = (TextView) findViewById(R.id.rightTextView);

        midText = (TextView) findViewById(R.id.midTxt);
        // Tapping the title opens ConfigActivity from every page except ConfigActivity itself,
        // matched by class name, so that page does not reopen itself.
        if (!getClass().getName().equals(ConfigActivity.class.getName())) {
            midText.setOnClickListener(new BaseClickListener(this) {

                @Override
                public void onViewClick(View view) {
                    startPage(ConfigActivity.class);
                }
            });
        }

        midSmallText = (TextView) findViewById(R.id.midSmallTxt);
        leftContainer.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
        rightContainer.setVisibility(View.GONE);

        titleBar = findViewById(R.id.titleLayout);
        HostAppHelper.getInstance(this).init();

        loadingPager = (LoadingPager) findViewById(R.id.loading_pager);
        // The reload button reaches onReloadClick through onClick, which does nothing until a
        // subclass overrides it.
        loadingPager.findViewById(R.id.btn_reload).setOnClickListener(this);
        loadingPager.setVisibility(View.GONE);
        brokerLoadingView = findViewById(R.id.view_broker_loading);
        brokerLoadingView.setVisibility(View.GONE);

        // 交易开户闪退测试
        findViewById(R.id.leftMidView).setOnClickListener(new BaseClickListener(this) {
            @Override
            public void onViewClick(View view) {
                // Debug mode is checked at tap time, so these hidden title hooks do nothing unless
                // DebugConfig reports it as enabled.
                if (DebugConfig.isDebugEnabled(BaseActivity.this)) {
                    crashForTest();
                }
            }
        });
        // 交易开户OOM测试
        findViewById(R.id.rightMidView).setOnClickListener(new BaseClickListener(this) {
            @Override
            public void onViewClick(View view) {
                if (DebugConfig.isDebugEnabled(BaseActivity.this)) {
                    preloadSampleBitmaps();
                }
            }
        });
    }

    /**
     * 假装Crash
     */
    private void crashForTest() {
        String txt = null;
        txt.equals("aaa");
    }

    /**
     * Holding the list keeps every decoded bitmap reachable; it is never cleared.
     */
    List<Bitmap> sampleBitmaps = null;

    /**
     * 模拟OOM
     */
    private void preloadSampleBitmaps() {
        if (sampleBitmaps == null) {
            sampleBitmaps = new ArrayList<Bitmap>();
        }
        // Ten passes with three decodes each add 30 bitmaps to the list per tap, so repeated taps
        // keep growing it.
        for (int i = 0; i < 10; i++) {
            Logger.log(logTag, "decodeResource");
            sampleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.kaihu_sample_correct_top_pop_nega));
            sampleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.kaihu_sample_correct_top_pop_nega));
            sampleBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.kaihu_sample_correct_top_pop_nega));
        }
    }

    /**
     * 进程被回收后重建时的处理：正在退出则关闭页面
     *
     * @param savedInstanceState Bundle
     */
    private void handleSavedState(Bundle savedInstanceState) {
        // A collected state with exiting set finishes the page; a collected state without it runs
        // AppMonitor.recover; a fresh creation clears exiting so an earlier exit does not close
        // later pages.
        if (isCollected(savedInstanceState)) {
            if (exiting) {
                finish();
            } else {
                AppMonitor.recover(this);
            }
        } else {
            exiting = false;
        }
    }

    private boolean isFragmentBlocking() {
        // Only visible FragmentBackHandler fragments are asked to handle back, because of the
        // short-circuit order; the first that returns true blocks the activity's own back action.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FragmentBackHandler
                        && fragment.isVisible() && ((FragmentBackHandler) fragment).handleBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The task is cancelled and released before the superclass teardown.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        super.onDestroy();
    }

    public boolean isTaskRunning() {
        if (progressTask != null && progressTask.isRunning()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key while loading; all other keys, and back when not loading, go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLoading()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null parent drops the root's layout attributes, so addView gives it
        // FrameLayout's default parameters.
        View contentView = LayoutInflater.from(this).inflate(layoutResId, null);
        // Content without its own background gets the page colour on the container; once set, that
        // colour stays for later additions.
        if (contentView.getBackground() == null) {
            contentContainer.setBackgroundResource(R.color.kaihu_base_page_background);
        }
        contentContainer.addView(contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (view.getBackground() == null) {
            contentContainer.setBackgroundResource(R.color.kaihu_base_page_background);
        }
        contentContainer.addView(view, params);
    }

    @Override
    public void setContentView(View view) {
        if (view.getBackground() == null) {
            contentContainer.setBackgroundResource(R.color.kaihu_base_page_background);
        }
        contentContainer.addView(view);
    }

    protected void showExitDialog() {
        if (!isFinishing()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, false);
            String appName = getString(R.string.kaihu_app_name);
            confirmDialog.setMessage(getString(R.string.kaihu_are_u_sure_to_leave, appName));
            confirmDialog.setPositiveButton(R.string.kaihu_exit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitApp();
                }
            });
            // Any failure to show is printed and swallowed, so the page stays without a dialog.
            try {
                confirmDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void showExitFlowDialog() {
        if (!isFinishing()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, false);
            int msg = R.string.kaihu_exit_kaihu_flow, ok = R.string.kaihu_ok;
            // The embedded case swaps in both the message and the confirm label.
            if (SpeakerUtil.isEmbedded(this)) {
                msg = R.string.kaihu_exit_kaihu_flow_sdk;
                ok = R.string.kaihu_main_page_sdk;
            }
            confirmDialog.setMessage(msg);
            confirmDialog.setPositiveButton(ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPreExit();
                    goToMainPage();
                }
            });

            try {
                confirmDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void goToMainPage() {
        // When MainActi is in the registry, the stack is popped back to it; otherwise everything
        // is finished, and MainActi is started only when not embedded, so an embedded host is left
        // with no page from this registry.
        if (activityRegistry.contains(MainActi.class.getName())) {
            activityRegistry.popTo(MainActi.class.getName());
        } else {
            activityRegistry.finishAll();
            if (!SpeakerUtil.isEmbedded(this)) {
                startPage(MainActi.class);
            }
        }
    }

    public void exitApp() {
        exitToLauncher(this);
    }

    public static void exitToLauncher(Context context) {
        // The flag is set before cleanup so that pages recreated afterwards finish in
        // handleSavedState.
        exiting = true;
        BaseAbsActivity.cleanupAndExit(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to every FragmentBackHandler fragment whether or not it is visible; other
        // fragments are not called by this loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FragmentBackHandler) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

}
