/*
 * Follow-feed list tab built on the shared circle tab view. It adds an empty-state panel whose
 * button logs a statistic and opens a recommended-follow page. It also reports exposure statistics
 * for hot items (type 105) as they come into view. Index 0 of items acts as a header slot:
 * notifyRefreshData and notifyLoadData replace it with the first incoming item before the base
 * class handles the rest. initViews must run before applyTheme and registerListeners, which use
 * the views it finds.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.NewCircleTabView;
import com.evtanix.android.component.zx.function.DialogMenuView;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Locale;

import unnamed.CbasUtils;
import unnamed.FeedItemData;
import unnamed.GzPresenter;
import unnamed.NewCircleContract;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

/**
 * 关注 feed流列表
 */
public class GzTabView extends NewCircleTabView implements View.OnClickListener {
    private TextView followDynamicView;
    private TextView followPeopleButton;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;

    public GzTabView(Context context) {
        super(context);
    }

    public GzTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GzTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void reportNewVisibleItems() {
        super.reportNewVisibleItems();
        // 上报可见区域热点新闻事件
        reportVisibleHotItems();
    }

    /**
     * 上报可见区域热点新闻事件
     */
    private void reportVisibleHotItems() {
        // getVisibleItems returns {first, last} or null; when it returns null, nothing is
        // reported.
        int[] position = getVisibleItems();
        if (position != null) {
            reportHotReveal(position[0], position[1]);
        }
    }

    /**
     * Cbas 统计，热点新闻曝光率
     *
     * @param first 第一个可见条目索引
     * @param last  最后一个可见条目索引
     */
    private void reportHotReveal(int first, int last) {
        // Logs one event per visible type-105 item, named prefix plus ".hot.reveal.r<index>c1";
        // for example, index 3 gives ".hot.reveal.r3c1".
        int size = items.size();
        if (size == 0) {
            return;
        }

        if (first != -1 && last != -1) {
            // 遍历可见区域
            while (first <= last) {
                // last does not change inside the loop, so a range reaching past the end of items
                // logs nothing at all.
                if (last >= size) {
                    return;
                }

                // Items already inside the previous visibleRange are skipped. For example, with
                // visibleRange {2,4} and a new range of 3..5, only index 5 can be logged.
                if (105 == items.get(first).getType()
                        && (visibleRange == null || visibleRange[0] > first
                        || first > visibleRange[1])) { // 防重
                    StatisticsUtil.logEvent(0, getCbasPrefix() + String.format(Locale.CHINA, ".hot.reveal.r%1$dc1", first), null, false);
                }

                first++;
            }
        } else { // 无可见范围时只检查开头的条目
            // With three or more items, indexes 0 and 1 are checked; with one or two items nothing
            // is logged.
            int maxCount = size > 2 ? 2 : 0;
            for (int i = 0; i < maxCount; i++) {
                if (105 == items.get(i).getType()) {
                    StatisticsUtil.logEvent(0, getCbasPrefix() + String.format(Locale.CHINA, ".hot.reveal.r%1$dc1", i), null, false);
                }
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Tags the adapter's menu statistics as coming from this follow feed.
        adapter.setCbasType(DialogMenuView.CbasType.FeedGz);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataImage = (ImageView) findViewById(R.id.im_no_data);
        followDynamicView = (TextView) findViewById(R.id.tv_follow_people_dynamic);
        followPeopleButton = (TextView) findViewById(R.id.tv_follow_people);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        noDataImage.setBackgroundResource(getThemeResource(R.drawable.feed_gz_no_data_bg));
        followDynamicView.setTextColor(getThemeColor(R.color.gray_323232));
        // The button text keeps a fixed white, while its background comes from the theme.
        followPeopleButton.setTextColor(getResources().getColor(R.color.white_FFFFFF));
        followPeopleButton.setBackgroundResource(getThemeResource(R.drawable.feed_gz_no_data_btn_bg));
        // Rebinds every row so the list items pick up the new theme too.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        followPeopleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow_people:
                openFollowPage();
                break;
        }
    }

    /**
     * 打开推荐关注界面
     */
    private void openFollowPage() {
        String eventId = getCbasPrefix() + ".follow";
        StatParam params = new StatParam();
        // Logs the click before opening the page; the same id 2804 is also passed to openUrl.
        params.setId(String.valueOf(2804));
        params.setSource("sns_live_follow");
        StatisticsUtil.logStat(eventId, params, false);
        UrlUtils.openUrl(ResourceManager.getInstance().getString(R.string.feed_recommend_follow_people), null, 2804);
    }

    @Override
    public NewCircleContract.Presenter getPresent() {
        // Creates a new GzPresenter on each call and stores it in presenter, replacing the
        // previous one.
        presenter = new GzPresenter(this);
        return presenter;
    }

    @Override
    public String getTipText(int result, boolean isTimerRefresh) {
        // For example: result 0 with an empty list gives ""; result 0 with items gives the no-data
        // tip; result 5 formats 5 into either the auto-refresh or the pull-refresh string,
        // depending on isTimerRefresh.
        String tip = "";
        if (result <= 0) {
            // 列表为空时，不显示提示
            if (items.size() != 0) {
                tip = getResources().getString(R.string.feed_toutiao_refresh_no_data);
            }
        } else {
            tip = isTimerRefresh ? String.format(getResources()
                    .getString(R.string.gz_auto_refresh), result) :
                    String.format(getResources().getString(R.string.tsh_pull_refresh), result);
        }
        return tip;
    }

    @Override
    public String getCbasPrefix() {
        return CbasUtils.getPrefix();
    }

    @Override
    public boolean ableBottomRefresh() {
        // 列表中只有一个类型为 -100 的条目时，不加载更多
        if (items.size() == 1 && items.get(0).getType() == -100) {
            return false;
        } else {
            return super.ableBottomRefresh();
        }
    }

    @Override
    public void showView() {
        super.showView();
        // showView hides the empty-state panel and hideView shows it; both notify methods call
        // hideView when the incoming list is empty.
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideView() {
        super.hideView();
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyRefreshData(List<FeedItemData> items) {
        // When the list already holds more than the header, the incoming first item is retyped to
        // 100 before it takes slot 0.
        if (this.items.size() > 1 && items.size() > 0) {
            items.get(0).setType(100);
        }
        // An empty response shows the empty-state panel and leaves items unchanged.
        if (items.size() == 0) {
            hideView();
        } else {
            if (this.items.size() != 0) {
                // Drops the current header so the incoming first item can replace it.
                this.items.remove(0);
            }
            // A single incoming item goes straight into slot 0 and the list jumps to the top.
            // Paging restarts: loadedCount becomes the new size, bottomPage becomes 1 and
            // topLoading is cleared.
            if (items.size() == 1) {
                showView();
                topLoading = false;
                this.items.add(0, items.get(0));
                adapter.notifyItemChanged(0);
                recyclerView.scrollToPosition(0);
                loadedCount = this.items.size();
                bottomPage = 1;
            } else {
                // With several items, the base class handles the refresh, and then the hot items
                // now on screen are reported.
                super.notifyRefreshData(items);
                reportVisibleHotItems();
            }

        }
    }

    @Override
    public void notifyLoadData(List<FeedItemData> items) {
        if (this.items.size() > 1 && items.size() > 0) {
            items.get(0).setType(100);
        }
        if (items.size() == 0) {
            hideView();
        } else {
            if (this.items.size() != 0) {
                this.items.remove(0);
            }
            // The incoming first item becomes the header and is removed from the caller's list, so
            // the base class receives only the remaining items.
            this.items.add(0, items.get(0));
            adapter.notifyItemChanged(0);
            items.remove(0);
            super.notifyLoadData(items);
        }
    }
}
