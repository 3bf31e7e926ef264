/*
 * Shows a list of a rzrq account's order rows inside a flash-order panel, and sends a che dan
 * request when the user taps one of the rows at the top of the list. request() sends a query
 * through MiddlewareProxy, and receive() handles the reply. An ErrorMessage opens a dialog. A
 * table reply either goes to a pending DataCallback as the status of one matching row, or is
 * reordered into chedanItems. That reordering puts rows with status "1" or "3" first, then rows
 * whose 2128 value is not "0", then the rest, and adds header and divider rows.
 * getCustomListItemView then draws each row by its rowType. The counters set during that rebuild
 * are shared with the height calculation and the click handler. A successful type-2 che dan passes
 * the tapped stock to the host through goToTransactionPage.
 */
package com.evtanix.android.weituo.flashorder.chedan;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.weituo.flashorder.FlashOrderFirstView;
import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TradeUtil;
import unnamed.TableData;
import unnamed.CheDanResultListener;
import unnamed.DataCallback;
import unnamed.CheDanRowInfo;
import unnamed.DialogFactory;
import unnamed.AccountManager;
import unnamed.ClockManager;
import unnamed.CheDanResultListener2;
import unnamed.FlashOrderManager;
import unnamed.FlashOrderController;
import unnamed.FlashOrderAddListener;
import unnamed.FlashOrderView;
import unnamed.FlashOrderHost;
import unnamed.ExitMarketWarning;
import unnamed.LifecycleTimer;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.CheDanRow;
import unnamed.CheDanManager;
import unnamed.GgtFrame;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.RuntimeDataManager;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ProtocolManager;
import unnamed.ActionParam;

/**
 * Acts as the table view, the click handler, the che dan result listener and the login-event
 * listener all at once, so a single instance is registered with CheDanManager and EventCenter.
 */
public class FlashOrderRZRQCheDanView extends WeiTuoColumnDragableTable implements android.view.View.OnClickListener, CheDanResultListener, CheDanManager.CheDanListener, CheDanResultListener2, FlashOrderView, EventCenter.EventCenterListener {

    /**
     * Page id used by request(), getBaseDataCollect() and requestCheDan; baseFunctionId is the
     * second id passed beside it.
     */
    private int functionId = 2845;
    private int baseFunctionId = 2015;
    /**
     * Number of rows at the head of the rebuilt list whose 4001 value is "1" or "3". Taps only act
     * on positions below this count, and the first divider goes at this index.
     */
    private int priorityItemCount = 0;
    /**
     * Index in the reordered list, before any marker rows are added, where the rows whose 2128
     * value is "0" begin. It equals priorityItemCount plus the number of rows whose 2128 value is
     * not "0".
     */
    private int secondGroupStart = 0;
    /**
     * Counts only the type-2 and type-3 divider rows, not the type-1 or type-4 placeholders, so
     * calculateListHeight can give dividers their own height.
     */
    private int divisionRowCount = 0;
    private View backwardArea;
    private TextView qsNameView;
    private TextView noteView;
    private LinearLayout accountLayout;
    private View switchTextView;
    private View closeView;
    private ColumnDragableListView dragableListView;
    private RelativeLayout refreshLayout;
    private ImageView refreshButton;
    private View forwardArea;
    private RelativeLayout contentLayout;
    /**
     * Rebuilt by buildChedanList on every table reply. Afterwards it holds the displayed rows,
     * placeholder and divider rows included, in the same order as tableData.cells.
     */
    List<CheDanRow> chedanItems = new ArrayList();
    /**
     * Host set by addFlashOrderEventListener and used by goToTransactionPage; it must be set
     * before a type-2 che dan succeeds.
     */
    private FlashOrderHost flashOrderListener;
    private TextView loadTipsView;
    private PopupWindow guidePopup;
    /**
     * At most one server-message dialog is kept; showServerMessage cancels the previous one before
     * making a new one, and onRemove cancels it.
     */
    private Dialog confirmDialog;
    private CheDanManager cheDanRequester;
    /**
     * When non-null, every table reply goes to this callback instead of rebuilding the list. It
     * stays set until request() replaces it with null.
     */
    private DataCallback dataCallback;
    /**
     * Time of the last refresh tap that actually re-requested; AccountManager.shouldRefresh
     * compares against it.
     */
    private long lastRefreshTime = 0;

    /**
     * Set by scanWithdrawalsStatus; buildCheDanData matches this against column 2135 and
     * queryAccountId against column 2102.
     */
    private String queryStockCode;
    private String queryAccountId;
    /**
     * Remembered on a row tap so that handleCheDanSuccess can later hand the same stock to the
     * host.
     */
    private EQBasicStockInfo selectedStock;

    private AccountInfo currentAccount;
    /**
     * Created in onFinishInflate, started in onForeground and stopped in onBackground.
     */
    private LifecycleTimer foregroundHelper;

    private FlashOrderController presenter;

    /**
     * Replaces the inherited data id list with just 2102 and 4001, then builds the controller that
     * receives this view.
     */
    public FlashOrderRZRQCheDanView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        mDataIds.clear();
        mDataIds.add(2102);
        mDataIds.add(4001);

        presenter = new FlashOrderController(this);
    }

    /**
     * Same setup as the two-argument constructor, for views created in code.
     */
    public FlashOrderRZRQCheDanView(Context paramContext) {
        super(paramContext);
        mDataIds.clear();
        mDataIds.add(2102);
        mDataIds.add(4001);
        presenter = new FlashOrderController(this);
    }

    /**
     * Sets the header texts. For accounts that are LocalRequestMarker, ExcludedRequestMarker or
     * rzrq accounts, it also puts the logo left of the name. The logo is scaled down by the
     * img_magnification string read as a float: a drawable 60 by 30 with rate 2 gets bounds 30 by
     * 15. A non-numeric string would make Float.valueOf throw.
     */
    private void updateHeader(String qsName, String account) {
        qsNameView.setText(qsName);

        if (currentAccount instanceof LocalRequestMarker
                || currentAccount instanceof ExcludedRequestMarker
                || TradeUtil.isRzrqAccount(currentAccount)) {
            Drawable arrow = getContext().getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.rzrq_index_logo));
            float imgRate = Float.valueOf(getContext().getResources().getString(com.evtanix.plat.monitrade.R.string.img_magnification));
            arrow.setBounds(0, 0, (int) (arrow.getMinimumWidth() / imgRate),
                    (int) (arrow.getMinimumHeight() / imgRate));
            qsNameView.setCompoundDrawables(arrow, null, null, null);
            qsNameView.setCompoundDrawablePadding(3);
        }

        noteView.setText(account);
    }

    /**
     * Keeps only the host; the FlashOrderListener argument is not stored.
     */
    @Override
    public void addFlashOrderEventListener(FlashOrderHost paramFlashOrderLayout, FlashOrderFirstView.FlashOrderListener flashOrderListener) {
        this.flashOrderListener = paramFlashOrderLayout;
    }

    /**
     * Passes the account to the controller first, then updates the header. A null account only
     * reaches the controller and the field; the header keeps its old text.
     */
    @Override
    public void setCurrentAccount(AccountInfo accountInfo) {
        presenter.setupAccount(null, getContext(), 0, 0, accountInfo);
        currentAccount = accountInfo;
        if (accountInfo != null) {
            // Account types 5 and 9 hide the switch text. Nothing here shows it again for other
            // types.
            if (switchTextView != null && (accountInfo.getAccountType() == 5 || accountInfo.getAccountType() == 9)) {
                switchTextView.setVisibility(View.GONE);
            }
            String qsName = accountInfo.getAccountName();
            String account = GgtFrame.format(accountInfo.getAccountNum());
            String hidden = "";
            // The note shows the formatted account number unless AccountManager4 says numbers are
            // hidden, in which case it is empty. A non-empty display name overrides both: with the
            // name "Main", the note is "Main" whatever the hidden setting.
            if (!AccountManager4.isAccountNoHidden()) {
                hidden = account;
            } else {
                hidden = "";
            }

            String nickname = accountInfo.getDisplayName();
            if (!TextUtils.isEmpty(nickname)) {
                hidden = nickname;
            }
            updateHeader(qsName, hidden);
        }
    }

    /**
     * onForeground starts foregroundHelper, so the helper has to be created before that call.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        foregroundHelper = new LifecycleTimer();
        setNeedCustomItemView(true);
        initViews();
        onForeground();
    }

    /**
     * Registers this view as both listeners of a new CheDanManager and with EventCenter, then
     * sends the first query. onRemove undoes the registration.
     */
    @Override
    public void initClient() {
        cheDanRequester = new CheDanManager(getContext(), "fenshi_chedan_queren");
        cheDanRequester.setCheDanListener((CheDanManager.CheDanListener) this);
        cheDanRequester.setResultListener((CheDanResultListener) this);
        EventCenter.getInstance().addListener(this);
        request();

    }

    /**
     * Looks up the header, arrows, switch text, close button, tips text and refresh button, and
     * sends their clicks to onClick. Colors come from the current theme, so they are fixed at
     * inflate time.
     */
    private void initViews() {
        int tipColor = ThemeUtils.getThemeColor(getContext(), com.evtanix.plat.monitrade.R.color.land_curve_stock_name_color);
        TextView switchText = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.switch_text);
        switchText.setTextColor(ThemeUtils.getThemeColor(getContext(), com.evtanix.plat.monitrade.R.color.new_blue));

        int nightWhite = ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.white_FFFFFF);
        findViewById(com.evtanix.plat.monitrade.R.id.chedan_content_layout).setBackgroundColor(nightWhite);
        findViewById(com.evtanix.plat.monitrade.R.id.account_info_and_delete_btn).setBackgroundColor(nightWhite);
        findViewById(com.evtanix.plat.monitrade.R.id.top_line).setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.input_key_bg_color));

        contentLayout = (RelativeLayout) findViewById(com.evtanix.plat.monitrade.R.id.chedan_content_layout);
        accountLayout = (LinearLayout) findViewById(com.evtanix.plat.monitrade.R.id.account_tvs);
        accountLayout.setOnClickListener(this);
        qsNameView = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.qsname_textview);
        noteView = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.note_textview);
        qsNameView.setTextColor(ThemeUtils.getThemeColor(getContext(), com.evtanix.plat.monitrade.R.color.text_dark_color));
        noteView.setTextColor(ThemeUtils.getThemeColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_666666));

        backwardArea = findViewById(com.evtanix.plat.monitrade.R.id.btn_switch_account_backward_area);
        backwardArea.setOnClickListener(this);
        findViewById(com.evtanix.plat.monitrade.R.id.btn_switch_account_backward).setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), com.evtanix.plat.monitrade.R.drawable.icon_tapleft));
        forwardArea = findViewById(com.evtanix.plat.monitrade.R.id.btn_switch_account_forward_area);
        forwardArea.setOnClickListener(this);
        findViewById(com.evtanix.plat.monitrade.R.id.btn_switch_account_forward).setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), com.evtanix.plat.monitrade.R.drawable.icon_tapright));
        switchTextView = findViewById(com.evtanix.plat.monitrade.R.id.switch_text);
        switchTextView.setOnClickListener(this);
        closeView = findViewById(com.evtanix.plat.monitrade.R.id.close_layout);
        closeView.setOnClickListener(this);
        loadTipsView = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.load_tips);
        loadTipsView.setTextColor(tipColor);

        dragableListView = (ColumnDragableListView) findViewById(com.evtanix.plat.monitrade.R.id.dragable_listview);

        refreshLayout = (RelativeLayout) findViewById(com.evtanix.plat.monitrade.R.id.refresh_layout);
        refreshLayout.setOnClickListener(this);

        refreshButton = (ImageView) findViewById(com.evtanix.plat.monitrade.R.id.iv_refresh_btn);
        refreshButton.setImageResource(ThemeUtils.getThemeDrawable(getContext(), com.evtanix.plat.monitrade.R.drawable.layer_refresh));
    }

    public void clearData() {
    }

    public boolean isKeyboardShow() {
        return false;
    }

    public void hideKeyboard() {

    }

    public void changeOrderBtnVisible(boolean visible) {

    }

    @Override
    public void setFlashOrderPrice(String price, boolean bySystem) {

    }

    @Override
    public void setFlashOrderNumber(String number, boolean isFixed) {

    }

    public void setStockInfo(EQBasicStockInfo stock, int action, AccountInfo accountInfo) {

    }

    public void setOrderViewType(int type) {

    }

    @Override
    public void setViewData(Map<String, String> data) {

    }

    @Override
    public void setViewDatas(SparseArray<String> data) {

    }

    public void setFlashOrderAddListener(FlashOrderAddListener addListener) {

    }

    @Override
    public void initMultipleButton(int maxCount, String[] val) {

    }

    @Override
    public void showConfirmDialog(String direction, String origin, String stockName, String stockCode, int confirmFrom) {

    }

    @Override
    public void showSuitabilityDialog(String msg) {

    }

    public void removeData() {

    }

    @Override
    public void showAlertDialog(String message, int msgType) {

    }

    @Override
    public void refreshFlashOrderView() {

    }

    @Override
    public void changeCurrentPriceVisible(boolean visible) {

    }

    @Override
    public void changeLiabilityVisible(boolean visible, boolean delay) {

    }

    @Override
    public void changeChicangBtnVisible(boolean visible) {

    }

    public void speakToUser(String speakStr) {

    }

    public void stopTextToSpeech() {

    }

    @Override
    public void setExitMarketWarning(ExitMarketWarning exitMarketWarning, boolean allowShow, EQBasicStockInfo stockInfo) {

    }

    public void setActionParam(ActionParam actionParam) {

    }

    /**
     * Returns null, so callers get no condition-order model from this view.
     */
    @Override
    public ConditionOrderShowModel getConditionOrderShowModel() {
        return null;
    }

    @Override
    public void changeOrderBtnClickable(boolean isOrderBtnClickable) {

    }

    /**
     * Both arrow areas and the account text ask the controller to switch accounts with action 1.
     * The account text counts as "forward", because only backwardArea maps to "backward".
     */
    @Override
    public void onClick(View v) {
        if (v == backwardArea || v == forwardArea || v == accountLayout) {
            Map<String, Object> map = new HashMap<>();
            map.put("direction", v == backwardArea ? "backward" : "forward");
            presenter.handleAction(1, map);
        } else if (v == switchTextView) {
            CbasParams params = CbasParams.Builder.create(getContext());
            CbasTracker.getInstance().track(params);
        } else if (v == closeView) {
            presenter.close(true);
            FlashOrderManager.getInstance().closeFlashOrder();
        } else if (v == refreshLayout) {
            if (AccountManager.getInstance().shouldRefresh(lastRefreshTime)) {
                request();
                lastRefreshTime = ClockManager.getInstance().currentTime();
            }
        }
        // Runs for every click, including views that match no branch above.
        reportClick(v);
    }

    /**
     * Builds the stat event name from the tapped view. A view outside these cases sends just the
     * bare prefix.
     */
    private void reportClick(View v) {
        String event = "fenshi_chedan.";
        if (v == closeView) {
            event += "close";
        } else if (v == switchTextView) {
            event += "qiehuan";
        } else if (v == refreshLayout) {
            event += "refresh";
        } else if (v == backwardArea || v == forwardArea || v == accountLayout) {
            event += "ksqiehuan";
        }
        StatisticsUtil.sendClickStat(1, event, null, false);
    }

    /**
     * Keys are action types and values are View visibility constants. Each value is unboxed, so a
     * null value would throw. Type 3 only shows or hides the guide popup, because getActionView
     * has no view for it; types 1, 2 and 4 set the visibility of the matching view.
     */
    @Override
    public void setViewVisibility(Map<Integer, Integer> visibilities) {
        if (visibilities != null) {
            for (Integer actionType : visibilities.keySet()) {
                switch (actionType) {
                    case 3:
                        if (visibilities.get(actionType) == View.VISIBLE) {
                            showGuidePopup();
                        } else {
                            dismissGuidePopup();
                        }
                        break;
                }
                View view = getActionView(actionType);
                if (view != null) {
                    view.setVisibility(visibilities.get(actionType));
                }
            }
        }
    }

    /**
     * Maps action types to views: 1 backward arrow, 2 forward arrow, 4 account text. Any other
     * type returns null.
     */
    private View getActionView(int action) {
        View actionView = null;
        switch (action) {
            case 1:
                actionView = backwardArea;
                break;
            case 2:
                actionView = forwardArea;
                break;
            case 4:
                actionView = accountLayout;
                break;
        }
        return actionView;
    }

    /**
     * Closes any earlier popup first, so only one guide bubble is ever open. It anchors the bubble
     * on the account text, and tapping the bubble sends a stat and controller action 2.
     */
    private void showGuidePopup() {
        dismissGuidePopup();

        View account = getActionView(4);
        if (account != null) {

            View contentView = LayoutInflater.from(getContext()).
                    inflate(com.evtanix.plat.monitrade.R.layout.guide_flash_switch_account, null);

            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendStat("fenshi_chedan.openkj", new StatParam(String.valueOf(2677)), false);
                    presenter.handleAction(2, null);
                }
            });

            guidePopup = new PopupWindow(contentView, -2, -2, true);
            guidePopup.setAnimationStyle(com.evtanix.plat.monitrade.R.style.guideAnim);
            // The constructor made the popup focusable; this turns focus off again so the panel
            // underneath keeps receiving input.
            guidePopup.setFocusable(false);
            BitmapDrawable dw = new BitmapDrawable();
            guidePopup.setBackgroundDrawable(dw);
            guidePopup.setOutsideTouchable(true);
            BubbleLayout bubbleLayout = (BubbleLayout) contentView.findViewById(com.evtanix.plat.monitrade.R.id.bubble_layout);

            int location[] = new int[2];
            account.getLocationOnScreen(location);

            bubbleLayout.requestLayout();
            // measure(0, 0) measures with unspecified size so that the popup content, which is not
            // attached yet, has a height.
            account.measure(0, 0);
            contentView.measure(0, 0);
            // showAsDropDown places the popup below the anchor, so the negative y lifts it above
            // the anchor. With an anchor 200 by 40 and content 80 tall, the offsets are (100,
            // -120): the bubble sits above the account text, starting at its middle.
            int offsetX = account.getMeasuredWidth() / 2;
            int offsetY = -contentView.getMeasuredHeight() - account.getMeasuredHeight();
            guidePopup.showAsDropDown(account, offsetX, offsetY);
        }
    }


    /**
     * The field keeps the dismissed popup; showGuidePopup overwrites it with a new one.
     */
    private void dismissGuidePopup() {
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }

    /**
     * Turns header sorting off, because rows are already reordered by buildChedanList and divider
     * rows must keep their places.
     */
    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        ColumnDragableTable.BaseDataCollect baseDataCollect = new ColumnDragableTable.BaseDataCollect(-1, baseFunctionId, functionId, 8, null, null, null);
        return baseDataCollect;
    }

    /**
     * Clears any pending callback, so the reply rebuilds the list.
     */
    @Override
    public void request() {
        requestWithCallback(null);
    }

    /**
     * needRefresh stays false until receive() gets a reply. The request body is a single
     * CRLF-separated control entry (count, id, value).
     */
    private void requestWithCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
        needRefresh = false;
        MiddlewareProxy.request(functionId, baseFunctionId, getInstanceId(), "ctrlcount=1\r\nctrlid_0=2092\r\nctrlvalue_0=1");
    }

    @Override
    public String getNoDataTipStr() {
        Resources resources = getResources();
        return resources.getString(com.evtanix.plat.monitrade.R.string.weituo_no_chedan_data);
    }

    /**
     * Cancels an open dialog, destroys and drops the requester, and unregisters from EventCenter
     * before the superclass removal.
     */
    @Override
    public void onRemove() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        if (cheDanRequester != null) {
            cheDanRequester.destroy();
            cheDanRequester = null;
        }
        EventCenter.getInstance().removeListener(this);
        super.onRemove();
    }

    /**
     * Releases the controller, destroys the requester, empties the rows and unregisters from
     * EventCenter.
     */
    @Override
    public void onRemoveView() {
        presenter.release();
        cheDanRequester.destroy();
        chedanItems.clear();
        if (cheDanRequester != null) {
            cheDanRequester.refresh();
        }
        EventCenter.getInstance().removeListener(this);
    }

    /**
     * Besides stopping the timer, it saves the selected tab of the parent's navi_buttonbar into
     * the runtime data when both exist, then clears the ProtocolManager cache.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        if (cheDanRequester != null) {
            cheDanRequester.refresh();
        }
        foregroundHelper.stop();

        if (getParent() != null) {
            ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(com.evtanix.plat.monitrade.R.id.navi_buttonbar);
            RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (dataManager != null && buttonBar != null) {
                dataManager.setTabIndex(buttonBar.getSelectedIndex());
            }
        }
        ProtocolManager.getInstance().clearCache();
    }

    /**
     * Makes the list and header transparent so that the panel background color shows through, and
     * clears the runtime stock info.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        foregroundHelper.start();
        int bgColor = ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.wt_chedan_background_color);
        this.setBackgroundColor(bgColor);
        this.getListView().setBackgroundColor(getResources().getColor(com.evtanix.plat.monitrade.R.color.transparent));
        this.header.setBackgroundColor(getResources().getColor(com.evtanix.plat.monitrade.R.color.transparent));
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setStockInfo((EQBasicStockInfo) null);
        }

    }

    /**
     * May run off the UI thread, so dialog and view work is posted.
     */
    @Override
    public void receive(final DataStruct paramDataStruct) {
        needRefresh = true;
        if (paramDataStruct instanceof ErrorMessage) {
            final ErrorMessage error = ((ErrorMessage) paramDataStruct);
            post(new Runnable() {
                @Override
                public void run() {
                    showServerMessage(error);
                }
            });
        } else if (paramDataStruct instanceof StuffTableStruct) {
            if (dataCallback != null) {
                dataCallback.onResult(buildCheDanData(paramDataStruct));
            } else {
                handleTableData(paramDataStruct);
            }
        }

        // Runs for every reply, error replies included, and uses whatever model currently holds.
        // With rows, the list is shown and the panel is resized; with none, the list is gone and
        // the tips view is only made invisible.
        UiThreadHelper.runOnUiThread(new Runnable() {
            public void run() {
                if (model.rowCount > 0) {
                    dragableListView.setVisibility(View.VISIBLE);
                    loadTipsView.setVisibility(View.GONE);
                    updateContentHeight();
                } else {
                    dragableListView.setVisibility(View.GONE);
                    loadTipsView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Returns the first row whose 2135 value equals queryStockCode and whose account passes
     * isSameOrEmpty. The status text comes from column 2105, and revoked is set when column 4001
     * is "4". With no table or no match, the result keeps its defaults.
     */
    private CheDanRowInfo buildCheDanData(DataStruct paramDataStruct) {
        CheDanRowInfo cheDanRowInfo = new CheDanRowInfo();
        TableData tableData = convertToTableData((StuffTableStruct) paramDataStruct);
        if (tableData != null) {
            for (int i = 0; i < tableData.rowCount; i++) {
                String stockCode = tableData.getValue(i, 2135);
                String accountId = tableData.getValue(i, 2102);
                if (TextUtils.equals(queryStockCode, stockCode)) {
                    if (isSameOrEmpty(queryAccountId, accountId)) {
                        String text = tableData.getValue(i, 2105);
                        cheDanRowInfo.status = text;


                        String status = tableData.getValue(i, 4001);

                        if (TextUtils.equals(status, "4")) {
                            cheDanRowInfo.revoked = true;
                        }
                        break;
                    }
                }
            }
        }
        return cheDanRowInfo;
    }

    /**
     * An empty id on either side counts as a match. With query "" and row "A1", it returns true;
     * with "A1" and "A2", it returns false.
     */
    private boolean isSameOrEmpty(String queryAccountId, String accountId) {
        return TextUtils.isEmpty(queryAccountId) || TextUtils.isEmpty(accountId) || TextUtils.equals(queryAccountId, accountId);
    }


    /**
     * buildChedanList rewrites tableData in place, so the row count read afterwards includes
     * placeholder and divider rows.
     */
    private void handleTableData(DataStruct paramDataStruct) {
        TableData tableData = convertToTableData((StuffTableStruct) paramDataStruct);
        buildChedanList(tableData);
        if (tableData != null) {
            final int count = tableData.rowCount;
            post(new Runnable() {
                @Override
                public void run() {
                    ColumnDragableListView listView = getListView();
                    if (listView != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (listView.getLayoutParams());
                        // A count of 1 with no priority rows only happens for the single type-4
                        // placeholder of an empty table. In that case the list wraps its content;
                        // otherwise it fills the parent.
                        if (count == 1 && priorityItemCount == 0) {
                            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            lp.height = RelativeLayout.LayoutParams.FILL_PARENT;
                        }

                        listView.setLayoutParams(lp);
                    }
                }
            });
            // insertDivisionRows sets rowCount to the size of chedanItems, so a rebuilt table
            // passes this check and is handed to messageHandler as message 1.
            if (tableData.rowCount == chedanItems.size()) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = tableData;
                messageHandler.sendMessage(msg);
            }
        }
    }


    /**
     * Looks the layout up again if initViews has not run, then applies calculateListHeight.
     */
    private void updateContentHeight() {
        if (contentLayout == null) {
            contentLayout = (RelativeLayout) findViewById(com.evtanix.plat.monitrade.R.id.chedan_content_layout);
        }
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = calculateListHeight();
        contentLayout.setLayoutParams(params);
    }

    /**
     * The height in pixels is at least flash_order_height and at most twice that minus the header
     * height. Example: with min 300, header 80, item 40 and divider 36, the maximum is 520. Ten
     * rows including two dividers give 8*40+72+80 = 472, which is kept. Five rows with one divider
     * give 276, so the height stays at 300. Two rows or fewer always get the minimum.
     */
    public int calculateListHeight() {
        int division_height = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_36);
        int item_height = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.column_dragable_item_height);
        int header_height = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.rzrq_dragablelist_header_height) + getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_49);

        int minHeight = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.flash_order_height);
        int maxHeight = minHeight * 2 - header_height;
        int buyOrSellHeight = minHeight;

        if (model.rowCount > 2) {
            int chedanHeight = item_height * (model.rowCount - divisionRowCount);
            int divisionHeight = division_height * divisionRowCount;
            chedanHeight += divisionHeight + header_height;
            if (chedanHeight >= minHeight) {
                buyOrSellHeight = chedanHeight;
            }
        }

        if (buyOrSellHeight > maxHeight) {
            buyOrSellHeight = maxHeight;
        }
        return buyOrSellHeight;
    }

    /**
     * Resets all counters first, so a null table leaves an empty list and zero counts. The three
     * steps must run in this order, because splitPriorityItems sets the counters that
     * insertDivisionRows reads.
     */
    private void buildChedanList(TableData tableData) {
        chedanItems.clear();
        priorityItemCount = 0;
        divisionRowCount = 0;
        secondGroupStart = 0;
        if (tableData != null) {
            setChedanDataList(tableData);
            splitPriorityItems(chedanItems, tableData);
            insertDivisionRows(chedanItems, tableData);
        }
    }

    /**
     * Adds the rows in reverse, so table rows 0, 1, 2 become list rows 2, 1, 0. The row arrays are
     * shared with tableData, not copied.
     */
    private void setChedanDataList(TableData tableData) {
        for (int i = tableData.rowCount - 1; i >= 0; i--) {
            CheDanRow row = new CheDanRow();
            row.values = tableData.cells[i];
            row.colors = tableData.cellColors[i];
            chedanItems.add(row);
        }
    }

    /**
     * Finds the column index whose id equals columnId, then reads that column from sourceData
     * rather than from tableData. Returns "" when the table is empty, the row is out of range, or
     * the id is absent. The row is checked against tableData.rowCount, so sourceData must have at
     * least that many rows or fewer indexes must be passed.
     */
    public String getValueById(TableData tableData, List<CheDanRow> sourceData, int row, int columnId) {
        String result = "";
        int column = -1;
        if (tableData.rowCount > 0 && tableData.columnCount > 0 && row >= 0 && row < tableData.rowCount) {
            for (int i = 0; i < tableData.columnIds.length; i++) {
                if (tableData.columnIds[i] == columnId) {
                    column = i;
                    break;
                }
            }
            if (column != -1) {
                result = sourceData.get(row).values[column];
            }
        }
        return result;
    }

    /**
     * A stable partition. Rows whose 4001 value is "1" or "3" keep their order at the head, and
     * all others follow in order. Example: statuses 2, 1, 3, 0 become 1, 3, 2, 0 with
     * priorityItemCount 2.
     */
    private void splitPriorityItems(List<CheDanRow> output, TableData tableData) {
        List<CheDanRow> inputCopy = new ArrayList<>(output);
        List<CheDanRow> nonPriorityRows = new ArrayList<>();
        output.clear();
        int count = 0;
        for (int i = 0; i < inputCopy.size(); i++) {
            String status = getValueById(tableData, inputCopy, i, 4001);
            if (!TextUtils.equals(status, "1") && !TextUtils.equals(status, "3")) {
                nonPriorityRows.add(inputCopy.get(i));
            } else {
                output.add(inputCopy.get(i));
                count++;
            }
        }
        priorityItemCount = count;
        // Reorders only the non-priority rows, and records where their "0" group starts in the
        // combined list.
        secondGroupStart = moveValidItemsFirst(nonPriorityRows, tableData);
        output.addAll(nonPriorityRows);
    }

    /**
     * The local copy shadows the field, so the count starts at priorityItemCount and the field
     * itself is not changed. Rows whose 2128 value is not "0" go first, and an absent column ("")
     * also counts as not "0". Example: two priority rows and 2128 values 5, 0, 7 give rows 5, 7, 0
     * and a return value of 4.
     */
    private int moveValidItemsFirst(List<CheDanRow> output, TableData tableData) {
        int priorityItemCount = this.priorityItemCount;
        List<CheDanRow> inputCopy = new ArrayList<>(output);
        List<CheDanRow> invalidRows = new ArrayList<>();
        output.clear();
        for (int i = 0; i < inputCopy.size(); i++) {
            String canceledStatus = getValueById(tableData, inputCopy, i, 2128);
            if (!TextUtils.equals("0", canceledStatus)) {
                output.add(inputCopy.get(i));
                priorityItemCount++;
            } else {
                invalidRows.add(inputCopy.get(i));
            }
        }
        output.addAll(invalidRows);
        return priorityItemCount;
    }

    /**
     * Example: 2 priority rows, 1 row not "0" and 2 "0" rows become [p, p, type 2, v, type 3, i,
     * i], with 7 rows and divisionRowCount 2. An empty list becomes a single type-4 row. When
     * there are no priority rows, a type-1 row goes first. When firstCount is 0, both checks hit
     * the same index and only the type-3 divider is added.
     */
    private void insertDivisionRows(List<CheDanRow> output, TableData tableData) {
        int firstCount = secondGroupStart - priorityItemCount;
        int secondCount = output.size() - secondGroupStart;
        List<CheDanRow> inputCopy = new ArrayList<>(output);
        output.clear();
        if (inputCopy.size() == 0) {
            CheDanRow emptyRow = new CheDanRow();
            emptyRow.rowType = 4;
            output.add(emptyRow);
        } else {
            if (priorityItemCount == 0) {
                CheDanRow emptyRow = new CheDanRow();
                emptyRow.rowType = 1;
                output.add(emptyRow);
            }
            for (int i = 0; i < inputCopy.size(); i++) {
                if (i == priorityItemCount) {
                    if (firstCount > 0) {
                        CheDanRow divisionRow = new CheDanRow();
                        divisionRow.rowType = 2;
                        output.add(divisionRow);
                        divisionRowCount++;
                    }
                }
                if (i == secondGroupStart) {
                    if (secondCount > 0) {
                        CheDanRow divisionRow = new CheDanRow();
                        divisionRow.rowType = 3;
                        output.add(divisionRow);
                        divisionRowCount++;
                    }
                }

                // Data rows are rebuilt with type 0. Marker rows keep null values and colors, and
                // getCustomListItemView does not read those for non-zero types.
                CheDanRow normalRow = new CheDanRow();
                normalRow.values = inputCopy.get(i).values;
                normalRow.colors = inputCopy.get(i).colors;
                normalRow.rowType = 0;
                output.add(normalRow);
            }
        }
        // Writes the new order back into tableData, so later reads through the model follow the
        // displayed positions.
        String[][] cells = new String[output.size()][];
        int[][] cellColors = new int[output.size()][];
        int[] rowTypes = new int[output.size()];
        for (int i = 0; i < output.size(); i++) {
            cells[i] = output.get(i).values;
            cellColors[i] = output.get(i).colors;
            rowTypes[i] = output.get(i).rowType;
        }
        tableData.cells = cells;
        tableData.cellColors = cellColors;
        tableData.rowTypes = rowTypes;
        tableData.rowCount = output.size();
        tableData.totalCount = tableData.rowCount;
    }

    /**
     * Divider rows are dp_36 high, matching the divider height used by calculateListHeight. The
     * background alpha of 0x7f makes it about half transparent.
     */
    private View createDivisionView(String text, ViewGroup parent) {
        View v = LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.chedan_division_view, parent, false);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_36);
        v.setLayoutParams(lp);
        v.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.mgkh_page_bg));
        v.getBackground().setAlpha(0x7f);
        TextView textview = (TextView) v.findViewById(com.evtanix.plat.monitrade.R.id.cannot_chedan_title_text);
        textview.setText(text);
        textview.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_999999));
        return v;
    }

    @Override
    public View getCustomListItemView(int position, View convertView, ViewGroup parent,
                                      TableData tableData, String[] itemColumnValue, int[] itemColumnColor) {
        View view = null;
        // Only data rows reuse convertView, and only when it is a DragableListViewItem. Every
        // other row type inflates a new view on each call.
        if (tableData.rowTypes[position] == 0) {
            View convert = convertView;
            if (!(convertView instanceof DragableListViewItem)) {
                convert = inflater.inflate(com.evtanix.plat.monitrade.R.layout.column_dragable_list_item, parent, false);
            }
            view = getListItemView(position, convert, parent, tableData, itemColumnValue, itemColumnColor);
            ((DragableListViewItem) (view)).setCustomDivider(
                    ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.hangqing_tableitem_divider), false);
        } else if (tableData.rowTypes[position] == 1) {//tips cannot delete
            view = LayoutInflater.from(getContext()).
                    inflate(com.evtanix.plat.monitrade.R.layout.chedan_empty_view_without_pic, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.setting_electric_item_height);
            view.setLayoutParams(lp);

            TextView textview = (TextView) view.findViewById(com.evtanix.plat.monitrade.R.id.cannot_chedan_title_text);
            textview.setText(getResources().getString(com.evtanix.plat.monitrade.R.string.weituo_none_chedan_data));
            textview.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.land_curve_stock_name_color));

        } else if (tableData.rowTypes[position] == 2) {
            view = createDivisionView(getResources().getString(com.evtanix.plat.monitrade.R.string.today_valid_chedan_data), parent);
        } else if (tableData.rowTypes[position] == 3) {
            view = createDivisionView(getResources().getString(com.evtanix.plat.monitrade.R.string.today_invalid_chedan_data), parent);
        } else {
            view = LayoutInflater.from(getContext()).
                    inflate(com.evtanix.plat.monitrade.R.layout.chedan_empty_view_without_pic, parent, false);
            TextView textview = (TextView) view.findViewById(com.evtanix.plat.monitrade.R.id.cannot_chedan_title_text);
            textview.setText(getResources().getString(com.evtanix.plat.monitrade.R.string.weituo_none_chedan_data));
            textview.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.land_curve_stock_name_color));
        }

        return view;
    }

    /**
     * Nothing is shown when both title and content are null. Any dialog already open is cancelled,
     * so only the latest message stays.
     */
    private void showServerMessage(ErrorMessage errorMessage) {
        if (errorMessage != null) {
            String title = errorMessage.getTitle();
            String message = errorMessage.getContent();
            if (title != null || message != null) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.cancel();
                }
                String okBtn = getResources().getString(com.evtanix.plat.monitrade.R.string.button_ok);
                confirmDialog = DialogFactory.createDialog(getContext(), title, (CharSequence) message, okBtn);
                Button okButton = (Button) confirmDialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                });
                confirmDialog.show();
            }
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id,
                                              EQBasicStockInfo itemStuffInfo) {
        // Because a type-1 row is added only when priorityItemCount is 0, list positions here line
        // up with the priority rows. The stat event is numbered from 1, so position 0 sends
        // "moren1".
        if (position < priorityItemCount) {
            StatisticsUtil.sendClickStat(1, "fenshi_chedan." + String.format("moren%s", position + 1), null, false);
            String status = model.getValue(position, 4001);
            //1待提交可以撤单 3待撤单可以撤单
            if (TextUtils.equals(status, "1") || TextUtils.equals(status, "3")) {
                String orderCode = model.getValue(position, 2135);
                //buy or sell
                String action = model.getValue(position, 2109);
                boolean isBuy = true;
                // Any action text containing 卖 counts as a sell; everything else, including null,
                // counts as a buy.
                if (action != null && action.contains("卖")) {
                    isBuy = false;
                }

                if (!TextUtils.isEmpty(orderCode)) {
                    String stockCode = model.getValue(position, 2102);
                    String stockName = model.getValue(position, 2103);
                    String weituoNum = model.getValue(position, 2126);
                    // A non-numeric 2126 value gives an order number of 0. The stock is kept until
                    // the che dan result arrives.
                    selectedStock = new EQBasicStockInfo(stockName, stockCode);
                    selectedStock.mWTOrderNum = (StringUtils2.isNumeric(weituoNum)) ? Integer.valueOf(weituoNum) : 0;
                    // The final 2 is the type that handleCheDanSuccess later receives, which leads
                    // on to goToTransactionPage.
                    cheDanRequester.requestCheDan(functionId, 2012,
                            2849, 2013, orderCode, stockCode, isBuy, 2);
                }
            }
        }
    }

    /**
     * Type 2 moves to the trading page without re-querying; any other type reloads the list.
     */
    @Override
    public void handleCheDanSuccess(int type, boolean isBuy) {
        if (type == 2) {
            goToTransactionPage(isBuy);
        } else {
            request();
        }
    }

    @Override
    public void handleCheDanFail() {
        request();
    }

    /**
     * Both login results only refresh the requester; the list itself is not re-queried here.
     */
    @Override
    public void handleLoginSuccssEvent(String loginMode, String userId) {
        if (cheDanRequester != null) {
            cheDanRequester.refresh();
        }
    }

    @Override
    public void handleLoginFailEvent() {
        if (cheDanRequester != null) {
            cheDanRequester.refresh();
        }
    }

    /**
     * The callback set here receives every later table reply until a plain request() clears it.
     */
    @Override
    public void scanWithdrawalsStatus(DataCallback callback, String stockId, String accountId) {
        queryStockCode = stockId;
        queryAccountId = accountId;
        requestWithCallback(callback);
    }

    /**
     * Maps buy to operation 1 and sell to 2. Nothing happens before any row tap has set
     * selectedStock.
     */
    @Override
    public void goToTransactionPage(boolean isBuy) {
        int operation = isBuy ? 1 : 2;
        if (selectedStock != null) {
            FlashOrderManager.getInstance().setStock(selectedStock.mStockName, selectedStock.mStockCode);
            flashOrderListener.setBuyOrSellView(selectedStock, operation);
        }
    }

    /**
     * Returns the fixed panel type 3 for this view.
     */
    @Override
    public int getFlashOrderType() {
        return 3;
    }

    /**
     * Returns null instead of this view.
     */
    @Override
    public View asView() {
        return null;
    }
}
