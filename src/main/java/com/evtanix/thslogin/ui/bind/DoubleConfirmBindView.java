/*
 * Confirmation panel for binding an account, showing the account name and offering bind,
 * other-phone and cancel buttons. setUserInfo stores the sign code and sets the account text,
 * which only works after inflation has found the text view. One shared listener routes each button
 * to the callback set by setEventCallback. The first bind tap also reveals and shakes a red tip,
 * and the hasShaken flag goes out with every callback so the caller knows whether that warning has
 * shown.
 */
package com.evtanix.thslogin.ui.bind;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.AmLogger;
import unnamed.R;

public class DoubleConfirmBindView extends ConstraintLayout {

    private String signCode;
    private DoubleConfirmCallback callback;
    private TextView accountNameView;
    private TextView tipRedView;
    private TextView bindButton;
    private TextView otherPhoneButton;
    private TextView cancelButton;

    private ButtonClickListener clickListener = new ButtonClickListener();

    /**
     * Set on the first bind tap and never reset, so the shake runs once and every later callback
     * reports true.
     */
    private boolean hasShaken = false;

    public interface DoubleConfirmCallback {
        void onConfirm(@NonNull String signCode, boolean hasShaken);

        void onOtherPhone(boolean hasShake);

        void onCancel(boolean hasShaken);
    }

    public DoubleConfirmBindView(Context context) {
        super(context);
    }

    public DoubleConfirmBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleConfirmBindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Before onFinishInflate accountNameView is null, so the text is skipped while signCode is
     * still stored. An empty loginCode leaves the earlier text in place.
     */
    public void setUserInfo(@NonNull String signCode, @NonNull String loginCode) {
        AmLogger.log("DoubleConfirmBindView", "setUserId(), signCode: " + signCode + ", account: " + loginCode);
        this.signCode = signCode;

        //设置展示的登录账号
        if (!TextUtils.isEmpty(loginCode) && accountNameView != null) {
            accountNameView.setText(loginCode);
        }
    }

    public void setEventCallback(DoubleConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The layout must contain all five ids; the three buttons are dereferenced right away when
     * their listener is set.
     */
    private void initViews() {
        accountNameView = (TextView)findViewById(R.id.tv_account_name);
        tipRedView = (TextView) findViewById(R.id.tv_tip_red);
        bindButton = (TextView)findViewById(R.id.tv_button_bind);
        otherPhoneButton = (TextView)findViewById(R.id.tv_button_other_phone);
        cancelButton = (TextView)findViewById(R.id.tv_button_cancel);

        bindButton.setOnClickListener(clickListener);
        otherPhoneButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        //初始状态下，文字为蓝色，感叹号图标是隐藏的
        tipRedView.setVisibility(GONE);
    }

    private void shakeTipRed() {
        tipRedView.setVisibility(VISIBLE);
        // The offsets shrink from 30 to 5 pixels, alternating sides, and end at 0, so the tip
        // comes to rest in place after 1000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipRedView, "translationX", -30f, 30f, -20f, 20f, -10f,  10f, -5f, 5f, 0);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * The callback runs before the flag changes: the first tap reports false and starts the shake,
     * and the second reports true. signCode is still null if setUserInfo was never called.
     */
    private void onBindClick() {
        if (callback != null) {
            callback.onConfirm(signCode, hasShaken);
        }

        if (!hasShaken) {
            hasShaken = true;
            shakeTipRed();
        }
    }

    private void onOtherPhoneClick() {
        if (callback != null) {
            callback.onOtherPhone(hasShaken);
        }
    }

    private void onCancelClick() {
        if (callback != null) {
            callback.onCancel(hasShaken);
        }
    }

    /**
     * Kept as an inner class so it can compare the clicked view with the button fields by
     * identity; any other view is ignored.
     */
    class ButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == bindButton) {
                onBindClick();
            } else if (v == otherPhoneButton) {
                onOtherPhoneClick();
            } else if (v == cancelButton) {
                onCancelClick();
            }
        }
    }

}
