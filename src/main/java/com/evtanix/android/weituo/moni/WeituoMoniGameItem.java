/*
 * Themes a sliding competition list item: once inflated, it sets the rank icon, the title and
 * end-time text colours, the divider colours and a red backing view, all from ThemeManager.
 */
package com.evtanix.android.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class WeituoMoniGameItem extends HXMoniSlideView {
    public WeituoMoniGameItem(Context context) {
        super(context);
    }

    public WeituoMoniGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initScroller();
    }

    /**
     * Every id looked up here must exist in the inflated layout, since the results are used
     * without null checks.
     */
    private void initScroller() {
        ImageView imgIcon = (ImageView) findViewById(R.id.iv_rank_icon);
        imgIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_competition));
        ((TextView) findViewById(R.id.tv_game_title)).setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account));
        ((TextView) findViewById(R.id.tv_game_end_time)).setTextColor(ThemeManager.getColor(getContext(), R.color.moni_history_game_enddate));
        findViewById(R.id.v_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color_new));
        findViewById(R.id.split2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color_new));
        ((TextView) findViewById(R.id.txt_delete)).setTextColor(getResources().getColor(R.color.white));
        LinearLayout deleteBtn = (LinearLayout) findViewById(R.id.backview);
        deleteBtn.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wd_red));
    }
}
