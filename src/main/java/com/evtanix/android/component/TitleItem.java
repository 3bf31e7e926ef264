/*
 * List row with a name, a right arrow and a divider; onFinishInflate binds the three views and
 * then applies theme colours through initTheme.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 列表中的单项，包含文字、右侧箭头和分割线
 * 
 */
public class TitleItem extends RelativeLayout {
    private TextView nameView; // 标题文字
    private ImageView iconView; // 右侧箭头
    private View lineView;

    public TitleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleItem(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.name);
        iconView = (ImageView) findViewById(R.id.img);
        lineView = findViewById(R.id.line0);
        // initTheme is public so the theme can be reapplied later, but it needs the views bound
        // here first.
        initTheme();
    }

    public void initTheme() {
        int bgColor = ThemeManager.getColor(getContext(), R.color.apply_item_bg);
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        // Despite its name, this holds a drawable resource id, which is passed to setImageResource
        // below.
        int arrowColor = ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_function_item_right_arrow);
        int nameColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(bgColor);
        lineView.setBackgroundColor(lineColor);
        iconView.setImageResource(arrowColor);
        nameView.setTextColor(nameColor);
    }

    /**
     * 设置item标题
     */
    public void setNameValue(String name) {
        // A null name keeps the current text.
        if (name != null) {
            nameView.setText(name);
        }
    }
}
