/*
 * Shows a foldable panel of server-pushed DxjlItem rows, grouped by a tab bar (INDEX_BAR_ALL,
 * INDEX_BAR_SELFCODE, INDEX_BAR_BANKUAI, INDEX_BAR_KECHUANGBAN) and, on every tab except
 * INDEX_BAR_BANKUAI, by a two-way capsule selector whose index 1 switches to the dbwt
 * subscription. Page lifecycle drives it: onForeground restores the saved tab, selector and fold
 * state, redraws from DxjlDataCache and subscribes, while onBackground unsubscribes. Subscriptions
 * are CRLF-separated key=value text sent through RequestBuilder2, with one receiver per tab so
 * pushes for a tab no longer selected are dropped. Parsed pushes move to the UI thread, are merged
 * into the shared cache and copied into the adapter, or, when folded, shown as a single latest
 * line in the tip view.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.android.component.fenshitab.view.HXCustomListView;
import com.evtanix.android.component.fenshitab.view.HorizontalIndexBarView;
import com.evtanix.android.lgt.FenshiListBaseContent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CjydResultParser;
import unnamed.DbwtResultParser;
import unnamed.DxjlDataCache;
import unnamed.DxjlItem;
import unnamed.DxjlResult;
import unnamed.DataReceiver;
import unnamed.PageLifecycle;
import unnamed.FlashOrderManager;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.DxjlSettings;
import unnamed.DimenUtil;
import unnamed.ResourceManager;
import unnamed.RequestManager;

/**
 * Acts as its own click handler, tab-bar listener, list item listener and page lifecycle target,
 * so all of its state is read and written on the UI thread.
 */
public class FenshiDXJLComponent extends LinearLayout implements View.OnClickListener,
        HorizontalIndexBarView.OnIndexBarChangeListener, FenshiListBaseContent.OnItemClickListener, PageLifecycle {

    public static final String TAG = "FenshiDXJLComponent_";

    /**
     * Labels for the tab bar; an item's position in this array is the tab index stored in
     * indexBarType and passed to the receivers.
     */
    public static final String[] INDEX_BAR_NAMES_KCB = new String[]{"全部", "自选股", "板块", "科创板"};
    public static final String[] INDEX_BAR_NAMES_NOT_KCB = new String[]{"全部", "自选股", "板块"};
    /**
     * Static and shared by every instance; restoreSettings swaps it to the four-label array, so
     * after any onForeground the INDEX_BAR_KECHUANGBAN tab is offered.
     */
    public static String[] INDEX_BAR_NAMES = INDEX_BAR_NAMES_NOT_KCB;

    // 指标栏 tab
    public static final int INDEX_BAR_ALL = 0;
    public static final int INDEX_BAR_SELFCODE = 1;
    public static final int INDEX_BAR_BANKUAI = 2;
    public static final int INDEX_BAR_KECHUANGBAN = 3;
    /**
     * Values for the stock_list line of a subscription: INDEX_BAR_SELFCODE subscribes with
     * selfstock, every other tab with all.
     */
    public static final String STOCKLIST_ALL  = "all";
    public static final String STOCKLIST_SELFSTOCK  = "selfstock";
    // 指标栏View
    private HorizontalIndexBarView indexBar;
    // 大单追踪列表
    private HXCustomListView listView;
    // 大单追踪展开、收起按钮
    private View foldContainer;
    // 大单追踪设置按钮
    private ImageView settingIcon;
    // 大单追踪设置按钮浮层
    private View settingLayer;
    // 大单追踪标题
    private TextView titleName;
    // 大单追踪 内容右侧的 tip
    private RedTipTextView detailTipView;
    // 所展示的股票信息
    private EQBasicStockInfo stockInfo;

    public static final String PARAM_TAB = "TAB";
    public static final String PARAM_MODEL = "Model";

    // 订阅和取消订阅的分割符
    public static final String ENTER_STRING = "\r\n";

    // 大单追踪是否展开
    private boolean isExpanded = false;
    // 大单追踪当前选中的指标栏
    private int indexBarType = 1;
    // 大单追踪是否显示在顶部
    private boolean isOnTop = true;

    /**
     * One receiver per tab, so each tab gets its own RequestManager instance id and a push is
     * matched to the tab it was requested for.
     */
    private CjydReceiver allReceiver;
    private CjydReceiver selfReceiver;
    private CjydReceiver bankuaiReceiver;
    private CjydReceiver kcbReceiver;
    /**
     * Receives the order-mode (dbwt) subscription; it records the tab it was requested for in
     * requestType.
     */
    private DbwtReceiver dbwtReceiver;

    private ImageView arrowImage;

    /**
     * Holds a copy of the rows on screen together with the tab they were loaded for;
     * mergeWithCache relies on that tab value.
     */
    private ListAdapter2 adapter = new ListAdapter2();

    private LinearLayout listContainer;
    private DxjlCapsuleSelector capsuleSelector;

    private TextView dbwtTips;
    private View selectorDivider;

    private TextView buyText;
    private TextView buyButton;
    private RelativeLayout buyContainer;

    private View buyDivider;

    ImageView forwardImg;

    // 请求已发出，尚未收到数据
    private boolean waitingFirstResponse = false;
    public FenshiDXJLComponent(Context context) {
        super(context);
    }

    public FenshiDXJLComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Read before the children are looked up so that the first layout pass already knows
        // whether the panel sits at the top.
        isOnTop = DxjlSettings.isShowOnTop();
        super.onFinishInflate();
        // initViews must run before initReceivers is relied on by onForeground, which touches the
        // views and then sends requests that need the receivers.
        initViews();
        initReceivers();
    }

    /**
     * findViews runs first because it assigns listView and capsuleSelector, which are used in the
     * following lines.
     */
    private void initViews() {
        findViews();
        indexBar = (HorizontalIndexBarView) findViewById(R.id.dxjl_indexbar);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setNoDataTextView(getListNoDataTextView());
        listView.setIsNeedShowNoDataTip(true);
        foldContainer = findViewById(R.id.zhedie_container);
        settingIcon = (ImageView) findViewById(R.id.dxjl_titlebar_setting);
        settingLayer = findViewById(R.id.set_layer);
        View settingReTipView = findViewById(R.id.dxjl_titlebar_setting_red);
        settingReTipView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.more_point));

        foldContainer.setOnClickListener(this);
        settingLayer.setOnClickListener(this);
        indexBar.setOnSelectIndexChangeListener(this);
        detailTipView = (RedTipTextView) findViewById(R.id.indexbar_show_value_info);
        detailTipView.setRedTipVisibility(0);
        detailTipView.setDrawMid(true);

        // The view is cast to RedTipTextView while the field keeps the plain TextView type.
        titleName = (RedTipTextView) findViewById(R.id.titlebar_name);
        titleName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.font_28));
        arrowImage = (ImageView) findViewById(R.id.up_down);
        forwardImg = (ImageView) findViewById(R.id.forwardImg);
        forwardImg.setOnClickListener(this);
        detailTipView.setOnClickListener(this);

    }

    /**
     * Creates one CjydReceiver per tab index plus the dbwt receiver; they are only registered with
     * RequestManager when a request asks for their instance id.
     */
    private void initReceivers() {
        allReceiver = new CjydReceiver(INDEX_BAR_ALL);
        selfReceiver = new CjydReceiver(INDEX_BAR_SELFCODE);
        bankuaiReceiver = new CjydReceiver(INDEX_BAR_BANKUAI);
        kcbReceiver = new CjydReceiver(INDEX_BAR_KECHUANGBAN);
        dbwtReceiver = new DbwtReceiver();
    }

    /**
     * 恢复用户的设置
     */
    private void restoreSettings() {
        // Switching to the four-label array before initBarButtons makes INDEX_BAR_KECHUANGBAN
        // selectable; the restored selector index must be set before any request, because
        // isDbwtMode reads it.
        INDEX_BAR_NAMES = INDEX_BAR_NAMES_KCB;
        isExpanded = DxjlSettings.getExpandState();
        indexBarType = DxjlSettings.getIndexBarType();
        capsuleSelector.setCurrentIndex(DxjlSettings.getSelectorIndex());

        indexBar.initBarButtons(INDEX_BAR_NAMES, indexBarType);
    }

    /**
     * Colors and hides the top divider of the panel; it is called both on foreground and after the
     * view is moved in its parent.
     */
    public void updateBottomAndTopDivider(boolean close) {
        int color = ThemeManager.getColor(getContext(), R.color.list_divide_color);

        View topDivider = findViewById(R.id.top_divider);
        topDivider.setBackgroundColor(color);
        topDivider.setVisibility(close ? GONE : VISIBLE);
        topDivider.setVisibility(GONE);
    }

    /**
     * When the panel is at the top (isInHQPage is the updateToTop flag) the list wraps its
     * content; otherwise it is fixed to five rows of dp_44, e.g. 132 px × 5 = 660 px on a screen
     * where dp_44 resolves to 132 px.
     */
    private void updateListHeight(boolean isInHQPage) {
        LinearLayout.LayoutParams params = (LayoutParams) listView.getLayoutParams();
        int height;
        if (isInHQPage) {
            height = LayoutParams.WRAP_CONTENT;
        } else {
            height = getResources().getDimensionPixelSize(R.dimen.dp_44) * 5;
        }
        // Without existing params a new MATCH_PARENT-wide LinearLayout.LayoutParams is created
        // with the chosen height.
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }

    /**
     * Redraws the two red dots from DxjlSettings: the detail tip keeps its dot until
     * isDetailRedTipClicked, after which a dp_4 right padding is applied, and the settings dot is
     * made INVISIBLE, still taking up its space, once isSettingRedTipClicked.
     */
    void refreshRedTip() {
        // 刷新“查看全部”的红点
        if (!DxjlSettings.isDetailRedTipClicked()) {
            detailTipView.setRedTipVisibility(0);
        } else {
            detailTipView.setRedTipVisibility(1);
            int rightPadding = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            detailTipView.setPadding(0, 0, rightPadding, 0);
        }
        // 刷新大单追踪設置按鈕紅點
        if (!DxjlSettings.isSettingRedTipClicked()) {
            View settingReTipView = findViewById(R.id.dxjl_titlebar_setting_red);
            settingReTipView.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.more_point));
        } else {
            findViewById(R.id.dxjl_titlebar_setting_red).setVisibility(INVISIBLE);
        }
    }
    /**
     * Runs on each onForeground after the state has been restored; the tab buttons are rebuilt
     * only when the bar's selection differs from the restored indexBarType, otherwise they are
     * only re-themed.
     */
    private void refreshAfterResume() {
        // 恢复大单追踪的指标栏
        if (indexBar.getCurrentSelectIndex() != indexBarType) {
            indexBar.initBarButtons(INDEX_BAR_NAMES, indexBarType);
        } else {
            indexBar.initTheme();
        }
        // 初始化“查看全部”文字

        detailTipView.setText(getResources().getString(R.string.chakan_all_detail));
        // 恢复页面列表
        refreshFromCache();

        ViewParent parent = this.getParent();
        // The panel is repositioned only inside a LinearLayout parent, matching the
        // LinearLayout.LayoutParams that updateDxjlViewPositionAfterOnForeGround creates.
        if(parent instanceof  LinearLayout) {
            isOnTop = DxjlSettings.isShowOnTop();
            updateDxjlViewPositionAfterOnForeGround(isOnTop, (ViewGroup) parent);
        }
        int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.gray_999999);
        detailTipView.setTextColor(color);
        refreshRedTip();
    }

    /*************统计相关 begin*******************/
    /**
     * 统计点击的事件
     * @param clickTop 是否为页面显示时的统计
     */
    private void reportClick(View view, boolean clickTop) {
        if (clickTop ) {
            StatisticsUtil.sendPageCbas("fenshi_pankou_dxjl" + getDXJLState(), stockInfo, false);
        } else {
            if (view == this.foldContainer) {
                // Because the state has not been toggled yet, tapping an expanded panel reports
                // ".close" and tapping a folded one reports ".open".
                StatisticsUtil.sendClickCbas(1, isExpanded ? "fenshi_pankou_dxjl.close" : "fenshi_pankou_dxjl.open", this.stockInfo, false);
            } else if (this.settingIcon == view && !MiddlewareProxy.isUserInfoTemp()) {
                StatisticsUtil.sendClickCbasWithParam(1, "fenshi_pankou_dxjl.set", false, null, this.stockInfo, new StatParam(String.valueOf(2942)));
            }
        }
    }

    /**
     * Builds a state suffix from position, fold state, tab and selector, e.g. top, expanded,
     * INDEX_BAR_ALL, selector 1 gives ".top^open^all^weituo"; INDEX_BAR_BANKUAI gives
     * "...^bankuai^null", and an unknown tab concatenates a null dxjlType as "null".
     */
    private String getDXJLState() {
        String dxjlPosition = isOnTop ? "top" : "bottom";
        String dxjlStatus = isExpanded ? "open" : "close";
        String dxjlType = null;
        if (indexBarType == INDEX_BAR_BANKUAI) {
            dxjlType = "bankuai^null";
        } else if (indexBarType == INDEX_BAR_ALL) {
            // getTypeSuffix returns ".chengjiao" or ".weituo"; the dot is replaced so the parts
            // join with "^", as in "all^chengjiao".
            dxjlType = "all" + getTypeSuffix(capsuleSelector.getCurrentIndex()).replace(".", "^");
        } else if (indexBarType == INDEX_BAR_SELFCODE) {
            dxjlType = "zixuan" + getTypeSuffix(capsuleSelector.getCurrentIndex()).replace(".", "^");
        } else if (indexBarType == INDEX_BAR_KECHUANGBAN) {
            dxjlType = "kechuangban" + getTypeSuffix(capsuleSelector.getCurrentIndex()).replace(".", "^");
        }
        return "." + dxjlPosition + "^" + dxjlStatus + "^" + dxjlType;
    }
    /*************统计相关 end*******************/

    /**
     * 根据位置设置调整该View在父布局中的位置
     * @param updateToTop 是否放到父布局的最顶端
     */
    public void updateDxjlViewPositionAfterOnForeGround(boolean updateToTop, ViewGroup parent) {
        if (updateToTop) {
            parent.removeView(this);
            parent.addView(this, 0,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            parent.removeView(this);
            parent.addView(this, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updateBottomAndTopDivider(updateToTop);
        updateListHeight(updateToTop);
    }

    /**
     * 根据大单追踪状态，更新UI
     */
    public void initDxjlViewByStatus() {
        if (isExpanded) {
            indexBar.setVisibility(VISIBLE);
            listContainer.setVisibility(VISIBLE);
            listView.setVisibility(VISIBLE);

            settingIcon.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fold_arrowup));

        } else {
            listContainer.setVisibility(GONE);
            this.listView.setVisibility(GONE);
            this.indexBar.setVisibility(GONE);
            detailTipView.setVisibility(VISIBLE);
            settingIcon.setVisibility(View.GONE);
            updateFoldDrawable();
            arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
        }
    }

    private void updateFoldDrawable() {
        if (!isExpanded) {
            if (isOnTop) {
                Drawable drawable = getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(),
                                R.drawable.dxjl_bottom_mode));
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());

            } else {
                Drawable drawable = getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(),
                                R.drawable.dxjl_top_mode));
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
    }

    /**
     * Re-applies theme colors and drawables; when folded it also hides index_bar_parent, so it
     * must run after isExpanded has been restored.
     */
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        int settingId = ThemeManager.getDrawableRes(getContext(), R.drawable.dxjl_setting_icon);
        settingIcon.setBackgroundResource(settingId);
        listView.setNoDataTextViewTextAndColor(ThemeManager.getColor(getContext(), R.color.pankou_dxjl_item_button_selected_color)
                ,getResources().getString(R.string.dxjl_no_data_text));
        titleName.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_text_black));
        if (isExpanded) {
            titleName.setVisibility(View.VISIBLE);
            indexBar.initTheme();
            arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fold_arrowup));

        } else {
            findViewById(R.id.index_bar_parent).setVisibility(View.GONE);
            arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fold_arrowdown));

        }
        int lineColor = ThemeManager.getColor(getContext(), R.color.gray_DDDDDD);

        View topDvider = findViewById(R.id.top_divider);
        topDvider.setBackgroundColor(lineColor);

        forwardImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_right_condition));
        // The same divider color is passed on for the selector, dbwt tip and buy divider.
        applyTheme(lineColor);
    }


    @Override
    public void onClick(View v) {

        // Statistics go first so that reportClick sees the state before toggleExpand changes it.
        reportClick(v, false);

        if (this.foldContainer == v) {
            toggleExpand();
        } else if (settingLayer == v) {
            // Logged-in users are counted here; gotoDxjlSettingPage itself sends temporary users
            // to the login page.
            if (!MiddlewareProxy.isUserInfoTemp()) {
                StatParam statParam = new StatParam();
                statParam.setToPage(String.valueOf(2942));
                StatisticsUtil.sendClickCbasWithParam(1, "fenshi_pankou_dxjl.set", false, null, null, statParam);
            }
            gotoDxjlSettingPage();
        } else if (detailTipView == v || forwardImg == v) {
            StatParam statParam = new StatParam();
            statParam.setToPage(String.valueOf(2235));
            StatisticsUtil.sendClickCbasWithParam(1, "fenshi_pankou_dxjl.detail", false, null, this.stockInfo, statParam);
            sendDetailAction();
            DxjlSettings.setDetailRedTipClicked();
        }
    }

    /**
     * 展开/收起 按钮事件
     */
    private void toggleExpand() {
        isExpanded = !isExpanded;
        initDxjlViewByStatus();
        updateVisibility();
        DxjlSettings.saveExpandState(isExpanded);
        DxjlSettings.markExpandClicked();
        List<DxjlItem> cache = getListFromCache();
        if (isExpanded) {
            detailTipView.setVisibility(View.VISIBLE);
            detailTipView.setText(getResources().getString(R.string.chakan_all_detail));
            int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.gray_999999);
            detailTipView.setTextColor(color);
            findViewById(R.id.index_bar_parent).setVisibility(View.VISIBLE);

            // 非大单委托模式下刷新列表
            if (!isDbwtMode()) {
                adapter.setData(cache, indexBarType);
                listView.notifyAllDataChanged();
            }
            arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fold_arrowup));
        } else {
            showLatestItem(cache);
            findViewById(R.id.index_bar_parent).setVisibility(View.GONE);
            arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fold_arrowdown));
        }
        // Must come after isExpanded has changed, because the request type depends on it.
        requestWhenDxjlToggled();
    }

    /**
     * 大单追踪 设置页
     */
    public static void gotoDxjlSettingPage() {
        DxjlSettings.setSettingRedTipClicked();
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
        } else {
            MiddlewareProxy.executorAction(new ActionRequest(1, 2942));
        }
    }

    /**
     * 切换需要展示的类别
     */
    @Override
    public void onIndexBarChange(int clickType) {
        if(clickType != indexBarType) {
            indexBarType = clickType;
            String indexBarCbasStr = getIndexBarCbasStr() + getTypeSuffix(capsuleSelector.getCurrentIndex());
            // Resubscribes for the new tab and redraws from its cache before the tab is saved and
            // the selector visibility is updated.
            refreshData();
            DxjlSettings.saveIndexBarType(clickType);
            updateVisibility();
            StatisticsUtil.sendClickCbas(1, indexBarCbasStr, this.stockInfo, false);
        }
    }

    /**
     * 从列表点击后跳到股票详情页面
     */
    private void gotoStockDetail(String name, String stockCode, String marketId) {
        ActionRequest actionReq = ActionFactory.createStockAction(2205, marketId);
        EQBasicStockInfo basicInfo = new EQBasicStockInfo(name, stockCode, marketId);

        if (!isOnTop) {
            HashMap<String, String> pageInfo = new HashMap<String, String>();
            pageInfo.put("pagetop", "1");
            basicInfo.setMoreParams(pageInfo);
        }
        EQGotoParam gotoParam = new EQGotoParam(1, basicInfo);
        actionReq.setParam(gotoParam);
        actionReq.setPushToStack(true);
        MiddlewareProxy.executorAction(actionReq);
    }

    /**
     * 从数据层获取指定的大单追踪数据
     */
    public List<DxjlItem> getListFromCache() {
        return this.getCurrentBarType() == INDEX_BAR_BANKUAI
                ? DxjlDataCache.getInstance().getBankuaiList()
                : this.getCurrentBarType() == INDEX_BAR_ALL
                        ? DxjlDataCache.getInstance().getAllList()
                        : this.getCurrentBarType() == INDEX_BAR_SELFCODE
                                ? DxjlDataCache.getInstance().getSelfList()
                                    : this.getCurrentBarType() == INDEX_BAR_KECHUANGBAN
                                        ? DxjlDataCache.getInstance().getKcbList() : null;

    }

    /**
     * The request goes first; in dbwt mode requestDbwt already fills the list from the dbwt cache,
     * and refreshFromCache then leaves an expanded list untouched.
     */
    private void refreshData() {
        requestWhenTypeChanged();
        refreshFromCache();
    }

    public int OnNotifyProcess(String action) { return 0; }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void onBackground() {
        requestStopCjyd();
        requestStopDbwt();
    }


    @Override
    public void onForeground() {
        restoreSettings();
        initDxjlViewByStatus();
        updateBottomAndTopDivider(isOnTop);
        initTheme();
        refreshAfterResume();
        updateVisibility();
        requestWhenForeground();
        reportClick(null, true);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() { }

    @Override
    public void onActivity() { }

    @Override
    public void lock() { }

    @Override
    public void unlock() { }

    /**
     * 创建列表项的View
     */
    public View createItemView(final DxjlItem item, boolean lastItem, View contentView, Context context) {
        ItemHolder viewHolder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dxjl_item_gg_new, null);
            viewHolder = new ItemHolder();
            viewHolder.timeText = (TextView) contentView.findViewById(R.id.txt_time);
            viewHolder.stockNameText = (TextView) contentView.findViewById(R.id.txt_show_stock_name);
            viewHolder.typeNameText = (TextView) contentView.findViewById(R.id.txt_show_type_name);
            viewHolder.valueText = (TextView) contentView.findViewById(R.id.txt_show_value);
            viewHolder.bottomDivider = contentView.findViewById(R.id.bottom_divider);

            // Inflating with a null root usually leaves no layout params, so new
            // AbsListView.LayoutParams are created in that case.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) contentView.getLayoutParams();
            if (params != null) {
                params.height = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
            } else {
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.dp_30));
            }
            contentView.setTag(viewHolder);
            contentView.setLayoutParams(params);
        } else {
            viewHolder = (ItemHolder) contentView.getTag();
        }

        // A null item, which getItem returns for an out-of-range position, leaves the view as
        // inflated or as last bound.
        if (item != null && viewHolder != null) {
            int value = item.getColorValue();
            int color = HexinUtils.getTransformedColor(value, context);
            viewHolder.timeText.setText(item.getTime());
            int timeColor = ThemeManager.getColor(context, R.color.dxjl_time_txt_color);
            viewHolder.timeText.setTextColor(timeColor);
            // The display name is passed through processForStockNameExpand with 5 before being
            // shown.
            String stockName = HexinUtils.processForStockNameExpand(item.getShowName(), 5);
            viewHolder.stockNameText.setText(stockName);
            viewHolder.stockNameText.setTextColor(ThemeManager.getColor(context, R.color.dxjl_stockname_txt_color));
            viewHolder.typeNameText.setText(item.getTypeName());
            viewHolder.typeNameText.setTextColor(color);
            viewHolder.valueText.setText(item.getValueText());
            viewHolder.valueText.setTextColor(color);
            viewHolder.bottomDivider.setVisibility(GONE);
        }

        return contentView;
    }

    /**
     * Handles a parsed push on the UI thread: a status other than "success" is merged into the
     * rows already shown, then the tab-specific cache is updated, and the result goes either to
     * the list when expanded or to the one-line tip when folded.
     */
    private void onServerDataArrived(List<DxjlItem> dxjlItems, String mode) {
        // 返回结果不是 success 时与已有数据合并
        if (!"success".equals(mode)) {
            dxjlItems = mergeWithCache(dxjlItems);
        }
        // On INDEX_BAR_ALL the self-stock rows are also picked out and stored in the self-stock
        // cache, so that tab has data before it is opened.
        if (getCurrentBarType() == INDEX_BAR_ALL) {
            List<DxjlItem> selfList = DxjlDataCache.getInstance().pickSelfStockItems(dxjlItems);
            DxjlDataCache.getInstance().updateSelfList(selfList, 5);
        }
        // 保存自选股tab相关数据
        if (getCurrentBarType() == INDEX_BAR_SELFCODE) {
            // For INDEX_BAR_SELFCODE and INDEX_BAR_KECHUANGBAN the list returned by the cache
            // update replaces the pushed items and is what gets displayed.
            dxjlItems = DxjlDataCache.getInstance().updateSelfList(dxjlItems, 5);
        }
        if (getCurrentBarType() == INDEX_BAR_KECHUANGBAN) {
            dxjlItems = DxjlDataCache.getInstance().updateKcbList(dxjlItems, 5);
        }
        Logger2.debug("dxjl", "FenshiDXJLComponent_afterServerDataArrived-> Expanded:" + isExpanded);
        
        if (isExpanded) {
            if (adapter != null) {
                adapter.setData(dxjlItems, indexBarType);
                listView.notifyAllDataChanged();
            }
        } else {
            // When folded, the pushed items fill the tab cache only if it is null or empty, so an
            // existing cache is not overwritten here; the newest item is then shown in the tip.
            List<DxjlItem> cacheItems = getListFromCache();
            boolean hasCache = cacheItems != null && cacheItems.size() != 0;
            if (!hasCache) {
                if (getCurrentBarType() == INDEX_BAR_ALL) {
                    DxjlDataCache.getInstance().setAllList(dxjlItems);
                } else if (getCurrentBarType() == INDEX_BAR_SELFCODE) {
                    DxjlDataCache.getInstance().setSelfList(dxjlItems);
                } else if (getCurrentBarType() == INDEX_BAR_BANKUAI) {
                    DxjlDataCache.getInstance().setBankuaiList(dxjlItems);
                } else if (getCurrentBarType() == INDEX_BAR_KECHUANGBAN) {
                    DxjlDataCache.getInstance().setKcbList(dxjlItems);
                }
            }
            showLatestItem(dxjlItems);
        }
    }

    /**
     * 展示最新的一条数据
     */
    private void showLatestItem(List<DxjlItem> dxjlItems) {
        if (dxjlItems != null && dxjlItems.size() > 0) {
            DxjlItem dxjlItem = dxjlItems.get(0);
            if (dxjlItem != null && detailTipView != null) {
                StringBuffer sb = new StringBuffer();
                sb.append(dxjlItem.getShowName()).append("   ").append(dxjlItem.getTypeName());

                int value = dxjlItem.getColorValue();
                int color = HexinUtils.getTransformedColor(value, getContext());
                detailTipView.setText(sb.toString());
                detailTipView.setTextColor(color);
            }
        }
    }

    /**
     * Picks the base to merge into: the adapter rows if they were loaded for the current tab, else
     * the tab cache; e.g. adapter tab 0 with indexBarType 1 merges into the self-stock cache list.
     */
    private List<DxjlItem> mergeWithCache(List<DxjlItem> dxjlItems) {
        List<DxjlItem> cachedata = adapter.getData();
        if (adapter.getTab() != indexBarType) {
            cachedata = getListFromCache();
        }
        return DxjlDataCache.getInstance().mergeList(cachedata, dxjlItems, indexBarType);
    }

    /**
     * Redraws from the tab cache; when expanded in dbwt mode the adapter keeps its order rows, and
     * when folded the adapter is still filled so that a later expand shows the same rows, with the
     * newest also written to the tip.
     */
    private void refreshFromCache() {
        List<DxjlItem> cache = getListFromCache();

        if (isExpanded) {
            if (!isDbwtMode()) {
                adapter.setData(cache, indexBarType);
                listView.notifyAllDataChanged();
            }
        } else {
            adapter.setData(cache, indexBarType);
            listView.notifyAllDataChanged();
            showLatestItem(cache);
        }
    }

    /**
     * Tab-bound receiver for the trade subscription; its type never changes after construction.
     */
    class CjydReceiver implements DataReceiver {
        private int receiverType = -1;

        CjydReceiver(int type) {
            this.receiverType = type;
        }

        @Override
        public void receive(DataStruct data) {
            // A push is dropped unless this receiver's tab is still selected, so late pushes from
            // a previous tab cannot overwrite the current list.
            if (receiverType == getCurrentBarType()) {
                if (data instanceof BinaryResponse) {
                    BinaryResponse binaryResponse = (BinaryResponse) data;
                    int dataId = binaryResponse.getDataType();
                    // Only BinaryResponse data of type 5 is handled; the buffer is decoded with
                    // the platform default charset and empty text is ignored.
                    if (dataId == 5) {
                        String text = new String(binaryResponse.getBuffer());
                        if (!TextUtils.isEmpty(text)) {
                            final DxjlResult result = CjydResultParser.parse(text);
                            // The parse result may be null, which onCjydDataArrived treats as an
                            // empty reply.
                            onCjydDataArrived(result);
                        }
                    }
                }
            }
        }

        @Override
        public void request() { }

    }

    /**
     * 大单委托订阅监听
     */
    class DbwtReceiver implements DataReceiver {
        /**
         * Starts at -1, matching no tab, so pushes before the first requestDbwt are dropped;
         * requestDbwt sets it to the tab being requested.
         */
        private int requestType = -1; // 记录请求数据时tab位置

        @Override
        public void receive(DataStruct data) {
            if (requestType == getCurrentBarType() && data instanceof BinaryResponse) {
                BinaryResponse binaryResponse = (BinaryResponse) data;
                int dataId = binaryResponse.getDataType();
                if (dataId == 5) {
                    String structText = new String(binaryResponse.getBuffer());
                    if (!TextUtils.isEmpty(structText)) {
                        DxjlResult result = DbwtResultParser.parse(structText);
                        // Unlike the trade receiver, empty text is still forwarded as a null
                        // result, which onDbwtDataArrived turns into an empty list and a list
                        // redraw.
                        onDbwtDataArrived(result);
                    } else {
                        Logger2.debug("dxjl", TAG + "Dbwt structText is null");
                        onDbwtDataArrived(null);
                    }
                }
            }
        }

        @Override
        public void request() {
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }
    }

    /**
     * Detaches the dbwt receiver so order pushes stop reaching this view, then subscribes with the
     * current tab's receiver; getCjydInstanceId also detaches the other tab receivers.
     */
    private void requestCjyd() {
        Logger2.debug("dxjl", TAG + "requestCjyd");
        RequestManager.removeReceiver(dbwtReceiver);
        String subParams = buildCjydParams(false);
        subscribeCjyd(subParams, getCjydInstanceId());
        waitingFirstResponse = true;
    }

    /**
     * Sends an unsubscribe built for the current tab, using that tab's receiver id, then detaches
     * the all, self-stock and INDEX_BAR_KECHUANGBAN receivers.
     */
    private void requestStopCjyd() {
        Logger2.debug("dxjl", TAG + "requestStopCjyd");
        String unSubParams = buildCjydParams(true);
        subscribeCjyd(unSubParams, getCjydInstanceId());

        RequestManager.removeReceiver(allReceiver);
        RequestManager.removeReceiver(selfReceiver);
        RequestManager.removeReceiver(kcbReceiver);
    }

    /**
     * Builds the request text. INDEX_BAR_BANKUAI uses fixed strings; other tabs choose the key by
     * tab and level-2 status, e.g. a level-2 user on INDEX_BAR_ALL starting gets
     * "key=dxjl\r\naction=subscribe\r\ndata_id_list=…\r\nstock_list=all\r\nmax_msg_num=5", and
     * stopping gets "key=dxjl\r\naction=unsubscribe".
     */
    private String buildCjydParams(boolean isOnStop) {
        String result = "";
        if (indexBarType == INDEX_BAR_BANKUAI) {
            result = isOnStop ? "key=block_dxjl\r\naction=unsubscribe"
                    : "key=block_dxjl\r\naction=subscribe\r\ndata_id_list=1,2,3,4\r\nstock_list=all\r\nmax_msg_num=6";
        } else {
            StringBuffer tempBuffer = new StringBuffer();
            if (indexBarType == INDEX_BAR_KECHUANGBAN) {
                if (DxjlSettings.isLevel2User()) {
                    tempBuffer.append("key=dxjl_kcb");
                } else {
                    tempBuffer.append("key=dxjl_free_kcb");
                }
            } else {
                if (DxjlSettings.isLevel2User()) {
                    tempBuffer.append("key=dxjl");
                } else {
                    tempBuffer.append("key=dxjl_free");
                }
            }
            tempBuffer.append(ENTER_STRING);
            if (isOnStop) {
                result = tempBuffer.append(buildCjydStopParams()).toString();
            } else {
                result = buildCjydStartParams(tempBuffer);
            }
        }
        return result;
    }

    /**
     * 发送订阅或取消订阅的请求
     * @param requestId 接收数据的requestId
     */
    private void subscribeCjyd(String params, int requestId) {
        int id = DxjlSettings.isLevel2User() ? 1003 : 1004;
        RequestBuilder2.getInstance()
                .setAsync(true)
                .setNeedSession(true)
                .setRequestType(262144)
                .setRequest(6002, id, requestId, params)
                .send();
    }

    /**
     * 获得大单追踪requestId
     */
    private int getCjydInstanceId() {
        int resultInstanceId = -1;
        try {
            if(getCurrentBarType() == INDEX_BAR_SELFCODE) {
                resultInstanceId = RequestManager.getInstanceId(selfReceiver);
                RequestManager.removeReceiver(allReceiver);
                RequestManager.removeReceiver(bankuaiReceiver);
                RequestManager.removeReceiver(kcbReceiver);
            } else if(getCurrentBarType() == INDEX_BAR_ALL) {
                resultInstanceId = RequestManager.getInstanceId(allReceiver);
                RequestManager.removeReceiver(selfReceiver);
                RequestManager.removeReceiver(bankuaiReceiver);
                RequestManager.removeReceiver(kcbReceiver);
            } else if(getCurrentBarType() == INDEX_BAR_BANKUAI) {
                resultInstanceId = RequestManager.getInstanceId(bankuaiReceiver);
                RequestManager.removeReceiver(selfReceiver);
                RequestManager.removeReceiver(allReceiver);
                RequestManager.removeReceiver(kcbReceiver);
            } else if(getCurrentBarType() == INDEX_BAR_KECHUANGBAN) {
                resultInstanceId = RequestManager.getInstanceId(kcbReceiver);
                RequestManager.removeReceiver(selfReceiver);
                RequestManager.removeReceiver(allReceiver);
                RequestManager.removeReceiver(bankuaiReceiver);
            }

        } catch (QueueFullException e) {
            Logger2.logException(e);
        }

        return resultInstanceId;
    }

    /**
     * 构建停止订阅的字符串
     */
    private String buildCjydStopParams() {
        StringBuffer stopTempBuffer = new StringBuffer();
        stopTempBuffer.append("action=").append("unsubscribe");
        return stopTempBuffer.toString();
    }

    /**
     * 构建大单追踪开始订阅的字符串
     */
    private String buildCjydStartParams(StringBuffer tempBuffer) {
        String result;
        tempBuffer.append("action=").append("subscribe").append(ENTER_STRING);
        tempBuffer.append("data_id_list=").append(DxjlSettings.getDxjlDataIdList()).append(ENTER_STRING);
        // 股票列表：all 表示所有的股票、selfstock 表示仅自选股
        String stockListValue = indexBarType == INDEX_BAR_SELFCODE ? STOCKLIST_SELFSTOCK : STOCKLIST_ALL;
        tempBuffer.append("stock_list=").append(stockListValue).append(ENTER_STRING);
        // 每次推送的消息个数
        tempBuffer.append("max_msg_num=").append(5);
        result = tempBuffer.toString();
        return result;
    }

    @Override
    public void onItemClick(View view, int position) {
        FlashOrderManager.getInstance().dismiss();
        if (adapter != null) {
            if (adapter.getItem(position) == null) { return; }
            DxjlItem item = (DxjlItem) adapter.getItem(position);
            boolean isHandled = false; // 进行了自定义处理 不做通用逻辑
            if (item.isLevel2Item()) {
                int code = DxjlSettings.parseItemType(item.getTypeCode());
                if (DxjlSettings.needLevel2(code) && !DxjlSettings.isLevel2User()) {
                    EQBasicStockInfo info = new EQBasicStockInfo(item.getStockName(), item.getStockCode(), item.getMarketId());
                    reportSelectItem(position, info, new StatParam(String.valueOf(2205), null, "mar_all_207_zhuli"));
                    DxjlSettings.gotoLevel2Page(DxjlSettings.getLevel2Url(code),
                            getResources().getString(R.string.dxjl_level2_title));
                    isHandled = true;
                }
            }
            if (!isHandled) {
                String shortStockCode = item.getStockCode();
                String stockname = item.getStockName();
                String marketId = item.getMarketId();
                // The stock page opens only when code, name and market id are all non-empty;
                // otherwise the tap does nothing.
                if (!TextUtils.isEmpty(shortStockCode)
                        && !TextUtils.isEmpty(stockname)
                        && !TextUtils.isEmpty(marketId)) {
                    reportItemDes(position, shortStockCode);
                    gotoStockDetail(stockname, shortStockCode, marketId);
                }
            }
        }
    }

    /**
     * 股票列表点击事件
     */
    private void reportSelectItem(int position, EQBasicStockInfo bs, StatParam param) {
        StatisticsUtil.sendClickCbasWithParam(1, "fenshi_pankou_dxjl." +
                (indexBarType == INDEX_BAR_SELFCODE ? "zixuan" : indexBarType == INDEX_BAR_KECHUANGBAN ? "kechuangban" : "all") +
                getTypeSuffix(capsuleSelector.getCurrentIndex()) + "." + position, false, null, bs, param);
    }

    /**
     * 跳转到大单追踪详情页
     */
    private void sendDetailAction() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2235));
    }

    /**
     * 点击列表项跳转个股页的统计
     */
    private void reportItemDes(int position, String shortCode) {
        StringBuffer sb = new StringBuffer();
        sb.append(getIndexBarCbasStr());
        sb.append(getTypeSuffix(capsuleSelector.getCurrentIndex()));
        sb.append(".").append(position + 1).append(".").append("des");
        StatParam sp = new StatParam();
        sp.setToPage(String.valueOf(2235));
        sp.setStockCode(shortCode);
        StatisticsUtil.sendClickCbasWithParam(1, sb.toString(), false, null, this.stockInfo, sp);
    }

    /**
     * 获取tab的标识
     */
    private String getIndexBarCbasStr() {
        String cbasPos = "";
        if (getCurrentBarType() == INDEX_BAR_ALL) {
            cbasPos = "fenshi_pankou_dxjl.all";
        } else if (getCurrentBarType() == INDEX_BAR_SELFCODE) {
            cbasPos = "fenshi_pankou_dxjl.zixuan";
        } else if (getCurrentBarType() == INDEX_BAR_BANKUAI) {
            cbasPos = "fenshi_pankou_dxjl.bankuai";
        } else if (getCurrentBarType() == INDEX_BAR_KECHUANGBAN) {
            cbasPos = "fenshi_pankou_dxjl.kechuangban";
        }
        return cbasPos;
    }

    /**
     * INDEX_BAR_BANKUAI has no selector and gets an empty suffix; on the other tabs index 0 gives
     * ".chengjiao" and any other index ".weituo".
     */
    private String getTypeSuffix(int selectType) {
        String suffix = "";
        if (indexBarType == INDEX_BAR_ALL || indexBarType == INDEX_BAR_SELFCODE || indexBarType == INDEX_BAR_KECHUANGBAN) {
            suffix = selectType == 0 ? "." + "chengjiao" : "." + "weituo";
        }
        return suffix;
    }

    /**
     * Builds the centered, dp_44-high text view that the list shows when it has no rows.
     */
    private TextView getListNoDataTextView() {
        TextView noDataTipView = new TextView(getContext());
        noDataTipView.setText(getResources().getString(R.string.dxjl_no_data_text));
        noDataTipView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.weituo_font_size_mediumer));
        noDataTipView.setTextColor(
                ThemeManager.getColor(getContext(), R.color.pankou_dxjl_item_button_selected_color));
        noDataTipView.setGravity(Gravity.CENTER);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_44);
        LinearLayout.LayoutParams tipParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        tipParam.gravity = Gravity.CENTER_VERTICAL;
        noDataTipView.setLayoutParams(tipParam);
        return noDataTipView;
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    static class ItemHolder {
        TextView timeText;
        TextView stockNameText;

        TextView typeNameText;
        TextView valueText;
        View bottomDivider;
    }

    private int getCurrentBarType() {
        return indexBarType;
    }

    /**
     * 在主线程处理大单追踪推送的数据
     */

    private void onCjydDataArrived(final DxjlResult result) {
        post(new Runnable() {
            @Override
            public void run() {
                List<DxjlItem> items;
                if (result != null) {
                    items = result.getItems();
                    if (items != null && items.size() > 0) {
                        onServerDataArrived(items, result.getStatus());
                    }
                } else {
                    // 返回为空时清空当前类别的缓存
                    if (waitingFirstResponse) {
                        List<DxjlItem> source = new ArrayList<>();
                        if (indexBarType == INDEX_BAR_SELFCODE) {
                            DxjlDataCache.getInstance().updateSelfList(null, 5);
                            // For INDEX_BAR_SELFCODE the list shown is whatever the self-stock
                            // cache holds after updateSelfList(null, 5); every other tab shows an
                            // empty list.
                            source = DxjlDataCache.getInstance().getSelfList();
                        } else if (indexBarType == INDEX_BAR_ALL) {
                            DxjlDataCache.getInstance().setAllList(null);
                            DxjlDataCache.getInstance().setSelfList(null);
                        } else if (indexBarType == INDEX_BAR_BANKUAI) {
                            DxjlDataCache.getInstance().setBankuaiList(null);
                        } else if (indexBarType == INDEX_BAR_KECHUANGBAN) {
                            DxjlDataCache.getInstance().setKcbList(null);
                        }
                        adapter.setData(source, indexBarType);
                        listView.notifyAllDataChanged();
                    }
                }
                // Cleared after every reply, so later empty replies keep the data already shown.
                waitingFirstResponse = false;
            }
        });

    }

    /**
     * Feeds the list from a private copy, so changes to the cache lists do not alter the rows on
     * screen until setData is called again.
     */
    class ListAdapter2 implements FenshiListBaseContent.ItemAdapter {
        private List<DxjlItem> data;
        private int tab;

        public ListAdapter2() {
        }

        public List<DxjlItem> getData() {
            return data;
        }

        public int getTab() {
            return tab;
        }

        public void setData(List<DxjlItem> data, int tab) {
            // A null list stays null, which getCount reports as 0 rows.
            this.data = (data != null ? new ArrayList<DxjlItem>(data) : null);
            this.tab = tab;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        public Object getItem(int position) {
            // Returns null past the end of the list, which createItemView and onItemClick check
            // for.
            return data != null && position < data.size() ? data.get(position) : null;
        }

        @Override
        public View getView(int position, View convertView) {
            return createItemView(((DxjlItem) getItem(position)),
                    position == (getCount() - 1), convertView, getContext());
        }
    }

    /**
     * Every view looked up here lives inside listContainer; it must run before anything touches
     * capsuleSelector, listView or the buy views.
     */
    private void findViews() {
        listContainer = (LinearLayout) findViewById(R.id.dxjl_list_container);
        capsuleSelector = (DxjlCapsuleSelector) listContainer.findViewById(R.id.dxjl_selector);
        capsuleSelector.setSelectChangedListener(new DxjlCapsuleSelector.SelectChangedListener() {
            @Override
            public void onSelectChanged(int oldSelected, int newSelected) {
                onSelectorChanged(oldSelected, newSelected);
            }
        });

        dbwtTips = (TextView) listContainer.findViewById(R.id.dxjl_dbwt_tips);
        selectorDivider = listContainer.findViewById(R.id.selector_divider);

        buyText = (TextView) listContainer.findViewById(R.id.dxjl_buy_text);
        buyButton = (TextView) listContainer.findViewById(R.id.dxjl_buy_btn);
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
        buyContainer = (RelativeLayout) listContainer.findViewById(R.id.dxjl_buy_container);
        buyDivider = listContainer.findViewById(R.id.dxjl_buy_divider);

        listView = (HXCustomListView) listContainer.findViewById(R.id.dxjl_view);
    }

    /**
     * Reports both old and new suffixes, e.g. INDEX_BAR_ALL going from 0 to 1 gives
     * "fenshi_pankou_dxjl.all.chengjiao.weituo", then saves the index, redraws from the cache and
     * resubscribes in the new mode.
     */
    private void onSelectorChanged(int oldSelected, int newSelected) {
        String cbasPos = getIndexBarCbasStr() + getTypeSuffix(oldSelected) + getTypeSuffix(newSelected);
        StatisticsUtil.sendClickCbas(1, cbasPos, this.stockInfo, false);

        updateBuyVisibility();
        DxjlSettings.saveSelectorIndex(newSelected);
        refreshFromCache();
        requestWhenTypeChanged();
    }

    /**
     * The selector and its divider appear only when expanded on a tab other than
     * INDEX_BAR_BANKUAI.
     */
    private void updateVisibility() {
        boolean isVisible = (indexBarType == INDEX_BAR_ALL || indexBarType == INDEX_BAR_SELFCODE || indexBarType == INDEX_BAR_KECHUANGBAN) && isExpanded;
        int visibility = isVisible ? VISIBLE : GONE;
        capsuleSelector.setVisibility(visibility);
        selectorDivider.setVisibility(visibility);
        updateBuyVisibility();
    }

    private void applyTheme(int dividerColor) {
        capsuleSelector.changeTheme();
        dbwtTips.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        dbwtTips.setBackgroundColor(dividerColor);
        selectorDivider.setBackgroundColor(dividerColor);
        buyDivider.setBackgroundColor(dividerColor);
        buyText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        buyButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        int borderBgResId = ThemeManager.getDrawableRes(getContext(), R.drawable.border_red_2width_4corner);
        buyButton.setBackground(ContextCompat.getDrawable(getContext(), borderBgResId));
    }

    /**
     * The buy row and the dbwt tip appear only in dbwt mode for users without level 2.
     */
    private void updateBuyVisibility() {
        boolean visible = isDbwtMode() && !DxjlSettings.isLevel2User();
        int visibility = visible ? VISIBLE : GONE;
        buyContainer.setVisibility(visibility);
        dbwtTips.setVisibility(visibility);
    }

    /**
     * Reports the buy tap under the current tab and selector, then opens the buy URL from
     * resources in a web page titled with the level-2 title.
     */
    private void onBuyClick() {
        String cbasStr = getIndexBarCbasStr();
        String posSuffix = getTypeSuffix(capsuleSelector.getCurrentIndex());
        StatParam sp = new StatParam(String.valueOf(2804), null, "buy_all_207_dbwt");
        StatisticsUtil.sendJumpCbas(1, cbasStr + posSuffix + ".buy", false, null, sp);
        String title = getResources().getString(R.string.dxjl_level2_title);
        String urlNoEncode = ResourceManager.getInstance().getString(R.string.dxjl_dbwt_buy_url);
        UrlUtils.gotoWebPage(urlNoEncode, title, 2804);
    }

    /**
     * Picks the subscription from isDbwtMode, so the restored fold state, tab and selector decide
     * which stream starts.
     */
    private void requestWhenForeground() {
        Logger2.debug("dxjl", TAG + "requestWhenForeground");
        if (isDbwtMode()) {
            requestDbwt();
        } else {
            requestCjyd();
        }
    }

    /**
     * Resubscribes only when the selector is on index 1 for a tab other than INDEX_BAR_BANKUAI,
     * since only then does toggling change isDbwtMode: expanding starts dbwt and folding returns
     * to the trade stream.
     */
    private void requestWhenDxjlToggled() {
        Logger2.debug("dxjl", TAG + "requestWhenDxjlCloseOrOpen");
        boolean onForeground = indexBarType == INDEX_BAR_ALL || indexBarType == INDEX_BAR_SELFCODE || indexBarType == INDEX_BAR_KECHUANGBAN;
        boolean isDbwtTabSelected = onForeground
                && capsuleSelector.getCurrentIndex() == 1;
        if (isDbwtTabSelected) {
            if (isExpanded) {
                requestDbwt();
            } else {
                requestCjyd();
            }
        }
    }

    private void requestWhenTypeChanged() {
        Logger2.debug("dxjl", TAG + "requestWhenTypeChanged");
        if (isDbwtMode()) {
            requestDbwt();
        } else {
            requestCjyd();
        }
    }

    /**
     * Shows the cached order rows at once, detaches all four trade receivers, records the tab in
     * the dbwt receiver so its pushes are matched, and subscribes; a QueueFullException skips the
     * request and leaves waitingFirstResponse unchanged.
     */
    private void requestDbwt() {
        Logger2.debug("dxjl", TAG + "requestDbwtAfterDispatchCache");
        refreshDbwtCache();

        RequestManager.removeReceiver(allReceiver);
        RequestManager.removeReceiver(selfReceiver);
        RequestManager.removeReceiver(bankuaiReceiver);
        RequestManager.removeReceiver(kcbReceiver);

        try {
            dbwtReceiver.setRequestType(indexBarType);
            int instanceId = RequestManager.getInstanceId(dbwtReceiver);
            String params = buildDbwtParams(false);
            subscribeCjyd(params, instanceId);
            waitingFirstResponse = true;
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
    }

    /**
     * The instance id is obtained before the receiver is detached so the unsubscribe carries the
     * same id; an exception skips both the request and the removal.
     */
    private void requestStopDbwt() {
        Logger2.debug("dxjl", TAG + "requestStopDbwt");
        try {
            int instanceId = RequestManager.getInstanceId(dbwtReceiver);
            String params = buildDbwtParams(true);
            subscribeCjyd(params, instanceId);
            RequestManager.removeReceiver(dbwtReceiver);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
    }

    /**
     * 立即用大单委托的缓存刷新列表
     */
    private void refreshDbwtCache() {
        List<DxjlItem> cache = getDbwtCache();
        adapter.setData(cache, indexBarType);
        listView.notifyAllDataChanged();
    }

    /**
     * True only when expanded, on a tab other than INDEX_BAR_BANKUAI, with the selector on index
     * 1; e.g. INDEX_BAR_BANKUAI or a folded panel is never in dbwt mode.
     */
    private boolean isDbwtMode() {
        boolean onForeground = indexBarType == INDEX_BAR_ALL || indexBarType == INDEX_BAR_SELFCODE || indexBarType == INDEX_BAR_KECHUANGBAN;
        return onForeground && capsuleSelector.getCurrentIndex() == 1 && isExpanded;
    }

    /**
     * Builds the order request, e.g. a non-level-2 user on INDEX_BAR_SELFCODE gets
     * "key=dbwt\r\naction=subscribe\r\ndata_id_list=…\r\nstock_list=selfstock\r\nmax_msg_num=3";
     * INDEX_BAR_KECHUANGBAN uses key=dbwt_kcb, and stopping sends only the key and action lines.
     */
    private String buildDbwtParams(boolean isOnStop) {
        StringBuffer buffer = new StringBuffer();
        int maxShowNumber = DxjlSettings.isLevel2User() ? 5 : 3;

        // 大单委托订阅
        if (indexBarType == INDEX_BAR_KECHUANGBAN) {
            buffer.append("key=dbwt_kcb");
        } else {
            buffer.append("key=dbwt");
        }
        buffer.append(ENTER_STRING);
        if (isOnStop) {
            buffer.append(buildCjydStopParams());
        } else {
            String actionHead = "action=";

            buffer.append(actionHead).append("subscribe").append(ENTER_STRING);
            buffer.append("data_id_list=").append(DxjlSettings.getDbwtDataIdList()).append(ENTER_STRING);
            // 股票列表：all 表示所有的股票、selfstock 表示仅自选股
            String stockListValue = indexBarType == INDEX_BAR_SELFCODE ? STOCKLIST_SELFSTOCK : STOCKLIST_ALL;
            buffer.append("stock_list=").append(stockListValue).append(ENTER_STRING);
            // 每次推送的消息个数
            buffer.append("max_msg_num=").append(maxShowNumber);
        }
        return buffer.toString();
    }

    /**
     * The dbwt stream carries two kinds of data: results flagged isDbwtData go to the order cache,
     * anything else, including a null result treated as an empty list, goes to the trade cache,
     * and the list is then redrawn from the order cache.
     */
    private void onDbwtDataArrived(final DxjlResult result) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<DxjlItem> items = new ArrayList<>();
                boolean isDbwt = false;
                if (result != null) {
                    items = result.getItems();
                    isDbwt = result.isDbwtData();
                }
                if (isDbwt) {
                    cacheDbwtData(items);
                } else {
                    cacheCjydData(items);
                }
                refreshDbwtList();
                waitingFirstResponse = false;
            }
        });
    }

    /**
     * Adds items to the trade cache of the current tab; INDEX_BAR_BANKUAI is not cached, and the
     * list is passed on even when empty.
     */
    private void cacheCjydData(List<DxjlItem> items) {
        if (indexBarType == INDEX_BAR_SELFCODE) {
            DxjlDataCache.getInstance().addSelfChengjiao(items);
        } else if (indexBarType == INDEX_BAR_ALL) {
            DxjlDataCache.getInstance().addAllChengjiao(items);
        } else if (indexBarType == INDEX_BAR_KECHUANGBAN) {
            DxjlDataCache.getInstance().addKcbChengjiao(items);
        } // 板块类别不缓存
    }

    /**
     * A null or empty list leaves the order cache untouched.
     */
    private void cacheDbwtData(List<DxjlItem> items) {
        if (items != null && !items.isEmpty()) {
            if (indexBarType == INDEX_BAR_SELFCODE) {
                DxjlDataCache.getInstance().addSelfWeituo(items);
            } else if (indexBarType == INDEX_BAR_ALL) {
                DxjlDataCache.getInstance().addAllWeituo(items);
            } else if (indexBarType == INDEX_BAR_KECHUANGBAN) {
                DxjlDataCache.getInstance().addKcbWeituo(items);
            }
        }
    }

    /**
     * Reads up to 5 rows for level-2 users and 3 otherwise, matching max_msg_num in
     * buildDbwtParams; INDEX_BAR_BANKUAI and unknown tabs get a new empty list.
     */
    private List<DxjlItem> getDbwtCache() {
        int showCount = DxjlSettings.isLevel2User() ? 5 : 3;
        if (indexBarType == INDEX_BAR_SELFCODE) {
            return  DxjlDataCache.getInstance().getSelfDbwtList(showCount);
        } else if (indexBarType == INDEX_BAR_ALL) {
            return DxjlDataCache.getInstance().getAllDbwtList(showCount);
        } else if (indexBarType == INDEX_BAR_KECHUANGBAN) {
            return DxjlDataCache.getInstance().getKcbDbwtList(showCount);
        } // 板块类别没有大单委托数据
        return new ArrayList<>();
    }


    /**
     * Redraws after each dbwt push; it performs the same steps as refreshDbwtCache.
     */
    private void refreshDbwtList() {
        List<DxjlItem> cache = getDbwtCache();
        adapter.setData(cache, indexBarType);
        listView.notifyAllDataChanged();
    }

}
