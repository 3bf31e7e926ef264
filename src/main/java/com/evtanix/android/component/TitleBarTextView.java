/*
 * Base title bar block built from a layout that holds a clickable left area, a title text, left
 * and right split lines and a tips badge. onFinishInflate looks up these views and applies theme
 * drawables, colours and pixel sizes. The setters then change the text, colour, size, click
 * handling and which split lines show. Most setters guard against calls made before inflation, but
 * setTipsView and setSplitLine use their views directly.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.DimenUtil;

/**
 * 标题栏文字模块
 * 
 */
public class TitleBarTextView extends RelativeLayout {
    /**
     * Codes for setSplitLine, going by what it does: SPLIT_LEFT shows only the right line,
     * SPLIT_RIGHT only the left line, SPLIT_NO neither and SPLIT_ALL both. Any other value leaves
     * both lines unchanged.
     */
    public static final int SPLIT_LEFT = 1; // 右侧分割线
    public static final int SPLIT_RIGHT = 2; // 左侧分割线
    public static final int SPLIT_NO = 3; // 全部没有分割线
    public static final int SPLIT_ALL = 4; // 全部显示分割线

    private TextView titleText; // 标题文本内容控件
    private TextView tipsView; // 提示View
    private ImageView leftSplitLine; // 左侧split_line
    private ImageView rightSplitLine; // 右侧split_line
    private View leftLayout;
    

    public TitleBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarTextView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftLayout = findViewById(R.id.titlebar_left_layout); // titleBar
        leftLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_leftview_textbg));
        titleText = (TextView) findViewById(R.id.titlebar_leftview_text);
        titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is used as raw pixels.
        titleText.setTextSize(0, DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.titlebar_left_size));
        leftSplitLine = (ImageView) findViewById(R.id.title_bar_fenline_iv);
        leftSplitLine.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_fenline));
        rightSplitLine = (ImageView) findViewById(R.id.title_bar_fenlineright_iv);
        // Only the right line gets an explicit size from dimensions; the left line keeps the size
        // given in the layout.
        rightSplitLine.getLayoutParams().height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.titlebar_line_height);
        rightSplitLine.getLayoutParams().width = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.titlebar_line_width);
        rightSplitLine.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_fenline));

        tipsView = (TextView) findViewById(R.id.tips_view);
        tipsView.setTextSize(0, DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.weituo_font_size_smallest_ex1));
    }

    /**
     * 设置标题栏展示的内容
     */

    public void setText(String content) {
        if (titleText != null) {
            titleText.setText(content);
        }

    }

    public String getText() {
        if (titleText != null) {
            return titleText.getText()
                    .toString();
        } else {
            // Before inflation there is no title view, so an empty string is returned.
            return "";
        }

    }
    
    public void setTipsView(String content, int drawable) {
        // Null or empty content leaves the tips view unchanged, so a tip that is already shown is
        // not hidden by this call. The drawable argument is used as a background resource id.
        if(!TextUtils.isEmpty(content)) {
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(content);
            tipsView.setTextColor(getResources().getColor(R.color.white));
            tipsView.setBackgroundResource(drawable);
        }
    }

    /**
     * 设置标题栏字体颜色
     */
    public void setTextColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    /**
     * 设置标题栏字号
     */
    public void setTextSize(int size) {
        if (titleText != null) {
            // This overload uses scaled-pixel units, unlike the raw pixel size set in
            // onFinishInflate.
            titleText.setTextSize(size);
        }
    }

    /**
     * 替换标题栏的点击事件
     */
    public void setContentClickListener(View.OnClickListener clickListener) {
        if (null != leftLayout) {
            // Replaces any existing listener on the left area, including the menu toggle that
            // TitleBarLeftPopMoreView attaches.
            leftLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * 分割线的显示设置
     */
    public void setSplitLine(int type) {
        switch (type) {
            case SPLIT_LEFT:
                leftSplitLine.setVisibility(View.GONE);
                rightSplitLine.setVisibility(View.VISIBLE);
                break;
            case SPLIT_RIGHT:
                leftSplitLine.setVisibility(View.VISIBLE);
                rightSplitLine.setVisibility(View.GONE);
                break;
            case SPLIT_NO:
                rightSplitLine.setVisibility(View.GONE);
                leftSplitLine.setVisibility(View.GONE);
                break;
            case SPLIT_ALL:
                leftSplitLine.setVisibility(View.VISIBLE);
                rightSplitLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
