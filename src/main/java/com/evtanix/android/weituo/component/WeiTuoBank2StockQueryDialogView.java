/*
 * Builds the body of a password dialog that has a bank-password row and a deal-password row, and
 * either row can be hidden. After inflation it looks up both fields and applies theme colours.
 * Callers pick the rows with showView, then call onForeground, which builds a custom keyboard for
 * both fields and opens it on the first visible row. The keyboard's action key either moves focus
 * to the bank field or fires the caller's ImeActionCallback. getBankPassword and getDealPassword
 * read the typed text, and dialogDismiss releases the keyboard and drops the callback.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.NetworkUtils2;
import unnamed.UiThreadHelper;

public class WeiTuoBank2StockQueryDialogView extends LinearLayout {
    private EditText dealPasswordView;
    private EditText bankPasswordView;
    private LinearLayout bankPasswordRow;
    private LinearLayout dealPasswordRow;
    /**
     * Set through setDialogOnImeActionEventCallBack and cleared by dialogDismiss, so it can be
     * null when the action key is pressed.
     */
    private ImeActionCallback imeActionCallback;
    /**
     * Null until the first onForeground and again after dialogDismiss; each onForeground replaces
     * it with a newly built keyboard.
     */
    private HexinKeyboard keyboardController;
    /**
     * Receives the keyboard's show and hide events as they are forwarded; while it is null those
     * events are dropped.
     */
    private KeyboardEvents.KeyboardActionListener keyboardListener;

    /**
     * Called when the action key is pressed on the field the code treats as the last one to fill.
     */
    public interface ImeActionCallback {
        void onImeAction();
    }

    public WeiTuoBank2StockQueryDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoBank2StockQueryDialogView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // Views must be looked up before theming, because initTheme styles the two password fields
        // that initViews finds.
        super.onFinishInflate();
        initViews();
        initTheme();
    }

    private void initViews() {
        bankPasswordView = findViewById(R.id.bank_password_query);
        dealPasswordView = findViewById(R.id.deal_password_query);
        bankPasswordRow = findViewById(R.id.bank_password_row);
        dealPasswordRow = findViewById(R.id.deal_password_row);
        NetworkUtils2.setupEditText(bankPasswordView);
        NetworkUtils2.setupEditText(dealPasswordView);
    }

    private void initTheme() {
        setBackgroundResource(R.drawable.dialog_background);
        // The cast requires dialog_background to inflate as a GradientDrawable; only its fill
        // colour changes, so its shape and corners stay.
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        int dialGoalBgColor = ThemeManager.getColor(this.getContext(), R.color.dialog_standrad_bg_color);
        gradientDrawable.setColor(dialGoalBgColor);
        ((TextView) findViewById(R.id.tv_bank_title)).setTextColor(
                ThemeManager.getColor(this.getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        ((TextView) findViewById(R.id.tv_capital_title)).setTextColor(
                ThemeManager.getColor(this.getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.list_divide_color));
        findViewById(R.id.vline1).setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.list_divide_color));

        Button cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
        cancelButton.setTextColor(ThemeManager.getColor(this.getContext(), R.color.feedback_dialog_text_color));

        Button okButton = (Button) findViewById(R.id.ok_btn);
        okButton.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
        okButton.setTextColor(ThemeManager.getColor(this.getContext(), R.color.dialog_standrad_text_color));
        okButton.getPaint().setFakeBoldText(true);

        int contentColor = ThemeManager.getColor(this.getContext(), R.color.text_dark_color);
        int clueColor = ThemeManager.getColor(this.getContext(), R.color.text_input_light_color);
        bankPasswordView.setHintTextColor(clueColor);
        bankPasswordView.setTextColor(contentColor);
        findViewById(R.id.contianer_bank_password).setBackgroundResource(
                ThemeManager.getDrawableRes(this.getContext(), R.drawable.bg_edit_weituo_transfer_dialog));
        dealPasswordView.setHintTextColor(clueColor);
        dealPasswordView.setTextColor(contentColor);
        findViewById(R.id.contianer_deal_password).setBackgroundResource(
                ThemeManager.getDrawableRes(this.getContext(), R.drawable.bg_edit_weituo_transfer_dialog));
    }

    public void onForeground() {
        initKeyboard();
        if (keyboardController != null) {
            // When both rows are visible the bank row wins; when neither is visible the keyboard
            // is built but never shown.
            if (bankPasswordRow.getVisibility() == View.VISIBLE) {
                keyboardController.showKeyboardFor(bankPasswordView);
                // Focus is requested 200 ms later, which gives the keyboard time to appear first.
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bankPasswordView.requestFocus();
                    }
                }, 200L);
            } else if (dealPasswordRow.getVisibility() == View.VISIBLE) {
                keyboardController.showKeyboardFor(dealPasswordView);
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealPasswordView.requestFocus();
                    }
                }, 200L);
            }
        }
    }

    private void initKeyboard() {
        // Both fields are registered on one keyboard with the same config value 7 and one event
        // listener, so onKeyboardAction tells them apart by the view that is passed in.
        keyboardController = new HexinKeyboard(this.getContext());
        HexinKeyboard.KeyboardConfig bankPasswordViewConfig = new HexinKeyboard.KeyboardConfig(
                bankPasswordView,
                7);
        keyboardController.addKeyboardConfig(bankPasswordViewConfig);

        HexinKeyboard.KeyboardConfig dealPasswordViewConfig = new HexinKeyboard.KeyboardConfig(
                dealPasswordView,
                7);
        keyboardController.addKeyboardConfig(dealPasswordViewConfig);

        HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {
            @Override
            public void onKeyEvent(int result, View component) {
                onKeyboardAction(result, component);
            }
        };
        keyboardController.setOnKeyEventListener(listener);
        keyboardController.setKeyboardActionListener(new KeyboardEvents.KeyboardActionListener() {
            @Override
            public void onShow(int result, View component) {
                if (keyboardListener != null) {
                    keyboardListener.onShow(result, component);
                }
            }

            @Override
            public void onHide(int result, View component) {
                if (keyboardListener != null) {
                    keyboardListener.onHide(result, component);
                }
            }
        });

        // Registers the keyboard with the page the middleware currently shows.
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardController);
    }

    // -101 is the keyboard's IME action key
    private void onKeyboardAction(int result, View view) {
        if (result != -101) {
            return;
        }
        // When the bank row is gone and a callback is set, input is complete and the callback
        // fires. In every other case, that is the bank row is shown or no callback is set, focus
        // moves to the bank field.
        if (view == dealPasswordView) {
            if ((bankPasswordRow.getVisibility() == View.GONE) && (imeActionCallback != null)) {
                imeActionCallback.onImeAction();
            } else {
                bankPasswordView.requestFocus();
            }
        } else if ((view == bankPasswordView) && (imeActionCallback != null)) {
            imeActionCallback.onImeAction();
        }
    }

    public void setDialogOnImeActionEventCallBack(ImeActionCallback callback) {
        imeActionCallback = callback;
    }

    public void setOnKeyboardListener(KeyboardEvents.KeyboardActionListener keyboardActionListener) {
        keyboardListener = keyboardActionListener;
    }

    public void showView(boolean needBankPassword, boolean needDealPassword) {
        // Rows are only ever hidden here and never shown again, so a row hidden by an earlier call
        // stays hidden. Call this before onForeground. For example, showView(false, true) hides
        // the bank row, the keyboard opens on the deal field, and the action key there fires the
        // callback.
        if (!needBankPassword) {
            bankPasswordRow.setVisibility(View.GONE);
        }
        if (!needDealPassword) {
            dealPasswordRow.setVisibility(View.GONE);
        }
    }

    public String getDealPassword() {
        // Returns an empty string when nothing was typed, and still returns any text held by a
        // hidden row.
        return dealPasswordView.getText().toString();
    }

    public String getBankPassword() {
        return bankPasswordView.getText().toString();
    }

    public void dialogDismiss() {
        // A second call only clears the fields again, because a null controller is skipped;
        // keyboardListener is left in place.
        if (keyboardController != null) {
            keyboardController.release();
        }
        imeActionCallback = null;
        keyboardController = null;
    }
}
