/*
 * Hosts the stock-selection tab: a web page inside a Browser view, driven by the native search bar
 * of a MultipleSearchLayout over a JS bridge. Typed text is trimmed and debounced for 500 ms, then
 * sent to the page as a JSON message built by buildParamModel and passed to NotifyWebHandleEvent.
 * The page answers through callback, which can fill the search bar, mark that a search has
 * succeeded, change touch interception, or record statistics. A shared-preferences flag decides
 * whether a native guide with suggested queries covers the page, and the flag is set only when the
 * page reports a successful search. The page URL loads on the first onPagerShow, bindLayoutView
 * must run before any search-bar action can work, and onLayoutRemove destroys the web view.
 */
package com.evtanix.android.multiplesearch.stockselect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.multiplesearch.MultipleSearchLayout;
import com.evtanix.android.multiplesearch.zixun.adapter.CommonAdapterWithPosition;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserCallback;
import unnamed.BrowserEventListener;
import unnamed.BrowserFieldHandler;
import unnamed.LayoutStateListener;
import unnamed.PagerListener;
import unnamed.SearchConfig;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;
import unnamed.Logger2;
import unnamed.ResourceManager;

/**
 * 选股tab的中间层view，对表现层的抽离
 */
public class MultiSearchStockSelectView extends FrameLayout
        implements BrowserCallback, PagerListener, LayoutStateListener,BrowserEventListener {

    /**
     * 输入框输入延迟时间
     */
    public static final int INPUT_REQUEST_DELAY = 500;
    /**
     * 构建jsb通讯延迟时间
     */
    public static final int BRIDGE_BUILD_DELAY = 100;
    /**
     * 选股的js协议
     */
    public static final String STOCK_SELECT_PROTOCOL = "multiSearchStockSelect";
    /**
     * 方法字段
     */
    public static final String METHOD_STRING = "method";
    /**
     * 参数字段
     */
    public static final String PARAMS_STRING = "params";
    /**
     * 行为字段
     */
    public static final String ACTION_STRING = "action";
    /**
     * 搜索关键字
     */
    public static final String SEARCH_TEXT = "searchText";
    /**
     * 记录搜索的状态的sp name
     */
    private static final String SEARCH_STOCK_SELECT_SP_NAME = "sp_name_search_stock_select";
    /**
     * 记录搜索的状态的sp key
     */
    private static final String SEARCH_DONE_KEY = "sp_key_stock_select_search_done";
    /**
     * 选股调用外部stat js协议
     */
    public static final String STAT_PROTOCOL = "stat";
    /**
     * 填充文本框联想词成功
     */
    public static final String ACTION_ASSOCIATION_CLICK = "associationClick";
    /**
     * 搜索按钮触发
     */
    public static final String ACTION_SEARCH_BTN_CLICK = "searchButtonClick";
    /**
     * 搜索成功
     */
    public static final String ACTION_SEARCH_SUC = "searchSuccess";
    /**
     * 文本框输入变化
     */
    public static final String ACTION_SEARCH_TEXT_CHANGE = "searchBarTextChange";
    /**
     * 选股结果view触摸触发
     */
    public static final String ACTION_RESULT_VIEW_TOUCH = "resultViewTouch";
    /**
     * 选股结果view的down事件
     */
    public static final String TOUCH_DOWN = "down";
    /**
     * 选股结果view的up事件
     */
    public static final String TOUCH_UP = "up";
    /**
     * 选股结果view的event属性
     */
    public static final String TOUCH_EVENT = "event";
    /**
     * 新用户指引index
     */
    public static final int NEW_USER_INDEX = 1;
    /**
     * 选股首页index
     */
    public static final int STOCK_SELECT_INDEX = 2;
    /**
     * 输入延迟通知web的消息what
     */
    public static final int ACTION_SEARCH = 1;
    /**
     * 输入延迟的handler
     */
    private Handler uiHandler;
    /**
     * Holds the guide's tip text and, with skipText, is set only once the guide stub is inflated;
     * both are recoloured by initNewUserIndexViewTheme.
     */
    private TextView tipsText;
    private TextView skipText;
    /**
     * 使用webview框架
     */
    private Browser webView;
    /**
     * Root of the guide inflated from the ViewStub; stays null if the flag was already set when
     * the view was inflated, which is why most uses check it for null.
     */
    private LinearLayout newUserIndexLayout;
    /**
     * 是否忽略输入变化
     */
    private boolean ignoreInputChange;
    /**
     * 只加载一次首页
     */
    private boolean indexLoaded;

    /**
     * 当前输入框文本
     */
    private String inputText = "";
    /**
     * 当前选股界面
     */
    private int indexState;

    /**
     * 搜索主view
     */
    private MultipleSearchLayout searchLayout;

    public MultiSearchStockSelectView(Context context) {
        super(context);
    }

    public MultiSearchStockSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSearchStockSelectView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs once after inflation, so the web view and its load listeners exist before any pager or
     * bridge callback arrives.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        webView = findViewById(R.id.multi_search_stock_select_webview);
        webView.setOnWebViewLoadProgressListener(this);
        webView.setLoadFinishedListener(this);
        // The handler runs on the main looper and sends the latest inputText when the message
        // fires, not the text stored in msg.obj.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == ACTION_SEARCH){
                    notifyWeb(ACTION_SEARCH_TEXT_CHANGE,inputText);
                }
            }
        };
        // The guide is inflated here only if no search has succeeded yet; onPagerShow later only
        // toggles its visibility and never inflates it.
        if(!SharedPrefsHelper.getBoolean(SEARCH_STOCK_SELECT_SP_NAME,SEARCH_DONE_KEY,false)){
            indexState = NEW_USER_INDEX;
            showNewUserIndex();
            initNewUserIndexViewTheme();
        }else {
            indexState = STOCK_SELECT_INDEX;
        }
    }

    /**
     * 显示新用户选股推荐引导
     */
    private void showNewUserIndex() {
        ((ViewStub)findViewById(R.id.vs_multi_search_stock_select_index)).inflate();
        // Builds three suggested queries; tapping one sends it as a search, fills the search bar
        // and hides the guide.
        newUserIndexLayout = findViewById(R.id.ll_new_user_index);
        tipsText = findViewById(R.id.tv_multi_search_tips);
        final List<String> recommendText = new ArrayList<>();
        recommendText.add(getContext().getString(R.string.multi_search_stock_select_recommend_1));
        recommendText.add(getContext().getString(R.string.multi_search_stock_select_recommend_2));
        recommendText.add(getContext().getString(R.string.multi_search_stock_select_recommend_3));
        RecyclerView recyclerView = findViewById(R.id.rv_stock_select_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommonAdapterWithPosition<String> commonAdapter =
                new CommonAdapterWithPosition<String>(getContext(),recommendText,R.layout.multi_search_stock_select_recommend_item) {
                    @Override
                    public void bindItem(CommonViewHolder holder, final String item, final int position) {
                        holder.setTextWithColor(R.id.tv_recommend,item,R.color.blue_4691EE);
                        holder.bindClick(R.id.tv_recommend, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsUtil.saveTargetId("remark_"+item);
                                // Stat ids are 1-based, so tapping the second suggestion (position
                                // 1) sends prefix + "new.2".
                                StatisticsUtil.sendClickStat(getXGCabsPrefix().concat("new.").concat(String.valueOf(position+1)),true);
                                // The search goes to the web first; setSearchBarText then raises
                                // ignoreInputChange, so the following text change does not also
                                // queue a debounced change message.
                                notifyWeb(ACTION_SEARCH_BTN_CLICK,item);
                                setSearchBarText(item);
                                if (newUserIndexLayout != null){
                                    newUserIndexLayout.setVisibility(GONE);
                                }
                                if (searchLayout != null){
                                    searchLayout.hideSoftKeyboard();
                                }
                            }
                        });
                    }
                };
        recyclerView.setAdapter(commonAdapter);
        skipText = findViewById(R.id.tv_stock_select_skip);
        skipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping submits whatever is already typed and hides the guide, but it does not
                // set the done flag, so the guide shows again on the next onPagerShow until the
                // page reports a successful search.
                StatisticsUtil.sendClickStat(getXGCabsPrefix().concat("skip"),true);
                notifyWeb(ACTION_SEARCH_BTN_CLICK,inputText);
                if (newUserIndexLayout != null){
                    newUserIndexLayout.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 当pager显示
     */
    @Override
    public void onPagerShow(boolean isReload) {
        // The index URL loads only on the first show; later shows just bring the web view to the
        // foreground.
        if(!indexLoaded){
            loadIndexPage();
            indexLoaded = true;
        }
        // The flag is read again on every show because callback may have set it since the last
        // one; while it is unset the guide is shown again.
        if (!SharedPrefsHelper.getBoolean(SEARCH_STOCK_SELECT_SP_NAME,SEARCH_DONE_KEY,false)){
            indexState = NEW_USER_INDEX;
            if(newUserIndexLayout != null){
                newUserIndexLayout.setVisibility(VISIBLE);
            }
        }else {
            indexState = STOCK_SELECT_INDEX;
        }
        if(searchLayout != null){
            searchLayout.setInputEditTextHint(R.string.multi_search_stock_select_hint);
        }
        if(webView != null){
            webView.onForeground();
        }
    }

    /**
     * The URL comes from a string resource through ResourceManager; nothing loads if the web view
     * was not found.
     */
    private void loadIndexPage() {
        if (webView != null){
            webView.loadUrl(ResourceManager.getInstance().getString(R.string.multi_search_stock_select_index_url));
        }
    }

    /**
     * 当pager隐藏
     */
    @Override
    public void onPagerHide(boolean isRemove) {

    }

    /**
     * 当webview进度条显示
     */
    @Override
    public void notifyShowProgressBar() {

    }

    /**
     * 当webview进度条消失
     */
    @Override
    public void notifyDismissProgressBar() {

    }

    /**
     * 当layout移除
     */
    @Override
    public void onLayoutRemove() {
        // Runs when the layout is removed; after destroy the web view should not be used, and
        // later notifyWeb calls do not touch it.
        uiHandler.removeCallbacks(null);
        if(webView != null){
            webView.removeAllListener();
            webView.destroy();
        }
    }

    @Override
    public void onNetReconnected() {

    }

    /**
     * 当layout滚动到前台
     */
    @Override
    public void onLayoutForeground() {

    }

    /**
     * 当layout滚动到后台
     */
    @Override
    public void onLayoutBackground() {

    }

    /**
     * 当theme改变
     */
    @Override
    public void onThemeChanged() {

    }

    /**
     * 当返回选股pager，把已有的输入显示上
     */
    @Override
    public void onPagerShowInputText(String showMsg) {
        // Unlike typing, a restored text is sent at once rather than debounced, and only when it
        // differs from the current trimmed text and the page is the stock-select index, not the
        // guide.
        String temp = showMsg.trim();
        if(!TextUtils.equals(temp,inputText)){
            inputText = temp;
            if(indexState == STOCK_SELECT_INDEX){
                notifyWeb(ACTION_SEARCH_TEXT_CHANGE,temp);
            }
        }
    }

    /**
     * 文本框输入前变化
     */
    @Override
    public void beforeInputChange(String s) {

    }

    /**
     * 文本框输入后变化
     */
    @Override
    public void afterInputChange(String s) {
        // inputText is always updated, even when the change is skipped, so later skip, IME-done
        // and page-load messages send the current text.
        String temp;
        inputText = temp = s.trim();
        // A flag raised by setSearchBarText is consumed by exactly one call; that call neither
        // hides the guide nor queues a message.
        if (ignoreInputChange){
            ignoreInputChange = false;
        }else {
            // Typing by hand hides the guide, so the page's own suggestions for the text can be
            // seen.
            if(indexState == NEW_USER_INDEX && newUserIndexLayout != null){
                newUserIndexLayout.setVisibility(GONE);
            }
            sendSearchTextDelayed(temp);
            ignoreInputChange = false;
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(){
        if (searchLayout != null){
            searchLayout.hideSoftKeyboard();
        }
    }

    /**
     * 软键盘上方的自定义action
     */
    @Override
    public void handleImeAction(boolean isDone) {
        // Only the done action counts; it submits the current trimmed text as a search-button
        // click.
        if(isDone){
            if (searchLayout != null){
                searchLayout.hideSoftKeyboard();
            }
            notifyWeb(ACTION_SEARCH_BTN_CLICK,inputText);
        }
    }

    /**
     * 绑定layout主view
     */
    public void bindLayoutView(MultipleSearchLayout layout){
        // Must be called before the search bar can be filled, hinted or have its keyboard hidden;
        // until then those calls do nothing.
        searchLayout = layout;
    }

    /**
     * 初始化新用户页面主题
     */
    public void initNewUserIndexViewTheme(){
        // Must run only after showNewUserIndex, because in the guide state the layout and both
        // text views are used without null checks.
        if(indexState == NEW_USER_INDEX){
            newUserIndexLayout.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
            tipsText.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(),R.color.gray_999999));
            skipText.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(),R.color.gray_999999));
        }
    }

    /**
     * Empty or null content is ignored, and the ignore flag is raised before the text is set so
     * the text change it causes is not sent back to the web.
     */
    private void setSearchBarText(String content){
        if(searchLayout != null && !TextUtils.isEmpty(content)){
            ignoreInputChange = true;
            searchLayout.setInputEditText(content);
        }
    }

    /**
     * 延迟通知js词库数据
     */
    private void sendSearchTextDelayed(String text){
        // Debounce: each call drops the pending message and schedules a new one 500 ms later, so
        // typing "a", "ab", "abc" less than 500 ms apart sends a single change with "abc".
        uiHandler.removeMessages(ACTION_SEARCH);
        Message msg = uiHandler.obtainMessage();
        msg.what = ACTION_SEARCH;
        msg.obj = text;
        uiHandler.sendMessageDelayed(msg,INPUT_REQUEST_DELAY);
    }

    /**
     * 构建js调用界面方法，通知web数据，设置联想词，设置输入词库
     */
    private void notifyWeb(String type, String funParams){
        // Every native-to-web message uses the multiSearchStockSelect method; nothing is sent if
        // the model cannot be built.
        String methodName = STOCK_SELECT_PROTOCOL;
        JSONObject obj = buildParamModel(methodName, new String[]{type, funParams});
        if(obj != null){
            NotifyWebHandleEvent.responseToWeb(obj);
        }
    }

    /**
     * html5调用app方法
     */
    @Override
    public void callback(CallbackMessage message) {
        // Dispatches on message.method, then for the stock-select protocol on the action param;
        // unknown methods, a missing action and unknown actions are ignored.
        if(message != null){
            if(STOCK_SELECT_PROTOCOL.equals(message.method)){
                String action = message.params.get(ACTION_STRING);
                if (action == null){
                    return;
                }
                switch (action){
                    case ACTION_ASSOCIATION_CLICK://设置文本框文本
                        final String searchText = message.params.get(SEARCH_TEXT);
                        if(searchText != null){
                            // Posted to the UI thread because the search bar and keyboard are
                            // views.
                            UiThreadHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideKeyboard();
                                    setSearchBarText(searchText);
                                }
                            });
                        }
                        break;
                    case ACTION_SEARCH_SUC://搜索成功，改变状态
                        // This is the only place the done flag is written; later inflations and
                        // pager shows then skip the guide.
                        SharedPrefsHelper.putBoolean(SEARCH_STOCK_SELECT_SP_NAME, SEARCH_DONE_KEY, true);
                        break;
                    case ACTION_RESULT_VIEW_TOUCH:
                        String event = message.params.get(TOUCH_EVENT);
                        if (event != null){
                            switch (event){
                                case TOUCH_DOWN:
                                    // On touch down the web view stops its ancestors from
                                    // intercepting the gesture and hides the keyboard; touch up
                                    // gives interception back.
                                    webView.requestDisallowInterceptTouchEvent(true);
                                    hideKeyboard();
                                    break;
                                case TOUCH_UP:
                                    webView.requestDisallowInterceptTouchEvent(false);
                                    break;

                            }
                        }
                        break;
                }
            }else if(STAT_PROTOCOL.equals(message.method)){
                handleStat(message.params);
            }else if("setBrowserField".equals(message.method)){
                BrowserFieldHandler.create(message,webView).handle();
            }
        }
    }

    /**
     * Example: ("multiSearchStockSelect", {"searchBarTextChange", "abc"}) gives
     * {"method":"multiSearchStockSelect","params":{"action":"searchBarTextChange","searchText":"abc"}}.
     * It returns null when fewer than two params are given or the method is blank, and omits
     * searchText when params[1] is null. method must not be null, since it is trimmed.
     */
    public static JSONObject buildParamModel(String method, String[] params){
        JSONObject parmas = null;
        if(params.length >= 2 && !TextUtils.isEmpty(method.trim())){
            parmas = new JSONObject();
            try {
                parmas.put(METHOD_STRING,method);
                JSONObject con = new JSONObject();
                con.put(ACTION_STRING,params[0]);
                if(params[1] != null){
                    con.put(SEARCH_TEXT,params[1]);
                }
                parmas.put(PARAMS_STRING,con);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return parmas;
    }

    /**
     * webview加载完成
     */
    @Override
    public void onLoadFinished(String url, String title) {
        // Once the page has loaded and no guide is in use, the current text is re-sent after 100
        // ms so the page starts from whatever the search bar already holds.
        if(indexState == STOCK_SELECT_INDEX){
            UiThreadHelper.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyWeb(ACTION_SEARCH_TEXT_CHANGE,inputText);
                }
            },100);

        }
    }

    /**
     * Prefix for the click stats of this tab: the fourth entry of SearchConfig.CBAS_PREFIXES
     * followed by a dot.
     */
    public static String getXGCabsPrefix() {
        return SearchConfig.CBAS_PREFIXES[3] + ".";
    }
    /**
     * H5 stat协议的数据埋点
     */
    private void handleStat(Map<String, String> param){
        // Reads stat fields from the page's params map; missing keys come back as null, and all of
        // them except action_type may be empty.
        String objType = param.get("object");
        String toResourceID = param.get("to_resourcesid");
        String toFrameid = param.get("to_frameid");
        String toScode = param.get("to_scode");
        String targetID = param.get("targid");
        String actionType = param.get("action_type");

        if (!TextUtils.isEmpty(targetID)) {
            StatisticsUtil.saveTargetId(targetID);
        }

        // action_type must be a decimal integer string. A missing or non-numeric value sends no
        // stat.
        int actionTypeValue;
        try {
            actionTypeValue = Integer.parseInt(actionType);
        } catch (NumberFormatException e) {
            return;
        }

        // A stock code and a frame id together make it a jump stat that carries them in a
        // StatParam; if either is missing, for example a code with no frame id, a plain action
        // stat is sent with only the action type and object.
        if (!TextUtils.isEmpty(toScode) && !TextUtils.isEmpty(toFrameid)) {
            StatParam parmas = new StatParam(toFrameid, null, toResourceID);
            parmas.setStockCode(toScode);
            StatisticsUtil.sendJumpStat(
                    actionTypeValue, objType, true, null, null, parmas);
        } else {
            StatisticsUtil.sendActionStat(
                    actionTypeValue, objType, null, true);
        }
    }
}
