/*
 * Applies theme colors to the children of a sliding list item once its layout is inflated: both
 * split lines get one shared background color, backview gets the wd_red color, and the match name
 * text gets its theme color. The inflated layout must contain all four ids, because every lookup
 * is dereferenced at once.
 */
package com.evtanix.android.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 手机登入 模拟交易列表左右滑动View
 */
public class WeituoLoginMoniMatchItemView extends HXMoniSlideView {
    public WeituoLoginMoniMatchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoLoginMoniMatchItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //设置皮肤模式
        int color = ThemeManager.getColor(getContext(), R.color.xianjiadan_background);
        findViewById(R.id.split1).setBackgroundColor(color);
        findViewById(R.id.split2).setBackgroundColor(color);
        findViewById(R.id.backview).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wd_red));
        ((TextView) findViewById(R.id.moni_item_match_name)).setTextColor(ThemeManager.getColor(getContext(), R.color.feedback_reply_content_color));
    }
}
