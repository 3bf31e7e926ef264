/*
 * A page component that shows a single tappable feedback title on a gray background; tapping it
 * reports feedback through FeedbackHelper. getItemView builds the title once and returns this
 * view, and onForeground reapplies the theme colors through initTheme. It is identified by the key
 * "6" and supplies no divider, name or top view, while its other lifecycle hooks do nothing.
 */
package com.evtanix.android.component.hq.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.TimeStateSource;
import unnamed.PageComponent;
import unnamed.FeedbackHelper;
import unnamed.ThemeUtils;

public class HqFeedBackView extends LinearLayout implements PageComponent {
    private TextView titleView;

    public HqFeedBackView(Context context) {
        super(context);
    }

    public HqFeedBackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getItemView(Context context) {
        // The null check makes later calls return the same view without adding a second title.
        if (titleView == null) {
            setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(context);
            titleView.setText(getResources().getString(R.string.feedback));
            // Full width, with a fixed height from dp_64, inside a vertical layout.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp_64));
            addView(titleView, layoutParams);
            titleView.setGravity(Gravity.CENTER);
            // The size is given in raw pixels because the dimension is already converted to
            // pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
            titleView.setTextColor(ThemeUtils.getThemeColor(context, R.color.blue_4691EE));
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports using the hq_feedback and feedback string resources plus two fixed
                    // labels.
                    FeedbackHelper.report(getResources().getString(R.string.hq_feedback), getResources().getString(R.string.feedback), "fankui", "seat_null");
                }
            });
            setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_F5F5F5));
        }
        return this;
    }

    @Override
    public void onForeground() {
        initTheme();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onTimeStateChange(TimeStateSource.TimeState state) {

    }

    @Override
    public View getDivide() {
        return null;
    }

    @Override
    public String getKey() {
        // Fixed key for this component.
        return "6";
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public ImageView getTopView() {
        return null;
    }

    @Override
    public void onPositionChange() {

    }

    @Override
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_F5F5F5));
        titleView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.blue_4691EE));
    }
}
