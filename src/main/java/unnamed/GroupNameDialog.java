/*
 * Shows a name-entry dialog. The constructor inflates the content view, then wraps it in a dialog
 * with cancel and confirm buttons. Every text change runs afterTextChanged, which updates the
 * "n/12" counter and validates the trimmed text; validation shows a tip, toggles the confirm
 * button and stores the last accepted name. Confirm passes that name to the presenter. Showing the
 * dialog makes the field focusable and raises the keyboard, and dismissing it hides the keyboard
 * and resets the input mode.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class GroupNameDialog implements TextWatcher {
    public Context context;
    public CommonDialog dialog;
    public Button confirmButton;
    public TextView counterView;
    public View contentView;
    public EditText editText;
    public TextView tipView;
    /**
     * Assigned only when a name passes validation. It is not cleared when later input fails, but
     * the confirm button is then not clickable.
     */
    public String groupName;
    public VoiceResultPresenter callback;

    /**
     * initView must run first, because initDialog passes contentView to the factory and its
     * listeners use editText.
     */
    public GroupNameDialog(@NonNull Context context, VoiceResultPresenter presenter) {
        callback = presenter;
        this.context = context;
        initView();
        initDialog();
    }


    /**
     * Measures weighted length against 12. For example, six Chinese characters (12) pass, but
     * seven (14) fail.
     */
    public final boolean isEntryLengthValid(@NonNull final String name) {
        return countChars(name) <= 12;
    }

    /**
     * Adds 2 for each unit that StockCodeChecker treats as Chinese and 1 for any other. For
     * example, "ab" plus two Chinese characters gives 2 + 4 = 6. Null or empty gives 0.
     */
    public final int countChars(final String name) {
        int num = 0;
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        String singleString = "";
        // Steps through UTF-16 code units, so a character made of a surrogate pair is checked as
        // two separate units.
        for (int i = 0, len = name.length(); i < len; i++) {
            singleString = name.substring(i, i + 1);
            if (StockCodeChecker.isChinese(singleString)) {
                num = num + 2;
            } else {
                num = num + 1;
            }
        }
        return num;
    }


    /**
     * 不可包括空格
     *
     * @param name
     * @return boolean true-包含非法字符
     */
    public final boolean hasInvalidSymbol(String name) {
        // Empty input is not flagged here. afterTextChanged handles empty text on its own before
        // validation.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String singleString = "";
        // Returns at the first unit that is not a digit, Chinese character or letter. For example,
        // "ab c" returns true at the space.
        for (int i = 0, len = name.length(); i < len; i++) {
            singleString = name.substring(i, i + 1);
            if (!StockCodeChecker.isDigit(singleString)
                    && !StockCodeChecker.isChinese(singleString)
                    && !StockCodeChecker.isLetter(singleString)) {
                //不是中文，数字，字母
                if (!StockCodeChecker.isDigit(singleString)
                        && !StockCodeChecker.isChinese(singleString)
                        && !StockCodeChecker.isLetter(singleString)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.voice_customized_dialog_content, null);
        RelativeLayout layout = contentView.findViewById(R.id.input_view_layout);
        layout.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.handle_group_dialog_et_group_name_bg));
        editText = contentView.findViewById(R.id.model_name_edit_text);
        tipView = contentView.findViewById(com.evtanix.plat.kaihu.R.id.tv_tip);
        counterView = contentView.findViewById(R.id.tv_character_number);

        // Clearing triggers afterTextChanged with empty text, which disables confirm.
        contentView.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                tipView.setVisibility(View.GONE);
            }
        });

        tipView.setVisibility(View.GONE);
        tipView.setTextColor(ThemeManager.getColor(context,
                R.color.create_group_tv_tip_text_color));
        editText.setHintTextColor(ThemeManager.getColor(context,
                R.color.create_group_et_bk_name_hint_text_color));
        editText.setTextColor(ThemeManager.getColor(context,
                R.color.create_group_et_bk_name_text_color));
        editText.addTextChangedListener(this);
        // Stays unfocusable until onShow, so the keyboard does not open before the dialog appears.
        editText.setFocusable(false);
    }

    public final void initDialog() {
        dialog = DialogFactory.createCustomDialog(context, context.getResources().getString(R.string.voice_init_dialog_title), contentView,
                context.getString(R.string.creategroup_cancel),
                context.getString(R.string.creategroup_confirm), false);
        // If the factory or the button lookup returns null, no listeners are attached, and
        // setConfirmEnabled does nothing while confirmButton is null.
        if (dialog == null) {
            return;
        }

        dialog.setCanceledOnTouchOutside(false);
        confirmButton = dialog.findViewById(R.id.ok_btn);
        if (confirmButton == null) {
            return;
        }
        confirmButton.getPaint().setFakeBoldText(false);
        confirmButton.setTextColor(ThemeManager.getColor(context, R.color.dialog_standrad_red_btn_color));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Sets the helper's mode on show and resets it to 0 on dismiss. The focus and
                // keyboard steps here are undone in onDismiss.
                InputMethodHelper.setMode(48);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                InputMethodHelper.setMode(0);
            }
        });
        View cancelButton = dialog.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means "  ab " is validated and counted as "ab", and whitespace-only input
        // disables confirm.
        String name = s.toString().trim();
        updateCounter(name);
        if (name.length() == 0) {
            setConfirmEnabled(false);
        } else {
            validateName(name);
        }
    }

    public final void validateName(@NonNull String name) {
        // Length is checked before symbols, so an overlong name with a space shows only the
        // too-long tip.
        if (isEntryLengthValid(name)) {

            if (hasInvalidSymbol(name)) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(R.string.voice_init_dialog_tips_invalid_symbol);
                setConfirmEnabled(false);
            } else {
                tipView.setVisibility(View.GONE);
                groupName = name;
                setConfirmEnabled(true);
            }

        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(R.string.voice_init_dialog_tips_too_long);
            setConfirmEnabled(false);
        }
    }

    public final void onCancel() {
        dialog.dismiss();
        VoiceStatistics.logVoiceJj("dingzhi.close");
    }

    public final void onConfirm() {
        // Disabling first stops a second tap from submitting twice. The dialog is not dismissed
        // here.
        setConfirmEnabled(false);
        callback.submitName(groupName);
        VoiceStatistics.logVoiceJj("dingzhi.ok");
    }

    public void setConfirmEnabled(boolean enabled) {
        if (confirmButton != null) {
            // Uses clickability rather than setEnabled, and pairs it with a color change so the
            // state is visible.
            confirmButton.setClickable(enabled);
            int textColo = ThemeManager.getColor(context, R.color.create_group_btn_confirm_text_disabled_color);
            if (enabled) {
                textColo = ThemeManager.getColor(context, R.color.dialog_standrad_red_btn_color);
            }
            confirmButton.setTextColor(textColo);
        }
    }

    public final void updateCounter(String name) {
        int num = countChars(name);
        // Shows values above the limit as well, for example "14/12" in the error color.
        String countText = num + "/12";
        counterView.setText(countText);
        if (num > 12) {
            counterView.setTextColor(ThemeManager.getColor(context,
                    R.color.create_group_tv_char_number_text_error_color));

        } else {
            counterView.setTextColor(ThemeManager.getColor(context,
                    R.color.create_group_tv_char_number_text_normal_color));
        }
    }

    public boolean isShowing2() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Nulling the dialog turns later showDialog and isShowing2 calls into no-ops or false. A
     * dialog that is not showing is kept.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showDialog() {
        if (ActivityUtils.isActivityInvalid(MiddlewareProxy.getCurrentActivity())) {
            return;
        }
        // Resets confirm to disabled before each show, so a stale groupName cannot be submitted
        // until the text is edited again.
        if (dialog != null && !dialog.isShowing()) {
            setConfirmEnabled(false);
            dialog.show();
        }
    }

}
