/*
 * Shows the expanded recommendation panel: a title bar and three fixed rows filled from the shared
 * recommendation list that AdsDataManager holds. initViews binds the child views after inflation
 * and numbers the rows 1 to 3, initTheme recolors them, and showData reads the list and toggles
 * visibility. An AnBatViewCallback, set with setmOnAnBatSimpleBatCheck, is told after each
 * visibility change so the parent can adjust its margin. It is also asked to collapse the panel
 * when the title bar is tapped.
 */
package com.evtanix.android.view.newuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.ad.AdsItemEntity;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AdsDataManager;
import unnamed.AnBatViewCallback;
import unnamed.StatisticsUtil;

/**
 * 展开状态推荐位布局
 *
 */
public  class ZixunRecommandAnBatView extends LinearLayout {
    //红色竖条
    private View redView = null;
    // 分隔线
    private View divide1 = null;
    private View divide2 = null;
    private View divide3 = null;
    //热点资讯标题
    private TextView recommendTitle = null;
    private ImageView batHideIv = null;
    private AnBatViewCallback batCheckListener = null;

    private LinearLayout contentLayout = null;

    private RecommandZixunView topItem = null;
    private RecommandZixunView centerItem = null;
    private RecommandZixunView bottomItem = null;
    private ImageView shadowIv = null;

    public ZixunRecommandAnBatView(Context context) {
        super(context);
    }

    public ZixunRecommandAnBatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZixunRecommandAnBatView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        redView = findViewById(R.id.red_view);

        divide1 = findViewById(R.id.divide_1);
        divide2 = findViewById(R.id.divide_2);
        divide3 = findViewById(R.id.divide_3);

        recommendTitle = findViewById(R.id.recommend_title);
        batHideIv = findViewById(R.id.bat_hide_iv);
        contentLayout = findViewById(R.id.content_layout);
        RelativeLayout titleLayout = findViewById(R.id.recommand_bat_title_layout);
        shadowIv = findViewById(R.id.shadow_iv);
        // Tapping the title calls showAnBatView with false, where the collapsed bar's click passes
        // true, and reports the close event; with no callback the tap does nothing, not even the
        // report.
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(batCheckListener != null){
                    batCheckListener.showAnBatView(2, false);
                    StatisticsUtil.reportEvent("tuijianseq.close", true);
                }
            }
        });

        topItem = findViewById(R.id.top_item);
        centerItem = findViewById(R.id.center_item);
        bottomItem = findViewById(R.id.bottom_item);
        // Indexes are 1-based and follow the top, center, bottom order.
        topItem.setCurrentIndex(1);
        centerItem.setCurrentIndex(2);
        bottomItem.setCurrentIndex(3);
    }

    /**
     * Every color and drawable is resolved through ThemeManager on each call, so calling this
     * again repaints the panel and all three rows; it needs initViews to have bound the views
     * first.
     */
    public void initTheme() {
        contentLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zixuangu_bar_bg));

        int color = ThemeManager.getColor(getContext(), R.color.recommand_bat_divide);
        divide1.setBackgroundColor(color);
        divide2.setBackgroundColor(color);
        divide3.setBackgroundColor(color);

        recommendTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        redView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color));

        batHideIv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_hide_recommand));

        shadowIv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_shadow));

        if(topItem != null){
            topItem.initTheme();
        }
        if(centerItem != null){
            centerItem.initTheme();
        }
        if(bottomItem != null){
            bottomItem.initTheme();
        }
    }

    public void showData() {
        List<AdsItemEntity> adsEntityList = AdsDataManager.getInstance().getRecommendAdsList();
        // A null or empty list hides the whole panel; in both branches updateParentViewMargin runs
        // after setVisibility, so the parent sees the new state.
        if (adsEntityList != null && adsEntityList.size() > 0) {
            setVisibility(VISIBLE);
            if(batCheckListener != null){
                batCheckListener.updateParentViewMargin();
            }

            // All rows are hidden before content is assigned; with a two-entry list only the top
            // and center rows get setContent and the bottom row stays GONE.
            topItem.setVisibility(GONE);
            centerItem.setVisibility(GONE);
            bottomItem.setVisibility(GONE);

            // Rows are picked by list position, so a null at index 1 leaves the center row without
            // new content, and entries past index 2 are ignored.
            for (int i = 0; i < adsEntityList.size(); i++) {
                AdsItemEntity item = adsEntityList.get(i);
                if (item != null) {
                    if(i == 0){
                        topItem.setContent(item);
                    }else if(i == 1){
                        centerItem.setContent(item);
                    }else if(i == 2){
                        bottomItem.setContent(item);
                    }
                }
            }
        }else{
            setVisibility(GONE);
            if(batCheckListener != null){
                batCheckListener.updateParentViewMargin();
            }
        }
    }

    public void setmOnAnBatSimpleBatCheck(AnBatViewCallback batListener) {
        batCheckListener = batListener;
    }

    /**
     * Once the callback is cleared, taps and showData skip all callback work.
     */
    public void removeOnAnBatSimpleBatCheck() {
        if (batCheckListener != null) {
            batCheckListener = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
