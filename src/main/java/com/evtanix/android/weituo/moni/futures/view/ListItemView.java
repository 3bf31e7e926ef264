/*
 * Reusable row with left and right text and a divider, themed through ThemeUtils. The layout is
 * inflated in the constructor, so the child views exist however the row is created.
 */
package com.evtanix.android.weituo.moni.futures.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

/**
 * 时间列表单项Item
 */

public class ListItemView extends RelativeLayout {
    //文字
    private TextView leftText;
    private TextView rightText;
    //分隔线
    private View dividerView;
    public ListItemView(Context context) {
        this(context, null);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        // The two-argument path passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onFinishInflate runs only for rows inflated from XML, so a row created in code must call
        // initDisplayAndBg itself to get its colors.
        LayoutInflater.from(context).inflate(R.layout.view_list_item, this);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
        dividerView = findViewById(R.id.view_line);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initDisplayAndBg();
    }

    public void initDisplayAndBg(){
        //此处可设置 控件的风格
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        leftText.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        rightText.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    /**
     * 设置文字内容
     * @param left 左边文字内容
     * @param right 右侧文字内容
     */
    public void setText(String left, String right){
        // Null or empty right text shows "--"; the left text is shown exactly as given.
        if (!TextUtils.isEmpty(right)){
            rightText.setText(right);
        }else {
            rightText.setText("--");
        }
        leftText.setText(left);
    }

    /**
     * 设置分割线显示与隐藏
     * @param visibility 显示状态
     */
    public void setLineVisibility(int visibility){
        dividerView.setVisibility(visibility);
    }
}
