/*
 * Dialog body that shows a message and three text buttons (apply, setting, cancel), and reports
 * each tap to one listener as a position code. Once inflation finishes, it looks up its child
 * views and then colors them from the theme. Each button routes its click through this view, which
 * maps the clicked view to a constant and forwards both to the registered listener, if there is
 * one.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.busannocore.R;

public class ApplyAlertDialogView extends LinearLayout implements View.OnClickListener {

    /**
     * Position codes passed as "which"; INVALID is returned only for a view that is none of the
     * three bound buttons.
     */
    public static final int POSITION_BUTTON_APPLY = 0;
    public static final int POSITION_BUTTON_SETTING = 1;
    public static final int POSITION_BUTTON_CANCEL = 2;
    public static final int POSITION_BUTTON_INVALID = -1;

    private TextView contentText;
    private TextView applyButton;
    private TextView settingButton;
    private TextView cancelButton;
    /**
     * Optional; while it is null, taps on the buttons have no effect beyond the framework's own
     * click handling.
     */
    private OnButtonClickListener buttonClickListener;

    public ApplyAlertDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before applyTheme, which dereferences every bound view; in the reverse
        // order the theme step would hit null fields.
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        contentText = (TextView) findViewById(R.id.content);
        applyButton = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.option_apply);
        settingButton = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.option_setting);
        cancelButton = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.option_cancel);
        applyButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void applyTheme() {
        // The background is set from a resource and then cast to GradientDrawable so its fill
        // color can be replaced; the cast holds only while that resource is a shape drawable.
        setBackgroundResource(com.evtanix.plat.monitrade.R.drawable.jiaoyi_standard_dialog_bg);
        GradientDrawable bg = (GradientDrawable) getBackground();
        bg.setColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.white_FFFFFF));

        int textColor = ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232);
        contentText.setTextColor(textColor);
        applyButton.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.red_E93030));
        settingButton.setTextColor(textColor);
        cancelButton.setTextColor(textColor);

        // Despite the variable name, this is a drawable resource id resolved for the current
        // theme, shared by the apply and setting buttons, while cancel gets its own drawable.
        int btnBgColor = ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.btnbg_standard_dialog_no_radius);
        applyButton.setBackgroundResource(btnBgColor);
        settingButton.setBackgroundResource(btnBgColor);
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.jiaoyi_standard_dialog_btn_bg));

        int dividerColor = ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color);
        // All three divider views share the single themed divider color.
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(dividerColor);
        findViewById(com.evtanix.plat.monitrade.R.id.line2).setBackgroundColor(dividerColor);
        findViewById(androidx.loader.R.id.line3).setBackgroundColor(dividerColor);
    }

    public void setDialogContent(String content) {
        contentText.setText(content);
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void onClick(View v) {
        // The position is resolved before the null check, so the listener receives it together
        // with the clicked view.
        int which = getButtonPosition(v);
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(v, which);
        }
    }

    /**
     * Matches by reference against the bound buttons; for example, a tap on settingButton yields
     * 1, and any other view yields -1.
     */
    private int getButtonPosition(View view) {
        int position = POSITION_BUTTON_INVALID;
        if (view == applyButton) {
            position = POSITION_BUTTON_APPLY;
        } else if (view == settingButton) {
            position = POSITION_BUTTON_SETTING;
        } else if (view == cancelButton) {
            position = POSITION_BUTTON_CANCEL;
        }
        return position;
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view, int which);
    }
}
