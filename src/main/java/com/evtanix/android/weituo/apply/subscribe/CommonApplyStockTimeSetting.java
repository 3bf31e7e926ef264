/*
 * Shows a tappable strip with a clock icon, a notice text and a change label, and forwards taps on
 * the whole strip to a TimeSettingClickListener. Theme colours and the icon are applied once at
 * inflation; the caller supplies both texts through setNoticeText.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class CommonApplyStockTimeSetting extends LinearLayout implements View.OnClickListener {

    private LinearLayout timeSettingLayout;
    private TextView noticeText;
    private TextView changeText;

    /**
     * Called on every strip tap without a null check, so it must be set before the strip can be
     * tapped.
     */
    private TimeSettingClickListener timeSettingListener;

    public CommonApplyStockTimeSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonApplyStockTimeSetting(Context context) {
        super(context);
    }

    public void setTimeSettingClickListener(TimeSettingClickListener listener) {
        timeSettingListener = listener;
    }

    /**
     * The whole time_setting layout is made clickable, not just the change label; the icon is
     * looked up only to theme its background.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeSettingLayout = (LinearLayout) findViewById(R.id.time_setting);
        timeSettingLayout.setOnClickListener(this);
        ImageView timeIcon = (ImageView) findViewById(R.id.time_icon);
        noticeText = (TextView) findViewById(R.id.notice_text);
        changeText = (TextView) findViewById(R.id.change_text);

        noticeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.costline_guide_textcolor_gray));
        changeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.costline_guide_button_textcolor));
        timeSettingLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));


        timeIcon.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.time_setting));

    }

    /**
     * Both texts are replaced together; this requires onFinishInflate to have bound the views.
     */
    public void setNoticeText(String text, String changeString) {
        noticeText.setText(text);
        changeText.setText(changeString);
    }

    @Override
    public void onClick(View v) {
        // Only the strip registers this listener, so taps on other views never reach here.
        if (v == timeSettingLayout) {
            timeSettingListener.onTimeSettingClick();
        }
    }

    public interface TimeSettingClickListener {
        void onTimeSettingClick();
    }
}
