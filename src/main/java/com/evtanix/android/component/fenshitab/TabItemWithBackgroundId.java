/*
 * A tab item whose default and selected backgrounds come from resource ids set by the caller. The
 * ids are resolved through ThemeManager as a drawable or a color, depending on backgroundType. In
 * both states the title text uses the same dark theme color.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class TabItemWithBackgroundId extends SelectBgTabItem
{
    private int defaultBackId;
    private int selectBackId;
    /**
     * Only "drawable" and "color" are acted on. With any other value, including null, setting an
     * id leaves the background unchanged.
     */
    private String backgroundType;

    public TabItemWithBackgroundId(Context context)
    {
        super(context);
    }

    // 布局文件中创建
    public TabItemWithBackgroundId(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * With no default id set, the global background color is used whatever the type.
     */
    @Override
    public void setDefaultBg()
    {
        if (defaultBackId == 0)
        {
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
        else
        {
            if ("drawable".equals(backgroundType))
            {
                setBackgroundResource(ThemeManager.getDrawableRes(getContext(), defaultBackId));
            }
            else if ("color".equals(backgroundType))
            {
                setBackgroundColor(ThemeManager.getColor(getContext(), defaultBackId));
            }
        }
        // 设置文字颜色
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    /**
     * With no selected id set, setBackgroundResource(0) removes the background.
     */
    @Override
    public void setSelectedBg()
    {
        if (selectBackId == 0)
        {
            setBackgroundResource(selectBackId);
        }
        else
        {
            if ("drawable".equals(backgroundType))
            {
                setBackgroundResource(ThemeManager.getDrawableRes(getContext(), selectBackId));
            }
            else if ("color".equals(backgroundType))
            {
                setBackgroundColor(ThemeManager.getColor(getContext(), selectBackId));
            }
        }
        // 设置文字颜色
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    /**
     * @param defaultBackId
     *            the defaultBackId to set
     */
    public void setDefaultBackId(int defaultBackId)
    {
        this.defaultBackId = defaultBackId;
    }

    /**
     * @param selectBackId
     *            the selectBackId to set
     */
    public void setSelectBackId(int selectBackId)
    {
        this.selectBackId = selectBackId;
    }

    /**
     * @param backgroundType
     *            the backgroundType to set
     */
    public void setBackgroundType(String backgroundType)
    {
        this.backgroundType = backgroundType;
    }
}
