/*
 * A setting row that inflates forward_setting_item into itself, with a title taken from XML
 * attributes and an optional forward arrow. A status text and a NEW badge are created lazily
 * inside the row's RelativeLayout the first time setStatusName or red is called. refreshBackground
 * applies theme colors to whichever of these parts exist, and applyTheme simply delegates to it.
 */
package com.evtanix.android.component.v14.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

public class ForwardSettingItem extends AbsSettingItem {
    private TextView statusView;
    private TextView redDot;
    private ImageView arrowView;
    private TextView titleView;
    private RelativeLayout containerLayout;

    private View dividerView;

    public ForwardSettingItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Index 1 of the SettingItem styleable holds the title, and index 0 says whether the arrow
        // shows, defaulting to true when that attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.SettingItem);
        String content = ta.getString(1);
        boolean isShowForward = ta.getBoolean(0, true);

        setOrientation(LinearLayout.VERTICAL);

        // Inflated without a parent and attached to this row by addView below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.forward_setting_item, null);
        arrowView = (ImageView) itemView.findViewById(R.id.forwardImg);
        if (!isShowForward) {
            arrowView.setVisibility(View.GONE);
        }
        titleView = (TextView) itemView.findViewById(R.id.textView);
        titleView.setText(content);
        containerLayout = (RelativeLayout) itemView.findViewById(R.id.item);
        addView(itemView);
        // Recycled only after both attributes have been read.
        ta.recycle();
        // Looked up after addView, because findViewById searches this view's children and the
        // inflated row is not one of them before that.
        dividerView = findViewById(R.id.divide);
        refreshBackground();
    }

    public void setStatusName(String status) {
        // The status view is built on the first call only; later calls just replace its text, as
        // when refreshColorBlindnessItem switches between its two labels.
        if (statusView == null) {
            statusView = new TextView(getContext());
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_text_size));
            statusView.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_status_text));
            RelativeLayout.LayoutParams statusLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Placed left of the arrow and centered, with a right margin between the text and the
            // arrow.
            statusLp.addRule(RelativeLayout.LEFT_OF, R.id.forwardImg);
            statusLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            statusLp.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.setting_forward_margin);
            statusView.setGravity(Gravity.CENTER);
            containerLayout.addView(statusView, statusLp);
            // Colors the new view straight away, because refreshBackground skips the status view
            // while it is null.
            applyTheme();
        }
        statusView.setText(status);
    }

    public void unred() {
        if (redDot != null) {
            redDot.setVisibility(View.GONE);
        }
    }

    public void red() {
        // The badge is created once, to the right of the title; every call then restyles it and
        // makes it visible again, including after unred.
        if (redDot == null) {
            redDot = new TextView(getContext());
            RelativeLayout.LayoutParams redDotLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            redDotLp.addRule(RelativeLayout.RIGHT_OF, R.id.textView);
            redDotLp.addRule(RelativeLayout.CENTER_VERTICAL);
            redDotLp.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.update_left_margin);
            containerLayout.addView(redDot, redDotLp);
        }
        redDot.setGravity(Gravity.CENTER);
        redDot.setTextAppearance(getContext(), R.style.Update_Text);
        redDot.setText("NEW");
        // Set after setTextAppearance so the style's text color does not replace the white.
        redDot.setTextColor(Color.WHITE);
        redDot.setBackgroundResource(R.drawable.software_update);
        redDot.setVisibility(View.VISIBLE);
    }

    @Override
    void applyTheme() {
        refreshBackground();
    }

    public void refreshBackground() {
        containerLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.setting_item_bg));
        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_divider));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
        // statusView exists only after setStatusName has been called.
        if (statusView != null){
            statusView.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_status_text));
        }
        arrowView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.param_list_arrow) );
    }
}
