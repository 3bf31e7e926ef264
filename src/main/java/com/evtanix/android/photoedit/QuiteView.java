/*
 * A themed two-button confirmation panel: after inflation it styles the background, message,
 * divider lines and both buttons with ThemeManager resources and sets their texts. The host wires
 * behavior through setCancelListener and setConfirmListener, which need inflation done first
 * because the buttons are looked up in initViews.
 */
package com.evtanix.android.photoedit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class QuiteView extends LinearLayout {

    private TextView cancelBtn;
    private TextView confirmBtn;

    public QuiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuiteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.photo_edit_dialog_background));
        // The message view's id comes from the busannocore module's resources, unlike the other
        // ids here.
        TextView quiteContent = (TextView) findViewById(com.evtanix.busannocore.R.id.content);
        quiteContent.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        quiteContent.setText(getResources().getString(R.string.photo_edit_quite));
        findViewById(R.id.top_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        // Both divider lines take the same list divider color.
        findViewById(R.id.vline1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));

        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        cancelBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
        cancelBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color));
        cancelBtn.setText(getResources().getString(R.string.photo_edit_text_ok));

        confirmBtn = (TextView) findViewById(R.id.ok_btn);
        confirmBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
        confirmBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.photo_edit_close));
        confirmBtn.setText(getResources().getString(R.string.photo_edit_quite_no));
    }

    /**
     * Passing null removes the button's click listener.
     */
    public void setCancelListener(OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public void setConfirmListener(OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

}
