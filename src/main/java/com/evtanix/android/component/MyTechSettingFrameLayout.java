/*
 * Frame layout that overlays a header row on its content. After inflation it requires a
 * MyTechSettingOutScrollView child with id mytechScroll. It then inflates the table-head layout,
 * tints it with the themed item background, and adds it last at the top, half a draggable-list
 * header tall and invisible. showTopView then toggles it between visible and invisible.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class MyTechSettingFrameLayout extends FrameLayout
{

    private View mTopView;

    public MyTechSettingFrameLayout(Context context)
    {
        super(context);
    }

    public MyTechSettingFrameLayout(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    public MyTechSettingFrameLayout(Context context, AttributeSet attr, int n)
    {
        super(context, attr, n);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The scroll view is only checked for presence; a missing child throws
        // NullPointerException with a message, while a view of another type under that id throws
        // ClassCastException at the cast.
        MyTechSettingOutScrollView outScrollView = (MyTechSettingOutScrollView) findViewById(R.id.mytechScroll);
        if (outScrollView == null)
        {
            throw new NullPointerException("MyTechSettingFrameLayout Must contain one MyTechSettingOutScrollView");
        }
        // The header is full width and this fixed height, pinned to the top by Gravity.TOP.
        int topViewHeight = getResources().getDimensionPixelSize(R.dimen.dragablelist_header_height_half);
        mTopView = LayoutInflater.from(getContext()).inflate(R.layout.view_mytech_setting_tablehead_unit, null);
        if (mTopView == null)
        {
            throw new NullPointerException("mTopView is null");
        }
        mTopView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_bg));
        mTopView.bringToFront();
        mTopView.setVisibility(View.INVISIBLE);
        LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                topViewHeight, Gravity.TOP);
        // Added after the inflated children, so it is drawn above them.
        addView(mTopView, lp);
    }

    public void showTopView(boolean isShow)
    {
        // Hidden means INVISIBLE rather than GONE; before onFinishInflate the call has no effect.
        int visibleValue = View.INVISIBLE;
        if (isShow)
        {
            visibleValue = View.VISIBLE;
        }
        if (mTopView != null)
        {
            mTopView.setVisibility(visibleValue);
        }

    }

}
