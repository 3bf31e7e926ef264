/*
 * Colors a customer-service panel inflated from layout after inflation: its background, the
 * mobile, email and web labels and values, their backgrounds, and a divider. As a
 * ComponentContainerListener it gives no title and hides the bottom bar. On foreground it paints a
 * ScrollView parent with the global background.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ThemeUtils;

public class CustomService extends LinearLayout implements ComponentContainerListener {

    public CustomService(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must hold every id looked up below. A missing id returns null, and the call
        // that follows throws.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));

        int white = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        int black = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        TextView text = (TextView) findViewById(R.id.item_customservier_mobile);
        text.setTextColor(black);
        text = (TextView) findViewById(R.id.item_customservier_email);
        text.setTextColor(black);
        text = (TextView) findViewById(R.id.item_customservier_web);
        text.setTextColor(black);
        int bluecolor = ThemeUtils.getColor(getContext(), R.color.blue_color);
        View view = findViewById(R.id.mobile_background);
        view.setBackgroundColor(white);
        text = (TextView) findViewById(R.id.item_customservier_mobile1text);
        text.setTextColor(bluecolor);
        text = (TextView) findViewById(R.id.item_customservier_mobile2text);
        text.setTextColor(bluecolor);
        int gray = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        TextView email = (TextView) findViewById(R.id.item_customservier_emailtext);
        email.setTextColor(gray);
        email.setBackgroundColor(white);
        TextView web = (TextView) findViewById(R.id.item_customservier_webtext);
        web.setTextColor(gray);
        web.setBackgroundColor(white);
        int de = ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE);
        View divide = findViewById(R.id.lineDe);
        divide.setBackgroundColor(de);

    }

    @Override
    public TitleStruct getTitleStruct() {
        // The panel supplies no title struct.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        // The bottom bar is kept hidden for this panel.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Only a ScrollView parent is repainted, and any other parent is left as it is.
        if (getParent() instanceof ScrollView) {
            ScrollView mScrollView = (ScrollView) getParent();
            mScrollView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves the menu item unhandled here.
        return false;
    }
}
