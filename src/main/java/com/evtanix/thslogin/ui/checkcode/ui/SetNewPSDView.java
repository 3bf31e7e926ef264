/*
 * Lets the user set a new password after a check code has been verified. parseArguments stores the
 * incoming code, and initComponent binds the views, themes them and builds the result callback.
 * After that, every edit in either field re-evaluates the finish button and both clear icons.
 * Tapping finish checks that the two entries match and form an 8–20 character password mixing at
 * least two character classes, then asks LoginManager to change the password with the stored code.
 * On a zero result the account is logged out, and only when that logout succeeds does navigation
 * return to login with a success notice and login type 1.
 */
package com.evtanix.thslogin.ui.checkcode.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.evtanix.thslogin.ui.TranSComponentFragment;

import unnamed.CbasTracker;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.LoginManager;
import unnamed.R;
import unnamed.AuthResultCallback;
import unnamed.LoginRequestHelper;
import unnamed.SimpleTextWatcher;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.LogUtil;

public class SetNewPSDView extends TranSComponentFragment implements View.OnClickListener {
    private EditText newPsdInput;
    private EditText confirmPsdInput;
    private TextView finishButton;
    /**
     * Check code from the previous page. It stays empty when the argument is missing or empty, and
     * submitNewPsd then returns without sending anything.
     */
    String checkCode = "";
    private RelativeLayout newPsdClearContainer;
    private RelativeLayout confirmClearContainer;
    /**
     * Built in initCallbacks and handed to modifyPassword, so it is null until initComponent has
     * run.
     */
    LoginRequestHelper.ResultCallback resultCallback;

    /**
     * Binds both password fields, the finish button and both clear containers from contentView,
     * and routes every click to onClick. Both fields share one watcher, so an edit in either one
     * re-checks both values.
     */
    private void setupNavController() {
        newPsdInput = contentView.findViewById(R.id.edt_newpsd_input);
        confirmPsdInput = contentView.findViewById(R.id.edt_confirmpsd_input);
        finishButton = contentView.findViewById(R.id.tv_finish);
        newPsdClearContainer = contentView.findViewById(R.id.rl_newpsd_clear_container);
        confirmClearContainer = contentView.findViewById(R.id.rl_confirm_clear_container);
        finishButton.setOnClickListener(this);

        newPsdInput.addTextChangedListener(textWatcher);
        confirmPsdInput.addTextChangedListener(textWatcher);
        newPsdClearContainer.setOnClickListener(this);
        confirmClearContainer.setOnClickListener(this);
    }

    /**
     * Gives the toolbar the themed back icon and a white title reading the change-password string.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolBar.setNavigationIcon(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.thslogin_back));
        titleView.setText(R.string.change_password);
        titleView.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.white_FFFFFF));
    }

    /**
     * Colors the page, inputs, labels, divider and clear icons from ThemeUtils. The finish button
     * starts on the gray background until the watcher sees long enough input.
     */
    private void applyTheme() {
        contentView.setBackgroundColor(
                ThemeUtils.getColor(getContext(),
                        R.color.login_background_color)
        );
        newPsdInput.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        confirmPsdInput.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        contentView.findViewById(R.id.ll_modifypsd_input_container)
                .setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        ((TextView) contentView.findViewById(R.id.tv_notice_info))
                .setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        ((TextView) contentView.findViewById(R.id.tv_newpsd))
                .setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        ((TextView) contentView.findViewById(R.id.tv_confirm_psd))
                .setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        contentView.findViewById(R.id.tv_divider)
                .setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));

        ((ImageView)contentView.findViewById(R.id.iv_newpsd_clear))
                .setImageResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.thslogin_ic_input_clear));

        ((ImageView)contentView.findViewById(R.id.iv_confirm_psd_clear))
                .setImageResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.thslogin_ic_input_clear));

        finishButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_btn_bg_corner_solid_rect_gray));
    }

    /**
     * A nonzero result code only records the ok.error event and leaves the user on this page. Zero
     * starts the logout-and-relogin path.
     */
    private void initCallbacks() {
        resultCallback = (requestType, resultCode, message, data, extra) -> {
            if (resultCode != 0) {
                String key = "login_modifypwd.ok.error";
                CbasTracker.INSTANCE.reportAction(1, key, false);
            } else {
                exitAccountAndRelogin();
            }
        };
    }

    /**
     * Logs the account out once the password change has succeeded. Only onAuthSuccess reports the
     * ok event and navigates. The navigation is posted through UiThreadHelper, so the
     * NavController and resources are used from the UI thread.
     */
    private void exitAccountAndRelogin() {
        LoginManager.INSTANCE.exitAccount(getContext(), new AuthResultCallback() {
            @Override
            public void onAuthSuccess(int p) {
                super.onAuthSuccess(p);
                CbasTracker.INSTANCE.reportActionWithParam(1, "login_modifypwd.ok", false, null, new StatParam(null));
                UiThreadHelper.post(() -> {
                    // The login page receives the success message under relogin_notice and the
                    // login type 1 under key_login_type.
                    Bundle bundle = new Bundle();
                    bundle.putString("relogin_notice", getResources().getString(R.string.password_modify_success));
                    bundle.putInt("key_login_type", 1);
                    Navigation.findNavController(contentView).navigate(R.id.thslogin_action_setnewpsdview_to_login, bundle);
                });
            }

            // A failed logout writes only a debug log, so no navigation happens and no event is
            // reported.
            @Override
            public void onAuthError(int errorCode, int msgId, String msg) {
                super.onAuthError(errorCode, msgId, msg);
                LogUtil.logDebug(new Object[]{"SetNewPSDView", "exitAccount--> onAuthError()"});
            }
        });
    }

    /**
     * Ignores the changed sequence s and rereads both trimmed fields. This keeps the button and
     * both icons in step whichever field changed.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newPsd = newPsdInput.getText().toString().trim();
            String confirmPsd = confirmPsdInput.getText().toString().trim();
            updateFinishButton(newPsd, confirmPsd);
            updateClearButtons(newPsd, confirmPsd);
        }
    };

    /**
     * 必须同时输入才可以点击[完成]
     */
    private void updateFinishButton(String newPsd, String confirmPsd) {
        // The gate here is length only: both trimmed values need at least 8 characters. For
        // example, lengths 8 and 12 enable the button, while 8 and 7 disable it. Matching and
        // character mix are checked only on submit.
        if (newPsd == null || confirmPsd == null) {
            return;
        }

        boolean btnClickAble = !(newPsd.length() < 8 || confirmPsd.length() < 8);

        if (btnClickAble) {
            finishButton.setBackgroundResource(
                    ThemeUtils.getDrawableRes(
                            getContext(),
                            R.drawable.thslogin_ths_login_clickable_background
                    )
            );
            finishButton.setClickable(true);
        } else {
            finishButton.setBackgroundResource(
                    ThemeUtils.getDrawableRes(
                            getContext(),
                            R.drawable.thslogin_btn_bg_corner_solid_rect_gray
                    )
            );
            finishButton.setClickable(false);
        }
    }

    /**
     * Each container follows its own field: with an empty new password and a filled confirmation,
     * only the confirmation's clear icon shows.
     */
    private void updateClearButtons(String newPsd, String confirmPsd) {
        updateClearVisibility(newPsd, newPsdClearContainer);
        updateClearVisibility(confirmPsd, confirmClearContainer);
    }

    /**
     * Hides the container for empty text and shows it for non-empty text. Visibility is changed
     * only when it differs from the current state, and a null container is skipped.
     */
    private void updateClearVisibility(String csd, View clearContainer) {
        if (clearContainer == null) {
            return;
        }
        if (TextUtils.isEmpty(csd)
                && clearContainer.getVisibility() == View.VISIBLE) {
            clearContainer.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(csd)
                && clearContainer.getVisibility() != View.VISIBLE) {
            clearContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in a fixed order: a missing check code returns silently, then a mismatch shows a
     * toast, then a bad format shows a toast. Each of the two toasts also reports the ok.error
     * event. Only a pair that passes all three reaches modifyPassword, whose result arrives in
     * resultCallback.
     */
    private void submitNewPsd() {
        if (TextUtils.isEmpty(checkCode)) {
            LogUtil.logDebug(new Object[]{"SetNewPSDView", "setNewPSD()--> TextUtils.isEmpty(mCheckCode)"});
            return;
        }
        // 密码以8-20位且不少于两种字符
        String newPSD = newPsdInput.getText().toString().trim();
        String confirmPSD = confirmPsdInput.getText().toString().trim();
        if (!TextUtils.equals(newPSD, confirmPSD)) {
            ToastUtil2.makeText(getContext(), "两次输入密码不一致", 2000, 3).show();
            CbasTracker.INSTANCE.reportAction(1, "login_modifypwd.ok.error", false);
            return;
        }
        if (!checkNewPsdValid(newPSD, confirmPSD)) {
            ToastUtil2.makeText(getContext(), "密码格式不正确", 2000, 3).show();
            CbasTracker.INSTANCE.reportAction(1, "login_modifypwd.ok.error", false);
            return;
        }

        LoginManager.INSTANCE.modifyPassword(getContext(), checkCode, newPSD, resultCallback);
    }

    /**
     * Returns true only if both values are non-empty, newPSD has 8 to 20 characters and newPSD
     * mixes character classes. Each failing branch writes its own debug log. For example,
     * "abcdefgh" fails the mix test, while "abcd1234" passes.
     */
    private boolean checkNewPsdValid(String newPSD, String confirmPSD) {
        boolean isPsdValid = false;
        if (TextUtils.isEmpty(newPSD) || TextUtils.isEmpty(confirmPSD)) {
            LogUtil.logDebug(new Object[]{"SetNewPSDView", "checkNewPSDValid()--> TextUtils.isEmpty(newPSD) || TextUtils.isEmpty(confirmPSD)"});
        } else if (newPSD.length() < 8 || newPSD.length() > 20) {
            LogUtil.logDebug(new Object[]{"SetNewPSDView", "checkNewPSDValid()--> newPSD.length() < MIN_LENGTH || newPSD" + ".length() > MAX_LENGTH"});
        } else if (!isMixString2(newPSD)) {
            LogUtil.logDebug(new Object[]{"SetNewPSDView", "checkNewPSDValid()--> !isMixString(newPSD)"});
        } else {
            isPsdValid = true;
        }
        return isPsdValid;
    }

    /**
     * Compares each character's class with the first character's class and stops at the first
     * difference, so true means at least two of digit, letter and other appear. For example,
     * "12345678" stays false, while "1234567a" turns true at its last character. Empty input
     * returns false.
     */
    private boolean isMixString2(String charString) {
        boolean isMixString = false;
        if (!TextUtils.isEmpty(charString)) {
            char[] charArray = charString.toCharArray();
            int typeOfFirstChar = charType(charArray[0]);
            for (char c : charArray) {
                if (charType(c) != typeOfFirstChar) {
                    isMixString = true;
                    break;
                }
            }
        }
        return isMixString;
    }

    /**
     * Classes returned by charType. Letters are ASCII only, so any non-ASCII letter counts as
     * SPECIAL.
     */
    private static final int DIGIT = 0;
    private static final int LETTER = 1;
    private static final int SPECIAL = 2;

    private int charType(char c) {
        if (c >= '0' && c <= '9') {
            return DIGIT;
        } else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return LETTER;
        }
        return SPECIAL;
    }


    @Override
    public int getLayoutId() {
        return R.layout.thslogin_page_modify_psd_set_new_psd_layout;
    }

    /**
     * An empty or missing code leaves checkCode unchanged, which starts out empty.
     */
    @Override
    public void parseArguments(Bundle data) {
        String code = data.getString("modify_psd_checkcode");
        if (!TextUtils.isEmpty(code)) {
            checkCode = code;
        }
    }

    /**
     * Order matters: applyTheme uses the fields that setupNavController binds.
     */
    @Override
    public void initComponent() {
        setupNavController();
        applyTheme();
        initCallbacks();
    }

    @Override
    public void onRemove() {
    }

    /**
     * Reports a page-show event each time the page comes to the foreground.
     */
    @Override
    public void onForeground() {
        CbasTracker.INSTANCE.reportPageShow("login_modifypwd", false);
    }

    @Override
    public void onBackground() {

    }

    /**
     * Dispatches by view id. Clearing a field with setText fires the shared watcher, which
     * refreshes the button and icons.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_finish) {
            submitNewPsd();
        } else if (id == R.id.rl_newpsd_clear_container) {
            newPsdInput.setText("");
        } else if (id == R.id.rl_confirm_clear_container) {
            confirmPsdInput.setText("");
        }
    }
}
