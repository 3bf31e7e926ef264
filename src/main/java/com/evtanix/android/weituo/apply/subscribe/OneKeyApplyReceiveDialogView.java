/*
 * Shows a one-key subscription notice in a LinearLayout. onFinishInflate finds and themes the text
 * view, setContent sets the text and centres it horizontally when it fits on one line, and
 * onMeasure caps the view's height relative to the screen.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 一键申购提示内容视图
 * 内容只有一行时水平居中显示
 */
public class OneKeyApplyReceiveDialogView extends LinearLayout {

    private TextView contentView;


    public OneKeyApplyReceiveDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public OneKeyApplyReceiveDialogView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (TextView) findViewById(R.id.content_view);
        contentView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

    }

    public void setContent(String content) {
        contentView.setText(content);
        // The line count is known only after layout, so it is checked just before drawing.
        // Returning true lets the draw go ahead, and each call to setContent registers another
        // listener.
        contentView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (contentView.getLineCount() == 1) {
                            contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                        return true;
                    }
                }
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获得屏幕的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenHeight = dm.heightPixels;
        // 视图高度达到屏幕高度的0.5时，将其高度限制为屏幕高度的0.4
        if (screenHeight * 0.5 <= this.getMeasuredHeight()) {
            LayoutParams params = (LayoutParams) this.getLayoutParams();
            params.height = (int) (screenHeight * 0.4);
            this.setLayoutParams(params);
        }
    }
}
