/*
 * Base fragment for the user-info editing screens: it hides the toolbar, sets the status bar style
 * and runs a loading dialog with a 20-second timeout. Callers send message 0 to uiHandler to show
 * the dialog and start a java.util.Timer, and message 1 to dismiss it and stop the timer. When the
 * timer fires, TimeoutTask posts message 2, which calls the onAvatarPending hook unless the dialog
 * was dismissed first. onResume submits page statistics through LoginControl unless
 * onActivityResult has already run.
 */
package com.evtanix.thslogin.ui.modifyuserinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.commonservice.provider.interfaces.IStatusBarService;
import com.evtanix.thslogin.ui.TranStatusFragment;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ExtraData;
import unnamed.LoadingDialog;
import unnamed.LoginControl;
import unnamed.StatisticsUtil;

/**
 * 用户信息修改页面基类Fragment
 *
 */
public abstract class BaseUserInfoFragment extends TranStatusFragment {
    /**
     * Created lazily by message 0 and set back to null by message 1, so the next show builds a new
     * dialog with a new dismiss listener.
     */
    private LoadingDialog loadingDialog;
    private Timer timer;
    private TimeoutTask timeoutTask;
    private boolean dialogDismissed = false;
    /**
     * Read on the Timer thread by TimeoutTask; stopTimer sets it before cancelling, so a task that
     * is already running does not post a timeout.
     */
    private boolean timerStopped = false;
    //标记是否已收到 onActivityResult 回调
    private boolean resultReceived = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置导航栏
        toolBar.setVisibility(View.GONE);

        setStatusBarType(IStatusBarService.StatusBarType.HEXIN);

    }

    /**
     * The Handler is bound to the looper of the thread that constructs the fragment; message 2
     * only arrives from TimeoutTask.
     */
    public Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 显示加载框
                case 0: {
                    // Cancels any timeout left from an earlier show before a new 20-second wait
                    // starts.
                    stopTimer();
                    if (getActivity() == null) {
                        return;
                    }
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity(), LoadingDialog.WITH_TEXT);
                        // Runs on any dismissal, whether from message 1 or from the user, and
                        // drops a queued timeout so the hook does not fire afterwards.
                        loadingDialog.setOnDismissListener((d) -> {
                            dialogDismissed = true;
                            if (uiHandler != null) {
                                uiHandler.removeMessages(2);
                            }
                        });
                    }
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                        dialogDismissed = false;
                    }
                    startTimer();
                }
                break;
                // 关闭加载框
                case 1: {
                    stopTimer();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
                break;
                // 加载超时
                case 2: {
                    // A message 2 may already be queued when the dialog closes, so the flag is
                    // checked again here.
                    if (!dialogDismissed) {
                        onAvatarPending("modifyavatar");
                    }
                }
                break;
            }

        }
    };

    /**
     * A cancelled Timer cannot schedule tasks again, so it is set to null and startTimer builds a
     * new one.
     */
    private void stopTimer() {
        timerStopped = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.purge();
        }
        timeoutTask = new TimeoutTask();
        if (timer != null) {
            // Schedules a single run after 20 * 1000 = 20000 ms.
            timer.schedule(timeoutTask, 20 * 1000);
        }
        timerStopped = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (uiHandler != null) {
            // Drops pending show, hide and timeout messages so none of them runs after the view is
            // gone.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        markResultReceived();
    }

    /**
     * 修改头像
     *
     * @param imgUri 操作类型
     */
    protected void onAvatarPending(String imgUri) {
    }

    /**
     * 标记已返回
     */
    private void markResultReceived() {
        resultReceived = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The assignment inside the branch leaves the flag false, so once onActivityResult sets
        // it, later resumes of this instance skip the report.
        if(!resultReceived) {
            saveReperData("func_reperdata");
            LoginControl.Companion.reportFunc("func_reperdata", false);
            resultReceived = false;
        }

    }

    /**
     * 保存页面功能数据
     *
     * @param selfFuncName
     */
    private void saveReperData(String selfFuncName) {
        // Takes the stored ExtraData or a new one, and sets its function name only if none is set,
        // then submits it and clears the stored value.
        ExtraData extraData = LoginControl.Companion.getExtraData();
        if (extraData == null) {
            extraData = new ExtraData();
        }
        if (extraData.getFuncName() == null && !TextUtils.isEmpty(selfFuncName))
            extraData.setFuncName(StatisticsUtil.getStatPrefix() + selfFuncName);
        LoginControl.Companion.submitExtraData(extraData);
        LoginControl.Companion.setExtraData((ExtraData) null);
    }

    /**
     * Runs on the Timer's thread and posts message 2, so the hook runs on uiHandler's thread.
     */
    class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            if (!timerStopped)
                uiHandler.obtainMessage(2).sendToTarget();
        }
    }
}
