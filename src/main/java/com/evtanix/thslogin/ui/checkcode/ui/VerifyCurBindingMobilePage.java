/*
 * Verifies the currently bound mobile number by SMS check code, in a mode read from the
 * checkcode_type argument. That mode picks the layout, title, event prefix, request and verify
 * message types, and the next destination. Requesting a code starts the shared CheckCodeTimer on
 * success, which swaps the request button for a countdown. A six-character entry enables next,
 * which verifies the code. Type 3 then hands the code to the new-password page, and any other type
 * goes to the check-code navigation. Timer ticks reach this page only between onForeground and
 * onBackground.
 */
package com.evtanix.thslogin.ui.checkcode.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.evtanix.thslogin.ui.TranSComponentFragment;

import unnamed.CbasTracker;
import unnamed.StatParam;
import unnamed.LoginManager;
import unnamed.R;
import unnamed.UserManager;
import unnamed.LoginUtils;
import unnamed.LoginRequestHelper;
import unnamed.SimpleTextWatcher;
import unnamed.ThemeUtils;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.CheckCodeTimer;
import unnamed.LogUtil;

public class VerifyCurBindingMobilePage extends TranSComponentFragment implements View.OnClickListener {
    EditText checkCodeInput;
    TextView currentMobileText;
    TextView checkCodeHint;
    TextView timerText;
    TextView getCheckCodeButton;
    TextView nextButton;
    RelativeLayout clearContainer;
    String phoneNum;
    String phoneCountryCode;
    LoginRequestHelper.ResultCallback obtainCallback;
    LoginRequestHelper.ResultCallback verifyCallback;
    /**
     * Set in parseArguments. getLayoutId and the later branches read it, so it has to be set
     * before getLayoutId runs.
     */
    int checkCodeType;
    /**
     * Filled as a side effect of getLayoutId and read in onActivityCreated. It stays 0 for types
     * other than 3 and 4.
     */
    private int titleResId;
    /**
     * Starts at 1 and grows after each successful request. It picks the obtain or reobtain event
     * and is reset to 1 in onBackground.
     */
    private int obtainCount = 1;
    TextView cannotReceiveSmsText;
    private static final int TIMER_TIME = 120;

    /**
     * The cannot-receive link is bound only for type 4, so for other types the field stays null.
     * The number comes from UserManager. With country code 86, for example, "+86 " is placed
     * before the number.
     */
    private void initViews() {
        currentMobileText = contentView.findViewById(R.id.tv_current_bind_mobile);
        checkCodeHint = contentView.findViewById(R.id.tv_checkcode);
        timerText = contentView.findViewById(R.id.tv_timer);
        getCheckCodeButton = contentView.findViewById(R.id.tv_get_checkcode);
        nextButton = contentView.findViewById(R.id.tv_next);
        checkCodeInput = contentView.findViewById(R.id.edt_checkcode_input);
        clearContainer = contentView.findViewById(R.id.rl_clear_container);
        getCheckCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearContainer.setOnClickListener(this);

        if (checkCodeType == 4) {
            cannotReceiveSmsText = contentView.findViewById(R.id.tv_cannot_rev_sms);
            cannotReceiveSmsText.setOnClickListener(this);
        }

        phoneNum = UserManager.INSTANCE.getMobile();
        phoneCountryCode = UserManager.INSTANCE.getCountryCode();

        String curMobilePhone = phoneNum;
        if (!TextUtils.isEmpty(phoneCountryCode)) {
            String regionCode = "+" + phoneCountryCode;
            curMobilePhone = regionCode + " " + curMobilePhone;
        }
        currentMobileText.setText(buildCurrentMobileText(curMobilePhone));
    }

    /**
     * Appends the number to the label string, or returns the label alone when the number is empty.
     */
    private String buildCurrentMobileText(String curMobilePhone) {
        String netMobileFrontText = getResources().getString(R.string.current_bind_mobile);
        return !TextUtils.isEmpty(curMobilePhone) ? netMobileFrontText + curMobilePhone : netMobileFrontText;
    }

    /**
     * Also attaches the code watcher. The type 4 branch uses cannotReceiveSmsText, so initViews
     * must run first.
     */
    private void applyTheme() {
        contentView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.login_background_color));
        View checkCodeContainer = contentView.findViewById(R.id.rl_checkcode_input_container);
        checkCodeContainer.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        currentMobileText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        checkCodeHint.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        getCheckCodeButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
        timerText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC));

        nextButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.thslogin_btn_bg_corner_solid_rect_gray));
        checkCodeInput.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        checkCodeInput.addTextChangedListener(checkCodeWatcher);

        View dividerTextView = contentView.findViewById(R.id.tv_divider_v);
        dividerTextView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_CCCCCC));

        ImageView clearIcon = contentView.findViewById(R.id.iv_clear);

        clearIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_ic_input_clear));

        if (checkCodeType == 4) {
            cannotReceiveSmsText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

            TextView warningText = contentView.findViewById(R.id.tv_warning);
            warningText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        }
    }

    /**
     * A successful request starts the countdown and counts the request. A failure logs
     * obtain.outstrip when LoginUtils reports an over-limit code, and obtain.error otherwise. A
     * successful verification moves to the next page.
     */
    private void initCallbacks() {
        obtainCallback = (requestType, resultCode, message, data, extra) -> {
            if (resultCode == 0) {
                startTimer();
                obtainCount++;
            } else {
                String key = LoginUtils.isOverLimitError(resultCode) ? getLogPrefix() + ".obtain.outstrip" : getLogPrefix() + ".obtain.error";
                CbasTracker.INSTANCE.reportAction(1, key, false);
            }
        };

        verifyCallback = (requestType, resultCode, message, data, extra) -> {
            if (resultCode != 0) {
                String key = getLogPrefix() + ".ok.error";
                CbasTracker.INSTANCE.reportAction(1, key, false);
            } else {
                navigateNext();
            }
        };
    }

    /**
     * Needs a bound number. The request goes through LoginRequestHelper.requestIfAllowed with a
     * lambda that returns whether it was sent, and that lambda returns false when the fragment has
     * no context. Type 3 sends message type 5, and every other type sends 3.
     */
    private void obtainCheckCode() {
        if (TextUtils.isEmpty(phoneNum)) {
            LogUtil.logDebug(new Object[]{"ModifyMobileVerifyOldMobilePage", "TextUtils.isEmpty(mTvMobile)"});
            return;
        }

        LoginRequestHelper.requestIfAllowed(getContext(), () -> {
            int msgType = checkCodeType == 3 ? 5 : 3;
            return getContext() != null ? LoginManager.INSTANCE.requestCheckCode(getContext(), msgType, phoneNum, phoneCountryCode, obtainCallback) : false;
        });
    }

    /**
     * Does nothing when the number or the trimmed input is empty. Type 3 verifies with message
     * type 9, and every other type with 7.
     */
    private void verifyCheckCode() {
        String checkcode = checkCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(checkcode)) {
            return;
        }
        int msgType = checkCodeType == 3 ? 9 : 7;

        if (getContext() == null) return;
        LoginManager.INSTANCE.verifyCheckCode(getContext(), msgType, phoneNum, phoneCountryCode, checkcode, verifyCallback);
    }

    /**
     * On start it clears the input, shows the countdown and hides the request button. When the
     * timer is over, it restores the button.
     */
    CheckCodeTimer.TimerListener timerListener = new CheckCodeTimer.TimerListener() {
        @Override
        public void onTimerChanged(int time) {
            updateTimerText(time);
        }

        @Override
        public void onTimerStarted(int time) {
            checkCodeInput.setText("");
            timerText.setVisibility(View.VISIBLE);
            getCheckCodeButton.setVisibility(View.GONE);
            updateTimerText(time);
        }

        @Override
        public void onTimerOver() {
            timerText.setVisibility(View.GONE);
            getCheckCodeButton.setVisibility(View.VISIBLE);
        }
    };

    private void startTimer() {
        CheckCodeTimer.getInstance().start(TIMER_TIME, timerListener);
    }

    private void updateTimerText(int time) {
        String text = LoginUtils.formatCountDown(time);
        timerText.setText(text);
    }

    /**
     * The event is logged right after obtainCheckCode is called, but obtainCount only grows in
     * obtainCallback. So the first tap logs ".obtain", and taps after a successful request log
     * ".reobtain".
     */
    @Override
    public void onClick(View v) {
        if (v == clearContainer) {
            checkCodeInput.setText("");
        } else if (v == getCheckCodeButton) {
            obtainCheckCode();

            String key = getLogPrefix() + ((obtainCount > 1) ? ".reobtain" : ".obtain");
            CbasTracker.INSTANCE.reportAction(1, key, false);
        } else if (v == nextButton) {
            verifyCheckCode();
        } else if (v == cannotReceiveSmsText) {
            showServiceDialog();
            String key = getLogPrefix() + ".oldphone";
            CbasTracker.INSTANCE.reportAction(1, key, false);
        }
    }

    /**
     * Shows a single-button dialog. Its ok button is found through the content view's root, and a
     * tap on it dismisses the dialog.
     */
    private void showServiceDialog() {
        String title = "请联系客服\n12345678";
        CommonDialog dialog = DialogFactory2.createSingleButtonDialog(getContext(), "", (CharSequence) title, "确定");
        View okBtn = dialog.getContentView()
                .getRootView()
                .findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Type 3 passes the trimmed code under modify_psd_checkcode, the key SetNewPSDView reads.
     * Other types pass checkcode_type 1. pageId is reported as the event's target page.
     */
    private void navigateNext() {
        int pageId;
        if (checkCodeType == 3) {
            pageId = 2751;
            Bundle data = new Bundle();
            data.putString("modify_psd_checkcode", checkCodeInput.getText().toString().trim());
            Navigation.findNavController(contentView).navigate(R.id.action_setnewpsdview2, data);
        } else {
            pageId = 2747;
            Bundle data = new Bundle();
            data.putInt("checkcode_type", 1);
            Navigation.findNavController(contentView).navigate(R.id.action_to_nav_checkcode, data);
        }

        StatParam statParam = new StatParam();
        statParam.setTargetPage(String.valueOf(pageId));
        String key = getLogPrefix() + ".ok";
        CbasTracker.INSTANCE.reportActionWithParam(1, key, false, null, statParam);
    }

    @Override
    public void initComponent() {
        initViews();

        applyTheme();

        initCallbacks();
    }

    /**
     * Uses titleResId, which getLayoutId has already filled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //titlebar config
        toolBar.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.thslogin_titlebar_normal_bg_img));
        toolBar.setNavigationIcon(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.thslogin_back));
        titleView.setText(titleResId);
        titleView.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.white_FFFFFF));
    }

    /**
     * The clear icon follows emptiness. Next is enabled only for exactly 6 characters, so 5 or 7
     * characters keep it gray and unclickable.
     */
    private TextWatcher checkCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                clearContainer.setVisibility(View.VISIBLE);
            } else {
                clearContainer.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(s) && s.length() == 6) {
                nextButton.setClickable(true);
                nextButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.thslogin_ths_login_clickable_background));
            } else {
                nextButton.setClickable(false);
                nextButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.thslogin_btn_bg_corner_solid_rect_gray));
            }
        }
    };

    @Override
    public void onRemove() {

    }

    /**
     * Re-attaches the listener to the shared timer and reports a page-show event under the mode's
     * prefix.
     */
    @Override
    public void onForeground() {
        CheckCodeTimer.getInstance().addListener(timerListener);

        String pageCbas = getLogPrefix();
        CbasTracker.INSTANCE.reportPageShow(pageCbas, false);
    }

    /**
     * Resets the request count, so the next visit logs ".obtain" again, and detaches from the
     * timer.
     */
    @Override
    public void onBackground() {
        obtainCount = 1;
        CheckCodeTimer.getInstance().removeListener(timerListener);
    }

    private String getLogPrefix() {
        return checkCodeType == 3 ?
                "login_modifypwd_checkbind" : "login_modifyphone_checkbind";
    }


    /**
     * Also sets titleResId as a side effect. Type 3 and type 4 each get their own layout and
     * title, and any other type returns -1.
     */
    @Override
    public int getLayoutId() {
        int layoutId = -1;
        switch (checkCodeType) {
            case 3:
                titleResId = R.string.verify_id;
                layoutId = R.layout.thslogin_page_modify_psd_verify_mobile_layout;
                break;
            case 4:
                titleResId = R.string.change_phone;
                layoutId = R.layout.thslogin_page_modify_mobile_verify_oldmobile_layout;
                break;
        }
        return layoutId;
    }

    /**
     * Bundle.getInt returns 0 when the key is missing, which takes the non-3 branches everywhere.
     */
    @Override
    public void parseArguments(Bundle data) {
        checkCodeType = data.getInt("checkcode_type");
    }
}
