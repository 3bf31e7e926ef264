/*
 * A search widget that pairs an EditText with a pager of result pages and a custom keyboard, and
 * relays input, keyboard actions and host lifecycle events to those pages. Page 0 is the search
 * page: text changes and IME actions go to it as a SearchPageCallback, and setFrameIdAndPageId
 * derives a searchType that sets its icons and hint. Result tabs 1 and 2 are added only when a
 * Boolean runtime parameter arrives, after which the tab strip becomes visible and every page is
 * rebound. The host must call onForeground before keyboard input works, since it builds the
 * keyboard, the monitor listener and the back-key hook that onBackground and onRemove later tear
 * down. The chosen keyboard type is persisted in shared preferences on background or hide and
 * restored in initKeyboard.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.stocksearch.view.StockSearchTab;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.android.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import unnamed.ComponentContainer;
import unnamed.ResultPageView;
import unnamed.SearchPageCallback;
import unnamed.SearchPageLayouts;
import unnamed.DataListener;
import unnamed.PageLifecycle;
import unnamed.MarketSupportConfig;
import unnamed.ConfigManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.KeyboardPopupFactory;
import unnamed.KeyboardPopup;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.HexinKeyboard;
import unnamed.InputMethodHelper;
import unnamed.KeyboardMonitor;
import unnamed.NetworkUtils2;

/**
 * 搜索框类
 *
 */
public class StockSearch extends LinearLayout implements ViewPager.OnPageChangeListener, TitleBar.BackActionListener, DataListener, PageLifecycle {
    public static final int SEARCH_ASSOCIATE = 1;//股票联想搜索
    /**
     * Lifecycle codes understood by dispatchLifecycle: 1 maps to onBackground, 2 to onForeground,
     * 3 to onRemove; any other value is ignored.
     */
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int SEARCH_NOT_ASSOCIATE = 0;
    public static final int STOCK_TYPE_ASSOCIATE = 1;
    public static final int SEARCH_AUTO = 1;
    public static final int SEARCH_NOT_AUTO = 0;
    public static final int EVENT_ONBACKGROUND = 1;//前后台事件
    public static final int EVENT_ONREMOVE = 3;//控件remove事件
    private HexinKeyboard softKeyboard;
    private KeyboardPopup imeBar;
    private EditText searchEditText;
    private CustomViewPager viewPager;
    private StockSearchTab searchTab;
    private HexinKeyboard.KeyboardConfig keyboardConfig;
    /**
     * Set when the right-hand icon is tapped so a queued requestFocusRunnable does nothing;
     * onForeground clears it again.
     */
    private boolean stopEditTextRequestFocus;
    private ViewPagerAdapter pagerAdapter;
    public LinearLayout mStockAssociateLayout;
    private int frameId;//框架号
    /**
     * Derived from frameId in setFrameIdAndPageId and read by isAssociateMode, showOcrIcon and
     * showClearedTip.
     */
    private int searchType = SEARCH_NOT_ASSOCIATE;
    private KeyboardMonitor keyboardManager;
    private KeyboardMonitor.KeyboardMonitorListener keyboardListener;

    /**
     * Soft input mode captured by setInputMethod(true); it starts at 0, so a restore with nothing
     * saved sets mode 0.
     */
    private int savedInputMethod;

    /**
     * Checks the stop flag when it runs rather than when posted, so a tap on the right icon during
     * the delay still cancels the focus request.
     */
    private Runnable requestFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stopEditTextRequestFocus && searchEditText != null) {
                searchEditText.requestFocus();
            }
        }
    };

    /**
     * Both constructors reset the same three defaults; views are looked up later in
     * onFinishInflate.
     */
    public StockSearch(Context context) {
        super(context);
        keyboardConfig = null;
        savedInputMethod = 0;
        searchType = SEARCH_NOT_ASSOCIATE;
    }

    public StockSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboardConfig = null;
        savedInputMethod = 0;
        searchType = SEARCH_NOT_ASSOCIATE;
    }


    public boolean isStopEditTextRequestFocus() {
        return stopEditTextRequestFocus;
    }


    public HexinKeyboard getSoftKeyboard() {
        return softKeyboard;
    }

    public EditText getEditView() {
        return searchEditText;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        if (searchTab != null) {
            searchTab.changeTitle(arg0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onTabChanged(int position) {
        switch (position) {
            case 0:
                if (searchTab.isDefaultSelect()) {
                    postDelayed(requestFocusRunnable, 300);
                } else {
                    searchEditText.setText("");
                    hideSoftKeyboard();
                }
                break;
            case 1:
            case 2:
                searchEditText.setText("");
                hideSoftKeyboard();
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(position);
        String obj = searchTab.getCBASObj(position);
        StatParam statParam = new StatParam();
        statParam.setFrameId(String.valueOf(frameId));
        reportBehavior(statParam, "sousuo." + obj);
        //前台事件
        dispatchPageEvent(pagerAdapter.getKeyAt(position), EVENT_ONFOREGROUND);
    }

    /**
     * 获取焦点 弹出键盘
     */
    public void requestKeyboard() {
        if (searchTab.isDefaultSelect()) {
            postDelayed(requestFocusRunnable, 300);
        }
    }

    /**
     * 清除输入文字
     */
    public void clearEditViewText() {
        // Skipping setText on an already empty field avoids firing the TextWatcher, which would
        // forward empty before/after callbacks to page 0.
        if (searchEditText == null) {
            return;
        }
        if (searchEditText.getText().length() > 0) {
            searchEditText.setText("");
        }
    }

    /**
     * 隐藏键盘
     */
    public boolean hideSoftKeyboard() {
        // Clears focus even without a keyboard; with one, it hides the system soft input and then
        // the custom keyboard and returns whatever the custom keyboard's hide reports. With no
        // keyboard the result is false.
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }
        if (softKeyboard != null) {
            NetworkUtils2.hideSoftInput(MiddlewareProxy.getCurrentActivity());
            boolean isPullDown = softKeyboard.hide();
            return isPullDown;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
    }

    /**
     * 数据监听回调
     */
    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null) {
            return;
        }
        if (param.getValueType() == 100) {
            try {
                JSONObject contentJson = new JSONObject((String) param.getValue());
                int frameId = contentJson.optInt("frameId");
                int pageId = contentJson.optInt("pageId");
                setFrameIdAndPageId(frameId, pageId);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        } else if (param.getValueType() == 76
                && param.getValue() instanceof Boolean) {
            // Resetting the compound drawables with only a left icon also removes any right-hand
            // OCR icon set by updateIcons.
            Drawable searchDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.search));
            searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
            searchEditText.setCompoundDrawables(searchDrawable, null, null, null);
            boolean showTab = Boolean.parseBoolean(String.valueOf(param.getValue()));
            // true selects tab 2, false selects tab 0; the tabs must be added before the select so
            // the pager has page 2.
            int defaultTabIndex = showTab ? 2 : 0;
            showResultTabs();
            dispatchParamToPages(param);
            searchTab.setSelect(defaultTabIndex);
            viewPager.setCurrentItem(defaultTabIndex);
            // Rebinding after showResultTabs lets the freshly added pages 1 and 2 receive
            // onBindStockSearch.
            bindPages();
            return;
        }
        View pageView = getPageView(searchTab.getPosition());
        if (pageView != null && pageView instanceof ResultPageView) {
            dispatchRuntimeParam((ResultPageView) pageView, param);
        }
    }

    /**
     * 设置搜索框相关参数
     * 根据frameId
     */
    public void setFrameIdAndPageId(int frameId, int pageId) {
        searchType = SEARCH_NOT_AUTO;
        this.frameId = frameId;
        switch (frameId) {
            case 2163:
                searchType = 12;
                break;
            case 2299:
                searchType = 3;
                break;
            case 2302:
                searchType = 4;
                break;
            case 2820:
                searchType = 5;
                break;
            case 2925:
                searchType = 1;
                break;
            case 2926:
                searchType = 2;
                break;
            case 3031:
                searchType = 6;
                break;
            default:
                break;
        }
        View searchView = getPageView(0);
        if (searchView != null && searchView instanceof SearchPageCallback) {
            ((SearchPageCallback) searchView).setFrameIdAndPageId(frameId, pageId, searchType);
        }
        showClearedTip(searchType);
        updateIcons(true, showOcrIcon(searchType));

    }

    /**
     * Only searchType 12 replaces the associate tip text; other types leave the layout's text
     * unchanged.
     */
    private void showClearedTip(int searchType) {
        if (searchType == 12) {
            TextView tipText = (TextView) findViewById(R.id.tv_stock_associate);
            Resources res = getResources();
            tipText.setText(res.getString(R.string.wtyk_cleared_search_default_tips));
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * 切到后台时调用该方法
     */
    @Override
    public void onBackground() {
        ComponentContainer.getInstance().setPageState(0);
        clearFocus();
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(null);
        }
        if (softKeyboard != null) {
            int value = softKeyboard.getCurrentKeyboardType();
            saveKeyboardType(value);
        }
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        if (softKeyboard != null && keyboardManager != null) {
            keyboardManager.unregister(softKeyboard);
        }
        dispatchLifecycleToAll(EVENT_ONBACKGROUND);
    }

    /**
     * remove时调用该方法
     */
    @Override
    public void onRemove() {
        setInputMethod(false);
        searchTab.removeEvent();
        searchTab.setOnTabChangeListener(null);
        viewPager.removeOnPageChangeListener(this);
        dispatchLifecycleToAll(EVENT_ONREMOVE);
        if (pagerAdapter != null) {
            pagerAdapter.clearViews();
        }
        if (searchTab != null) {
            searchTab = null;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (softKeyboard != null) {
            softKeyboard = null;
        }
    }

    /**
     * 进入前台调用该方法
     */
    @Override
    public void onForeground() {
        ComponentContainer.getInstance().restorePageState();
        initKeyboard();
        initImeListener();
        initKeyboardHelper();
        if (searchEditText != null) {
            searchEditText.clearFocus();
            stopEditTextRequestFocus = false;
        }
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
        dispatchPageEvent(searchTab.getPosition(), EVENT_ONFOREGROUND);
        startBackgroundTask();
    }

    /**
     * 锁屏 收屏调用方法
     */
    @Override
    public void lock() {
    }

    /**
     * 解屏 亮屏调用方法
     */
    @Override
    public void unlock() {
    }

    /**
     * 接收BackAction事件
     */
    @Override
    public void onBackAction() {
        // With no custom keyboard, or one showing type 16, the IME bar and system soft input are
        // hidden and the back action runs 100 ms later, after the hide request. Any other keyboard
        // type runs the back action at once.
        final BackAction backAction = new BackAction(1);
        boolean shouldExecute = true;
        if (softKeyboard != null && softKeyboard.getCurrentKeyboardType() != 16) {
            shouldExecute = false;
        }
        if (shouldExecute) {
            hideImeBar();
            NetworkUtils2.hideSoftInput(MiddlewareProxy.getCurrentActivity());
            postDelayed(new Runnable() {
                public void run() {
                    MiddlewareProxy.executorAction(backAction);
                }
            }, 100);
        } else {
            MiddlewareProxy.executorAction(backAction);
        }
    }

    public void hideImeBar() {
        if (imeBar != null && imeBar.isShowing()) {
            imeBar.dismiss();
        }
    }

    /**
     * Builds one page per SearchPageLayouts entry, stored under that entry's key and inflated with
     * type 0 at index i. The pager is set not to scroll by swipe and the tab strip stays hidden
     * until showResultTabs.
     */
    private void initViews() {
        searchTab = (StockSearchTab) findViewById(R.id.condition_stocksearch_result_tab);
        viewPager = (CustomViewPager) findViewById(R.id.vp_condition_stocksearch_result);
        searchEditText = (EditText) findViewById(R.id.stock_search_editview);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setCursorVisible(true);
        searchEditText.setTextColor(ThemeManager.getColor(getContext(), R.color.search_edittext_textcolor));
        searchEditText.setHintTextColor(ThemeManager.getColor(getContext(), R.color.search_hint_textcolor));
        searchEditText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.search_edittext_shape));
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Page 0 is read on every callback rather than cached, so it follows whatever view
                // the adapter currently holds under key 0.
                View searchView = getPageView(0);
                if (searchView != null && searchView instanceof SearchPageCallback) {
                    ((SearchPageCallback) searchView).beforeTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                View searchView = getPageView(0);
                if (searchView != null && searchView instanceof SearchPageCallback) {
                    ((SearchPageCallback) searchView).afterTextChanged(s.toString());
                }
            }
        });
        mStockAssociateLayout = (LinearLayout) findViewById(R.id.ll_stock_associate);
        TextView tvStockAssociate = (TextView) findViewById(R.id.tv_stock_associate);
        tvStockAssociate.setTextColor(ThemeManager.getColor(getContext(), R.color.search_stock_associate_color));
        View view = findViewById(R.id.view_stock_associate_divider);
        view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider));
        int size = SearchPageLayouts.getPageCount();
        SparseArray<View> arrays = new SparseArray<View>();
        for (int i = 0; i < size; i++) {
            int key = SearchPageLayouts.getPageKey(i);
            View value = createPageView(0, i);
            arrays.put(key, value);
        }
        pagerAdapter = new ViewPagerAdapter(arrays);
        viewPager.setScroll(false);
        viewPager.setClickAnima(false);
        viewPager.setAdapter(pagerAdapter);
        searchTab.setVisibility(View.GONE);
        initTabs();
        bindPages();
    }

    /**
     * Registers this object on both the tab strip and the pager so each can drive the other, and
     * starts the pager on the tab strip's position.
     */
    private void initTabs() {
        searchTab.initView();
        searchTab.initEvent();
        searchTab.setOnTabChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(searchTab.getPosition());
    }

    /**
     * Loads the shared configuration at most once per process state; later foregrounds skip the
     * load once isLoaded reports true.
     */
    private void startBackgroundTask() {
        ConfigManager manager = ConfigManager.getInstance();
        if (!manager.isLoaded()) {
            manager.load();
        }
    }

    /**
     * Looks up by adapter key, not by pager position; for keys with no page the result is whatever
     * the adapter returns, and callers check for null.
     */
    private View getPageView(int pageId) {
        return pagerAdapter.getViewByKey(pageId);
    }

    private void dispatchRuntimeParam(ResultPageView resultPageView, EQParam param) {
        if (resultPageView != null) {
            resultPageView.parseRuntimeParam(param);
        }
    }

    private void dispatchPageEvent(int pageId, int event) {
        View view = getPageView(pageId);
        if (view != null && view instanceof ResultPageView) {
            dispatchLifecycle((ResultPageView) view, event);
        }
    }

    /**
     * Only pages implementing SearchPageCallback get a reference back to this widget.
     */
    private void bindPages() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            int pageId = pagerAdapter.getKeyAt(i);
            View view = getPageView(pageId);
            if (view != null && view instanceof SearchPageCallback) {
                ((SearchPageCallback) view).onBindStockSearch(this);
            }
        }
    }

    private void dispatchLifecycle(ResultPageView resultPageView, int lifecycleEvent) {
        if (resultPageView != null) {
            switch (lifecycleEvent) {
                case EVENT_ONBACKGROUND:
                    resultPageView.onBackground();
                    break;
                case EVENT_ONFOREGROUND:
                    resultPageView.onForeground();
                    break;
                case EVENT_ONREMOVE:
                    resultPageView.onRemove();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Type 0 uses the per-index search page layouts, type 1 the tab layout table; any other type
     * yields null. Views are inflated without a parent, as the adapter attaches them.
     */
    private View createPageView(int type, int pageId) {
        View view = null;
        switch (type) {
            case 0:
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(SearchPageLayouts.getLayoutId(pageId), null);
                break;
            case 1:
                int layoutId = SearchPageLayouts.getTabLayoutIds().get(pageId);
                view = LayoutInflater.from(getContext()).inflate(layoutId, null);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * The left search icon and right OCR icon are each set or dropped independently; the hint
     * follows isAssociateMode. Example: searchType 5 gives both icons and the associate hint,
     * while searchType 12 gives no OCR icon.
     */
    private void updateIcons(boolean showSearchIcon, boolean showConfirm) {
        Drawable searchDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.search));
        searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        Drawable confirmDrawable = getResources().getDrawable(R.drawable.enter_ocr);
        confirmDrawable.setBounds(0, 0, confirmDrawable.getIntrinsicWidth(), confirmDrawable.getIntrinsicHeight());
        Drawable leftDrawable = showSearchIcon ? searchDrawable : null;
        Drawable rightDrawable = showConfirm ? confirmDrawable : null;
        searchEditText.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        if (isAssociateMode()) {
            searchEditText.setHint(getResources().getText(R.string.search_hint_nbsp_new));
        } else {
            searchEditText.setHint(getResources().getText(R.string.search_hint_nbsp));
        }
    }

    private void initKeyboard() {
        // The editor action listener is reinstalled on every foreground because onBackground
        // removes it, and it always reports the action as handled.
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    View searchView = getPageView(0);
                    if (searchView != null && searchView instanceof SearchPageCallback) {
                        ((SearchPageCallback) searchView).handleOnImeActionEvent(actionId);
                    }
                    return true;
                }
            });
        }
        // The keyboard is rebuilt only when missing or not initialized, so repeated foregrounds
        // reuse it. keyboardConfig is created once and keeps its input view across rebuilds.
        if (softKeyboard == null || !softKeyboard.isInitialized()) {
            StringBuilder keyboardPath = new StringBuilder();
            keyboardPath.append("chushi");
            softKeyboard = new HexinKeyboard(getContext());
            // Saved type defaults to 14 and the system-keyboard flag to false; saveKeyboardType
            // writes both.
            int keyboardType = SharedPrefsHelper.getInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type",
                    14);
            boolean isChinese = SharedPrefsHelper.getBoolean("_sp_selfcode_tip",
                    "sp_key_search_is_system_keyboard", false);
            if (keyboardConfig == null) {
                keyboardConfig = new HexinKeyboard.KeyboardConfig(keyboardType, false, searchEditText);
            }
            // With the flag set, the system soft input is shown after 300 ms, the saved type
            // becomes the fallback default and the config is switched to type 16 before
            // registering as system input.
            if (isChinese) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodHelper.showSoftInput(searchEditText, true);
                    }
                }, 300);
                softKeyboard.setInputView((View) keyboardConfig.getInputView());
                softKeyboard.setDefaultKeyboardType(keyboardType);
                keyboardConfig.setKeyboardType(16);
                softKeyboard.registerSystemInput(keyboardConfig);
                keyboardPath.append(".").append("jianpan.chinese");
            } else {
                softKeyboard.registerInput(keyboardConfig);
                // The behavior path records "chushi.jianpan.123" for type 14, "chushi.jianpan.abc"
                // for 15, and just "chushi" for any other saved type.
                if (keyboardConfig.getKeyboardType() == 14) {
                    keyboardPath.append(".").append("jianpan.123");
                } else if (keyboardConfig.getKeyboardType() == 15) {
                    keyboardPath.append(".").append("jianpan.abc");
                }
            }
            HexinKeyboard.KeyboardEventListener eventListener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onImeAction(int actionId, View view) {
                    View searchView = getPageView(0);
                    if (searchView != null && searchView instanceof SearchPageCallback) {
                        ((SearchPageCallback) searchView).handleOnImeActionEvent(actionId);
                    }
                }

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // An up event selects tab 0 first. The right icon counts as hit when rawX is
                    // at or past right edge minus total right padding minus icon width; example:
                    // right 1000, padding 60, width 48 gives 892.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        searchTab.defaultSelect(0);
                        final Drawable rightDrawable = searchEditText.getCompoundDrawables()[2];
                        if (rightDrawable != null && event.getRawX() >= searchEditText.getRight()
                                - searchEditText.getTotalPaddingRight() - rightDrawable.getBounds().width()) {
                            // 点击右侧图标，跳转导入页面
                            stopEditTextRequestFocus = true;
                            removeCallbacks(requestFocusRunnable);
                            StatisticsUtil.reportClick("daoru", new StatParam(String.valueOf(3303)));
                            ActionRequest actionRequest = new ActionRequest(1, 3303);
                            // When the selected main tab is not 3, the request also switches and
                            // resets the tab, and the same flag is passed in the goto parameter.
                            boolean isDefault = MiddlewareProxy.getSelectTabIndex() == 3;
                            if (!isDefault) {
                                actionRequest.switchTab = true;
                                actionRequest.resetTab = true;
                            }

                            actionRequest.setParam(new EQGotoParam(7505, Boolean.valueOf(!isDefault)));
                            MiddlewareProxy.executorAction(actionRequest);
                            return true;
                        }
                    }
                    return super.onTouch(view, event);
                }
            };
            softKeyboard.setKeyboardEventListener(eventListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(softKeyboard);
            MiddlewareProxy.saveBehaviorStr(keyboardPath.toString());

        }
    }

    /**
     * Reports both the click event and the page info for the current frameId, so frameId must be
     * set before tab changes for accurate statistics.
     */
    private void reportBehavior(StatParam statParam, String cBASObj) {
        StatisticsUtil.reportEvent(1, cBASObj, false, null, null, statParam);
        StatisticsUtil.reportPageInfo(frameId, MarketSupportConfig.getPageTag(frameId));
    }

    /**
     * The OCR icon is shown for every searchType except 1, 2 and 12.
     */
    private boolean showOcrIcon(int searchType) {
        return searchType != 1 && searchType != 2 &&
                searchType != 12;
    }

    private void initTheme() {
        View view = findViewById(R.id.tab_divide);
        view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        searchTab.setTheme();
    }

    /**
     * Walks adapter positions and converts each to its key, so pages added by showResultTabs also
     * get the event.
     */
    private void dispatchLifecycleToAll(int lifecycleEvent) {
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            int key = pagerAdapter.getKeyAt(i);
            dispatchPageEvent(key, lifecycleEvent);
        }
    }

    /**
     * Creates the monitor once, needing a current activity, and registers the listener on each
     * foreground to pair with the unregister in onBackground.
     */
    private void initKeyboardHelper() {
        if (softKeyboard != null) {
            if (keyboardManager == null) {
                Activity activity = MiddlewareProxy.getCurrentActivity();
                if (activity != null) {
                    keyboardManager = new KeyboardMonitor(activity, softKeyboard);
                }
            }
            keyboardManager.register(keyboardListener, softKeyboard);
        }
    }

    private void initImeListener() {
        if (keyboardListener == null) {
            keyboardListener = new KeyboardMonitor.KeyboardMonitorListener() {
                @Override
                public void onKeyboardChanged(int keyboardType, int toType) {
                    if (keyboardType == 16) {
                        hideImeBar();
                        KeyboardPopup bar = KeyboardPopupFactory.getInstance().createPopup(getContext(), softKeyboard, searchEditText, toType);
                        if (!bar.isShowing()) {
                            bar.show();
                            imeBar = bar;
                        }
                    }
                }

                @Override
                public void onKeyboardHidden(int type, int toType) {
                    // On hide the focus is dropped and the hidden keyboard type persisted, so a
                    // later rebuild starts with the same keyboard.
                    if (searchEditText != null) {
                        searchEditText.clearFocus();
                    }
                    saveKeyboardType(type);
                }

                @Override
                public void onShowImeBar(int type) {
                    hideImeBar();
                    KeyboardPopup bar = KeyboardPopupFactory.getInstance().createPopup(getContext(), softKeyboard, searchEditText, type);
                    if (!bar.isShowing()) {
                        bar.show();
                        imeBar = bar;
                    }
                }
            };
        }
    }

    /**
     * Type 16 only sets the boolean flag and leaves the stored numeric type, so switching back
     * from it restores the last non-16 type.
     */
    private void saveKeyboardType(int type) {
        hideImeBar();
        if (type == 16) {
            SharedPrefsHelper.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", true);
        } else {
            SharedPrefsHelper.putBoolean("_sp_selfcode_tip", "sp_key_search_is_system_keyboard", false);
            SharedPrefsHelper.putInt("_sp_selfcode_tip", "sp_key_search_soft__key_board_type", type);
        }
    }

    private void dispatchParamToPages(EQParam param) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View view = getPageView(i);
            if (view != null && view instanceof ResultPageView) {
                dispatchRuntimeParam((ResultPageView) view, param);
            }
        }
    }

    /**
     * Adds the tab layouts at indices 1 and 2 under keys 1 and 2 and makes the tab strip visible;
     * each call inflates new views.
     */
    private void showResultTabs() {
        searchTab.setVisibility(View.VISIBLE);
        View agupan = createPageView(1, 1);
        pagerAdapter.addView(1, agupan);
        View hkeport = createPageView(1, 2);
        pagerAdapter.addView(2, hkeport);
    }

    /**
     * Types 1, 2, 3, 5 and 12 use the associate hint; all others, including the default 0, use the
     * plain hint.
     */
    private boolean isAssociateMode() {
        return (searchType == 3 ||
                searchType == 1 ||
                searchType == 2 ||
                searchType == 5 ||
                searchType == 12);
    }

    /**
     * true saves the current mode and sets mode 34; false puts back whatever was saved.
     */
    private void setInputMethod(boolean add) {
        if (add) {
            savedInputMethod = InputMethodHelper.getSoftInputMode();
            InputMethodHelper.setSoftInputMode(34);
        } else {
            InputMethodHelper.setSoftInputMode(savedInputMethod);
        }
    }
}
