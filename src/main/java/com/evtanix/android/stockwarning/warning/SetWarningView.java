/*
 * Settings panel that picks how a stock alert is delivered: by app push, by SMS, or both. On
 * inflation it creates a presenter, binds and themes the views, and restores the saved SMS choice
 * for the current user id. It then starts observing the user token event, so every token change
 * re-checks whether a phone number is bound. With a bound phone it asks the presenter for the
 * remaining message count, which is shown through setMsgResidue. Jumps to phone binding or
 * recharge first fire the one-shot PageJumpListener, and onRemove must be called to unregister the
 * observer added with observeForever.
 */
package com.evtanix.android.stockwarning.warning;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsUserEvent;

import unnamed.ActionRequest;
import unnamed.BrowserEntity;
import unnamed.LoginNavigator;
import unnamed.SetWarningContract;
import unnamed.SetWarningPresenterImpl;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UserManager;
import unnamed.ResourceManager;

/**
 * Description: 设置预警页面
 **/
public class SetWarningView extends LinearLayout implements View.OnClickListener, SetWarningContract.SetWarningView {

    private CheckBox appPushCheckBox;
    private CheckBox msgCheckBox;
    private TextView msgResidueText;
    private TextView goRechargeText;
    private TextView appPushText;
    /**
     * Set to true by a positive count in setMsgResidue; while it is false, checking SMS opens the
     * recharge page.
     */
    private boolean hasMsgResidue = false;
    private SetWarningContract.SetWarningPresenter presenter;
    private PageJumpListener pageJumpListener;

    /**
     * Kept in a field so that onRemove can remove the same observer instance that onFinishInflate
     * registered.
     */
    private Observer<String> userEventObserver = userEvent -> updateBindState();

    public SetWarningView(Context context) {
        super(context);
    }

    public SetWarningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SetWarningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        presenter = new SetWarningPresenterImpl(this);
        // bindViews must run first, because applyTheme, loadCheckState and refreshBindState all
        // use the views it looks up.
        bindViews();
        applyTheme();
        loadCheckState();
        // observeForever is not tied to a lifecycle, so the observer stays registered until
        // onRemove removes it.
        BusAnno.Companion.get().by(EventsDefineAsUserEvent.class)
                .userTokenEvent().observeForever(userEventObserver);
        refreshBindState();
    }

    private void bindViews() {
        appPushCheckBox = (CheckBox) findViewById(R.id.app_warning_cb);
        appPushCheckBox.setOnClickListener(this);
        msgCheckBox = (CheckBox) findViewById(R.id.msg_warning_cb);
        msgCheckBox.setOnClickListener(this);
        msgResidueText = (TextView) findViewById(R.id.msg_residue);
        goRechargeText = (TextView) findViewById(R.id.go_recharge_text);
        appPushText = (TextView) findViewById(R.id.app_push_text);
        goRechargeText.setOnClickListener(this);
    }

    /**
     * When disabled, app push is forced checked and greyed out with the unchoose icon; when
     * enabled it is reset to unchecked with the normal selector. In both cases setEnabled is
     * applied last.
     */
    public void setAppPushEnabled(boolean isEnabled) {
        if (isEnabled) {
            appPushCheckBox.setButtonDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.checkbox_normal_selector));
            appPushText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            appPushCheckBox.setChecked(false);
        } else {
            appPushCheckBox.setChecked(true);
            appPushCheckBox.setButtonDrawable(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_unchoose));
            appPushText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        }
        appPushCheckBox.setEnabled(isEnabled);
    }

    private void applyTheme() {
        TextView msgPushText = (TextView) findViewById(R.id.msg_push_text);
        msgPushText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        findViewById(R.id.divider_first).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        goRechargeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
    }

    /**
     * Notifies the listener at most once and then drops the reference, so a later jump does not
     * notify it again.
     */
    private void clearJumpListener() {
        if (pageJumpListener != null) {
            pageJumpListener.onPageJump();
            // 消除对外部对象的引用
            pageJumpListener = null;
        }
    }

    /**
     * Opens the recharge web page as action 2804 carrying a browser entity, requiring login and
     * forcing a new page.
     */
    private void jumpToRecharge() {
        clearJumpListener();
        final String title = getContext().getString(R.string.stock_warning_msg_recharge);
        final String url = ResourceManager.getInstance().getString(R.string.msg_recharge_url);
        ActionRequest request = new ActionRequest(1, 2804);
        BrowserEntity entity = CommonBrowserLayout.createCommonBrowserEnity(title, url, "no");
        request.setParam(new EQGotoParam(19, entity));
        request.setNeedLogin(true);
        request.setForceNew(true);
        MiddlewareProxy.executorAction(request);
    }

    private void loadCheckState() {
        // App push always starts checked and locked; only the SMS choice is read from storage.
        setAppPushEnabled(false);
        // The key is per user; for user id "123" it is "sp_key_stock_warning_msg123". A missing
        // key reads as unchecked.
        String msgCheckKey = "sp_key_stock_warning_msg" + MiddlewareProxy.getUserId();
        boolean msgChecked = SharedPrefsHelper.getBoolean("sp_name_stock_warning_state", msgCheckKey, false);
        msgCheckBox.setChecked(msgChecked);
    }

    void refreshBindState() {
        updateBindState();
    }

    private void updateBindState() {
        // With no phone bound, the count is hidden and the link offers phone binding; otherwise
        // the presenter is asked for the remaining count.
        if (TextUtils.isEmpty(UserManager.INSTANCE.getPhoneNumber())) {
            msgResidueText.setVisibility(GONE);
            goRechargeText.setText(getResources().getString(R.string.stock_warning_go_bind_phone));
        } else {
            presenter.requestMsgResidue();
        }
    }

    /**
     * Combines the two boxes into a type: both gives 5, app push only gives 2, SMS only gives 1,
     * neither gives -1.
     */
    public int getType() {
        if (appPushCheckBox.isChecked() && msgCheckBox.isChecked()) {
            return 5;
        } else if (appPushCheckBox.isChecked() && !msgCheckBox.isChecked()) {
            return 2;
        } else if (msgCheckBox.isChecked() && !appPushCheckBox.isChecked()) {
            return 1;
        }
        return -1;
    }

    public boolean getAppPushCheckState() {
        return appPushCheckBox.isChecked();
    }

    public boolean getMsgCheckState() {
        return msgCheckBox.isChecked();
    }

    public void setMsgCheckState(boolean state) {
        msgCheckBox.setChecked(state);
    }

    public void setAppPushCheckState(boolean state) {
        appPushCheckBox.setChecked(state);
    }

    @Override
    public void setMsgResidue(int msgNum) {
        // A count of 0 or less unchecks SMS, since messages cannot be sent. The label and the
        // recharge link are shown for any count.
        if (msgNum > 0) {
            hasMsgResidue = true;
        } else if (msgCheckBox.isChecked()) {
            msgCheckBox.setChecked(false);
        }
        msgResidueText.setVisibility(VISIBLE);
        goRechargeText.setText(getResources().getString(R.string.stock_warning_go_recharge));
        msgResidueText.setText(
                String.format(
                        getResources().getString(R.string.stock_warning_msg_residue), msgNum));
        msgResidueText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_warning_cb:
                // A tap on the app push box reapplies the disabled, checked state.
                setAppPushEnabled(false);
                break;
            case R.id.go_recharge_text:
                // The same link either starts phone binding or opens recharge, depending on
                // whether a phone number is bound.
                if (TextUtils.isEmpty(UserManager.INSTANCE.getPhoneNumber())) {
                    clearJumpListener();
                    StatisticsUtil.sendClickEvent("phone.bangding", true);
                    LoginNavigator.INSTANCE.goToBindPhone(getContext(), 5);
                } else {
                    StatisticsUtil.sendClickEventWithParam(1, "phone_buy", new StatParam(String.valueOf(2804),
                            null, "bay_all_235"), true);
                    jumpToRecharge();
                }
                break;
            case R.id.msg_warning_cb:
                // Only checking the box is handled here; unchecking needs no extra step.
                if (v instanceof CheckBox && ((CheckBox) v).isChecked()) {
                    if (TextUtils.isEmpty(UserManager.INSTANCE.getPhoneNumber())) {
                        clearJumpListener();
                        // SMS cannot stay on without a phone, so the box is reverted before the
                        // bind-phone page opens.
                        msgCheckBox.setChecked(false);
                        LoginNavigator.INSTANCE.goToBindPhone(getContext(), 5);
                    } else {
                        // With a bound phone but no remaining messages, the box stays checked and
                        // the recharge page opens.
                        if (!hasMsgResidue) {
                            jumpToRecharge();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setOnPageJumpListener(PageJumpListener listener) {
        pageJumpListener = listener;
    }

    /**
     * Notified just before this view navigates away to phone binding or recharge.
     */
    public interface PageJumpListener {
        void onPageJump();
    }

    /**
     * Must be called when the view is discarded; otherwise the forever observer keeps this view
     * referenced.
     */
    public void onRemove() {
        BusAnno.Companion.get().by(EventsDefineAsUserEvent.class)
                .userTokenEvent().removeObserver(userEventObserver);
    }
}
