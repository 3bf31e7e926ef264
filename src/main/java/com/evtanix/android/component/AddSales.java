/*
 * Shows a searchable list of brokers, built from a server table and grouped under letter headers,
 * with a recommended-broker view as the list header and a letter index bar beside it. request()
 * asks for the table when the list holds no broker rows, and receive() turns the columns into
 * SalesRecord rows, sorts them, inserts letter headers and posts the result to the list and index
 * bar. Picking a row (or a recommendation) branches on the record's flag: flag "1" loads the
 * broker's accounts, flag "9" goes through login, or a bind callback, before opening add-account,
 * and any other flag jumps to a broker login page. recommendQsData and salesLoaded let recommend
 * data and the broker table arrive in either order, and pendingSales carries a chosen broker
 * across login or bind callbacks until bindRunnable opens it. onForeground registers the login,
 * bind and back listeners, and onBackground removes them.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.component.qsrecommend.AddSalesRecommend;
import com.evtanix.android.component.qsrecommend.AddSalesSearchNoResultPage;
import com.evtanix.android.component.qsrecommend.RecommendQSData;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.LetterIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SalesLoginInfo;
import unnamed.BrowserEntity;
import unnamed.TitleBarViewFactory;
import unnamed.QsRecommendDialogManager;
import unnamed.QsRecommendManager;
import unnamed.RecommendQsInfo;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.QuickTradeManager;
import unnamed.PageStateTracker;
import unnamed.FlashOrderManager;
import unnamed.ComponentManager;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.AccountListCache;
import unnamed.AccountInfo;
import unnamed.AccountInfoRequest;
import unnamed.AccountListManager;
import unnamed.QsAccountLoader;
import unnamed.BaseAction;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.RequestBuilder;
import unnamed.UserManager;
import unnamed.PopupShareListener;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.LogUtil;
import unnamed.InputMethodHelper;
import unnamed.ProtocolManager;

/**
 * 添加券商
 */

public class AddSales extends BaseLinearComponent
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        QsRecommendDialogManager.QuitDialogActionListener, TitleBar.BackActionListener, ComponentContainerListener,
        DataReceiver, ComponentManager.BindListener {

    /**
     * request() only sends a request while salesList.getCount() is at or below this value. If the
     * count includes the one header view and one footer view added in init, as a ListView's count
     * does, then 2 means no broker row is loaded yet.
     */
    public static final int DEFAULT_ITEM_COUNT_CAN_REQUEST = 2;
    /**
     * Column order here is the column order of tableData in buildSalesList; which record property
     * each column fills is chosen by the switch on the id, not by its place in the array.
     */
    private static final int[] salesFieldIds = new int[]{
            34340, // 券商id
            34329, // 排序字段
            34328, // 券商名称
            34339, // 券商类型标志
            34342, // 券商代码
    };
    private LinearLayout searchContainer;
    private LinearLayout searchInputContainer;
    private SalesEdit searchEdit;
    private ImageView clearButton;
    private TextView cancelButton;
    private LetterIndicatorView indexBar;
    private SalesList salesList;
    private AddSalesRecommend recommendView;
    private AddSalesSearchNoResultPage noResultPage;
    private QsAccountLoader salesLoader;
    /**
     * Target page for a chosen broker's account and for broker login; parseRuntimeParam replaces
     * it when the page is opened from the login component, and loadSales also reports it as the
     * page id.
     */
    private int gotoPageId = 2639;
    /**
     * Captured in init before the page sets its own mode, and restored in onBackground; both reads
     * and writes only take effect below KitKat.
     */
    private int savedSoftInputMode = 0;
    private boolean fromLoginComponent = false;
    private RecommendQSData recommendQsData;
    /**
     * Becomes true only once receive has posted the broker rows; until then updateRecommendData
     * just caches the recommend data, because the flags need list rows to mark.
     */
    private boolean salesLoaded = false;
    private String selectedQsId;
    private View dividerView;
    private LoginSuccessListener loginListener;
    /**
     * Broker waiting for login or binding to finish; set by checkLoginAndAdd, read by
     * showBindSuccessDialog for its name, and cleared and consumed by bindRunnable.
     */
    private SalesRecord pendingSales;
    /**
     * At most one progress dialog is kept; showBindSuccessDialog dismisses a showing one before it
     * replaces the reference.
     */
    private Dialog progressDialog;

    public AddSales(Context context) {
        super(context);
    }

    public AddSales(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recorded in onSalesSelected before the search box is cleared, so reportSearchResult can tell
     * a tap on a search result from a tap in the full list.
     */
    private boolean hasSearchText;

    /**
     * Called from onPageFinishInflate and must run before initTheme and onForeground, which use
     * the views and listener found or built here.
     */
    public void init() {
        indexBar = (LetterIndicatorView) findViewById(R.id.indexbar_view);
        indexBar.setOnItemLetterClickListener((wordIndex, letter) -> {
            SalesAdapter adapter = salesList.getAndroidSalesAdapter();
            // The index is taken from the adapter's unfiltered allItems; the bar is hidden while a
            // keyword is entered, and the empty-keyword filter copies allItems, so these indices
            // match the rows shown. A letter with no header gives 0, which selects position 1, the
            // first row after the recommend header.
            int index = adapter.findLetterPosition(letter);
            // header view
            salesList.setSelection(index + 1);
            StatisticsUtil.reportAction(1, "jump", null);
        });
        // recommendView is created in initRecommendView, so this call has to come before it is
        // added as the list header below.
        initRecommendView();
        salesList = (SalesList) findViewById(R.id.sales_list);
        // header view
        salesList.addHeaderView(recommendView);
        // footer view
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));
        // A blank, fixed-height gray view at the end of the list; it is added as not selectable,
        // so tapping it does not reach onItemClick.
        View footerView = new View(getContext());
        footerView.setLayoutParams(lp);
        footerView.setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.gray_F5F5F5));
        salesList.addFooterView(footerView, null, false);
        // SalesAdapter is an inner class and needs this component for its context, resources,
        // index bar and no-result page.
        salesList.init(new SalesAdapter());
        salesList.setFocusable(true);
        salesList.setOnItemClickListener(this);
        salesList.setOnScrollListener(this);
        salesList.setSelected(false);
        salesList.setCacheColorHint(getResources().getColor(R.color.transparent));
        salesList.setDivider(null);

        searchContainer = (LinearLayout) findViewById(R.id.ll_sales_search);
        searchInputContainer = (LinearLayout) findViewById(R.id.ll_sales_search_input);
        searchEdit = (SalesEdit) findViewById(R.id.salse_serch);
        // Each keyword change shows the recommend header only when the box is empty, dismisses the
        // open-account popup and allows it again, then hands the keyword to the list for
        // filtering.
        searchEdit.setListener(keyword -> {
            int recommendVisibility = TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE;
            recommendView.setVisible(recommendVisibility);
            resetSearchState();
            salesList.onSalesListChanged(keyword);
        });

        // The lambda reads cancelButton, clearButton and dividerView when focus changes, which
        // happens after they are found further down in init.
        searchEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                cancelButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
            }
        });

        clearButton = (ImageView) findViewById(R.id.iv_input_clear);
        clearButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_search_cancel);
        cancelButton.setOnClickListener(this);
        dividerView = findViewById(R.id.view_divider_beside_cancel);
        // The current mode is saved before it is overridden with adjust-pan so onBackground can
        // put it back.
        savedSoftInputMode = getSoftInputMode();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Created once so onForeground registers the same listener instance each time.
        loginListener = new LoginSuccessListener();
    }

    /**
     * Clears the open-account popup and its once-only flag, so the next scroll away from the top
     * can show the popup again.
     */
    private void resetSearchState() {
        QsRecommendDialogManager.getInstance().dismissPopup();
        kaihuHintShown = false;
    }

    /**
     * 初始化推荐券商模块
     */
    private void initRecommendView() {
        // Inflated with no parent because it is added to the list as a header view; it stays
        // hidden until the search listener sees an empty keyword.
        recommendView = (AddSalesRecommend) LayoutInflater.from(getContext())
                .inflate(R.layout.page_add_sales_recommend, null);
        recommendView.setVisible(View.GONE);
        // A recommendation that has a url opens that url after recording the broker id, reporting
        // and saving it as the last search; one without a url is looked up among the loaded
        // brokers and handled like a list tap with the recommendation's fromType.
        recommendView.setOnAddSalesRecommendSelectListener(addSalesRecommendSelect -> {
            if (addSalesRecommendSelect != null) {
                // 开户券商，跳转到开户的url
                if (!TextUtils.isEmpty(addSalesRecommendSelect.getUrl())) {
                    selectedQsId = addSalesRecommendSelect.getQsId();
                    reportSalesClick(2804, addSalesRecommendSelect.getFromType());
                    saveLastSearch(addSalesRecommendSelect.getQsId(), addSalesRecommendSelect.getQsName());
                    openSalesUrl(addSalesRecommendSelect.getUrl());
                } else {
                    LogUtil.info("RecommendQS", "onAddSalesSelect: url is empty");
                    selectMatchingSales(addSalesRecommendSelect);
                }
            }
        });
        // The callback is posted to the view's thread, where the data is cached, applied to the
        // list flags if the brokers are loaded, and shown in the recommend view.
        QsRecommendManager.getInstance().requestRecommendData(recommendQSData -> post(() -> {
            updateRecommendData(recommendQSData);
            recommendView.updateView(recommendQSData);
        }), true);
    }

    private void selectMatchingSales(RecommendQsInfo addSalesRecommendSelect) {
        // Walks the full, unfiltered list; before receive has loaded the brokers it is empty and
        // nothing is selected.
        SalesAdapter adapter = salesList.getAndroidSalesAdapter();
        List<SalesRecord> allItems = adapter.getAllItems();
        if (ListUtils.size(allItems) > 0) {
            for (SalesRecord record : allItems) {
                // 找到匹配的券商，自动选择
                if (TextUtils.equals(addSalesRecommendSelect.getQsId(), record.getQsId())) {
                    onSalesSelected(record, addSalesRecommendSelect.getFromType());
                }
            }
        }
    }

    /**
     * 缓存最新的推荐券商数据
     *
     * @param recommendQSData {@link RecommendQSData}
     */
    private void updateRecommendData(RecommendQSData recommendQSData) {
        // receive calls this again after loading the brokers, so the flags are applied whichever
        // arrives last: recommend data first is cached and used by receive's post; brokers first
        // means the recommend callback applies the flags itself.
        this.recommendQsData = recommendQSData;
        if (salesLoaded) {
            // 需要先加载完券商列表，在添加我的券商和推荐券商标志
            salesList.updateQSFlag(this.recommendQsData);
        }
    }

    /**
     * 跳转到配置的券商开户地址
     *
     * @param salesUrl 券商开户地址
     */
    private void openSalesUrl(String salesUrl) {
        // Opens the given url in the common browser page with an empty title.
        BaseAction one = new ActionRequest(1, 2804);
        BrowserEntity browserEnity = CommonBrowserLayout.createCommonBrowserEnity("", salesUrl);
        one.setParam(new EQGotoParam(19, browserEnity));
        MiddlewareProxy.executorAction(one);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        searchContainer.setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.white_FFFFFF));
        searchInputContainer.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.shape_recommend_qs_input_edit));
        searchEdit.setHintTextColor(getResources().getColor(R.color.delete_account_text_disable_night));
        searchEdit.setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_qsname_text_color));
        // saveLastSearch stores "qsId_qsName", so spArray[0] is the id and spArray[1] the name;
        // "88_Alpha" gives the hint "Alpha". With nothing saved the default hint string comes
        // back, and the default hint is used whenever no non-empty second part is present.
        String sp = getAddSalesSearchHint();
        String[] spArray = sp.split("_");
        if (spArray.length >= 2 && !TextUtils.isEmpty(spArray[1])) {
            searchEdit.setHint(spArray[1]);
        } else {
            searchEdit.setHint(getResources().getString(R.string.hint_sales_search));
        }
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            // A search key action is consumed and does nothing while the hint is still the default
            // text. Otherwise the recommend header is hidden and the typed keyword, or the
            // last-search name shown as hint when the box is empty, is passed to the list.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                CharSequence hintTxt = searchEdit.getHint();
                String hintTxtStr = hintTxt.toString();
                if (TextUtils.equals(hintTxtStr, getResources().getString(R.string.hint_sales_search))) {
                    return true;
                }
                recommendView.setVisible(View.GONE);
                String keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    salesList.onSalesListChanged(keyword);
                } else {
                    salesList.onSalesListChanged(hintTxtStr);
                    // Reports the click on the default suggestion with the saved broker id, taken
                    // from spArray captured from initTheme.
                    QsRecommendManager.getInstance().reportClick(String.format("moren.%s", spArray[0]));
                }
                return true;
            }
            return false;
        });
        clearButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_input_clear));
        cancelButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.lgt_name_color));
        recommendView.initTheme();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions are list positions, which include the recommend header; getItemAtPosition maps
        // them to the record, and a null item is ignored by onSalesSelected. fromType 1 marks a
        // tap in the list.
        if (position >= 0 && position < salesList.getCount()) {
            Object itemObj = salesList.getItemAtPosition(position);
            onSalesSelected((SalesRecord) itemObj, 1);
        }
    }

    /**
     * Header rows and null items are ignored. selectedQsId must be set before any reportSalesClick
     * call, since reporting reads the field.
     */
    private void onSalesSelected(SalesRecord itemObj, int fromType) {
        if (itemObj != null) {
            if (itemObj.isHeader()) {
                return;
            }
            selectedQsId = itemObj.qsId;
            // Read before the box is cleared on the next lines, which would otherwise always make
            // it false.
            hasSearchText = searchEdit != null && searchEdit.getText().length() > 0;
            String qsName = itemObj.getName();
            saveLastSearch(selectedQsId, qsName);
            searchEdit.setText("");
            salesList.requestFocus();
            // Flag "1" loads the broker's accounts, and reporting happens later in the loader
            // callback; flag "9" goes to checkLoginAndAdd; any other flag reports and jumps to
            // broker login.
            if (TextUtils.equals("1", itemObj.flag)) {
                loadSales(itemObj.qsId, fromType);
            } else if (TextUtils.equals("9", itemObj.flag)) {
                InputMethodManager inputMethodManager = (InputMethodManager) HexinApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                // When hiding the keyboard reports that it hid something, the login check waits
                // 300 ms so it runs after the keyboard has gone.
                if (inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0)) {
                    postDelayed(() -> checkLoginAndAdd(itemObj), 300);
                } else {
                    checkLoginAndAdd(itemObj);
                }
            } else {
                reportSalesClick(2013, fromType);
                // The target depends on whether the page was opened from the login component,
                // while the report always uses 2013.
                int gotoId = fromLoginComponent ? 1839 : 2013;
                ActionRequest one = new ActionRequest(0, gotoId);
                SalesLoginInfo bean = new SalesLoginInfo(itemObj.getCode(), gotoPageId, fromLoginComponent, qsName);
                EQGotoParam eqParam = new EQGotoParam(0, bean);
                one.setParam(eqParam);
                MiddlewareProxy.executorAction(one);
            }
        }
    }

    private void reportSalesClick(int pageId, int fromType) {
        // fromType 1 reports as a list or search-result click. Other types report through the
        // recommend manager: 3 gives "new.<id>", anything else "personal.<id>", so fromType 3 with
        // id "88" reports "new.88".
        if (1 == fromType) {
            reportSearchResult(pageId, hasSearchText, selectedQsId);
        } else {
            String keyPre;
            switch (fromType) {
                case 3:
                    keyPre = "new.%s";
                    break;
                default:
                    keyPre = "personal.%s";
                    break;
            }
            QsRecommendManager.getInstance().reportPageClick(String.format(keyPre, selectedQsId), true, String.valueOf(pageId));
        }
    }

    private void saveLastSearch(String qsId, String qsName) {
        // Stored as id and name joined by "_"; initTheme splits this back to build the search
        // hint.
        SharedPrefsHelper.putString("sp_wt_qs_recommend", "sp_key_add_sales_last_search", qsId + "_" + qsName);
    }

    private String getAddSalesSearchHint() {
        // Falls back to the default hint text, which initTheme compares against to detect that
        // nothing has been saved.
        return SharedPrefsHelper.getString(getContext(), "sp_wt_qs_recommend", "sp_key_add_sales_last_search",
                getResources().getString(R.string.hint_sales_search));
    }

    private void loadSales(String qsId, int fromType) {
        // The loader and its callback are created only on the first call, and later calls reuse
        // them.
        if (salesLoader == null) {
            salesLoader = new QsAccountLoader();
            // On load, the click is reported with gotoPageId, the first account (if any) is
            // opened, and the whole list, empty or not, is stored in the account cache.
            salesLoader.setCallback(list -> {
                int pageId = gotoPageId;
                reportSalesClick(pageId, fromType);
                if (ListUtils.size(list) > 0) {
                    loadQsAccount(list.get(0));
                }
                AccountListCache.getInstance().setAccounts(list);
            });
        }
        salesLoader.load(qsId);
    }

    private void openAddAccount(SalesRecord itemObj) {
        // Resets the flash order state, then opens broker login in add-account mode with the
        // broker id, name and entry flag in the map.
        FlashOrderManager.getInstance().reset();
        Map<String, Object> params = new HashMap<>();
        params.put("qsId", itemObj.getQsId());
        params.put("qsName", itemObj.getName());
        params.put("fromLoginComponent", fromLoginComponent);
        params.put("isAddAccount", true);
        QuickTradeManager.getInstance().openQsLogin(params, null);
    }

    /**
     * 打开添加证券账户页面，需要时先登录
     *
     * @param itemObj {@link SalesRecord}
     */
    private void checkLoginAndAdd(SalesRecord itemObj) {
        // Opens add-account straight away only when no user login is needed, the session flag is
        // off and ListUtils.hasAccount(null) is false. In any other case the broker is kept in
        // pendingSales and login starts; LoginSuccessListener or onBindSuccess later resumes
        // through bindRunnable.
        if (!UserManager.INSTANCE.needLogin()
                && !HexinApplication.getInstance().getSessionFlag()
                && !ListUtils.hasAccount(null)) {
            openAddAccount(itemObj);
        } else {
            this.pendingSales = itemObj;
            startLogin();
        }
    }

    private void startLogin() {
        // Builds login params from this context and starts login; the result arrives through the
        // listener set in onForeground.
        CbasParams cbasParams = CbasParams.LoginParamBuilder.build(getContext());
        CbasTracker.getInstance().startLogin(cbasParams);
    }

    private void reportSearchResult(int pageId, boolean hasSearch, String clickId) {
        String key;
        String keyPre = "list.";
        // The prefix marks whether the tap came from search results: hasSearch true with id "88"
        // gives "jieguo.88", false gives "list.88", reported with the page id as a string.
        if (hasSearch) {
            keyPre = "jieguo.";
        }
        key = keyPre + clickId;
        StatisticsUtil.reportClick(key, new StatParam(String.valueOf(pageId)));
    }

    @Override
    public int OnNotifyProcess(String command) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onBackground() {
        // Undoes what onForeground and init set up: restores the soft input mode, drops the bind,
        // login and back listeners, and removes a pending bindRunnable so add-account is not
        // opened after the page has left.
        setSoftInputMode(savedSoftInputMode);
        ComponentManager.getInstance().unregisterBindListener();
        CbasTracker.getInstance().removeLoginListener();
        ProtocolManager.getInstance().release();
        resetSearchState();
        UiThreadHelper.removeCallbacks(bindRunnable);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    private void setSoftInputMode(int mode) {
        // Below KitKat only; on later versions this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            InputMethodHelper.setSoftInputMode(mode);
        }
    }

    private int getSoftInputMode() {
        // Below KitKat it returns the current activity's window mode, or 0 with no activity; on
        // later versions it always returns 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity != null) {
                return activity.getWindow().getAttributes().softInputMode;
            }
        } else {
            return 0;
        }
        return 0;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        indexBar.initTheme();
        // After 100 ms the component itself takes focus; if the search box held focus, its focus
        // listener then hides the cancel and clear buttons.
        postDelayed(focusRunnable, 100);
        ComponentManager.getInstance().registerBindListener(this);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
        CbasTracker.getInstance().setLoginListener(loginListener);
        PageStateTracker.getInstance().onEnterPage();
        // A login the tracker still needs is started again as soon as the page is back in the
        // foreground.
        if (CbasTracker.getInstance().needReLogin()) {
            startLogin();
        }
    }

    @Override
    public void onPageFinishInflate() {
        init();
    }

    @Override
    public void onRemove() {
        // Empties the adapter lists, stops a running account load and releases the recommend
        // manager when the page is removed.
        if (salesList != null && salesList.getAndroidSalesAdapter() != null) {
            salesList.getAndroidSalesAdapter().clearItems();
        }
        if (salesLoader != null) {
            salesLoader.cancel();
        }
        QsRecommendManager.getInstance().release();
    }

    @Override
    public void onBackAction() {
        // The keyboard is hidden first. The quit dialog is shown only if shouldShowQuitDialog
        // allows it and the fetched recommend data carries a dialog; in every other case the page
        // exits.
        InputMethodHelper.setSoftInputVisible(searchEdit, false);
        if (shouldShowQuitDialog()) {
            QsRecommendManager.getInstance().requestRecommendData(new QsRecommendManager.RecommendDataCallback() {
                @Override
                public void onRecommendData(RecommendQSData data) {
                    if (data != null && data.getDialog() != null) {
                        QsRecommendDialogManager.getInstance().showQuitDialog(getContext(), data.getDialog(), AddSales.this);
                    } else {
                        exitPage();
                    }
                }
            }, false);
        } else {
            exitPage();
        }
    }

    /**
     * 未显示过退出弹框且没有添加券商时，需要显示退出弹框
     *
     * @return 是否显示退出弹框
     */
    private boolean shouldShowQuitDialog() {
        boolean showQuitDialog = false;
        // The flag is stored per user id, so each user is judged separately.
        String key = MiddlewareProxy.getUserId() + "sp_key_quit_dialog_show";
        boolean quitDialogShow = SharedPrefsHelper.getBoolean("sp_wt_qs_recommend", key, false);
        if (quitDialogShow) {
            LogUtil.info("RecommendQS", "quit dialog has show...");
        } else {
            // The dialog is wanted only when it was not shown before for this user and the account
            // list is empty.
            boolean hasAddAccount = AccountListManager.getInstance().getAccountList().size() > 0;
            if (hasAddAccount) {
                LogUtil.info("RecommendQS", "user has add sales...");
            } else {
                showQuitDialog = true;
            }
        }
        return showQuitDialog;
    }

    /**
     * 延迟返回上一页
     */
    private void exitPage() {
        // Runs the back action 100 ms later on the UI thread rather than at once.
        UiThreadHelper.postDelayed(() -> MiddlewareProxy.executorAction(new BackAction(1)), 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is always consumed and routed to onBackAction; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAction();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a Boolean value of type 68 is read; true marks entry from the login component and
        // switches gotoPageId to 1841, while false leaves gotoPageId as it was.
        if (param != null && param.getValueType() == 68) {
            Object obj = param.getValue();
            if (obj instanceof Boolean) {
                fromLoginComponent = ((Boolean) obj).booleanValue();
                if (fromLoginComponent) {
                    gotoPageId = 1841;
                }
            }
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) dataStruct;
            int row = struct.getRowCount();
            // One row per record and one column per entry of salesFieldIds, filled by
            // buildSalesList.
            String[][] tableData = new String[row][salesFieldIds.length];
            SalesRecord[] qsList = buildSalesList(struct, row, tableData);
            List<SalesRecord> allQsList = new ArrayList<>();
            Collections.addAll(allQsList, qsList);
            // Sorting compares only the first character of sortKey; Collections.sort is stable, so
            // records that share a first letter keep the server's order.
            if (allQsList.size() > 0) {
                Collections.sort(allQsList);
            }
            String word = "";
            List<SalesRecord> listWithHeader = new ArrayList<>();
            List<String> letters = new ArrayList<>();
            // A header is inserted whenever a record's sortKey does not start with the current
            // letter. Sort keys "abc", "acd", "bxy" give header A, abc, acd, header B, bxy, and
            // letters becomes ["A", "B"]. A record with an empty sortKey is added without opening
            // a new group.
            for (int i = 0; i < allQsList.size(); i++) {
                if (null != allQsList.get(i)) {
                    if (!TextUtils.isEmpty(allQsList.get(i).sortKey)) {
                        if ("".equals(word) || !allQsList.get(i).sortKey.startsWith(word)) {
                            word = allQsList.get(i).sortKey.substring(0, 1);
                            if (!"".equals(word) && !letters.contains(word)) {
                                letters.add(word.toUpperCase());
                            }
                            // 添加字母分组
                            SalesRecord headerObj = new SalesRecord();
                            headerObj.setHeader(true);
                            headerObj.setHeaderLetter(word.toUpperCase());
                            listWithHeader.add(headerObj);
                        }
                    }
                    listWithHeader.add(allQsList.get(i));
                }
            }
            // The list, index bar and flag are set in a post so they run on the view's thread;
            // salesLoaded is set before the cached recommend data is applied, so
            // updateRecommendData can mark the rows.
            post(() -> {
                salesList.setData(listWithHeader);
                indexBar.setData(letters.toArray(new String[0]));
                salesLoaded = true;
                updateRecommendData(recommendQsData);
            });
        }
        // Releases the instance id taken in request(), whatever type of data arrived.
        InstanceIdManager.releaseInstanceId(this);
    }

    @NonNull
    private SalesRecord[] buildSalesList(StuffTableStruct struct, int row, String[][] tableData) {
        // Every row gets a record first, so a column that is absent leaves its property null on
        // all records instead of failing.
        SalesRecord[] qsList = new SalesRecord[row];
        for (int i = 0; i < row; i++) {
            qsList[i] = new SalesRecord();
        }
        for (int col = 0; col < salesFieldIds.length; col++) {
            int fieldId = salesFieldIds[col];
            // The column is looked up through the id that getIntValue returns for the field, not
            // through the field id itself.
            int stuffFieldId = struct.getIntValue(fieldId);
            String[] columnData = struct.getStringRow(stuffFieldId);
            if (columnData != null) {
                for (int readRow = 0; readRow < row; readRow++) {
                    // A null or empty cell is stored as "--", so a present sortKey or name column
                    // never yields an empty value.
                    if ((columnData[readRow] == null) || (columnData[readRow].equals(""))) {
                        columnData[readRow] = "--";
                    }
                    tableData[readRow][col] = columnData[readRow];
                    switch (fieldId) {
                        case 34328: // 券商名称
                            qsList[readRow].setName(columnData[readRow]);
                            break;
                        case 34329: // 排序字段
                            qsList[readRow].setSortKey(columnData[readRow]);
                            break;
                        case 34342: // 券商代码
                            qsList[readRow].setCode(columnData[readRow]);
                            break;
                        case 34339: // 券商类型标志
                            qsList[readRow].setFlag(columnData[readRow]);
                            break;
                        case 34340: // 券商id
                            qsList[readRow].setQsId(columnData[readRow]);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return qsList;
    }

    @Override
    public void request() {
        // Sends the request only while no broker rows are shown; the instance id taken here is
        // released in receive. The request text is CRLF-separated key=value lines.
        if (salesList.getCount() <= DEFAULT_ITEM_COUNT_CAN_REQUEST) {
            int instanceId = InstanceIdManager.obtainInstanceId(this);
            RequestBuilder.create().frameId(2012).pageId(1019).instanceId(instanceId).requestText("thrQSSupport=1\r\nsdkQsSupport=1\r\nsupportFilter=1").send();
        }
    }

    private void loadQsAccount(AccountInfo qs) {
        // The account page opens whether the info request succeeds or fails; only the cached info
        // differs.
        AccountListCache.getInstance().loadAccountInfo(qs, new AccountInfoRequest.Callback() {
            @Override
            public void onSuccess(Map<String, String> info) {
                openQsAccount(qs);
            }

            @Override
            public void onFailure() {
                openQsAccount(qs);
            }
        }, false);
    }

    /**
     * 跳转到券商账户页面
     *
     * @param qs 券商账户
     */
    private void openQsAccount(AccountInfo qs) {
        // The account is made current before the jump; the jump is not recorded in history and
        // carries a flag telling the target whether the entry came from the login component.
        AccountListCache.getInstance().setCurrentAccount(qs);
        ActionRequest one = new ActionRequest(0, gotoPageId);
        EQGotoParam param = new EQGotoParam(45, qs);
        param.putExtraKeyValue("entry_to_add_qs_account", fromLoginComponent);
        one.setParam(param);
        one.setRecordHistory(false);
        MiddlewareProxy.executorAction(one);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        String hintStr = getResources().getString(R.string.gcxurl_entrytext_kaihu);
        // Adds a right-hand title button that reports a "kaihu" click with page 2603 and then
        // opens the open-account page.
        struct.setRightView(TitleBarViewFactory.createTitleButton(getContext(), hintStr, 3, v -> {
            StatParam statParam = new StatParam(String.valueOf(2603));
            StatisticsUtil.reportClick("kaihu", statParam);
            openKaihu();
        }));
        return struct;
    }

    /**
     * 跳转到开户页面
     */
    private void openKaihu() {
        // The target page depends on whether the page was opened from the login component.
        int kaihuPageId = fromLoginComponent ? 1843 : 2603;
        ActionRequest one = new ActionRequest(1, kaihuPageId);
        MiddlewareProxy.executorAction(one);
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
    public void onClick(View v) {
        // The clear button only empties the text; cancel also drops focus and hides the keyboard;
        // the no-result page's open-account button reaches this method because setOpenAccountClick
        // is given this component.
        switch (v.getId()) {
            case R.id.iv_input_clear:
                clearSearchText();
                break;
            case R.id.tv_search_cancel:
                clearSearchFocus();
                break;
            case R.id.tv_kaihu_qs_see_more:
                openKaihu();
                break;
            default:
                break;
        }
    }

    private void showNoResultPage(String filterText) {
        // The stub is inflated only once; after that the page is reused and only refreshed with
        // the keyword and the cached recommend data.
        if (noResultPage == null) {
            ViewStub viewStub = findViewById(R.id.view_stub);
            viewStub.inflate();
            noResultPage = findViewById(R.id.container_add_sales_search_no_result);
            noResultPage.setOpenAccountClick(this);
        }
        if (noResultPage != null) {
            noResultPage.updateView(filterText);
            noResultPage.initKaihuQsData(recommendQsData);
            noResultPage.setVisibility(View.VISIBLE);
        }
    }

    private void clearSearchFocus() {
        // Clears the text, drops focus, which fires the focus listener, and hides the keyboard.
        clearSearchText();
        searchEdit.clearFocus();
        InputMethodHelper.setSoftInputVisible(searchEdit, false);
    }

    private void clearSearchText() {
        searchEdit.setText("");
    }

    private Runnable focusRunnable = () -> {
        // The component itself becomes focusable in touch mode and takes focus.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    };

    /**
     * Reacts only while a broker is pending: it shows the success dialog, then opens add-account
     * through bindRunnable after 3 seconds.
     */
    class LoginSuccessListener implements CbasTracker.ThsLoginListener {
        @Override
        public void onThsLoginSuccess() {
            if (pendingSales != null) {
                showBindSuccessDialog();
                UiThreadHelper.postDelayed(bindRunnable, 3000);
            }
        }
    }

    /**
     * 自动打开添加证券账户页面
     */
    private Runnable bindRunnable = new Runnable() {
        @Override
        public void run() {
            // The dialog from showBindSuccessDialog is dismissed before add-account opens.
            dismissDialog();
            // pendingSales is cleared before opening, so a later login or bind callback does not
            // open the same broker again.
            SalesRecord record = pendingSales;
            pendingSales = null;
            if (record != null) {
                openAddAccount(record);
            }
        }
    };

    @Override
    public void onBindSuccess(AccountInfo accountInfo) {
        // Same path as a login success; if both fire, bindRunnable is posted twice, and its second
        // run finds pendingSales null and does nothing.
        if (pendingSales != null) {
            showBindSuccessDialog();
            UiThreadHelper.postDelayed(bindRunnable, 3000);
        }
    }

    private void showBindSuccessDialog() {
        // Any dialog still showing is closed before a new one is built in its place.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        HXProgressDialogWithoutCloseBtn contentView = (HXProgressDialogWithoutCloseBtn) inflater.inflate(R.layout.dialog_view_without_close, null);
        // The message takes pendingSales.name, so this must only be called while pendingSales is
        // set, as both callers check.
        contentView.setDialogContent(String.format(getResources().getString(R.string.bind_phone_sdk_success), pendingSales.name));
        progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(contentView);
        // If createDialog returns null, nothing is shown and bindRunnable later only opens
        // add-account.
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(d -> contentView.hideDialogView());
            progressDialog.show();
            contentView.showWaitingView();
        }
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void handleQuitDialogAction(String positionStr) {
        // Only position "3" leaves the page; any other action keeps it.
        if (TextUtils.equals(positionStr, "3")) {
            exitPage();
        }
    }

    /**
     * Makes the open-account popup show at most once until resetSearchState clears it.
     */
    private boolean kaihuHintShown = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every scroll state change hides the keyboard. The first time the first visible child is
        // not at the top, the open-account popup is shown; its second listener runs onBackAction.
        InputMethodHelper.setSoftInputVisible(searchEdit, false);
        if (!kaihuHintShown && salesList.getChildAt(0) != null
                && salesList.getChildAt(0).getTop() != 0) {
            QsRecommendDialogManager.getInstance().showKaihuPopup(getContext(), v -> openKaihu(),
                    (PopupShareListener) popup -> onBackAction());
            kaihuHintShown = true;
        }
        // When scrolling stops with the first child at the top, the popup is dismissed and may be
        // shown again on the next scroll.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            View firstView = salesList.getChildAt(0);
            if (firstView != null && firstView.getTop() == 0) {
                resetSearchState();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Implemented by the lambda passed to searchEdit.setListener in init.
     */
    public interface SalesListChangeListener {
        /**
         * 监听搜索框内容变化
         */
        void onSalesListChanged(String keyword);
    }

    /**
     * Holds either a broker row or, with isHeader true, a letter header whose headerLetter is
     * shown instead of a name; rzrq and isNew decide which tags getView shows.
     */
    public static class SalesRecord implements Comparable {
        private String qsId;
        private String sortKey;
        private String name;
        private String flag;
        private String code;
        private boolean isHeader = false;
        private String headerLetter = "";
        private boolean rzrq;
        private boolean isNew;

        public String getQsId() {
            return qsId;
        }

        public void setQsId(String qsId) {
            this.qsId = qsId;
        }

        public String getSortKey() {
            return sortKey;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFlag() {
            return flag;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        boolean isHeader() {
            return isHeader;
        }

        void setHeader(boolean header) {
            isHeader = header;
        }

        String getHeaderLetter() {
            return headerLetter;
        }

        void setHeaderLetter(String headerLetter) {
            this.headerLetter = headerLetter;
        }

        public boolean isRzrq() {
            return rzrq;
        }

        public void setRzrq(boolean rzrq) {
            this.rzrq = rzrq;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        @Override
        public int compareTo(Object another) {
            // The argument is cast to SalesRecord, so comparing with any other type throws
            // ClassCastException.
            return compareSortKey((SalesRecord) another);
        }

        /**
         * Only the first characters are compared: "abc" against "bcd" gives 'a' - 'b' = -1. A null
         * other record, or either sortKey null or empty, counts as equal.
         */
        public int compareSortKey(SalesRecord o) {
            if (o != null) {
                String[] strArray = new String[]{
                        this.sortKey,
                        o.sortKey
                };
                if (ListUtils.allNotEmpty(strArray)) {
                    return strArray[0].charAt(0) - strArray[1].charAt(0);
                }
            }
            return 0;
        }
    }

    /**
     * allItems holds every record including headers; filteredItems is what the list shows and
     * counts, replaced by each filter result.
     */
    public class SalesAdapter extends BaseAdapter implements Filterable {
        private List<SalesRecord> allItems = new ArrayList<>();
        private List<SalesRecord> filteredItems;
        private LayoutInflater inflater;
        private SalesFilter salesFilter;
        /**
         * Row and header heights are read once and applied per row in getView, because recycled
         * views can switch between the two kinds.
         */
        private int itemHeight = 0;
        private int headerHeight = 0;
        private Filter.FilterListener filterListener;

        public SalesAdapter() {
            this.inflater = LayoutInflater.from(getContext());
            itemHeight = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_44);
            headerHeight = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_24);
        }

        @Override
        public int getCount() {
            return ListUtils.size(filteredItems);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        /**
         * A divider is drawn only between two consecutive broker rows; a row followed by a header
         * or by the end of the list has none, since getItemAt returns null there.
         */
        private boolean hasDividerBelow(int position) {
            SalesRecord mainRecord = getItemAt(position);
            SalesRecord nextRecord = getItemAt(position + 1);
            return mainRecord != null
                    && !mainRecord.isHeader()
                    && nextRecord != null
                    && !nextRecord.isHeader();
        }

        /**
         * Out-of-range indices, including -1 and getCount(), return null rather than throwing.
         */
        public SalesRecord getItemAt(int index) {
            SalesRecord t = null;
            int size = getCount();
            if (index > -1 && index < size) {
                t = filteredItems.get(index);
            }
            return t;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The given list becomes filteredItems itself, while allItems gets its own copy of the
         * entries; the old lists are emptied first.
         */
        void setItems(List<SalesRecord> list) {
            clearItems();
            this.filteredItems = list;
            this.allItems.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * clear() empties the list objects themselves, so a list that was passed to setItems is
         * emptied along with them.
         */
        private void clearItems() {
            if (this.filteredItems != null) {
                this.filteredItems.clear();
            }
            if (this.allItems != null) {
                this.allItems.clear();
            }
        }

        List<SalesRecord> getAllItems() {
            return allItems;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only positions within the filtered count get a view. The recycled view is cast to
            // SalesItem, which the inflated layout root must be.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_sales_item, parent, false);
            }

            SalesItem salesItem = (SalesItem) convertView;
            TextView titleView = salesItem.findViewById(R.id.sales_item_text);
            TextView rzrqTag = salesItem.findViewById(R.id.tv_sales_rzrq_tag);
            TextView newTag = salesItem.findViewById(R.id.tv_sales_new_tag);
            View dividerView = salesItem.findViewById(R.id.view_divider);
            final SalesRecord record = getItemAt(position);
            if (record != null) {
                // Height, colors, text and tags are set on both branches every time, because a
                // recycled view may have last been the other kind of row.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                if (record.isHeader()) {
                    titleView.setText(record.getHeaderLetter());
                    titleView.setTextColor(ThemeUtils.getColor(getContext(),
                            R.color.wt_account_text_color));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.selfstock_data_size));
                    newTag.setVisibility(GONE);
                    rzrqTag.setVisibility(GONE);

                    params.height = headerHeight;
                    convertView.setBackgroundColor(ThemeUtils.getColor(getContext(),
                            R.color.gray_F5F5F5));
                } else {
                    titleView.setTextColor(ThemeUtils.getColor(getContext(),
                            R.color.wt_qsname_text_color));
                    titleView.setText(record.getName());
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.weituo_standard_font_size_14));

                    if (record.isRzrq()) {
                        rzrqTag.setText("融");
                        rzrqTag.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
                        rzrqTag.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_recommend_qs_rzrq_tag));
                        rzrqTag.setVisibility(VISIBLE);
                    } else {
                        rzrqTag.setVisibility(GONE);
                    }
                    if (record.isNew()) {
                        newTag.setText("新增");
                        newTag.setTextColor(ThemeUtils.getColor(getContext(), R.color.orange_FF801A));
                        newTag.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_recommend_qs_new_tag));
                        newTag.setVisibility(VISIBLE);
                    } else {
                        newTag.setVisibility(GONE);
                    }

                    params.height = itemHeight;
                    convertView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.selector_weituo_list_item_bg));
                }
                titleView.setLayoutParams(params);

                if (hasDividerBelow(position)) {
                    dividerView.setVisibility(View.VISIBLE);
                    dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color_new));
                } else {
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        int findLetterPosition(String letter) {
            if (letter != null) {
                // Searches allItems, not the filtered list, comparing letters without regard to
                // case; returns the header's index, or 0 when the letter is null or has no header.
                int size = allItems.size();
                for (int i = 0; i < size; i++) {
                    SalesRecord obj = allItems.get(i);
                    if (obj != null && obj.isHeader() && letter.equalsIgnoreCase(obj.getHeaderLetter())) {
                        return i;
                    }
                }
            }
            return 0;
        }

        void filterSales(String str) {
            // A null keyword is ignored. Filtering runs asynchronously through Filter, while the
            // index bar is hidden at once for a non-empty keyword (INVISIBLE keeps its space) and
            // shown again for an empty one.
            if (str != null) {
                getFilter().filter(str);
                if (!TextUtils.isEmpty(str)) {
                    indexBar.setVisibility(View.INVISIBLE);
                } else {
                    indexBar.setVisibility(View.VISIBLE);
                }
            }
        }

        public void setFilterListener(Filter.FilterListener filterListener) {
            this.filterListener = filterListener;
        }

        @Override
        public Filter getFilter() {
            // One filter is created on first use and reused for every keyword.
            if (this.salesFilter == null) {
                this.salesFilter = new SalesFilter();
            }
            return this.salesFilter;
        }

        class SalesFilter extends Filter {

            private SalesFilter() {
            }

            @Override
            protected FilterResults performFiltering(CharSequence filter) {
                // Android runs this on a worker thread and then passes the result to
                // publishResults on the UI thread.
                String filterString = filter == null ? null : filter.toString();
                FilterResults results = new FilterResults();

                // A fresh list is built so a new keyword never keeps matches from the previous one;
                // an empty keyword fills it with every record, headers included.
                List<SalesRecord> matched = new ArrayList<>();
                // Headers are skipped, so search results appear without letter groups. The keyword
                // is lowercased and matched as a substring of the lowercased sortKey or of the
                // name as stored: "AB" becomes "ab" and matches a sortKey "Zabc".
                if (filterString != null && filterString.length() != 0) {
                    String filterableString = filterString.toLowerCase();

                    for (int i = 0; i < allItems.size(); i++) {
                        SalesRecord record = allItems.get(i);
                        if (record == null
                                || record.isHeader()
                                || record.getSortKey() == null) {
                            continue;
                        }
                        String sortKey = record.getSortKey().toLowerCase();
                        String name = record.getName();
                        if (sortKey.contains(filterableString)
                                || (name != null && name.contains(filterableString))) {
                            matched.add(record);
                        }
                    }
                    results.values = matched;
                    results.count = matched.size();
                } else {
                    matched.addAll(allItems);
                    results.values = matched;
                    results.count = matched.size();
                }

                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result list replaces filteredItems. With matches, the list is shown and the
                // no-result page hidden; with none, the keyword is reported, the list is hidden
                // and the no-result page shows the keyword, which also happens for an empty
                // keyword when no brokers are loaded.
                filteredItems = (List<SalesRecord>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                    salesList.setVisibility(View.VISIBLE);
                    if (noResultPage != null) {
                        noResultPage.setVisibility(GONE);
                    }
                } else {
                    // 无结果上报
                    StatisticsUtil.reportEvent("sousuo." + constraint.toString());
                    notifyDataSetInvalidated();
                    salesList.setVisibility(View.INVISIBLE);
                    showNoResultPage(constraint.toString());
                }
            }
        }
    }
}
