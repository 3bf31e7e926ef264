/*
 * A selectable filter chip that finds its label and check icon once inflation is done, then
 * switches between a checked look (red text, checked background, visible check image) and a normal
 * look (gray text, plain background, hidden icon). Colors and drawables are resolved through
 * ThemeManager, so each call picks up the current theme.
 */
package com.evtanix.android.component.news.zhibo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.R;

import com.evtanix.android.theme.ThemeManager;

public class LiveFilterItem extends RelativeLayout {


    TextView textView;
    ImageView checkIcon;

    public LiveFilterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.text);
        checkIcon = (ImageView) findViewById(com.evtanix.plat.monitrade.R.id.img);
    }

    public TextView getmTextView(){
        return  textView;
    }
    public void updateUIForClick() {
        textView.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.red_E93030));
        this.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),com.evtanix.plat.monitrade.R.drawable.live_filter_checked_bg));
        checkIcon.setVisibility(VISIBLE);
        checkIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.checkon));
    }

    public void updateUIForNormal() {
        textView.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
        this.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),com.evtanix.plat.monitrade.R.drawable.live_filter_bg));
        // INVISIBLE rather than GONE keeps the icon's space, so the chip keeps the same size in
        // both states.
        checkIcon.setVisibility(INVISIBLE);
    }
}
