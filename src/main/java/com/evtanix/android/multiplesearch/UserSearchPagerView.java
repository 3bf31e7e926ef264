/*
 * Drives the user-search page of the multi-search screen. Text entered in the shared input starts
 * a debounced first-page request of 20 users, and scrolling the result list to its end fetches
 * further pages of 10. Each request is posted to the UI thread after a 500 ms delay, fetched and
 * parsed on a worker thread, and handed back to the UI thread to fill the result list. Stale
 * responses are dropped in two ways: the keyword a response was sent for is compared with the
 * current one, and the firstPageActive and nextPageActive flags are checked, which cancelling,
 * hiding the page or showing the hot list clear. bindLayoutView must be called before the page
 * gets input or pager callbacks, since most of them use layoutView.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.OnJumpPageListener;
import unnamed.LayoutStateListener;
import unnamed.SearchConfig;
import unnamed.UserInfo;
import unnamed.ThreadPool;
import unnamed.UiThreadHelper;
import unnamed.HttpClient2;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.CookieProvider;
import unnamed.JsonUtils;

public class UserSearchPagerView extends FrameLayout implements AbsListView.OnScrollListener, LayoutStateListener {

    private MultipleSearchCommonTips tipsView;
    private UserSearchHot hotView;
    private UserSearchResult resultView;
    /**
     * 触发请求的延迟时间
     */
    private static final int REQUEST_DELAY = 500;
    /**
     * 主页控制
     */
    private MultipleSearchLayout layoutView;
    /**
     * 上次显示页面时的input寄存器
     */
    private String inputText;
    /**
     * 当前请求分页数
     */
    private int pageIndex = 2;

    /**
     * 总数
     */
    private int totalCount = 0;
    /**
     * 请求完成后是否触发的开关
     */
    private boolean firstPageActive = true;
    /**
     * 是否可以翻页
     */
    private boolean hasMore = false;
    /**
     * 请求完成后是否触发的开关
     */
    private boolean nextPageActive = true;
    /**
     * 在上拉状态
     */
    private boolean nextPageLoading = false;
    /**
     * 请求的关键字
     */
    private String keyword;
    /**
     * Read once after inflation. buildSearchUrl appends the encoded keyword directly to it, so it
     * must end where the keyword value starts.
     */
    private String baseUrl;
    /**
     * 只有当滚动停止的时刻，才尝试请求下一页
     */
    private boolean atListEnd = false;
    /**
     * Id from the last first-page response header, sent with statistics events as qid_<qid>. It is
     * empty when the response had none.
     */
    private String qid = "";
    /**
     * Mirrors whether the list footer is showing. onScroll clears it after sending the
     * bottom-reached event, so that event fires once per footer display.
     */
    private boolean tipsVisible = false;

    public UserSearchPagerView(Context context) {
        super(context);
    }

    public UserSearchPagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSearchPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up here, after inflation, because they don't exist yet in the
        // constructors.
        initViews();
        baseUrl = SearchConfig.getUserSearchUrl();
    }

    @Override
    public void onLayoutForeground() {
        resultView.requestFocusForList();
    }

    @Override
    public void onPagerShow(boolean byUserAction) {
        layoutView.setInputEditTextHint(R.string.multiple_search_user_hint);
        // The hot list is refreshed only while it is the visible child, that is while no keyword
        // is active.
        if (hotView.getVisibility() == VISIBLE) {
            hotView.refreshView();
        }
    }

    @Override
    public void onLayoutBackground() {

    }

    @Override
    public void onPagerHide(boolean byUserAction) {
        if (byUserAction) {
            // A user-driven hide invalidates a pending first-page response so it won't change the
            // views of a page the user left. Other hides keep it.
            firstPageActive = false;
        }
        layoutView.hideLoadingView();
    }

    @Override
    public void onLayoutRemove() {
        if (resultView != null) {
            resultView.clearData();
        }
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    @Override
    public void onNetReconnected() {
        // Re-runs the last input. onInputChanged clears the keyword when the list is empty, so
        // search() doesn't skip the unchanged text.
        onInputChanged(inputText);
    }

    private void search(String keyword) {
        // The same keyword returns early, so repeated input events for identical text don't
        // restart a request.
        if (!TextUtils.equals(this.keyword, keyword)) {
            this.keyword = keyword;
            pageIndex = 2;
            // Removing the queued tasks debounces typing: each keystroke within 500 ms replaces
            // the pending first-page task. pageIndex restarts at 2 because the first request takes
            // 20 rows, counted as two pages of 10, and parseNextPage relies on this when it checks
            // (pageIndex - 1) * 10.
            cancelRequests();
            firstPageTask = new FirstPageTask(this.keyword, buildSearchUrl(1, 20));
            layoutView.showLoadingView();
            UiThreadHelper.postDelayed(firstPageTask, REQUEST_DELAY);
        }
    }

    private void cancelRequests() {
        // Clearing nextPageLoading lets a new scroll queue a next-page request even while an old
        // one is in flight. The old response is then dropped by the flag or keyword check.
        nextPageLoading = false;
        cancelFirstPage();
        cancelNextPage();
    }

    private void cancelFirstPage() {
        // Only the queued task is removed. A request already running on the worker thread still
        // completes, and its result is ignored because this flag is false or the keyword has
        // changed.
        firstPageActive = false;
        UiThreadHelper.removeCallbacks(firstPageTask);
    }

    private void cancelNextPage() {
        nextPageActive = false;
        UiThreadHelper.removeCallbacks(nextPageTask);
    }

    private String buildSearchUrl(int pageIndex, int pageSize) {
        String url = "";
        try {
            String encodeKeyword = URLEncoder.encode(keyword, "utf-8");
            url = baseUrl + encodeKeyword + "&pageno=" + pageIndex + "&pagesize=" + pageSize;
        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }
        return url;
    }

    private FirstPageTask firstPageTask;

    private NextPageTask nextPageTask;

    /**
     * 请求第一页
     */
    class FirstPageTask implements Runnable {
        private String keyword;
        private String url;

        FirstPageTask(String keyword, String url) {
            this.keyword = keyword;
            this.url = url;
        }

        /**
         * Runs on the UI thread after the debounce delay. It re-arms firstPageActive and resets
         * hasMore before handing the network call to the pool, so the result is applied when it
         * arrives.
         */
        @Override
        public void run() {
            Logger2.info("MTS_UserSearchPagerView", "req_send url: " + url);
            if (TextUtils.isEmpty(url)) {
                layoutView.hideLoadingView();
            } else {
                firstPageActive = true;
                hasMore = false;
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The cookie header is added only when a cookie is available. The blocking
                        // HTTP call and the JSON parsing both run on the worker thread.
                        String cookie = CookieProvider.getCookie();
                        HttpClient2 httpRequest = HttpClient2.getInstance().newRequest(url.trim());
                        if (!TextUtils.isEmpty(cookie)) {
                            httpRequest.addHeader("cookie", cookie);
                        }
                        String data = httpRequest.with(AppContextHolder.getContext()).executeForString();
                        // The keyword captured when the task was created travels with the
                        // response, so parseFirstPage can tell whether it is still current.
                        parseFirstPage(keyword, data);
                    }
                });
            }
        }
    }

    /**
     * 请求下一页
     */
    class NextPageTask implements Runnable {
        private String keyword;
        private String url;
        private int pageIndex;

        NextPageTask(String keyword, String url, int pageIndex) {
            this.keyword = keyword;
            this.url = url;
            this.pageIndex = pageIndex;
        }

        @Override
        public void run() {
            Logger2.info("MTS_UserSearchPagerView", "req_send next page url: " + url);
            if (TextUtils.isEmpty(url)) {
                layoutView.hideLoadingView();
            } else {
                // Page 3, the first extra page after the 20-row first request, is reported as
                // load.1.
                int realPageIndex = pageIndex - 2;
                String postAction = getCbasPrefix() + "load." + realPageIndex;
                // The statistics extra is set to qid_<qid>, or cleared to an empty string when no
                // qid is known, before the load event is sent.
                if (TextUtils.isEmpty(qid)) {
                    StatisticsUtil.setExtra("");
                } else {
                    StatisticsUtil.setExtra("qid_" + qid);
                }
                StatisticsUtil.sendEvent(0, postAction, null, true);
                layoutView.showLoadingView();
                // nextPageLoading stays true until parseNextPage runs on the UI thread, which
                // keeps onScrollStateChanged from queuing a duplicate request.
                nextPageActive = true;
                nextPageLoading = true;
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String cookie = CookieProvider.getCookie();
                        HttpClient2 httpRequest = HttpClient2.getInstance().newRequest(url.trim());
                        if (!TextUtils.isEmpty(cookie)) {
                            httpRequest.addHeader("cookie", cookie);
                        }
                        String data = httpRequest.with(AppContextHolder.getContext()).executeForString();
                        parseNextPage(keyword, data, pageIndex);
                    }
                });
            }
        }
    }

    private void parseFirstPage(final String keyword, String result) {
        Logger2.info("MTS_UserSearchPagerView", "parse first page data");
        // Parsing happens on the calling worker thread. Only the view updates are posted to the UI
        // thread.
        final SearchPage page = parseResponse(result);
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                layoutView.hideLoadingView();
                // The response is applied only if it is still wanted and was sent for the current
                // keyword. The loading view is hidden either way.
                if (firstPageActive && TextUtils.equals(UserSearchPagerView.this.keyword, keyword)) {
                    if (page != null && page.total != 0 && !page.items.isEmpty()) {
                        // A full page of 20 means more rows may exist, while fewer than 20 ends
                        // paging.
                        hasMore = 20 <= page.items.size();
                        if (resultView != null) {
                            resultView.setData(page.items);
                            setTipsVisible(false);
                            setHotVisible(false);
                            setResultVisible(true);
                            totalCount = page.total;
                            qid = page.qid;
                            resultView.setQid(qid);
                            // The footer tip shows once all rows are loaded or paging has ended.
                            // For example, 15 rows of total 15 shows it, and 20 rows of total 57
                            // with a full page hides it.
                            setFooterTipsVisible(resultView.getDataCount() >= totalCount || !hasMore);
                        }
                    } else {
                        // A null page (failed request or parse), a zero total or an empty item
                        // list all show the tips view instead of results.
                        setHotVisible(false);
                        setResultVisible(false);
                        setFooterTipsVisible(false);
                        setTipsVisible(true);
                    }
                }
            }
        });
    }

    private void parseNextPage(final String keyword, String result, final int pageIndex) {
        Logger2.info("MTS_UserSearchPagerView", "parse next page data");
        final SearchPage page = parseResponse(result);
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                layoutView.hideLoadingView();
                nextPageLoading = false;
                if (nextPageActive && TextUtils.equals(UserSearchPagerView.this.keyword, keyword)) {
                    if (page != null) {
                        int itemNum = page.items.size();
                        // Next pages hold 10 rows, so fewer than 10 ends paging.
                        hasMore = 10 <= itemNum;
                        if (resultView != null) {
                            // Rows are appended only if the list holds no more rows than came
                            // before this page, for example at most 20 for page 3. A repeated
                            // response for a page already appended, leaving 30 rows, is skipped,
                            // and pageIndex advances only when rows are actually added.
                            if (resultView.getDataCount() <= (pageIndex - 1) * 10 && itemNum > 0) {
                                UserSearchPagerView.this.pageIndex = pageIndex;
                                resultView.addData(page.items);
                            }
                            // This is recomputed even when nothing was appended, so an empty last
                            // page still ends with the footer shown.
                            setFooterTipsVisible(resultView.getDataCount() >= totalCount || !hasMore);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onPagerShowInputText(String input) {
        onInputChanged(input);
    }

    private void onInputChanged(String input) {
        // An empty result list clears the keyword so search() treats the same text as new and
        // requests again, for example after a failed request.
        if (resultView.isEmptyList()) {
            keyword = "";
        }
        afterInputChange(input);
    }

    @Override
    public void beforeInputChange(String input) {

    }

    @Override
    public void afterInputChange(String input) {
        setTipsVisible(false);
        // Empty or whitespace-only input resets paging and state, clears the rows and shows the
        // hot list. Showing the hot list also invalidates any response still in flight.
        if (input == null || TextUtils.isEmpty(input.trim())) {
            cancelRequests();
            layoutView.hideLoadingView();
            setResultVisible(false);
            pageIndex = 2;
            inputText = "";
            keyword = "";
            resultView.clearData();
            setHotVisible(true);
        } else {
            // inputText keeps the untrimmed text for onNetReconnected, while the search uses the
            // trimmed form.
            inputText = input;
            setHotVisible(false);
            search(input.trim());
        }

    }

    @Override
    public void handleImeAction(boolean imeActionIsDone) {
        if (imeActionIsDone) {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        layoutView.hideSoftKeyboard();
    }


    /**
     * Result of one parsed response: the user rows, the total the server reports and the qid from
     * its header.
     */
    class SearchPage {
        List<UserInfo> items;
        int total;
        String qid;

        SearchPage(List<UserInfo> items, int total, String qid) {
            this.items = items;
            this.total = total;
            this.qid = qid;
        }
    }

    /**
     * Returns null when the JSON can't be parsed, vuser is missing, status_code is absent or total
     * is -1, since every exception is caught and logged. A total of 0 or an empty items array
     * gives an empty page with an empty qid.
     */
    private SearchPage parseResponse(String response) {
        List<UserInfo> userInfos = new ArrayList<>();
        int total;
        String qid;
        try {
            JSONObject info = new JSONObject(response);
            JSONObject vuser = info.optJSONObject("vuser");
            int code = vuser.optInt("status_code", -1);
            total = vuser.optInt("total", 0);
            if (code == -1 || total == -1) {
                Logger2.info("MTS_UserSearchPagerView", "parse count or code -1");
                return null;
            } else {
                if (total == 0) {
                    Logger2.info("MTS_UserSearchPagerView", "parse total count 0");
                    return new SearchPage(userInfos, total, "");
                }
            }
            JSONArray items = vuser.optJSONArray("items");
            JSONObject headerInfo = vuser.optJSONObject("header");
            qid = headerInfo == null ? "" : headerInfo.optString("qid", "");
            if (items == null || items.length() <= 0) {
                Logger2.info("MTS_UserSearchPagerView", "parse items count 0");
                return new SearchPage(userInfos, total, "");
            }
            // The doc value of each non-null entry is read as a string and mapped to a UserInfo.
            // Null entries are skipped.
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    String json = item.optString("doc", "");
                    Logger2.info("MTS_UserSearchPagerView", "doc " + i + ": " + json);
                    UserInfo userInfo = (UserInfo) JsonUtils.fromJson(json, UserInfo.class);
                    userInfos.add(userInfo);
                }
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            return null;
        }
        return new SearchPage(userInfos, total, qid);
    }

    public void bindLayoutView(MultipleSearchLayout layoutView) {
        this.layoutView = layoutView;
    }

    private void initViews() {
        findTipsView();
        findHotView();
        findResultView();
    }

    private void applyTheme() {
        tipsView.setViewTheme();
        hotView.onThemeChange();
        resultView.onThemeChange();
    }

    private void findTipsView() {
        tipsView = findViewById(R.id.search_tips_view);
    }

    private void findHotView() {
        hotView = findViewById(R.id.user_search_hot);
        hotView.setOnJumpPageListener(new OnJumpPageListener() {
            @Override
            public void onJumpPage(EQBasicStockInfo info) {
                layoutView.onChildPagerJumpPage();
            }
        });
    }

    private void findResultView() {
        resultView = findViewById(R.id.user_search_result);
        resultView.setOnListScrollListener(this);
        resultView.setOnJumpPageListener(new OnJumpPageListener() {
            @Override
            public void onJumpPage(EQBasicStockInfo info) {
                layoutView.onChildPagerJumpPage();
            }
        });
    }

    private void setTipsVisible(boolean visible) {
        if (visible) {
            tipsView.show();
        } else {
            tipsView.hide();
        }

    }

    private void setHotVisible(boolean visible) {
        if (visible) {
            /*
             * 让之前的请求标志失效
             */
            firstPageActive = false;
            nextPageActive = false;
            hotView.show();
        } else {
            hotView.hide();
        }
    }

    private void setResultVisible(boolean visible) {
        if (visible) {
            resultView.show();
        } else {
            resultView.hide();
        }
    }

    private void setFooterTipsVisible(boolean visible) {
        tipsVisible = visible;
        if (visible) {
            resultView.showTipsView();
        } else {
            resultView.hideTipsView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll movement hides the soft keyboard.
        if (scrollState != SCROLL_STATE_IDLE) {
            hideKeyboard();
        }
        // A next page is requested only when the list is idle at its end, the last page was full,
        // fewer rows than the total are loaded and no request is loading. For example, with 20 of
        // 57 rows loaded and pageIndex 2, this queues page 3 of size 10 after the 500 ms delay.
        boolean hasMoreByCount = resultView.getDataCount() < totalCount;
        boolean canScroll = hasMore && hasMoreByCount;
        if (!nextPageLoading && scrollState == SCROLL_STATE_IDLE && atListEnd && canScroll) {
            int pageIndex = this.pageIndex + 1;
            Logger2.info("MTS_UserSearchPagerView", "request next page, pageIndex: " + pageIndex);
            // A queued next-page task that has not yet run is replaced rather than duplicated.
            cancelNextPage();
            nextPageTask = new NextPageTask(keyword, buildSearchUrl(pageIndex, 10), pageIndex);
            UiThreadHelper.postDelayed(nextPageTask, REQUEST_DELAY);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last list row is visible. totalItemCount counts the footer too when it is
        // attached.
        atListEnd = firstVisibleItem + visibleItemCount == totalItemCount;

        // firstVisibleItem > 0 requires the list to have actually scrolled, so a short list that
        // fits on screen doesn't send the bottom event.
        if (firstVisibleItem > 0 && atListEnd && tipsVisible) {
            tipsVisible = false;
            String postAction = getCbasPrefix() + "bottom";
            if (TextUtils.isEmpty(qid)) {
                StatisticsUtil.setExtra("");
            } else {
                StatisticsUtil.setExtra("qid_" + qid);
            }
            StatisticsUtil.sendEvent(0, postAction, null, true);
        }
    }


    private String getCbasPrefix() {
        // Shared prefix for this page's statistics events. UserSearchResult builds the same
        // prefix.
        return SearchConfig.cbasPageNames[2] + ".result.";
    }

}
