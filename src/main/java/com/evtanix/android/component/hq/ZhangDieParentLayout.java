/*
 * Shows two counts with their icons and a gradient bar: it binds the child views once the layout
 * is inflated, then applies theme colors and icons. onFinishInflate must run before initTheme or
 * updateZhangDie, since both use the child references it sets. updateZhangDie writes both counts
 * as text and hands them, with the total, to the gradient view.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ColorUtil;
import unnamed.ThemeUtils;

public class ZhangDieParentLayout extends RelativeLayout {

    private ImageView zhangIcon;

    private ImageView dieIcon;

    private TextView zhangText;

    private TextView dieText;

    private GradientZhangDieView gradientView;

    public ZhangDieParentLayout(Context context) {
        super(context);
    }

    public ZhangDieParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        zhangIcon = findViewById(R.id.zhang_icon);
        dieIcon = findViewById(R.id.die_icon);
        zhangText = findViewById(R.id.zhang_text);
        dieText = findViewById(R.id.die_text);
        gradientView = findViewById(R.id.gradient);
        initTheme();
    }

    public void initTheme() {
        zhangIcon.setImageResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.zhang));
        // The die icon switches to a separate drawable in color-blind mode, so initTheme must run
        // again after that mode changes for the icon to follow it.
        int dieIconRes = ColorUtil.isColorBlindMode() ? R.drawable.die_color_blindness : R.drawable.die;
        dieIcon.setImageResource(ThemeUtils.getThemeDrawable(getContext(), dieIconRes));
        dieText.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.green_009900));
        zhangText.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.red_E93030));
        gradientView.initTheme();
    }

    public void updateZhangDie(int zhang, int die,int total) {
        zhangText.setText(String.valueOf(zhang));
        dieText.setText(String.valueOf(die));
        // The gradient view takes the total in the middle, as (zhang, total, die), not in this
        // method's parameter order.
        gradientView.updateLeftPercent(zhang,total, die);
    }


}
