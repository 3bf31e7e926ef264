/*
 * A history row built on the sliding item view: after inflation it applies theme colours to the
 * icon, title, end-time text, dividers and delete text. It also paints the back view that holds
 * the delete button, which the history page makes clickable for deletion.
 */
package com.evtanix.android.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 历史比赛游戏查询结果item
 */
public class MoniHistoryItemView extends HXMoniSlideView {

    /**
     * 删除按钮的文本
     */
    private TextView deleteText;

    /**
     * 删除按钮背景的布局
     */
    private LinearLayout backView;

    public MoniHistoryItemView(Context context) {
        super(context);
    }

    public MoniHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initScroller();
    }

    /**
     * Styles only. The texts themselves are set by the history page's adapter when it binds each
     * row.
     */
    private void initScroller() {
        ImageView icon = (ImageView) findViewById(R.id.iv_rank_icon);
        icon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_competition));
        TextView title = (TextView) findViewById(R.id.tv_game_title);
        title.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account));
        TextView endTime = (TextView) findViewById(R.id.tv_game_end_time);
        endTime.setTextColor(ThemeManager.getColor(getContext(),R.color.moni_history_game_enddate));
        View split = findViewById(R.id.v_split);
        split.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color_new));
        // Reuses the local to colour the second divider with the same theme colour.
        split = findViewById(R.id.split2);
        split.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color_new));
        deleteText = (TextView) findViewById(R.id.txt_delete);
        deleteText.setTextColor(getResources().getColor(R.color.white));

        backView = (LinearLayout) findViewById(R.id.backview);
        backView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wd_red));
    }
}
