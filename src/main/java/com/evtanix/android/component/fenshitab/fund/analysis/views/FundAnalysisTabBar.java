/*
 * Shows a row of equal-width text tabs and tracks which one is selected. setItems rebuilds every
 * child from the stored titles, choosing the selected or unselected layout, the text color, and a
 * background that depends on the tab's position at the left edge, right edge or middle. A click
 * finds the tab by matching the clicked view's text, rebuilds the row with that index selected,
 * and then notifies the TabClickListener. setTheme rebuilds the row with the same titles and
 * selection, so resource colors and drawables are fetched again.
 */
package com.evtanix.android.component.fenshitab.fund.analysis.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ResourceColors;

public class FundAnalysisTabBar extends LinearLayout
{
    /**
     * -1 means no tab is selected; setItems accepts any index, and one that matches no tab leaves
     * every tab unselected.
     */
    private int selectedIndex = -1;
    private String[] items; // items表示tab目录本身
    private TabClickListener tabClickListener;
    private OnClickListener itemClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (null == items || items.length == 0) return;

            if (view instanceof TextView)
            {
                // Tabs are matched by their text, so when titles repeat, the first matching index
                // wins.
                String text = ((TextView) view).getText().toString();
                for (int i = 0; i < items.length; i ++)
                {
                    String item = items[i];
                    if (null != item && item.equals(text))
                    {
                        // The row is rebuilt before the callback, so the listener already sees the
                        // new selection on screen.
                        selectTab(i);
                        if (tabClickListener != null)
                        {
                            tabClickListener.onTabClick(i, item);
                        }
                        break;
                    }
                }
            }
        }
    };

    public FundAnalysisTabBar(Context context)
    {
        this(context, null);
    }

    public FundAnalysisTabBar(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FundAnalysisTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setItems(String[] tabs, int selectedIndex)
    {
        // Null or empty input clears the stored titles and selection but returns before
        // removeAllViews, so tabs from an earlier call stay on screen.
        if (null == tabs || tabs.length == 0)
        {
            this.selectedIndex = -1;
            items = null;
            return;
        }

        removeAllViews();
        items = tabs;
        this.selectedIndex = selectedIndex;
        TextView view;
        String text;
        int textColor;
        Drawable background;

        LayoutInflater li = LayoutInflater.from(getContext());

        for (int i = 0; i < tabs.length; i ++)
        {
            text = tabs[i];
            if (i == selectedIndex)
            {
                // Inflated with this as the parent but not attached, so the layout params come
                // back as LinearLayout params and can be cast below.
                view = (TextView) li.inflate(R.layout.fund_analysis_tab_selected, this, false);
                textColor = ResourceColors.getColor(R.color.fund_analysis_tab_selected_text);

                background = createTabBackground(tabs, i, true);
            }
            else
            {
                view = (TextView) li.inflate(R.layout.fund_analysis_tab_unselected, this, false);
                textColor = ResourceColors.getColor(R.color.gray_666666);
                background = createTabBackground(tabs, i, false);
            }
            view.setBackground(background);
            view.setText(text);
            view.setTextColor(textColor);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Zero width with weight 1 splits the bar's width equally among all tabs.
            lp.weight = 1f;
            lp.width = 0;
            view.setLayoutParams(lp);
            addView(view);
            view.setOnClickListener(itemClickListener);
        }
    }

    private Drawable createTabBackground(String[] tabs, int index, boolean selected)
    {
        Drawable background;
        if (selected)
        {
            // A single tab is index 0 and gets the left-edge drawable, because that test comes
            // first.
            if (index == 0)
            {
                background = ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_tab_selected_background_left);
            }
            else if (index == tabs.length - 1)
            {
                background = ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_tab_selected_background_right);
            }
            else
            {
                background = ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_tab_selected_background_middle);
            }
        }
        else
        {
            if (index == 0)
            {
                background = ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_tab_unselected_border_left);
            }
            else if (index == tabs.length-1)
            {
                background = ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_tab_unselected_border_right);
            }
            else
            {
                background = ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_tab_unselected_border_middle);
            }
        }
        return background;
    }

    private void selectTab(int tabIndex)
    {
        // Selecting a tab rebuilds every child view instead of updating only the tabs that
        // changed.
        setItems(items, tabIndex);
    }

    public void setOnTabClickListener(TabClickListener tabClickListener)
    {
        this.tabClickListener = tabClickListener;
    }

    public void removeOnTabClickListener()
    {
        this.tabClickListener = null;
    }

    public void setTheme()
    {
        setBackground(ResourceColors.getDrawable(getContext(), R.drawable.fund_tab_analysis_tab_bar_background));
        // When no titles are stored, setItems returns at once, so only the bar background changes.
        setItems(items, selectedIndex);
    }

    public interface TabClickListener {
        void onTabClick(int tabIndex, String tabName);
    }
}
