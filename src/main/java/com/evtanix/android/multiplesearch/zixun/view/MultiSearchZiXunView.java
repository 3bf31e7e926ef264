/*
 * Shows news search for a search page: an empty query shows search history and hot news, and any
 * other query shows a paged result list. Input from the host search layout arrives through
 * afterInputChange, onPagerShowInputText or onNetReconnected and goes to scheduleSearch. That
 * method waits 500 ms through a main-thread Handler, then calls presenter.search. The presenter
 * answers through the notify methods, which fill the adapters, and curViewStatus decides whether
 * those answers are applied. onFinishInflate must run before any input arrives, and bindLayoutView
 * supplies the search layout used for the keyboard, the loading view and the hint.
 */
package com.evtanix.android.multiplesearch.zixun.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.multiplesearch.MultipleSearchCommonTips;
import com.evtanix.android.multiplesearch.MultipleSearchLayout;
import com.evtanix.android.multiplesearch.zixun.adapter.CommonAdapterWithPosition;
import com.evtanix.android.multiplesearch.zixun.adapter.ZiXunResultAdapter;
import com.evtanix.android.multiplesearch.zixun.data.model.HotNewsModel;
import com.evtanix.android.multiplesearch.zixun.data.model.ZiXunModel;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.LayoutStateListener;
import unnamed.SearchConfig;
import unnamed.ZiXunSearchContract;
import unnamed.ZiXunSearchPresenter;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;
import unnamed.ResourceManager;

public class MultiSearchZiXunView extends LinearLayout implements LayoutStateListener, ZiXunSearchContract.ZiXunView {
    /**
     * curViewStatus holds one of these three values, and setCurViewStatus is its only writer; each
     * value switches between the default view and the result list.
     */
    public static final int STATUS_DEFAULT = 0;//默认状态
    public static final int STATUS_RESULT  = 1;//搜索结果状态
    public static final int STATUS_TIPS    = 2;//错误提示状态
    /**
     * These are not resource ids. setViewVisibility maps each value to one of its own blocks, and
     * any other value is ignored.
     */
    public static final int HOT_NEWS_VIEW   = 100;
    public static final int RESULT_VIEW     = 101;
    public static final int DEFAULT_VIEW    = 102;
    /**
     * The what code of the delayed search message; scheduleSearch removes pending messages with
     * this code before it posts a new one.
     */
    public static final int ACTION_SEARCH   = 1;
    /**
     * The delay in milliseconds. Each keystroke removes the pending message and posts again, so a
     * search runs only after 500 ms with no new input.
     */
    public static final int INPUT_REQUEST_DELAY     = 500;
    /**
     * Serves two purposes: a page holding fewer rows than this marks the last page, and the next
     * page number is computed as the last adapter position divided by this plus one.
     */
    public static final int PAGE_SIZE = 10;


    private RecyclerView resultList;
    private RecyclerView historyList;
    private LinearLayoutManager resultLayoutManager;

    private CommonAdapterWithPosition hotNewsAdapter;
    private CommonAdapterWithPosition historyAdapter;
    private ZiXunResultAdapter resultAdapter;
    private MultipleSearchLayout searchLayout;
    private MultipleSearchCommonTips commonTips;
    private ZiXunSearchPresenter presenter;


    private LinearLayout hotNewsBlock;
    private RelativeLayout historyHeader;
    private View dividerBlock;
    private View defaultView;

    private Handler handler;    //系统消息处理
    /**
     * The trimmed text of the latest scheduled input. It is set before the delay runs out, so
     * paging and refreshSearch use the newest text.
     */
    private String searchKeyword   = "";
    /**
     * Both counts are overwritten by each news or mixed result. Until the first one arrives, 100
     * and 10 keep the scroll listener from treating the list as ended unless it already holds more
     * than 100 rows.
     */
    private int    totalCount   = 100;
    private int loadedCount = 10;
    /**
     * Starts at 0, which is STATUS_DEFAULT, so results are dropped until a non-empty search has
     * been scheduled.
     */
    private int curViewStatus;


    public MultiSearchZiXunView(Context context) {
        super(context);
    }

    public MultiSearchZiXunView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSearchZiXunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The presenter calls back into this view through ZiXunSearchContract, so it is created
        // before the lists that those callbacks fill.
        presenter = new ZiXunSearchPresenter(this);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        initHistoryAndHotNews();
        initResultList();
        initCommonTips();
        // Bound to the main looper, so handleMessage always runs its view changes on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ACTION_SEARCH) {
                    //先清空之前的内容，避免展示
                    if(getCurViewStatus() == STATUS_DEFAULT){
                        hideCommonTips();
                        resultAdapter.clear();
                    }
                    // The status is set before search is called, because notifyNewsDataSetChanged
                    // and notifyMixDataSetChanged discard data while the status is STATUS_DEFAULT.
                    setCurViewStatus(STATUS_RESULT);
                    // msg.obj holds the trimmed, non-empty keyword that scheduleSearch posted.
                    if (presenter != null && msg.obj != null) {
                        presenter.search(msg.obj.toString());
                    }
                }
            }
        };
    }

    private void initCommonTips() {
        commonTips = (MultipleSearchCommonTips) findViewById(R.id.search_tips_view);
        commonTips.setViewTheme();
    }

    /**
     *
     * 历史搜索和热点新闻
     */
    private void initHistoryAndHotNews() {
        defaultView = findViewById(R.id.default_view);
        historyHeader = (RelativeLayout)findViewById(R.id.rl_history_head);
        ImageView deleteHistoryView = (ImageView) findViewById(R.id.iv_delete_history);
        TextView headerView = (TextView)findViewById(R.id.tv_history_header);
        historyList = (RecyclerView)findViewById(R.id.rv_zixun_history);

        //历史搜索头部
        headerView.setText(R.string.multi_search_zixun_recent_load);
        headerView.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_999999));
        deleteHistoryView.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.multi_search_delete));
        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created with no data; notifySearchHistorySetChanged later supplies the entries through
        // setData.
        historyAdapter = new CommonAdapterWithPosition<String>(getContext(),null,
                R.layout.multi_search_zixun_history_item){
            @Override
            public void bindItem(CommonViewHolder holder, final String item, final int position) {
                holder.setTextWithColor(R.id.tv_history_record, item, R.color.gray_323232);
                View dividerView = holder.findView(R.id.item_divider);
                // The last row's divider is painted white, the same as the background set in
                // onFinishInflate, and every other row gets a gray line. This is why
                // onThemeChanged rebinds every row.
                if(historyAdapter.getItemCount() - 1 == position){
                    dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
                }else{
                    dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.gray_EEEEEE));
                }
                holder.bindClick(R.id.tv_history_record, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.setRemark("remark_" + item);
                        // The click key is the prefix plus "lishi." plus the 1-based row, so the
                        // third entry sends prefix + "lishi.3".
                        StatisticsUtil.sendClick(SearchConfig.getStatPrefix().concat("lishi").concat(".").concat(String.valueOf(position + 1)),true);
                        if (searchLayout != null) {
                            searchLayout.hideSoftKeyboard();
                            // This only puts the entry into the search input; no search is
                            // scheduled directly here.
                            searchLayout.setInputEditText(item);
                        }
                    }
                });
            }
        };
        historyList.setAdapter(historyAdapter);
        deleteHistoryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.sendClick(SearchConfig.getStatPrefix().concat("lishi").concat(".").concat("del"),true);
                // This handler only asks the presenter to clear the history; the lists change only
                // when the presenter calls back.
                presenter.clearSearchHistory();
            }
        });
        dividerBlock = findViewById(R.id.divider_block);
        dividerBlock.setBackgroundColor(ThemeUtils.getColor(HexinApplication.getInstance(),R.color.gray_F5F5F5));
        hotNewsBlock = (LinearLayout) findViewById(R.id.hot_news_block);
        TextView textView = (TextView)findViewById(R.id.tv_header_title);
        RecyclerView rvHotNews = (RecyclerView)findViewById(R.id.rv_zixun_hot_search);
        textView.setText(getResources().getString(R.string.multi_search_hot_search));
        textView.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_999999));
        rvHotNews.setLayoutManager(new LinearLayoutManager(getContext()));

        hotNewsAdapter = new CommonAdapterWithPosition<HotNewsModel.HotNewsBean>(getContext(),
                null,R.layout.multi_search_zixun_hot_news_item){
            @Override
            public void bindItem(CommonViewHolder holder, final HotNewsModel.HotNewsBean item, final int position) {
                final String title = item.getTitle();
                // A row whose title is empty gets no number, text, divider colour or click
                // handler.
                if(!TextUtils.isEmpty(title)){
                    final String number = String.valueOf(position + 1).concat(".");
                    // The rank is position + 1 followed by a dot, so position 0 shows "1.". The
                    // top three ranks are red, orange and yellow, and from the fourth on the
                    // number keeps the layout's colour.
                    switch (position){
                        case 0:
                            holder.setTextWithColor(R.id.tv_hot_news_num,number, R.color.red_deep_E93030);
                            break;
                        case 1:
                            holder.setTextWithColor(R.id.tv_hot_news_num,number, R.color.orange_deep_FF801A);
                            break;
                        case 2:
                            holder.setTextWithColor(R.id.tv_hot_news_num,number, R.color.yellow_FEA31E);
                            break;
                        default:
                            holder.setText(R.id.tv_hot_news_num,number);
                            break;
                    }

                    holder.setText(R.id.tv_hot_news_content,title);
                    View dividerView = holder.findView(R.id.item_divider);
                    if(hotNewsAdapter.getItemCount() - 1 == position){
                        dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
                    }else{
                        dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.gray_EEEEEE));
                    }
                    holder.bindClick(R.id.hot_news_item, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportHotNewsClick(item, position);
                            // The target URL is made by formatting a string resource with the
                            // item's seq value.
                            String url = String.format(ResourceManager.getInstance()
                                    .getString(R.string.multi_search_zixun_hot_search_url_prefix),item.getSeq());
                            UrlUtils.openUrl(url,"", 2804);
                        }
                    });
                }
            }
        };
        rvHotNews.setAdapter(hotNewsAdapter);
    }

    /**
     *
     * 搜索结果列表
     */
    private void initResultList() {
        resultLayoutManager = new LinearLayoutManager(getContext());
        resultList = (RecyclerView)findViewById(R.id.rv_zixun_result);
        resultList.setLayoutManager(resultLayoutManager);
        resultAdapter = new ZiXunResultAdapter(getContext(),
                null,R.layout.multi_search_zixun_item, R.layout.multi_search_zixun_result_header){
            @Override
            public void bindTopic(CommonViewHolder holder, ZiXunModel.TopicBean data) {
                bindTopicItem(holder, data);
            }

            @Override
            public void bindNews(CommonViewHolder holder, final ZiXunModel.NewsBean data, final int sequence) {
                bindNewsItem(holder, data, sequence);
            }
        };
        resultList.setAdapter(resultAdapter);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling hides the soft keyboard.
                if(newState != RecyclerView.SCROLL_STATE_IDLE
                        && searchLayout != null){
                    searchLayout.hideSoftKeyboard();
                }
                // Paging is checked only once scrolling stops, and only when the last adapter row
                // is fully visible.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && resultLayoutManager != null){
                    int lastVisiblePosition = resultLayoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItem = resultLayoutManager.getItemCount() - 1;
                    if(lastVisiblePosition == totalItem ){
                        // Example: if the last page brought 5 rows, loadedCount is 5, which is
                        // under 10, so the presenter is told the list has ended and no request is
                        // sent.
                        if(totalItem >= totalCount || loadedCount < PAGE_SIZE){
                            //没有更多数据
                            if(presenter != null){
                                presenter.handleListEnd();
                            }
                        }else{
                            //加载下一页
                            final int page = (totalItem / PAGE_SIZE) + 1;
                            presenter.loadPage(searchKeyword,page);
                        }
                    }
                }
            }
        });
    }

    private void bindNewsItem(CommonViewHolder holder, final ZiXunModel.NewsBean data, final int sequence) {
        // sequence is 1-based, so item sequence maps to index sequence - 1 of the news items.
        final ZiXunModel.NewsBean.NewItemsBean.NewDocBean item
                = data.getItems().get(sequence-1).getDoc();
        View dividerView = holder.findView(R.id.item_divider);
        // Only the row whose sequence equals the last adapter position gets the white divider;
        // every other row gets gray.
        if(resultAdapter.getItemCount() - 1 == sequence){
            dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
        }else{
            dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.gray_EEEEEE));
        }
        holder.bindClick(R.id.view_newsgroup_item, new OnClickListener() {
            @Override
            public void onClick(View v) {
                String doc = item.getUrl();
                // A news item with no URL ignores the tap entirely: no statistics are sent, no
                // page opens and there is no refresh.
                if(!TextUtils.isEmpty(doc) ){
                    reportNewsClick(item, data,sequence);
                    UrlUtils.openUrl(doc,"", 2804);

                    // After the page is opened, the current keyword is searched again through the
                    // presenter.
                    presenter.refreshSearch(searchKeyword);
                }
            }
        });
    }

    private void bindTopicItem(CommonViewHolder holder, final ZiXunModel.TopicBean data) {
        // The topic card binds only the first item of the topic, and both click handlers use that
        // item.
        final ZiXunModel.TopicBean.ItemsBean.TopicDocBean item = data.getItems().get(0).getDoc();
        holder.bindClick(R.id.multi_search_zixun_topic_item, new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportTopicClick(item, data);
                UrlUtils.openUrl(item.getUrl(), "", 2804);
                presenter.refreshSearch(searchKeyword);
            }
        });
        holder.bindClick(R.id.tv_more_topic, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark carries the topic header's qid. The more-topics action then passes
                // searchKeyword as its parameter.
                StatisticsUtil.setRemark("qid_".concat(data.getHeader().getQid()));
                StatisticsUtil.sendClickWithFrameId(SearchConfig.getStatPrefix() + "result.zhuti.more", 3904, true);
                Action2 action
                        = new ActionRequest(1, 3904);
                action.setParam(new EQParam(110, searchKeyword));
                MiddlewareProxy.executorAction(action);
            }
        });

    }

    @Override
    public void showLoadingView() {
        if(searchLayout != null){
            searchLayout.showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if(searchLayout != null){
            searchLayout.hideLoadingView();
        }
    }

    @Override
    public void hideSearchHistoryView() {
        // Hiding goes through setSearchHistoryViewVisibility so that the divider is recomputed as
        // well.
        setSearchHistoryViewVisibility(GONE);
    }

    private void setSearchHistoryViewVisibility(int viewVisibility){
        // If any of these three views is missing, nothing changes.
        if(historyHeader != null && historyList != null && dividerBlock != null){
            historyHeader.setVisibility(viewVisibility);
            historyList.setVisibility(viewVisibility);
            updateDividerVisibility();
        }
    }

    /**
     * The divider between the blocks is shown only while the history list and the hot news block
     * are both visible.
     */
    private void updateDividerVisibility(){
        if(dividerBlock != null && historyList != null && hotNewsBlock != null){
            if (historyList.getVisibility() == VISIBLE
                    && hotNewsBlock.getVisibility() == VISIBLE) {
                dividerBlock.setVisibility(VISIBLE);
            } else {
                dividerBlock.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setViewVisibility(int viewId, int viewVisibility) {
        switch (viewId){
            case HOT_NEWS_VIEW:
                if(hotNewsBlock != null){
                    // The visibility is set only when it differs, but the divider is recomputed
                    // every time, since the history may have changed separately.
                    if(hotNewsBlock.getVisibility() != viewVisibility){
                        hotNewsBlock.setVisibility(viewVisibility);
                    }
                    updateDividerVisibility();
                }
                break;
            case RESULT_VIEW:
                if(resultList != null && resultList.getVisibility() != viewVisibility){
                    resultList.setVisibility(viewVisibility);
                }
                break;
            case DEFAULT_VIEW:
                if(defaultView != null && defaultView.getVisibility() != viewVisibility){
                    defaultView.setVisibility(viewVisibility);
                }
                break;
            default:
                break;
        }
    }

    public int getCurViewStatus() {
        return curViewStatus;
    }

    @Override
    public void showCommonTips() {
        // A tip that arrives while the default view is up is ignored, so clearing the input is not
        // covered by an error. Otherwise setCurViewStatus empties the result list before the tip
        // is shown.
        if (getCurViewStatus() != STATUS_DEFAULT) {
            setCurViewStatus(STATUS_TIPS);
            if(commonTips != null){
                commonTips.show();
            }
        }
    }

    @Override
    public void hideCommonTips(){
        if(commonTips != null){
            commonTips.hide();
        }
    }

    public void smoothScrollToTop(){
        if(resultList != null ){
            resultList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void notifyNewsDataSetChanged(ZiXunModel.NewsBean newsModel) {
        // Used for further pages: the rows are appended, and the page's size and total feed the
        // end-of-list test in the scroll listener.
        if (getCurViewStatus() != STATUS_DEFAULT) {
            hideCommonTips();
            totalCount = newsModel.getTotal();
            loadedCount = newsModel.getItems().size();
            if (resultAdapter != null) {
                resultAdapter.appendNews(newsModel);
            }
        }
    }

    @Override
    public void notifyMixDataSetChanged(ZiXunModel model) {
        // A mixed result replaces all adapter content and scrolls back to the top; only its news
        // part updates the paging counts.
        if (getCurViewStatus() != STATUS_DEFAULT) {
            if(resultAdapter != null){
                smoothScrollToTop();
                ZiXunModel.NewsBean newsModel = model.getNews();
                loadedCount = newsModel.getItems().size();
                totalCount = newsModel.getTotal();
                resultAdapter.setModel(model);
            }
        }
    }

    @Override
    public void notifySearchHistorySetChanged(List<String> list) {
        // An empty list does not hide the history block, and only hideSearchHistoryView does that.
        if(list.size() > 0){
            setSearchHistoryViewVisibility(VISIBLE);
        }
        if(historyAdapter != null){
            historyAdapter.setData(list);
        }
    }

    @Override
    public void notifyHotNewsDataSetChanged(List<HotNewsModel.HotNewsBean> list) {
        if(hotNewsAdapter != null){
            hotNewsAdapter.setData(list);
        }
    }

    @Override
    public void onPagerShow(boolean isTwoPagerMode) {
        if(searchLayout != null){
            searchLayout.setInputEditTextHint(R.string.multi_search_zixun_hint);
        }

    }

    @Override
    public void onPagerHide(boolean isTwoPagerMode) {
        // Leaving the page drops any pending delayed search and cancels presenter requests before
        // setting the presenter's reset flag.
        hideLoadingView();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(presenter != null){
            presenter.cancelPendingRequests();
        }


        if(presenter != null){
            presenter.setResetFlag(true);
        }
    }

    @Override
    public void onLayoutForeground() {

    }

    @Override
    public void onLayoutBackground() {

    }

    @Override
    public void onLayoutRemove() {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(presenter != null){
            presenter.cancelPendingRequests();
        }
    }

    @Override
    public void onThemeChanged() {
        // Rebinding all three adapters makes bindItem read the theme colours again for every
        // visible row.
        commonTips.setViewTheme();
        if(historyAdapter != null){
            historyAdapter.notifyDataSetChanged();
        }
        if(hotNewsAdapter != null){
            hotNewsAdapter.notifyDataSetChanged();
        }
        if(resultAdapter != null){
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPagerShowInputText(String inputText) {
        // The cursor goes to the end of the trimmed text. A new search runs only if the text
        // differs from searchKeyword or the presenter has no loaded result.
        String showInputString = inputText.trim();
        setEditTextSelectionIndex(showInputString.length());
        if (!TextUtils.equals(showInputString,searchKeyword)
                || presenter == null || !presenter.isResultLoaded()) {
            // The untrimmed text is passed here; scheduleSearch trims it again.
            scheduleSearch(inputText,INPUT_REQUEST_DELAY);
        }
    }

    @Override
    public void beforeInputChange(String inputText) {

    }

    @Override
    public void afterInputChange(String inputText) {
        scheduleSearch(inputText,INPUT_REQUEST_DELAY);
    }

    private void scheduleSearch(String inputText,int delayMillis){
        // A null input is ignored and leaves the pending search and the keyword unchanged.
        if(inputText != null){
            final String showInputString = inputText.trim();
            // Pending messages are removed first, so only the latest input can reach the
            // presenter.
            handler.removeMessages(ACTION_SEARCH);
            searchKeyword = showInputString;
            // An empty query switches to the default view at once, without the delay, and requests
            // history and hot news again.
            if(TextUtils.isEmpty(showInputString)){
                setCurViewStatus(STATUS_DEFAULT);
                hideLoadingView();
                presenter.requestSearchHistory();
                presenter.requestHotNews();
            }else{
                Message msg = handler.obtainMessage();
                msg.what = ACTION_SEARCH;
                msg.obj = showInputString;
                handler.sendMessageDelayed(msg, delayMillis);
            }
        }
    }

    private void setCurViewStatus(int status) {
        // Each status applies only when both views exist; otherwise curViewStatus keeps its old
        // value. A value outside the three constants changes nothing.
        if (status == STATUS_TIPS) {
            if(defaultView != null && resultList != null){
                this.curViewStatus = STATUS_TIPS;
                defaultView.setVisibility(GONE);
                resultList.setVisibility(VISIBLE);
                //展示提示时先清空列表
                resultAdapter.clear();
            }
        }
        if (status == STATUS_DEFAULT) {
            if(defaultView != null && resultList != null){
                this.curViewStatus = STATUS_DEFAULT;
                resultList.setVisibility(GONE);
                defaultView.setVisibility(VISIBLE);
            }
        }
        if (status == STATUS_RESULT) {
            if(defaultView != null && resultList != null){
                this.curViewStatus = STATUS_RESULT;
                defaultView.setVisibility(GONE);
                resultList.setVisibility(VISIBLE);
            }
        }
    }

    private void setEditTextSelectionIndex(int index) {
        if(searchLayout != null){
            searchLayout.setEditTextSelectionIndex(index);
        }
    }

    @Override
    public void handleImeAction(boolean isClickSearch) {
        // Only a search-key action hides the keyboard; other IME actions do nothing here.
        if(isClickSearch){
            if(searchLayout != null){
                searchLayout.hideSoftKeyboard();
            }
        }
    }

    public void bindLayoutView(MultipleSearchLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public void onNetReconnected() {
        // After reconnecting, the current keyword is searched again with no delay. An empty
        // keyword takes the default path instead, which reloads history and hot news.
        scheduleSearch(searchKeyword, 0);
    }

    private void reportHotNewsClick(HotNewsModel.HotNewsBean item, int sequence) {
        // The qid is "seq_" plus the item's seq, and the key uses the 1-based rank, so position 0
        // sends prefix + "hot.1".
        String qid = "seq_".concat(String.valueOf(item.getSeq()));
        String ctrl = SearchConfig.getStatPrefix() + "hot.".concat(String.valueOf(sequence + 1));

        StatParam statParam = new StatParam(String.valueOf(2804), null, qid);
        StatisticsUtil.setRemark(qid);
        StatisticsUtil.sendClickWithParam(ctrl,statParam,true);

    }

    private void reportNewsClick(ZiXunModel.NewsBean.NewItemsBean.NewDocBean item,
                                 ZiXunModel.NewsBean data,
                                 int sequence) {
        final String pageId = String.valueOf(2804);
        // sequence is already 1-based here, so unlike the hot news key it is used without adding
        // one.
        String ctrl = SearchConfig.getStatPrefix() + "result.zixun" + "." + sequence;
        // The jump target is built from the page id and the item URL, and the item's webrsid
        // travels with it as the third StatParam value.
        String typeTo = UrlUtils.buildJumpTarget(pageId, item.getUrl());
        StatParam statParam = new StatParam(typeTo, null, item.getWebrsid());

        StatisticsUtil.setRemark("qid_"
                .concat(data.getHeader().getQid()));
        StatisticsUtil.sendClickWithParam(ctrl,statParam,true);

    }

    private void reportTopicClick(ZiXunModel.TopicBean.ItemsBean.TopicDocBean item,
                                  ZiXunModel.TopicBean data) {
        final String pageId = String.valueOf(2804);
        // Every topic click uses the same fixed key; the topic is told apart only by the qid
        // remark.
        String ctrl = SearchConfig.getStatPrefix() + "result.zhuti";
        String typeTo = UrlUtils.buildJumpTarget(pageId, item.getUrl());
        StatParam statParam = new StatParam(typeTo, null, item.getWebrsid());

        StatisticsUtil.setRemark("qid_"
                        .concat(data.getHeader().getQid()));
        StatisticsUtil.sendClickWithParam(ctrl,statParam,true);
    }
}
