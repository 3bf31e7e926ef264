/*
 * Pull-to-refresh list wrapper that inflates a page layout chosen by pageType and uses it as its
 * refreshable list. A NewsBase page is linked both ways: it receives this view through
 * setPullToRefresh, so its status changes can finish or disable refreshing, and each pull calls
 * its requestWhenPullToFresh. A HeadlineNews page is linked the same way through its own setter
 * and onPullToRefresh. NewsBase stamps each request start time here through setRequestTimeBefore,
 * and the header text is built from that time.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.component.news.headline.HeadlineNews;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class NewsPullToRefreshComponent extends PullToRefreshExpandableListView
        implements PullToRefreshExpandableListView.OnRefreshListener, ComponentContainerListener {

    /**
     * Values of pageType matched by inflatePage and initTheme; any other value inflates nothing.
     */
    public static final int BMSGTYPE_GUNDONG = 8;// 首页滚动新闻
    public static final int BMSGTYPE_TZJH = 9;// 投资精华
    public static final int BMSGTYPE_XINWEN = 10;// 最新新闻
    public static final int BMSGTYPE_YANBAO = 11;// 个股研报
    public static final int BMSGTYPE_GONGGAO = 12;// 个股公告
    public static final int BMSGTYPE_TOUTIAO = 5;
    public static final int BMSGTYPE_SELFCODE = 6;
    public static final int BMSGTYPE_JIEPAN = 7;
    private NewsBase newsBase;
    private HeadlineNews headlineView;
    /**
     * Formats requestTime for the header text in getLastRequstTime.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Stays 0 until a request stamps it, so until then the header shows the epoch in local time.
     */
    private long requestTime = 0;

    public NewsPullToRefreshComponent(Context context) {
        super(context);
    }

    public NewsPullToRefreshComponent(Context context, int pageId) {
        super(context, pageId);
    }

    public NewsPullToRefreshComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Registers itself as the refresh listener once inflation finishes, so pulls reach
        // onRefresh.
        setOnRefreshListener(this);
        useDefaultListener = false;
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        View refreshableView = inflatePage();
        // The page is linked before the type check below, so a NewsBase or HeadlineNews page is
        // linked even when it is not a ListView.
        if (refreshableView instanceof NewsBase) {
            newsBase = (NewsBase) refreshableView;
            newsBase.setPullToRefresh(this);
        } else if (refreshableView instanceof HeadlineNews) {
            headlineView = (HeadlineNews) refreshableView;
            headlineView.setmPullToRefreshListView(this);
        }

        ListView realListView = null;
        if (refreshableView instanceof ListView) {
            realListView = (ListView) refreshableView;
        }
        // Null when the page is not a ListView or when nothing was inflated for the pageType.
        return realListView;
    }

    private View inflatePage() {
        View content = null;
        switch (pageType) {
            case BMSGTYPE_GUNDONG:
                content = inflate(getContext(),
                        R.layout.page_news_gundong, null);
                break;
            case BMSGTYPE_JIEPAN:
                content = inflate(getContext(),
                        R.layout.page_news_jiepan, null);
                break;
            case BMSGTYPE_TOUTIAO:
                content = inflate(getContext(), R.layout.page_headline_news, null);
                break;
            case BMSGTYPE_SELFCODE:
                content = inflate(getContext(), R.layout.page_zx_zxg, null);
                break;
            case BMSGTYPE_TZJH:
                content = inflate(getContext(),
                        R.layout.page_news_tzjh, null);
                break;
            case BMSGTYPE_XINWEN:
                content = inflate(getContext(),
                        R.layout.page_zxg_xw, null);
                break;
            case BMSGTYPE_YANBAO:
                content = inflate(getContext(),
                        R.layout.page_zxg_yb, null);
                break;
            case BMSGTYPE_GONGGAO:
                content = inflate(getContext(),
                        R.layout.page_zxg_gg, null);
                break;
        }
        return content;
    }

    @Override
    public void onRefresh(int refreshType) {
        // instanceof also rejects null. At most one of the two pages is set, because
        // createRefreshableView assigns only one branch.
        if (newsBase instanceof NewsBase) {
            newsBase.requestWhenPullToFresh();
        }
        if (headlineView != null) {
            headlineView.onPullToRefresh();
        }
    }

    /**
     * Called by NewsBase before each request.
     */
    public void setRequestTimeBefore(long currentRequestTime) {
        requestTime = currentRequestTime;
    }

    @Override
    public String getLastRequstTime() {
        // The header shows "更新于：" followed by requestTime in the MM-dd HH:mm pattern.
        StringBuilder builder = new StringBuilder();
        builder.append("更新于：");
        builder.append(timeFormat.format(requestTime));
        return builder.toString();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        title.setTitleBarVisible(false);
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        // Releases listeners when the container removes this component.
        onRemoveListener();
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // After the base theme, the three self-stock page types drop list dividers on the
        // self-stock background colour, and the headline page drops them on a light gray
        // background. Other page types keep the base look.
        if (pageType == BMSGTYPE_XINWEN
                || pageType == BMSGTYPE_GONGGAO
                || pageType == BMSGTYPE_YANBAO) {
            listView.setDivider(null);
            setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.selfstock_global_bg));
        }
        if (pageType == BMSGTYPE_TOUTIAO) {
            listView.setDivider(null);
            setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.gray_F5F5F5));
        }
    }
}
