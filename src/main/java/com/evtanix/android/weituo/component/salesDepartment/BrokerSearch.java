/*
 * Broker search page. It takes the full broker list from `parseRuntimeParam`, shows the user's
 * search history while the input is empty, and shows filtered results from `SearchAdapter` once
 * text is typed. The style is read once at inflation. New style puts the input into the app title
 * bar through `getTitleStruct`, and old style uses an in-page input. In new style, a search with
 * no match shows a fallback broker under a header and records the keyword. On exit,
 * `searchAndExit` posts the collected keywords to a server before navigating back. `onForeground`
 * registers the back listeners and focuses the input, and `onBackground` unregisters them.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Response;

import unnamed.BackAction;
import unnamed.BackActionManager;
import unnamed.BrokerInfo;
import unnamed.ComponentContainerListener;
import unnamed.HistoryAdapter;
import unnamed.HttpClient2;
import unnamed.PageLifecycle;
import unnamed.PostRequest;
import unnamed.SearchAdapter;
import unnamed.SearchStyleManager;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;
import unnamed.TitleStruct;
import unnamed.UiManager;

/**
 * 营业部搜索组件
 */
public class BrokerSearch extends LinearLayout implements TitleBar.BackActionListener,
        PageLifecycle,ComponentContainerListener, BackActionManager.BackActionListener {
    private EditText searchEdit;
    private View headView;
    private View noStockView;
    private LinearLayout historyFooter;
    private ImageView cleanButton;
    private TextView deleteHistoryButton;
    private ImageView searchIcon;
    private SearchAdapter searchAdapter;
    private HistoryAdapter historyAdapter;
    private ListView brokerListView;
    private List<BrokerInfo> brokerList;
    private View searchTitleView;// 新样式中的输入框布局
    private TextView tipsView;
    private ImageView errorLogo;
    private boolean newStyle;// 是否新样式
    private Disposable searchDisposable;
    /**
     * Fallback brokers shown when filtering finds nothing. Only `parseRuntimeParam` fills this
     * list, and only in new style, so in old style a miss always shows the empty view.
     */
    private List<BrokerInfo> matchedBrokers = new ArrayList<>();
    /**
     * Each miss appends its keyword, so the same word can appear more than once.
     */
    private List<String> searchKeywords = new ArrayList<>();// 搜索关键字
    public BrokerSearch(Context context) {
        super(context);
    }

    public BrokerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        applyTheme();
        bindListeners();
    }

    private void findViews(){
        // The style is captured here, so it stays fixed for the life of this view.
        newStyle = SearchStyleManager.getInstance().isNewStyle();
        // The title layout is inflated in both styles, but only new style reads views from it or
        // hands it to the title bar.
        searchTitleView = inflateTitleLayout(getContext());
        // Inflated without a parent so that `setHeaderShown` can later attach it as a list header.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.component_saledepartment_list_head_view, null);
        if (newStyle){
            findViewById(R.id.fl_input).setVisibility(GONE);
            searchEdit = searchTitleView.findViewById(R.id.broker_search_editview_new);
            cleanButton = searchTitleView.findViewById(R.id.news_search_title_clean_input_button_new);
            searchIcon = searchTitleView.findViewById(R.id.news_search_title_search_icon_new);
            TextView tvSearchCancel = searchTitleView.findViewById(R.id.news_search_title_search_cancel_tv);
            tvSearchCancel.setTextColor(ThemeManager.getColor(getContext(), R.color.self_titlebar_title_color));
            tvSearchCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackAction();
                }
            });
        }else {
            findViewById(R.id.fl_input).setVisibility(VISIBLE);
            searchEdit = findViewById(R.id.broker_search_editview);
            cleanButton = findViewById(R.id.news_search_title_clean_input_button);
            searchIcon = findViewById(R.id.news_search_title_search_icon);
        }
        tipsView = findViewById(R.id.tips);
        errorLogo = findViewById(R.id.error_logo);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setCursorVisible(true);
        searchEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.search_edittext_textcolor));
        searchEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.search_hint_textcolor));
        searchEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.broker_search_edittext_shape));
        brokerListView = findViewById(R.id.lv_brock_search);
        noStockView = findViewById(R.id.view_no_stock);
        // Inflating against `brokerListView` with attach set to false gives the footer
        // list-compatible layout params without adding it; only `setBrokerListView` attaches it.
        historyFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_delete_stock_history_layout, brokerListView, false);
        deleteHistoryButton = historyFooter.findViewById(R.id.delete_stock_history_btn);
        deleteHistoryButton.setTextColor(ThemeManager.getColor(getContext(), R.color.search_clean_history));
        searchAdapter = new SearchAdapter(getContext());
        historyAdapter = new HistoryAdapter(getContext());
    }

    private void bindListeners(){
        brokerListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A drag on the list hides the keyboard. Returning false still lets the list
                // handle the touch, so scrolling keeps working.
                if (MotionEvent.ACTION_MOVE == motionEvent.getAction()){
                    hideSoftKeyboard();
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text brings back the history list, and any text switches to search
                // results. The key is trimmed before filtering, so typing "  ab " filters on "ab".
                // Text made only of spaces is not empty, so it switches to search results and
                // filters on an empty key.
                cleanButton.setVisibility(TextUtils.isEmpty(editable.toString())? View.GONE:View.VISIBLE);
                if(searchAdapter != null){
                    setBrokerListView(TextUtils.isEmpty(editable));
                    String key = editable.toString().trim();
                    searchAdapter.getFilter().filter(key);
                }
            }
        });
        deleteHistoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clearHistory();
                StatisticsUtil.logEvent("searchclean", true);
            }
        });
        searchAdapter.setResultListener(new SearchAdapter.SearchResultListener() {
            @Override
            public void onSearchResult(boolean hasResult, String brokerName) {
                // On a miss in new style, `matchedBrokers` is not empty, so the header appears
                // above the fallback broker and the keyword is kept for `searchAndExit`. In old
                // style the list is always empty, so the empty view is shown instead.
                if(hasResult){
                    noStockView.setVisibility(View.GONE);
                    setHeaderShown(false);
                }else {
                    if (matchedBrokers.size() == 0){
                        // 无匹配结果且无备选数据，显示空视图
                        setHeaderShown(false);
                        noStockView.setVisibility(VISIBLE);
                    }
                    else {
                        // 无匹配结果，展示备选数据并记录关键字
                        setHeaderShown(true);
                        searchKeywords.add(brokerName);
                        noStockView.setVisibility(GONE);
                        searchAdapter.updateResults(matchedBrokers);
                    }
                    // The statistics event name depends on the style, and it is logged for every
                    // miss.
                    StatisticsUtil.logEvent(newStyle? "searchno":"searchnull", true);
                }
            }
        });
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
            }
        });
    }

    private void setHeaderShown(boolean show){
        if (show){
            // The header-count check stops `headView` from being added twice when several misses
            // arrive in a row.
            if (brokerListView.getHeaderViewsCount() < 1)
                brokerListView.addHeaderView(headView);
        }else {
            brokerListView.removeHeaderView(headView);
        }
    }
    private void applyTheme(){
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_record_bg));
        searchIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.news_search));
        cleanButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.clear_input));
        // `fl_input` is colored even in new style, where `findViews` has already hidden it.
        findViewById(R.id.fl_input).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_record_item));
        historyFooter.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_record_item));
        TextView tv = historyFooter.findViewById(R.id.delete_stock_history_btn);
        tv.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_search_clear));
        errorLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_stock_pic_new));
        tipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_record_empty_tip));
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null){
            // Only value type 101 is handled, which is the type
            // `BrokerSearchComponent.openSearchPage` sends. Other types are ignored.
            if (eqParam.getValueType() == 101){
                brokerList = (List<BrokerInfo>) eqParam.getValue();
                searchAdapter.setBrokers(brokerList);
                // The first broker becomes the fallback, and each further call appends it again.
                if (newStyle && brokerList.size() != 0)
                    matchedBrokers.add(brokerList.get(0));
                // The page opens on the history view, because the input starts out empty.
                setBrokerListView(true);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Undoes the title-bar and `BackActionManager` registrations made in `onForeground`, so a
        // backgrounded page no longer receives back actions.
        clearFocus();
        if(MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getTitleBar() != null){
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        if (BackActionManager.getInstance() != null)
            BackActionManager.getInstance().removeCurrent();
    }

    @Override
    public void onRemove() {
        // Disposing the pending upload means its callback can no longer trigger a back navigation
        // after this page is removed.
        if (searchDisposable != null)
            searchDisposable.dispose();
    }

    @Override
    public void onForeground() {
        if (searchEdit != null){
            searchEdit.requestFocus();
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.showSoftInput(searchEdit, 1);
        }
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null)
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        BackActionManager.getInstance().register(this);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackAction() {
        StatisticsUtil.logEvent("searchclose", true);
        // In new style, `searchAndExit` uploads any recorded keywords before going back; old style
        // goes back at once.
        if (newStyle)
            searchAndExit();
        else
            MiddlewareProxy.executorAction(new BackAction(1));
    }

    public void hideSoftKeyboard() {
        if(searchEdit!=null){
            searchEdit.clearFocus();
        }
        NetworkUtils2.hideKeyboard(MiddlewareProxy.getCurrentActivity());
    }

    /**
     * With true, the history adapter is shown, and the clear-history footer is shown only when
     * history exists. With false, the search adapter is set only when it is not already the
     * adapter, so typing more characters does not reset the list each time.
     */
    private void setBrokerListView(boolean isInitSearch) {
        if (isInitSearch) {
            List<BrokerInfo> historyList = getHistoryList();
            if (historyList != null && historyList.size() != 0) {
                // 有历史记录
                historyAdapter.setItems(historyList);
                // The footer-count check stops the footer from being added twice on repeated
                // calls.
                if (brokerListView.getFooterViewsCount() < 1) {
                    brokerListView.addFooterView(historyFooter);
                }
            } else {
                brokerListView.removeFooterView(historyFooter);
            }
            brokerListView.setAdapter(historyAdapter);
        }
        else if (brokerListView.getAdapter() != searchAdapter){
            brokerListView.setAdapter(searchAdapter);
            brokerListView.removeFooterView(historyFooter);
        }
    }

    /**
     * Maps each stored history name to the first broker with the same name, keeping history order.
     * Names with no match are dropped. For example, history ["B","X"] with brokers [A,B] gives
     * [B]. It returns null when either list is null, and the caller treats that like an empty
     * history.
     */
    private List<BrokerInfo> getHistoryList(){
        List<String> queryBrokerList =  MiddlewareProxy.queryBrokerHistory();
        List<BrokerInfo> historyList = null;
        if(brokerList != null && queryBrokerList != null){
            historyList = new ArrayList<>();
            String history;
            BrokerInfo brokerInfo;
            for (int i = 0; i < queryBrokerList.size(); i++) {
                for (int j = 0; j < brokerList.size(); j++) {
                    brokerInfo = brokerList.get(j);
                    history = queryBrokerList.get(i);
                    if (TextUtils.equals(history, brokerInfo.getName())) {
                        historyList.add(brokerInfo);
                        break;
                    }
                }
            }
        }
        return historyList;
    }

    private void clearHistory() {
        // The stored history is deleted first. That way `setBrokerListView(true)` queries the
        // history again afterwards and removes the footer if it comes back empty.
        MiddlewareProxy.delAllBrokerLogData();
        if (historyAdapter != null) {
            historyAdapter.clear();
            setBrokerListView(true);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Old style returns null because its input lives inside the page, not in the title bar.
        if (newStyle)
            return getSearchView();
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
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

    }

    @Override
    public boolean onKeyDownBack(int i, KeyEvent keyEvent) {
        // New style consumes the back key and runs the same exit as the cancel button; returning
        // false in old style leaves the key to default handling.
        if (newStyle) {
            onBackAction();
            return true;
        }
        else
            return false;
    }

    /**
     * 新样式标题布局
     *
     * @param context
     * @return 标题布局View
     */
    private View inflateTitleLayout(Context context) {
        // Inflated without a parent, so its layout params are set by hand below.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.component_saledepartment_list_search_title, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        return relativeLayout;
    }

    private void searchAndExit(){
        // Without keywords it navigates back at once. With keywords, the HTTP post runs on an IO
        // thread and the back navigation happens on the main thread in the success callback.
        if (searchKeywords.size() != 0){
            searchDisposable = Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // A null response becomes an empty string because RxJava 2 `fromCallable` does
                    // not allow a null value.
                    String result = "";
                    Map<String, String> params = new HashMap<>();
                    // Keywords are joined with commas, so ["a","b"] is sent as "a,b".
                    String keywordsStr = joinKeywords(searchKeywords);
                    params.put("search_data", keywordsStr);
                    String response = postSearch(params);
                    if (response != null)
                        result = response;
                    return result;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String response) throws Exception {
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
            });
        }else
            MiddlewareProxy.executorAction(new BackAction(1));
    }

    private String postSearch(Map<String, String> params){
        // The endpoint address is read from a string resource, and the call blocks until the
        // response text arrives, so it must stay off the main thread.
        return ((PostRequest)HttpClient2
                .getInstance()
                .createPost(ResourceManager
                        .getInstance()
                        .getString(R.string.sales_list_no_search_url)))
                .addParams(params)
                .setContext(AppContextHolder.getContext())
                .executeForString();
    }

    private String joinKeywords(List<String> keywords){
        // Needs a non-empty list, since `get(0)` throws on an empty one. `searchAndExit` checks
        // the size before calling it.
        StringBuilder builder = new StringBuilder(keywords.get(0));
        for (int i = 1; i < keywords.size(); i++) {
            builder.append(",").append(keywords.get(i));
        }
        return builder.toString();
    }

    /**
     * 确定搜索标题样式
     * @return TitleStruct
     */
    private TitleStruct getSearchView() {
        // Returns null when the UI manager or the title bar is missing. Otherwise it puts
        // `searchTitleView` in the middle slot, hides the left and right slots, and sets the
        // container width to wrap content.
        LinearLayout linearLayout = getTitleContainer();
        TitleStruct titleStruct = buildTitleStruct(linearLayout);
        setTitleContainerLayoutParams(linearLayout);
        return titleStruct;
    }

    private LinearLayout getTitleContainer() {
        LinearLayout linearLayout = null;
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null) {
                linearLayout = titleBar.getmMiddleContainer();
            }
        }
        return linearLayout;
    }

    private TitleStruct buildTitleStruct(LinearLayout linearLayout) {
        TitleStruct retStruct = null;
        if (linearLayout != null) {
            retStruct = new TitleStruct();
            retStruct.setLeftVisible(false);
            retStruct.setRightVisible(false);
            retStruct.setMiddleVisible(true);
            retStruct.setMiddleView(searchTitleView);
        }
        return retStruct;
    }

    private void setTitleContainerLayoutParams(LinearLayout linearLayout) {
        if (linearLayout != null){
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            // The params are reset only when the width differs, which avoids an extra layout
            // request.
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT){
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearLayout.setLayoutParams(layoutParams);
            }
        }
    }
}
