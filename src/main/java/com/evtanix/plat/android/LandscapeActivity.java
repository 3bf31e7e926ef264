/*
 * Hosts landscape pages in a full-screen activity. onCreate inflates one container layout, builds
 * an ExtendedUiManager driven by a MessageHandler, and opens frame 1997 with the intent's extras.
 * Pages are put into landLayout when the manager reports them shown, or on handler messages 1 and
 * 16. When the device turns to portrait, or resumes in portrait, changeToPortrait maps the current
 * landscape frame to a portrait one, and restartAsPortrait starts Hexin and finishes. Dialog
 * messages wait in pendingMessages and are sent one at a time, only while pendingDialog is absent
 * or finished.
 */
package com.evtanix.plat.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtanix.android.component.LandScapeCurvePageContainer;
import com.evtanix.android.service.push.DealBackShowModel;
import com.evtanix.android.service.push.PushService;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.view.HexinLandBaseLayout;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Vector;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.AlbumPicker;
import unnamed.AppRuntime;
import unnamed.AppRuntimeImpl;
import unnamed.BaseFrame;
import unnamed.BundleExtras;
import unnamed.ExtendedUiManager;
import unnamed.FrameStatistics;
import unnamed.KeyboardPopup;
import unnamed.KeyboardPopupFactory;
import unnamed.Logger2;
import unnamed.MainUiManager;
import unnamed.MenuPage;
import unnamed.Page;
import unnamed.PageEventListener;
import unnamed.RuntimeDataManager;
import unnamed.ScreenManager;
import unnamed.ScreenSizeInfo;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;
import unnamed.UiManager;
import unnamed.UserBehaviorRecorder;

/**
 * 横屏Activity
 */
public class LandscapeActivity extends ParentActivity implements PageEventListener {

    /**
     * Created in createFrameManager and set to null in onDestroy; gotoLandscapeFrame rebuilds it
     * if it is null.
     */
    private ExtendedUiManager frameManager;
    /**
     * MessageHandler that runs the numbered UI messages and the runnables posted for menus and
     * queued dialogs; its queue is cleared in onDestroy and restartAsPortrait.
     */
    private Handler handler;
    /**
     * Passed as the frame id to onMenuItemSelected; no code in this class changes it from 0.
     */
    private int menuFrameId = 0;
    /**
     * Read from the "landscapeFrameId" extra; onResume uses it to choose between sensor-landscape
     * lock and the user's rotation setting.
     */
    private int landscapeFrameId = 0;

    public HexinLandBaseLayout landLayout;
    /**
     * The popup last shown by showDialogDelayed; while it is set and not finished, queued messages
     * are held back.
     */
    private KeyboardPopup pendingDialog;
    /**
     * FIFO queue, created lazily on the first enqueue and set to null in onDestroy.
     */
    private List<PendingMessage> pendingMessages = null;
    /**
     * From the "PIP" extra; passed to setPipMode and, in onResume, copied into the runtime data's
     * pip state.
     */
    private boolean pip = false;

    /**
     * From the "LASTFRAMEID" extra; when assistant is true it becomes the portrait target in
     * changeToPortrait.
     */
    private int lastFrameId = 0;

    private boolean assistant = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the runtime is not initialized, the activity hands off to the logo screen and returns
        // before building any layout or manager.
        if (!AppRuntime.getInstance().isInitialized()) {
            goToLogoActivity();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        landLayout = (HexinLandBaseLayout) getLayoutInflater().inflate(R.layout.hexin_landlayout_frame, null);
        setContentView(landLayout);
        // Must run before init, because gotoLandscapeFrame reads pip and the intent extras that
        // this call stores.
        readIntentExtras(getIntent());
        init();
        // Queued rather than called directly, so the saved brightness is applied after onCreate
        // returns.
        handler.sendEmptyMessage(23);
    }

    @Override
    public boolean isStatusPaddingEnabled() {
        return false;
    }

    public ExtendedUiManager getFrameManager() {
        return this.frameManager;
    }

    @Override
    public void onStart() {
        Logger2.info("LandscapeActivity", "LandScapeActivity -> onStart ->  ");
        // Counterpart of onUserLeaveHint, which passes true.
        CommunicationService.updateConnectState(false);
        RuntimeDataManager data = MiddlewareProxy.getmRuntimeDataManager();
        if (data != null) {
            data.setInBackground(false);
        }
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readIntentExtras also replaces the stored intent, so the navigation reads the new
        // extras; an intent without extras leaves the current frame as it is.
        if (readIntentExtras(intent)) {
            gotoLandscapeFrame();
        }
    }

    public void setAssistant(boolean assistant) {
        this.assistant = assistant;
    }

    /**
     * Returns true only when the intent carries a bundle. The intent is stored with setIntent even
     * when it has no extras.
     */
    private boolean readIntentExtras(Intent intent) {
        boolean changeFrame = false;
        if (intent != null) {
            setIntent(intent);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                landscapeFrameId = BundleExtras.getInt(bundle, "landscapeFrameId");
                pip = BundleExtras.getBoolean(bundle, "PIP", false);
                assistant = BundleExtras.getBoolean(bundle, "ASSISTANT", false);
                lastFrameId = BundleExtras.getInt(bundle, "LASTFRAMEID");
                changeFrame = true;
            }
        }

        return changeFrame;
    }

    private void init() {
        createFrameManager();
        gotoLandscapeFrame();
    }

    private void createFrameManager() {
        handler = new MessageHandler();
        frameManager = new ExtendedUiManager(this, handler);
        frameManager.setPageEventListener(this);
    }

    /**
     * The manager is registered on the runtime before navigating, so the runtime uses this
     * activity's manager. The goto parameter of type 61 carries the whole extras bundle to frame
     * 1997.
     */
    private void gotoLandscapeFrame() {
        if (frameManager == null)
            createFrameManager();
        registerFrameManager();
        frameManager.setPipMode(pip);
        EQGotoParam param = new EQGotoParam(61, getIntent().getExtras());
        frameManager.gotoFrame(param, 1997);
    }

    private void registerFrameManager() {
        ((AppRuntimeImpl) AppRuntime.getInstance()).setUiManager(frameManager);
    }

    /**
     * A new dialog is built only when none exists or the old one is hidden. The cancel listener
     * from msg.obj is read only in that case, so a dialog that is already showing is returned
     * unchanged.
     */
    private ProgressDialog showProgressDialog(ProgressDialog progressDialog,
                                              Message msg) {

        DialogInterface.OnCancelListener cancelFunc = null;

        if (progressDialog == null || !progressDialog.isShowing()) {

            cancelFunc = (DialogInterface.OnCancelListener) msg.obj;
            Bundle bundle = msg.getData();
            msg.getData();

            String body = BundleExtras.getString(bundle, "progressDialigBody");
            String title = BundleExtras.getString(bundle, "progressDialigTitle");
            progressDialog = ProgressDialog
                    .show(this, title, body, true, true);
        }

        if (cancelFunc != null) {
            progressDialog.setOnCancelListener(cancelFunc);
        }
        return progressDialog;
    }

    /**
     * The stored value is on a 0–255 scale, with -1 meaning nothing saved. For example, 128
     * becomes 128/255 ≈ 0.502. The float cast matters, because integer division would give 0.
     */
    private void applySavedBrightness() {
        SharedPreferences sp = getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE);
        if (sp != null) {
            int brighten = sp.getInt("brighten", -1);
            if (brighten != -1) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = (float) brighten / 255;
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * msg.obj must be a Bundle. A null or empty "toastBody" shows nothing; otherwise the toast is
     * shown with duration 4000.
     */
    private void showToast(Message msg) {
        Bundle bundle = (Bundle) msg.obj;
        String body = BundleExtras.getString(bundle, "toastBody");

        if (body != null && !body.equals("")) {
            ToastUtil2 tu = ToastUtil2.makeText(this,
                    body, 4000,
                    0);
            tu.show();
        }
    }

    /**
     * Uses cancel, so any cancel listener set in showProgressDialog fires; message 14 uses
     * dismiss, which does not fire it.
     */
    private void dismissProgressDialog(ProgressDialog progressDialog) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }

    }

    private void handleTopPushDialog2(Message msg) {
        // No popup is shown on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }

        Bundle bundle = (Bundle) msg.obj;
        int pushType = BundleExtras.getInt(bundle, "push_type");
        String id = BundleExtras.getString(bundle, "push_id");
        int pushDBID = BundleExtras.getInt(bundle, "push_db_id");

        Logger2.debug("AM_PUSH", "land handleTopPushDialog() called with: " + "pushType = [" + pushType + "]");

        // Type 0 shows the raw "push_data" string. Type 1 builds a deal-back model from
        // "push_newdata". Type 3 builds a condition-order model from the database id and
        // "push_style". Other types are ignored. The behavior key, e.g. "dialog_push.show.42" for
        // id "42", is saved with 5700 only when a popup is actually shown.
        switch (pushType) {
            case 0:
                String data = BundleExtras.getString(bundle, "push_data");
                KeyboardPopupFactory.getInstance().showStringPush(this, data);
                String pushTypeStr = String.format("dialog_push.show.%s", id);
                MiddlewareProxy.saveBehaviorStr(pushTypeStr, 5700);
                break;
            case 1:
                String newData = BundleExtras.getString(bundle, "push_newdata");
                if (!TextUtils.isEmpty(newData)) {
                    Logger2.debug("AM_PUSH", "land handleTopPushDialog() pushNewData not null");
                    DealBackShowModel dealBackShowModel = DealBackShowModel.buildDealBackShowModel(newData);
                    if (dealBackShowModel != null) {
                        Logger2.debug("AM_PUSH", "land handleTopPushDialog() showed");
                        KeyboardPopupFactory.getInstance().showDealBackPush(this, dealBackShowModel, id, pushDBID, 4000L);
                        String dealPushTypeStr = String.format("dialog_push.show.%s", id);
                        MiddlewareProxy.saveBehaviorStr(dealPushTypeStr, 5700);
                    }
                }
                break;
            case 3: {
                String style = BundleExtras.getString(bundle, "push_style");
                ConditionOrderShowModel conditionOrderShowModel = ConditionOrderShowModel.buildConditionOrderShowModel(pushDBID, style);
                if (conditionOrderShowModel != null) {
                    Logger2.debug("AM_PUSH", "land handleTopPushDialog() showed");
                    KeyboardPopupFactory.getInstance().showConditionOrderPush(this, conditionOrderShowModel, id, pushDBID);
                    String orderPushTypeStr = String.format("dialog_push.show.%s", id);
                    MiddlewareProxy.saveBehaviorStr(orderPushTypeStr, 5700);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only switches to portrait, passing -1 as the push database id.
     */
    public void getScreenSmallerWidth(int landscapeBackType) {
        changeToPortrait(landscapeBackType, -1);
    }

    public void changeToPortrait(final int landscapeBackType,
                                 final int landscapePushdbid) {
        // Runs even when there is no manager or current frame; in that case nothing else happens.
        AppRuntime.getInstance().onLeaveLandscape();

        if (frameManager != null) {
            BaseFrame landubaseframe = frameManager.getCurrentFrame();

            if (landubaseframe != null) {
                int landPageId = landubaseframe.getFrameId();

                ViewGroup vplisubframe = landubaseframe.getPageView();

                if (vplisubframe != null && vplisubframe instanceof LandScapeCurvePageContainer) {
                    // A curve container can hold a nested page, and that page's id replaces the
                    // outer frame id.
                    landPageId = ((LandScapeCurvePageContainer) vplisubframe).getCurFrameid();
                }

                // A result of 0 is treated as "no portrait counterpart" by the checks below.
                int pageId = ScreenManager.mapFrameId(landPageId, 1);
                Logger2.error("sendlog", "LandscapeActivity onChangeToPortrait landPageId=" + landPageId + ",portraitPageId=" + pageId);

                // Frames that do not depend on orientation keep the same id in portrait.
                if (pageId == 0 && ScreenManager.isOrientationIndependent(landPageId)) {
                    pageId = landPageId;
                }

                // In assistant mode the saved last frame overrides every mapping, even when it is
                // 0, which then falls through to 2205.
                if (assistant) {
                    pageId = lastFrameId;
                }

                dismissDialogs();

                // For example, an unmapped, orientation-dependent frame outside assistant mode
                // ends with pageId 0 and restarts portrait on frame 2205.
                if (pageId != 0) {
                    releasePageResources();
                    MiddlewareProxy.resetPositionStandoutWindow();
                    restartAsPortrait(landPageId, pageId, landscapeBackType, landscapePushdbid);
                } else {
                    releasePageResources();
                    MiddlewareProxy.resetPositionStandoutWindow();
                    restartAsPortrait(landPageId, 2205, landscapeBackType, landscapePushdbid);
                }

            }
        }
    }

    /**
     * A page that is both a MenuPage and a BaseFrame gets both release and onRemove.
     */
    public void releasePageResources() {
        if (frameManager != null) {
            Page landPage = frameManager.getCurrentPage();
            if (landPage instanceof MenuPage) {
                ((MenuPage) landPage).release();
            }
            if (landPage instanceof BaseFrame) {
                BaseFrame tempFrame = (BaseFrame) landPage;
                tempFrame.onRemove();
            }
        }

    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears queued messages first, so none of them reach the manager after it is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (frameManager != null) {
            frameManager.destroy();
            frameManager = null;
        }
        pendingMessages = null;
        super.onDestroy();
    }

    /**
     * Set by restartAsPortrait when the SDK is above 26. The configuration change caused by its
     * own setRequestedOrientation is then skipped once instead of starting a second switch to
     * portrait.
     */
    boolean orientationChanging = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientationChanging) {
            orientationChanging = false;
            return;
        }
        UiManager uiManager = MiddlewareProxy.getUiManager();
        UserBehaviorRecorder useBRecorder = MiddlewareProxy.getUserBehaviorInstance();
        BaseFrame curPage = null;
        // The current frame's behavior id is recorded on every configuration change that is not
        // skipped, whatever the orientation.
        if (uiManager != null) {
            curPage = uiManager.getCurrentFrame();
            if (curPage != null && useBRecorder != null) {
                useBRecorder.record(curPage.getBehaviorId());
            }
        }
        // 当前为1997页面时不切换竖屏
        if (!(uiManager instanceof ExtendedUiManager) || curPage == null || curPage.getFrameId() != 1997) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (curPage != null) {
                    FrameStatistics.report(1, curPage, curPage.getStatisticsId(), 3);
                }
                getScreenSmallerWidth(0);
            }
        }
    }

    /**
     * Builds the extras that the portrait activity reads, with requestCode 1. The landscape frame
     * with the given id is handed to the application object, or null if the manager is gone.
     */
    public void restartAsPortrait(int landscapeFrameId, int portraitFrameId,
                                  int landscapeBackType, int landscapePushdbid) {
        if (Build.VERSION.SDK_INT > 26) {
            orientationChanging = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("portraitFrameId", portraitFrameId);
        extras.putInt("landscapeBackType", landscapeBackType);
        extras.putInt("landscapePushdbid", landscapePushdbid);
        extras.putBoolean("ASSISTANT", assistant);
        ((HexinApplication) getApplicationContext())
                .saveLandscapeFrame(frameManager == null ? null : frameManager
                        .getFrame(landscapeFrameId));
        extras.putInt("requestCode", 1);
        intent.putExtras(extras);

        // Drops pending messages so none of them run against this activity after finish.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            // Turns on the runtime's pip state when the portrait main controller is currently on
            // frame 1998.
            if (isFrame1998Showing()) {
                MiddlewareProxy.getmRuntimeDataManager()
                        .setPipState(true);
            }
        }
        MiddlewareProxy.handleIsClickToChanged(false);
        intent.setClass(this, Hexin.class);
        // CLEAR_TOP brings an existing Hexin instance to the front and removes the activities
        // above it.
        intent.setFlags(intent.getFlags()
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean isFrame1998Showing() {

        boolean is1998isShowing = false;
        // Reads the portrait activity's static controller; false when that controller or its
        // current frame is null.
        MainUiManager mainController = Hexin.mainController;
        if (mainController != null) {
            BaseFrame currentFrameFromStacks = mainController.getCurrentFrame();
            if (currentFrameFromStacks != null && 1998 == currentFrameFromStacks.getFrameId()) {
                is1998isShowing = true;
            }
        }
        return is1998isShowing;
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back is consumed and sent to the manager's back navigation, so the activity does not
        // finish directly. Search and menu only record their key source and then use the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsUtil.setKeySource(4);
            StatisticsUtil.setBackType(2);
            frameManager.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            StatisticsUtil.setKeySource(3);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            StatisticsUtil.setKeySource(5);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Push popups are unbound while paused and bound again in onResume.
        PushService.getInstance()
                .unBindDialogWindow();
        AppRuntime.getInstance().onActivityPaused();
        MiddlewareProxy.requestStopRealTimeData();
    }

    @Override
    public void onStop() {
        super.onStop();
        RuntimeDataManager data = MiddlewareProxy.getmRuntimeDataManager();
        if (data != null) {
            // Counterpart of onStart, which clears the background flag.
            data.setInBackground(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the album picker. A result that is not OK, or has no data, is reported
        // as canceled.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && data != null) {
                AlbumPicker.getInstance().onImagePicked(data, this);
            } else {
                AlbumPicker.getInstance().onPickCanceled();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked here as well as in onCreate. When the runtime is not initialized, the method
        // returns before registering anything.
        if (!AppRuntime.getInstance().isInitialized()) {
            goToLogoActivity();
            return;
        }
        // Landscape-only frames stay locked to sensor landscape. The others follow the user's
        // rotation setting, so turning the device to portrait reaches onConfigurationChanged.
        if (ScreenManager.isLandscapeOnly(landscapeFrameId)) {
            // 横排
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // 自动
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            if (pip) {
                MiddlewareProxy.getmRuntimeDataManager()
                        .setPipState(true);
            }
        }

        // Points the runtime back at this activity's manager each time the activity resumes.
        registerFrameManager();

        PushService.getInstance()
                .bindDialogWindow(this);

        // 重设屏幕尺寸大小
        Configuration newConfig = getResources().getConfiguration();
        // In landscape the screen size is reset; if the activity resumes in portrait, it switches
        // to portrait at once.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppRuntime.getInstance().resetScreenSize((ScreenSizeInfo) null);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getScreenSmallerWidth(0);
        }
        syncStockToPortrait();
    }

    /**
     * Opens frame 2215 for a stock left pending in the runtime data, using a copy built from name,
     * code and market. Afterwards the pending stock and its flag are cleared, so the jump runs
     * once per pending stock.
     */
    private void syncStockToPortrait() {
        if (MiddlewareProxy.getmRuntimeDataManager() != null && MiddlewareProxy.getmRuntimeDataManager().getPendingStockInfo() != null) {
            EQBasicStockInfo stockInfo = MiddlewareProxy.getmRuntimeDataManager().getPendingStockInfo();
            stockInfo = new EQBasicStockInfo(stockInfo.mStockName, stockInfo.mStockCode, stockInfo.mMarket);
            ActionFactory action = new ActionFactory(1, 2215, (byte) 1, stockInfo.mMarket);
            EQGotoParam param = new EQGotoParam(1, stockInfo);
            param.setUsedForAll();
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
            MiddlewareProxy.getmRuntimeDataManager().setPendingStockInfo((EQBasicStockInfo) null);
            MiddlewareProxy.getmRuntimeDataManager().setPendingStockFlag(0);
        }
    }

    private void goToLogoActivity() {
        Intent intent = new Intent(this, AndroidLogoActivity.class);
        // NO_USER_ACTION keeps this launch from counting as a user action, so the activity being
        // left gets no onUserLeaveHint.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onUserLeaveHint() {
        Logger2.info("LandscapeActivity", "Hexin -> onUserLeaveHint==================");
        // Marks the connection as in the background when the user leaves; onStart sets it back.
        CommunicationService.updateConnectState(true);
        super.onUserLeaveHint();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Unbinds push popups once state is saved.
        PushService.getInstance()
                .unBindDialogWindow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Records the item id, forwards the item to the manager with menuFrameId, and always
        // reports it as handled.
        if (MiddlewareProxy.getUserBehaviorInstance() != null) {
            MiddlewareProxy.getUserBehaviorInstance().record(item.getItemId());
        }
        frameManager.onMenuItemSelected(menuFrameId, item);
        return true;
    }

    @Override
    public void showMenu(final Page page) {
        // Posted so the menu opens after the current dispatch; the page must be a MenuPage.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ((MenuPage) page).getOptionsMenu().show();
            }
        });
    }

    @Override
    public void onPageShown(Page newPage, int animType) {
        if (newPage != null) {
            attachPageView(newPage);
        }
    }

    /**
     * Pages without a view are skipped.
     */
    private void attachPageView(Page page) {
        ViewGroup pageView = page.getPageView();
        if (pageView != null) {
            attachToLayout(pageView);
        }
    }

    /**
     * The view is detached first, because a view that still has a parent cannot be added
     * elsewhere. The layout is cleared, so it only ever holds the newest page. Any exception is
     * logged and swallowed.
     */
    private void attachToLayout(View view) {
        try {
            detachFromParent(view);

            if (landLayout != null) {
                landLayout.removeAllViews();
                landLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            Logger2.exception(e);
        }
    }

    /**
     * Removes all of the parent's children, not only this view.
     */
    private void detachFromParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
    }

    /**
     * Appends to the tail and at once tries to run the head of the queue.
     */
    public void enqueueMessage(Message message) {
        PendingMessage pm = new PendingMessage(null, message);
        if (pendingMessages == null) {
            pendingMessages = new Vector<PendingMessage>();
        }
        pendingMessages.add(pm);
        runPendingMessages();
    }

    /**
     * 执行下一个待处理的 dialog 消息
     */
    public void runPendingMessages() {
        // Runs only when messages wait and no unfinished dialog is pending. The posted runnable
        // checks the queue again, because it may be emptied, or set to null by onDestroy, before
        // it runs. It dismisses current dialogs and then sends the oldest message.
        if (hasPendingMessages()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialogs();
                    if (pendingMessages != null && pendingMessages.size() > 0) {
                        PendingMessage pdialog = pendingMessages.get(0);
                        pendingMessages.remove(0);
                        if (pdialog != null && pdialog.message != null) {
                            handler.sendMessage(pdialog.message);
                        }
                    }
                }
            });
        }
    }


    /**
     * Pairs a queued message with a popup; enqueueMessage always passes null for the popup.
     */
    class PendingMessage {
        public KeyboardPopup dialog;
        public Message message;

        PendingMessage(KeyboardPopup dialog, Message message) {
            this.dialog = dialog;
            this.message = message;
        }
    }

    /**
     * Only sets the flag; the queue starts again on the next enqueueMessage or runPendingMessages
     * call.
     */
    public void setPendingDialogFlag(boolean isFinished) {
        if (pendingDialog != null)
            pendingDialog.setFinished(isFinished);
    }

    public boolean hasPendingMessages() {
        return (pendingMessages != null && pendingMessages.size() > 0)
                && (pendingDialog == null || pendingDialog.isFinished());
    }

    /**
     * With no pending popup, any overlay container with the dialog's outer id is removed from the
     * decor view instead.
     */
    public void dismissDialogs() {
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        if (pendingDialog == null) {
            View decorView = getWindow().getDecorView();
            if (decorView != null && decorView instanceof ViewGroup) {
                View frameLayout = decorView
                        .findViewById(R.id.dialogplus_outmost_container);
                if (frameLayout != null) {
                    ((ViewGroup) decorView).removeView(frameLayout);
                }
            }
        }
    }

    /**
     * A finished popup that is still showing is dismissed, and the new one appears after
     * delayedTime unless the old one is showing again by then. With no popup, or a finished one,
     * it shows at once. If the current popup is not finished, the new dialog is neither shown nor
     * stored.
     */
    public void showDialogDelayed(final KeyboardPopup dialog,
                                  long delayedTime) {
        if (handler != null && pendingDialog != null && pendingDialog.isShowing()
                && pendingDialog.isFinished()) {
            pendingDialog.dismiss();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!pendingDialog.isShowing()) {
                        dialog.show();
                        pendingDialog = dialog;
                    }
                }
            }, delayedTime);
        } else {
            if (pendingDialog == null || pendingDialog.isFinished()) {
                dialog.show();

                pendingDialog = dialog;
            }
        }
    }

    /**
     * Created during onCreate on the main thread, so every message and posted runnable runs there.
     * progressDialog is shared by messages 13, 14 and 15.
     */
    class MessageHandler extends Handler {
        public ProgressDialog progressDialog = null;

        private MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            // 1 attaches a page and focuses it, 16 attaches without focus, 2 shows a toast, 5 and
            // 6 show dialogs, 8 passes an action to the manager, 11 sets the orientation, 13 to 15
            // control the progress dialog, 23 applies brightness, and 36 handles push popups.
            switch (msg.what) {

                case 1: {
                    ViewGroup pagerView = (ViewGroup) msg.obj;
                    attachToLayout(pagerView);
                    pagerView.requestFocus();
                }
                break;
                case 2: {
                    showToast(msg);
                }
                break;
                case 5:
                    // msg.obj must be a non-null Integer, because it is unboxed here.
                    int id = (Integer) msg.obj;
                    showDialog(id);
                    break;
                case 6:
                    Dialog dialog = (Dialog) msg.obj;
                    dialog.show();
                    break;
                case 8: {
                    ActionRequest request = (ActionRequest) msg.obj;
                    frameManager.handleAction(request);
                }
                break;
                case 11:
                    int screenOrientation = BundleExtras.getInt(msg.getData(),
                            "screenOrientation");
                    setRequestedOrientation(screenOrientation);
                    break;
                case 13: {
                    progressDialog = showProgressDialog(progressDialog, msg);
                }
                break;
                case 14: {
                    // Dismiss does not fire the cancel listener, unlike message 15, which cancels.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                break;
                case 15:
                    dismissProgressDialog(progressDialog);
                    break;
                case 16: {
                    ViewGroup pagerView = (ViewGroup) msg.obj;
                    attachToLayout(pagerView);
                    break;
                }
                case 23: {
                    applySavedBrightness();
                }
                break;
                case 36:
                    handleTopPushDialog2(msg);
                    break;
                default:
                    break;
            }

        }

    }

}
