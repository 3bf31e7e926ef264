/*
 * A bar under the intraday chart that opens the danmaku editor and drives its related views by
 * page lifecycle and switch state. parseRuntimeParam and onSwitchChanged decide from the stock
 * info and the switch whether the bar and the animation layer are visible and whether mZdView's
 * update timer runs. onForeground, onBackground, onActivity and onRemove restart or stop that
 * timer and hide or clear the editor. A tap on the start button passes login and phone-binding
 * checks before showing a reused DanmakuEditorDialog, which reads the stock and the quote strings
 * cached by onDataUpdate back from this bar.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.danmaku.IDanmakuAction;
import com.evtanix.android.component.fenshitab.danmaku.jetanim.SuperLikeLayout;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuSwitch;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.PageLifecycle;
import unnamed.UiThreadHelper;
import unnamed.LoginNavigator;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.ContextHolder;

/**
 * 功能：分时弹幕栏
 */

public class DanmakuFenshiBar extends RelativeLayout implements
        View.OnClickListener,DanmakuHQDataUpdater, DanmakuSwitch.OnSwitchChanged, PageLifecycle {

    /**
     * Minimum milliseconds between two editor openings; a tap 100 ms after the last accepted one
     * is ignored.
     */
    private static final int CLICK_DELAY = 250;
    private static final String DIALOG_TAG = "DanmakuEditor";

    private TextView mText;
    private DanmakuZdView mZdView;
    private boolean mIsSwitchOpen;
    private boolean mSupportDanmaku;
    private EQBasicStockInfo mStockInfo;
    /**
     * Time of the last tap that scheduled an opening; taps stopped by the checks do not update it.
     */
    private long mClickTime;
    /**
     * Created on the first accepted tap and reused, so typed text can carry over between openings
     * until onActivity or onRemove clears it.
     */
    private DanmakuEditorDialog mDialog;
    private IDanmakuAction mDanmakuAction;
    private SuperLikeLayout mAnimlayout;
    private DanmakuActEnter mActEnter;

    /**
     * Last quote strings from onDataUpdate, empty until the first update; the editor dialog reads
     * them through the getters.
     */
    private String mHqPrice = "";
    private String mHqZf = "";
    private String mHqZtPrice = "";
    private String mHqDtPrice = "";

    public DanmakuFenshiBar(Context context) {
        super(context);
    }

    public DanmakuFenshiBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuFenshiBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mText = findViewById(R.id.danmaku_bar_start_btn);
        mZdView = findViewById(R.id.danmaku_bar_zd_view);
        mActEnter = findViewById(R.id.danmaku_act_enter);
        mZdView.relateFenshiBar(this);
        mText.setOnClickListener(this);
    }

    /**
     * Checks run in order: disabled input does nothing, a temporary user is sent to login, a user
     * without a bound phone gets the bind dialog, and only then is the editor opened, each path
     * logging its own statistic.
     */
    @Override
    public void onClick(View v) {
        if (v == mText) {
            if (!UserManager.INSTANCE.isInputDisabled()) {
                if (MiddlewareProxy.isUserInfoTemp()) {
                    sendClickInputCbas(".login");
                    MiddlewareProxy.gotoLoginActivity();
                } else if (TextUtils.isEmpty(UserManager.INSTANCE.getBindPhone())) {
                    sendClickInputCbas(".bind");
                    showBindPhoneDialog();
                } else {
                    Activity activity = MiddlewareProxy.getCurrentActivity();
                    if (activity != null && System.currentTimeMillis() - mClickTime > CLICK_DELAY) {
                        if (mDialog == null) {
                            mDialog = new DanmakuEditorDialog();
                        }
                        // Related on every opening because the dialog drops its bar reference when
                        // dismissed.
                        mDialog.relateBarComponent(this);
                        sendClickInputCbas("");
                        final FragmentManager fm = activity.getFragmentManager();
                        mClickTime = System.currentTimeMillis();
                        // Showing is posted to the UI thread and skipped if the fragment is
                        // already added, so two queued posts cannot add it twice.
                        UiThreadHelper.post(() -> {
                            if (!mDialog.isAdded()) {
                                mDialog.showDialog(fm, DIALOG_TAG);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Appends the state to the input statistic name, e.g. ".bind" gives "fenshi_danmu.input.bind"
     * and "" gives the plain name.
     */
    private void sendClickInputCbas(String state) {
        String subPage = "fenshi_danmu.input" + state;
        StatisticsUtil.sendStockCbas(1, subPage, mStockInfo, false);
    }

    public IDanmakuAction getDanmakuAction() {
        return mDanmakuAction;
    }

    public void setDanmakuAction(IDanmakuAction danmakuAction) {
        mDanmakuAction = danmakuAction;
    }

    public void setAnimLayout(SuperLikeLayout animlayout) {
        this.mAnimlayout = animlayout;
        mZdView.bindAnimLayout(animlayout);
    }

    /**
     * Both buttons dismiss the dialog first; confirming logs a jump statistic and opens phone
     * binding, cancelling only logs.
     */
    private void showBindPhoneDialog() {
        CommonDialog dialog = DialogFactory2.createTwoButtonDialog(
                getContext(),
                getContext().getString(R.string.danmaku_bind_phone_tips),
                "\u6682\u4e0d\u7ed1\u5b9a",
                "\u7ed1\u5b9a\u624b\u673a");
        if (dialog != null) {
            View view = dialog.getContentView();
            Button cancel = view.findViewById(R.id.cancel_btn);
            cancel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                sendClickInputCbas(".bind.no");
            });

            Button sure = view.findViewById(R.id.ok_btn);
            sure.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            sure.setOnClickListener(v -> {
                dialog.dismiss();
                StatisticsUtil.sendJumpCbas("fenshi_danmu.input.bind.yes", 2748, mStockInfo, false, null);
                LoginNavigator.INSTANCE.gotoBindPhone(ContextHolder.getContext(), 0);
            });
            dialog.show();
        }
    }

    /**
     * Hides and clears the editor, stops the timer, cancels any running animation and marks the
     * activity entry as not requested.
     */
    @Override
    public void onActivity() {
        if (mDialog != null) {
            mDialog.hideEditorManually();
            mDialog.clearEditingContent();
        }
        mZdView.stopUpdateTimer();
        if (mAnimlayout != null) {
            mAnimlayout.cancelAnim();
        }

        mActEnter.setIsRequested(false);
    }

    /**
     * Restarts the timer only with a non-empty stock code and market while danmaku is supported
     * and switched on; the start button is re-themed, and the activity entry refreshes only while
     * the bar is visible.
     */
    @Override
    public void onForeground() {
        if (mStockInfo != null && !TextUtils.isEmpty(mStockInfo.mStockCode) && !TextUtils.isEmpty(mStockInfo.mMarket)) {
            mZdView.setStockInfo(mStockInfo.mStockCode, mStockInfo.mMarket);
            if (mSupportDanmaku && mIsSwitchOpen) {
                mZdView.startUpdateTimer(mStockInfo.mStockCode, mStockInfo.mMarket);
            }
        }
        mText.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.danmaku_editor));
        mText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));

        if (this.getVisibility() == View.VISIBLE){
            mActEnter.refresh(mStockInfo);
            mActEnter.setIsRequested(true);
        }
    }

    /**
     * Hides the editor but keeps its text, unlike onActivity and onRemove.
     */
    @Override
    public void onBackground() {
        if (mDialog != null) {
            mDialog.hideEditorManually();
        }
        mZdView.stopUpdateTimer();
    }

    @Override
    public void onRemove() {
        mZdView.stopUpdateTimer();
        mActEnter.setIsRequested(false);

        if (mDialog != null) {
            mDialog.clearEditingContent();
        }
    }

    /**
     * Both flags are reset first; mStockInfo is replaced only when the parameter carries
     * EQBasicStockInfo, otherwise the previous stock stays and its switch state is still read. The
     * bar and animation layer show only when support and switch are both true.
     */
    @Override
    public void parseRuntimeParam(EQParam p) {
        mSupportDanmaku = false;
        mIsSwitchOpen = false;
        if (p != null) {
            Object value = p.getValue();
            if (value instanceof EQBasicStockInfo) {
                EQBasicStockInfo info = (EQBasicStockInfo) value;
                mStockInfo = info;
                mSupportDanmaku = HexinUtils.isSupportDanmaku(info);
            }
        }
        mIsSwitchOpen = HexinUtils.isSwitchOpen(mStockInfo);
        if (mSupportDanmaku && mIsSwitchOpen) {
            this.setVisibility(VISIBLE);
            if (mAnimlayout != null) {
                mAnimlayout.setVisibility(VISIBLE);
            }
        } else {
            this.setVisibility(GONE);
            if (mAnimlayout != null) {
                mAnimlayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Same visibility rule as parseRuntimeParam for the current stock; switching on also starts
     * the timer when code and market are present and refreshes the activity entry, switching off
     * cancels the animation and stops the timer.
     */
    @Override
    public void onSwitchChanged(boolean isOpen) {
        mIsSwitchOpen = isOpen;
        mSupportDanmaku = HexinUtils.isSupportDanmaku(mStockInfo);
        if (mSupportDanmaku && isOpen) {
            this.setVisibility(VISIBLE);
            if (mAnimlayout != null) {
                mAnimlayout.setVisibility(VISIBLE);
            }
            if (mStockInfo != null && !TextUtils.isEmpty(mStockInfo.mStockCode) && !TextUtils.isEmpty(mStockInfo.mMarket)) {
                mZdView.startUpdateTimer(mStockInfo.mStockCode, mStockInfo.mMarket);
            }
            mActEnter.refresh(mStockInfo);
            mActEnter.setIsRequested(true);
        } else {
            this.setVisibility(GONE);
            if (mAnimlayout != null) {
                mAnimlayout.cancelAnim();
                mAnimlayout.setVisibility(GONE);
            }
            mZdView.stopUpdateTimer();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    public EQBasicStockInfo getStockInfo() {
        return mStockInfo;
    }

    /**
     * Only caches the pushed strings; nothing redraws here, and the editor dialog reads them back.
     */
    @Override
    public void onDataUpdate(String hqPrice, String hqZf, String hqZtPrice, String hqDtPrice) {
        mHqPrice = hqPrice;
        mHqZf = hqZf;
        mHqZtPrice = hqZtPrice;
        mHqDtPrice = hqDtPrice;
    }

    public String getHqPrice() {
        return mHqPrice;
    }

    public String getHqZf() {
        return mHqZf;
    }

    public String getHqZtPrice() {
        return mHqZtPrice;
    }

    public String getHqDtPrice() {
        return mHqDtPrice;
    }
}
