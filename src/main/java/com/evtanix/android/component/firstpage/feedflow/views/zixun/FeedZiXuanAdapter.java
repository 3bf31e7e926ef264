/*
 * Adds a three-tab selector bar as the first row of a list whose other rows are drawn by
 * ZiXuanZXAdapter. getItemViewType gives position 0 type 3, and onCreateViewHolder turns only that
 * type into a BarViewHolder. onBindViewHolder builds the bar with the tab that matches the
 * inherited tabType selected, and passes taps to the listener given to setBarClickListener. The
 * position-0 item in the data list therefore serves only as a placeholder for the bar.
 */
package com.evtanix.android.component.firstpage.feedflow.views.zixun;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.zx.zixuanzx.ZiXuanZXAdapter;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.forecast.select.RoundCornerNavigationBar;
import com.evtanix.plat.monitrade.R;

import unnamed.DrawableFactory;

public class FeedZiXuanAdapter extends ZiXuanZXAdapter {
    public static final String[] tabTitles = {"新闻", "公告", "研报"};
    private RoundCornerNavigationBar.OnBarItemClickListener barClickListener;

    FeedZiXuanAdapter(Context context) {
        super(context);
        showRank = true;
    }

    public void setBarClickListener(RoundCornerNavigationBar.OnBarItemClickListener barClickListener) {
        this.barClickListener = barClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows default to type 1. The header check needs position > 1, so a sortTitleIndex of 1
        // never produces a type 0 row; 1 is the value the layout passes when there is no date
        // split.
        int viewType = 1;
        if (position == 0) {
            viewType = 3;
        } else if (position == sortTitleIndex && position > 1) {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The count never drops to zero, so the tab bar at position 0 still shows when the list is
        // null or empty.
        return dataList == null || dataList.size() == 0 ? 1 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed_zixuan_tab, parent, false);
            holder = new BarViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bar is rebuilt on every bind so its selected tab follows the current tabType. The
        // bar holder is then still passed on to the superclass bind.
        if (holder instanceof BarViewHolder) {
            new RoundCornerNavigationBar.NavigationBarBuilder()
                    .setTextArea2(context.getResources().getDimensionPixelOffset(R.dimen.dp_80),
                            context.getResources().getDimensionPixelOffset(R.dimen.dp_28))
                    .setColors2(R.color.gray_DDDDDD,R.color.hq_global_bg
                            ,R.color.gray_323232,R.color.gray_323232
                            ,R.color.feedback_dialog_bg,R.color.feedback_dialog_bg)
                    .setCornerRadius(2).setContentStrings(tabTitles).setStrokeWidth4(1)
                    .setTextSize2(context.getResources().getDimensionPixelSize(R.dimen.dp_12))
                    .setDefaultIndex2(getTypeIndex()).setUnclickColorId(R.color.gray_323232)
                    .applyTo(((BarViewHolder) holder).navBar);
            ((BarViewHolder) holder).navBar.setBackground(DrawableFactory.createRoundRectDrawable(0,
                    2, ThemeManager.getColor(context, R.color.gray_DDDDDD), 1));
            ((BarViewHolder) holder).navBar.setOnBarItemClisk(barClickListener);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Maps tabType to a tabTitles index: "gonggao" gives 1 and "yanbao" gives 2. "xinwen", null or
     * any other value gives 0.
     */
    private int getTypeIndex() {
        int index = 0;
        if (!TextUtils.equals("xinwen", tabType)) {
            if (TextUtils.equals("gonggao", tabType)) {
                index = 1;
            } else if (TextUtils.equals("yanbao", tabType)) {
                index = 2;
            }
        }
        return index;
    }

    public static class BarViewHolder extends RecyclerView.ViewHolder {
        RoundCornerNavigationBar navBar;

        BarViewHolder(View itemView) {
            super(itemView);
            navBar = (RoundCornerNavigationBar) itemView.findViewById(R.id.select_period_bar);
        }
    }
}
