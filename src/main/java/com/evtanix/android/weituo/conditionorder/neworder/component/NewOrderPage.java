/*
 * Hosts the new condition-order flow: a non-swipeable view pager holds one inflated page per entry
 * from MarketSupportConfig, and this container acts as the hub between them. Runtime parameters
 * bring in a stock, a condition item or an existing order. These fill one shared TradeRequest and
 * are pushed to every page that implements ConditionPage, as are quote info, theme changes and
 * lifecycle events. Pages call back through the OrderPageCallback methods to change the condition,
 * switch pages, read the request or ask for a reset. The status string, empty for a new order,
 * picks the trade type, the title and the cancel dialog title.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderDataManager;
import com.evtanix.android.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.android.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.android.weituo.voicetrans.VoiceTransManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentPage;
import unnamed.TitleBarViewFactory;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.DialogFactory;
import unnamed.ConditionItem;
import unnamed.HangqingManagerImpl;
import unnamed.TradeRequest;
import unnamed.OrderPageCallback;
import unnamed.ConditionPage;
import unnamed.HangqingManager;
import unnamed.HangqingCallback;
import unnamed.MarketSupportConfig;
import unnamed.DateFormatter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.BackAction;
import unnamed.StatParam;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 新条件单容器页
 */

public class NewOrderPage extends LinearLayout implements View.OnClickListener, ComponentPage, PageLifecycle, ComponentContainerListener, OrderPageCallback,
        HangqingCallback, ThemeChangeListener {


    /**
     * Built in initData with this view as its callback. It subscribes in requestHangqingInfo only
     * for a valid stock and unsubscribes on background and on remove.
     */
    private HangqingManager hangqingManager;

    /**
     * Positions passed to adapter.getViewAt and viewPager.setCurrentItem. notifySettingPage and
     * gotoPage cast the views found there to NewOrderSettingPage and NewOrderPlacePage, so the
     * page configuration must keep those types at these positions.
     */
    public final static int NEW_ORDER_SETTING = 0;  // 设置页面
    public final static int NEW_ORDER_PLACE = 1;    // 下单页面

    /**
     * Set to "" in initData and replaced by key 10003 in handleOrderData. Values "1", "3" and "4"
     * are loaded through loadMyOrder, and "5" and "a" through loadOrderPage.
     */
    private String status;
    private EQBasicStockInfo stockInfo;
    private ConditionItem condition;
    /**
     * The single request object handed to the pages by getUploadData. It is filled piece by piece
     * by fillUploadData, fillStockInfo, fillConditionType and the two order loaders.
     */
    private TradeRequest uploadData;

    /**
     * Set only by runtime parameter type 76 and never cleared. It chooses the extra-info JSON in
     * fillUploadData.
     */
    private boolean isFromVoice;   // 是不是语音过来的

    // 是否可以直接进入下单页
    private boolean isCanGoPlacePage;

    /**
     * Cached cancel dialog, built once and reshown on later cancels. applyTheme sets it to null so
     * the next cancel builds it again.
     */
    private Dialog dialog;

    private CustomViewPager viewPager;
    private ViewPagerAdapter adapter;

    /**
     * Neither constructor initialises anything. The pager, adapter and request are created in
     * onFinishInflate, so this view only works when inflated from a layout that contains
     * R.id.cvp_new_order.
     */
    public NewOrderPage(Context context) {
        super(context);
    }

    public NewOrderPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 让页面获取焦点
     */
    private void focusPage() {
        // setFocusableInTouchMode(true) also makes the view focusable, so requestFocus can succeed
        // and key events such as back reach onKeyDown.
        this.setFocusable(false);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    private void initViewPager() {
        viewPager = (CustomViewPager) findViewById(R.id.cvp_new_order);
        // Views are keyed by MarketSupportConfig.getPageId(i). Two entries with the same id would
        // leave only the later view in the SparseArray.
        SparseArray<View> views = new SparseArray<View>();
        int count = MarketSupportConfig.getPageCount();
        for (int i = 0; i < count; ++i) {
            views.put(MarketSupportConfig.getPageId(i), createPageView(i));
        }
        adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
    }

    private View createPageView(int index) {
        // Inflating with a null root means the layout_ attributes on the page's root element are
        // not applied.
        return LayoutInflater.from(getContext()).inflate(MarketSupportConfig.getPageLayout(index), null);
    }

    private void initData() {
        viewPager.setScroll(false);
        viewPager.setClickAnima(true);
        // An empty status is what getTitleStruct and showCancelDialog treat as a new order.
        status = "";
        stockInfo = new EQBasicStockInfo();
        condition = new ConditionItem();
        uploadData = new TradeRequest();
        hangqingManager = new HangqingManagerImpl(this);
    }

    private void updateCondition() {
        // The request is refilled before the condition reaches the pages. This recomputes the
        // trade type from status and the user and account fields, then copies the condition type.
        fillUploadData();
        fillConditionType();
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).setCondition(condition);
            }
        }
    }

    private void fillUploadData() {
        // Example: status "3" gives trade type "700003". Status "" or "5" gives "700001", and its
        // extra info then depends on the voice flag, then on VoiceTransManager, and otherwise is
        // "2".
        if ("1".equals(status) || "3".equals(status) || "4".equals(status)) {  // 修改买入
            uploadData.setTradeType("700003");
        } else {
            uploadData.setTradeType("700001");
            if (isFromVoice) {  // 语音转换过来的
                uploadData.setExtraInfo("{\"condisrc\":\"2\",\"entrustway\":\"2\"}");
            } else if (VoiceTransManager.getInstance().isAltStockListed()) {
                uploadData.setExtraInfo("{\"condisrc\":\"2\",\"entrustway\":\"1\"}");
            } else {
                uploadData.setExtraInfo("2");
            }
        }

        String uid = MiddlewareProxy.getUserId();
        // A non-numeric or absent user id leaves the previously set user id in the request.
        if (StringUtils2.isNumeric(uid)) {
            uploadData.setUserId(Integer.valueOf(uid));
        }
        AccountInfo accountInfo = AccountManager4.getAccountInfo(32);
        if (accountInfo != null) {
            String account = accountInfo.getAccountId();
            String fundAccount = accountInfo.getFundAccount();
            // Account and fund account only overwrite the request when non-empty, so empty values
            // keep earlier ones.
            if (!TextUtils.isEmpty(account)) {
                uploadData.setAccountId(account);
            }
            if (!TextUtils.isEmpty(fundAccount)) {
                uploadData.setFundAccount(fundAccount);
                // Relies on the trade type set a few lines above in this same method.
                if ("700001".equals(uploadData.getTradeType())) {   //判断是新增买入
                    uploadData.setQsAccount(fundAccount);
                }
            }

            JSONObject json = new JSONObject();
            try {
                json.put("version", "G037.08.431.1.32");
                // JSONObject.put with a null value removes the key, so a missing fund or stock
                // account is simply omitted from the version JSON.
                json.put("fundaccount", fundAccount);
                json.put("stockaccount", accountInfo.getStockAccount());
                uploadData.setVersionInfo(json.toString());
            } catch (JSONException e) {
                // On failure the request's version info keeps its previous value.
                Logger2.logException(e);
            }
        }
    }

    private void fillConditionType() {
        uploadData.setConditionType(condition.getConditionType());
    }

    private void updateStockInfo() {
        int count = adapter.getCount();
        View view = null;
        // The request's stock fields are filled before the shared stockInfo object is pushed to
        // every page.
        fillStockInfo();
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).setStockInfo(stockInfo);
            }
        }
    }

    private void fillStockInfo() {
        // Nothing is written unless the stock is valid and account info 116 exists. Otherwise the
        // request keeps its previous stock code, market and stock JSON.
        if (HexinUtils.isStockInfoValidate(stockInfo)) {
            AccountInfo account = AccountManager4.getAccountInfo(116);
            if (account != null) {
                uploadData.setStockCode(stockInfo.mStockCode);
                uploadData.setMarketCode(DateFormatter.formatMarket(stockInfo.mMarket));
                String brokerName = account.getBrokerName();
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("marketid", stockInfo.mMarket);
                    jsonObj.put("stockname", stockInfo.mStockName);
                    jsonObj.put("brokername", brokerName);
                    // 新增买入
                    if ("700001".equals(uploadData.getTradeType())) {
                        jsonObj.put("qsname", brokerName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String stockinfor = jsonObj.toString();
                uploadData.setStockInfoJson(stockinfor);
            }
        }
    }

    /**
     * 根据传入的条件单数据，按状态加载对应的下单页面
     */
    private void handleOrderData(SparseArray<String> mp) {
        // Key 10002 holds the order id and key 10003 the status. The setting page is notified
        // before any load.
        String orderId = mp.get(10002);
        status = mp.get(10003);
        notifySettingPage();
        // A status outside the listed cases loads nothing; only the setting page has been
        // notified.
        switch (status) {
            case "1":
            case "3":
            case "4":
                loadMyOrder(orderId, 1);
                break;
            case "5":
                loadOrderPage(orderId, 2);
                break;
            case "a":
                loadOrderPage(orderId, 3);
                break;
            default:
                break;
        }
    }

    private void notifySettingPage() {
        // Assumes the view at position NEW_ORDER_SETTING is a NewOrderSettingPage; any other type
        // throws ClassCastException.
        NewOrderSettingPage settingPage = (NewOrderSettingPage) adapter.getViewAt(NEW_ORDER_SETTING);
        settingPage.notifyNotReselectAndSearch();
    }

    // 加载待修改的条件单，并记录订单号和状态
    private void loadMyOrder(String orderId, int type) {
        ConditionOrderData data = ConditionOrderDataManager.getInstance().getConditionOrder(orderId, type);
        // Order matters here. setFirstPageData picks the condition and runs updateCondition, which
        // sets the trade type. setStockInfo then adds stock fields that read that trade type,
        // before the pages receive the full order.
        setFirstPageData(data.getConditiontype());
        setStockInfo(data);
        uploadData.setEntrustMode(data.getEntrustMode());
        // Recording the order id and status marks the request as acting on this existing order.
        uploadData.setOrderId(orderId);
        uploadData.setOrderStatus(status);

        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).setDataFormMyOrder(data);
            }
        }
    }

    // 加载条件单数据，不记录订单号和状态
    private void loadOrderPage(String orderId, int type) {
        // Same steps as loadMyOrder, but the request's order id and order status are left as they
        // were.
        ConditionOrderData data = ConditionOrderDataManager.getInstance().getConditionOrder(orderId, type);
        setFirstPageData(data.getConditiontype());
        setStockInfo(data);
        uploadData.setEntrustMode(data.getEntrustMode());
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).setDataFormMyOrder(data);
            }
        }
    }

    private void setStockInfo(ConditionOrderData data) {
        // Fields are written into the current stockInfo object in place and then pushed through
        // updateStockInfo.
        stockInfo.mStockCode = data.getStockcode();
        ExtendsBean bean = data.getExtend();
        stockInfo.mStockName = bean.getStockname();
        stockInfo.mMarket = bean.getMarketid();
        updateStockInfo();
    }

    private void setFirstPageData(Long conditionType) {
        // The first matching item from a copy of NewOrderFirstPage's list becomes the condition.
        // Example: order type 100402 matches the item whose type is 100404. With no match the
        // previous condition is kept, and updateCondition still runs.
        List<ConditionItem> list = new ArrayList<>();
        list.addAll(NewOrderFirstPage.getFirstPageData());
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            if (list.get(i).getConditionType() == 100404) {
                // 100401、100402、100404 都对应同一个条件项
                if (!(conditionType == 100401L || conditionType == 100402L ||
                        conditionType == 100404L)) {
                    continue;
                }
                condition = list.get(i);
                break;
            } else {
                if (!(list.get(i).getConditionType() == conditionType)) {
                    continue;
                }
                condition = list.get(i);
                break;
            }
        }
        updateCondition();
    }

    private void applyTheme() {
        // Dropping the cached dialog makes the next cancel build a new one under the current
        // theme.
        dialog = null;
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).setTheme();
            }
        }
    }

    private void bindPages() {
        // Registered here and removed in releasePages, so each onFinishInflate must be paired with
        // onRemove.
        ThemeManager.addThemeChangeListener(this);
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).setNotifyNewOrderPageListener(this);
            }
        }
    }

    //删除页面后释放资源方法
    private void releasePages() {
        // Quotes are unsubscribed and the theme listener removed before each page releases its own
        // resources.
        finishHangqingInfo();
        ThemeManager.removeThemeChangeListener(this);
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).remove();
            }
        }
    }

    private View createCancelButton() {
        // The button uses this view as its click listener. onClick reacts to the id
        // R.id.titlebar_left_layout.
        return TitleBarViewFactory.createButton(getContext(), getResources().getString(R.string.cacel), 3, this);
    }

    private void handleCancel() {
        // The dialog is shown and then every page gets onClickCancel at once, whatever the user
        // later picks in the dialog.
        showCancelDialog();
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).onClickCancel();
            }
        }
    }

    private void showCancelDialog() {
        String title = "";
        // With a cached dialog it is only reshown, keeping the title built the first time. Without
        // one, nothing appears unless a current activity exists and is not finishing. Statuses
        // outside the listed cases get an empty title.
        if (dialog == null) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                switch (status) {
                    case "":
                        title = getResources().getString(R.string.new_order_cancel_new_dialog_title);
                        break;
                    case "1":
                    case "3":
                    case "4":
                        title = getResources().getString(R.string.new_order_cancel_change_dialog_title);
                        break;
                    case "5":
                    case "a":
                        title = getResources().getString(R.string.new_order_cancel_restart_dialog_title);
                        break;
                    default:
                        break;
                }
                dialog = DialogFactory.createDialog(getContext(), title,
                        getResources().getString(R.string.new_order_cancel_dialog_content), getResources().getString(R.string.new_order_cancel_dialog_left),
                        null, getResources().getString(R.string.new_order_cancel_dialog_right));
                if (dialog != null) {
                    LinearLayout ll = ((LinearLayout) dialog.findViewById(R.id.content_layout));
                    // Centres the first child of the dialog's content layout, if there is one.
                    if (ll.getChildCount() > 0) { //将弹出框的文字居中
                        ((TextView) ll.getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cancel button logs type 1 and only closes the dialog. The ok
                            // button logs type 2 and then runs BackAction(1).
                            recordCancelAction(1);
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            recordCancelAction(2);
                            MiddlewareProxy.executorAction(new BackAction(1));
                        }
                    });
                    dialog.show();
                }
            }
        } else {
            dialog.show();
        }
    }

    /**
     * Types: 0 is the title-bar cancel from onClick, 1 is continue and 2 is quit from the dialog.
     * Each logs event 5700 under the page prefix, and other values log nothing.
     */
    private void recordCancelAction(int type) {
        String pagePrefix = StatisticsUtil.getPagePrefix();
        switch (type) {
            case 0:
                StatisticsUtil.logEvent(5700, pagePrefix + ".quxiao", stockInfo, false);
                break;
            case 1:
                StatisticsUtil.logEvent(5700, pagePrefix + ".continue", stockInfo, false);
                break;
            case 2:
                StatisticsUtil.logEvent(5700, pagePrefix + ".quit", stockInfo, false);
                break;
            default:
                break;
        }
    }

    private void recordPageTrack() {
        // An existing statistics param is reused or a new one is made. It gets frame 3031, the
        // page prefix as its name if none is set, and "tj_" plus the condition code as its tag if
        // untagged. It is then saved, the cached param is cleared, and the page visit is logged.
        StatParam param = StatisticsUtil.getParam();
        if (param == null) {
            param = new StatParam();
        }

        param.setFrameId(String.valueOf(3031));
        if (param.getPageName() == null) {
            param.setPageName(StatisticsUtil.getPagePrefix());
        }

        if (TextUtils.isEmpty(param.getTag()) && condition != null) {
            param.setTag("tj_" + condition.getCode());
            param.setNeedTag(false);
        }
        StatisticsUtil.saveParam(param);
        // 清空缓存
        StatisticsUtil.setCachedParam(null);
        // The extra map is cleared only for a tagged param whose frame 3031 is not among the
        // required ones.
        if (param.isTagged() && !StatisticsUtil.isInRequires(3031)) {
            StatisticsUtil.setExtraMap(null);
        }
        // 页面访问统计
        StatisticsUtil.logPage(param.getPageName(), stockInfo, false);
    }

    private void updateCurrentTrack() {
        // When a page changes the condition, any cached param is retagged with the new condition
        // code.
        StatParam cachedParam = StatisticsUtil.getCachedParam();
        if (cachedParam != null) {
            cachedParam.setTag("tj_" + condition.getCode());
            cachedParam.setNeedTag(false);
        }
    }

    /*************************** public start ***************************/
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        // The left view is the cancel button, and the middle title follows status the same way as
        // the cancel dialog title.
        title.setLeftView(createCancelButton());
        String titleStr = "";
        switch (status) {
            case "":
                titleStr = getResources().getString(R.string.new_order_cancel_new_title);
                break;
            case "1":
            case "3":
            case "4":
                titleStr = getResources().getString(R.string.new_order_cancel_change_title);
                break;
            case "5":
            case "a":
                titleStr = getResources().getString(R.string.new_order_cancel_restart_title);
                break;
            default:
                break;
        }
        title.setMiddleTitle(titleStr);
        return title;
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
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViewPager must run first because initData configures viewPager. bindPages and
        // applyTheme then walk the adapter's pages.
        initViewPager();
        initData();
        bindPages();
        applyTheme();
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {
        // An open cancel dialog is dismissed and quotes are unsubscribed before the pages are told
        // they are in the background.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finishHangqingInfo();
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).onBackground();
            }
        }
    }

    @Override
    public void onForeground() {
        // Tracking, focus and the quote subscription come before the pages' own onForeground.
        recordPageTrack();
        focusPage();
        requestHangqingInfo();
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).onForeground();
            }
        }
    }

    @Override
    public void onRemove() {
        releasePages();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam tmpParam) {
        if (tmpParam != null) {
            // Type 1 brings a stock, type 76 a condition item, and type 77 a map describing an
            // existing order. Other types and a null param are ignored.
            switch (tmpParam.getValueType()) {
                case 1:
                    if (tmpParam.getValue() instanceof EQBasicStockInfo) {
                        stockInfo = (EQBasicStockInfo) tmpParam.getValue();
                        updateStockInfo();
                    }
                    break;
                case 76:
                    // Any Boolean extra, even false, sets the voice flag.
                    if (tmpParam.getExtraValue("KEY_FORM_VOICE_CONDITION") instanceof Boolean) {
                        isFromVoice = true;
                    }
                    if (tmpParam.getValue() instanceof ConditionItem) {
                        condition = (ConditionItem) tmpParam.getValue();
                        // After the condition is applied, a stock carried by the item replaces the
                        // current one and is pushed to the pages.
                        updateCondition();
                        if (condition != null && condition.getStockInfo() != null) {
                            stockInfo = condition.getStockInfo();
                            updateStockInfo();
                        }
                    }
                    break;
                case 77:
                    if (tmpParam.getValue() instanceof SparseArray) {
                        // Unchecked cast: the map is read as order id and status strings under
                        // keys 10002 and 10003.
                        SparseArray<String> mp = (SparseArray) tmpParam.getValue();
                        handleOrderData(mp);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true and runs the cancel flow; other keys go to the
        // default handling.
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleCancel();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_layout:
                recordCancelAction(0);
                handleCancel();
                break;
            default:
                break;
        }
    }

    // 获取状态栏数据，设置给页面
    @Override
    public void setHangqingInfo(String[] infos, int[] infoColors, boolean isDS) {
        // The caller's array is changed in place. Example: {-1, c} becomes {gray, the transformed
        // c}. An empty array is replaced by three gray entries.
        if (infoColors.length == 0) {
            int color = ThemeManager.getColor(getContext(), R.color.gray_323232);
            infoColors = new int[]{color, color, color};
        } else {
            for (int i = 0; i < infoColors.length; i++) {
                if (infoColors[i] == -1) {
                    infoColors[i] = ThemeManager.getColor(getContext(), R.color.gray_323232);
                } else {
                    infoColors[i] = HexinUtils.getTransformedColor(infoColors[i], getContext());
                }
            }
        }
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).setHangqingInfo(infos, infoColors, isDS);
            }
        }
    }

    @Override
    public void requestHangqingInfo() {
        if (HexinUtils.isStockInfoValidate(stockInfo)) {
            // No subscription is made for an invalid stock; finishHangqingInfo still unsubscribes
            // unconditionally.
            hangqingManager.subscribe(stockInfo);
        }
    }

    @Override
    public void finishHangqingInfo() {
        hangqingManager.unsubscribe();
    }

    @Override
    public void clearStockInfo() {
        // Only the field is replaced. The request's stock code and stock JSON keep their earlier
        // values, and pages keep the object they were given.
        stockInfo = new EQBasicStockInfo();
    }

    @Override
    public void setCondition(ConditionItem item) {
        // Unlike updateCondition, this does not rerun fillUploadData; it retags tracking and
        // copies only the condition type into the request.
        condition = item;
        updateCurrentTrack();
        fillConditionType();
        int count = adapter.getCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            view = adapter.getViewAt(i);
            if (view instanceof ConditionPage) {
                ((ConditionPage) view).setCondition(condition);
            }
        }
    }

    // 如果需要重置，则对取消按钮，作取消按钮事件
    @Override
    public void reSetFocus(boolean isReset) {
        // Focus is taken back first so later back presses reach onKeyDown. A reset then runs the
        // same path as the cancel button.
        focusPage();
        if (isReset) {
            handleCancel();
        }
    }

    @Override
    public void gotoPage(int page) {
        viewPager.setCurrentItem(page);
        // Moving to the place page also calls judgeChiCangShow on it, which relies on a
        // NewOrderPlacePage at that position.
        if (page == NEW_ORDER_PLACE) {
            NewOrderPlacePage placePage = (NewOrderPlacePage) adapter.getViewAt(NEW_ORDER_PLACE);
            placePage.judgeChiCangShow();
        }
    }

    @Override
    public TradeRequest getUploadData() {
        return uploadData;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public int getCurFrameid() {
        // The same frame id that recordPageTrack writes into the statistics param.
        return 3031;
    }

    @Override
    public void setCanGoPlacePage(boolean isCan) {
        // Only stored for pages to read back through canGoPlacePage; this class does not act on
        // it.
        isCanGoPlacePage = isCan;
    }

    @Override
    public boolean canGoPlacePage() {
        return isCanGoPlacePage;
    }
    /***************************** public end ***************************/
}
