/*
 * Shows the sector quotes page: an expandable list of four groups, each filled from an HQDataModel
 * in models and drawn as rows of three clickable cells. The list sits under a header that stacks a
 * swipeable pager of three fund flow panels above an RmzsParentLayout, built once in
 * onFinishInflate. Each foreground creates four DataRequest objects and asks them for data, and
 * each background releases and nulls them again, with foregroundShown making repeated foreground
 * calls no-ops. Scroll state decides when new data is pushed into the list, and a one-time guide
 * bubble is anchored on the first sector name cell that the adapter records. Theme and lifecycle
 * calls are passed on to the three panels and the RmzsParentLayout.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.android.component.fenshitab.view.BanKuaiZFItemView;
import com.evtanix.android.component.fenshitab.view.BankuaiItemView;
import com.evtanix.android.component.hq.RmzsParentLayout;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HexinRectView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.ArrowDirection;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.ActivityStateUtil;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.GuideDescriptor;
import unnamed.GuideFlagManager;
import unnamed.GuideManager;
import unnamed.GuideProvider;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.RequestBuilder2;
import unnamed.RequestConfig;
import unnamed.RequestReleaser;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.TitleLabelList;

/**
 * 板块行情
 */
public class BankuaiPage extends ExpandablePage implements PageLifecycle, DataReceiver {


    /**
     * Child view types returned by getChildType: group 3 uses ITEM_TYPE_KSZF and every other group
     * uses the default, so getChildTypeCount must stay at 2 to cover both.
     */
    public static final int ITEM_TYPE_DEAFULT = 0;
    public static final int ITEM_TYPE_KSZF = 1;

    /**
     * Created lazily by the guide provider's createDescriptor and used by showGuideBubble as the
     * bubble; it stays null until the guide manager asks for a descriptor.
     */
    private PopupWindow popupWindow; //引导框

    /**
     * One request per list group, created together in loadData and released together in
     * refreshData; isExpandable treats the page as live only while all four are non-null.
     */
    private DataRequest requestSlot0 = null;
    private DataRequest requestSlot1 = null;
    private DataRequest requestSlot2 = null;
    private DataRequest requestSlot3 = null;

    /**
     * The three panels come from one layout and differ here only by page id; viewList holds them
     * in this order, so pager indexes 0, 1 and 2 map to first, second and third.
     */
    private BanKuaiFundFlowComponent fundFlowFirst;//资金流向坐组建报模型
    private BanKuaiFundFlowComponent fundFlowSecond;//资金流向中组建报模型
    private BanKuaiFundFlowComponent fundFlowThird;//资金流向右组建报模型
    private BankuaiViewPager viewPager;
    private RmzsParentLayout rmzsLayout;

    private List<View> viewList = null;
    private BankuaiPagerAdapter viewPagerAdapter = null;

    private GuideTask guideTask;
    /**
     * Anchor for the guide bubble, set by the adapter when it first builds row 0 of group 0; while
     * it is null, showGuideBubble does nothing.
     */
    private View bankuaiNameView;
    /**
     * Guards onComponentContainerForeground against running twice without a background in between;
     * it is reset in onComponentContainerBackground.
     */
    private boolean foregroundShown = false;

    public BankuaiPage(Context context) {
        super(context);
    }

    public BankuaiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankuaiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initPage() {
        // Four groups: models, groupExpanded and groupLoaded are indexed by group position 0 to 3,
        // and getGroupCount returns models.length.
        adapter = new BankuaiExpandableAdapter();
        models = new HQDataModel[4];
        columnIds = new int[5];
        groupExpanded = new boolean[4];
        groupLoaded = new boolean[4];
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ThemeManager.addThemeChangeListener(this);
        //创建板块资金流向组建
        createFundFlowViews();
        if (fundFlowFirst != null) {
            fundFlowFirst.onPageFinishInflate();
        }
        if (fundFlowSecond != null) {
            fundFlowSecond.onPageFinishInflate();
        }
        if (fundFlowThird != null) {
            fundFlowThird.onPageFinishInflate();
        }
        initPageLayout();
    }

    private void initPageLayout() {
        hideHeaderGap();
    }


    /**
     * Builds the list header from three fund flow panels in an endless pager, stacked above the
     * RmzsParentLayout inside guzhiLayout. The panels must exist before onFinishInflate calls
     * their onPageFinishInflate, and viewList must be set on the pager before the adapter
     * instantiates pages.
     */
    private void createFundFlowViews() {
        //设置板块资金流向布局参数
        fundFlowFirst = (BanKuaiFundFlowComponent) LayoutInflater.from  ( getContext() ).inflate ( R.layout.view_bankuai_fund_flow, viewPager, false );
        fundFlowFirst.setmPageid (1348);
        fundFlowSecond = (BanKuaiFundFlowComponent)LayoutInflater.from  ( getContext() ).inflate ( R.layout.view_bankuai_fund_flow, viewPager, false );
        fundFlowSecond.setmPageid (1349);
        fundFlowThird = (BanKuaiFundFlowComponent)LayoutInflater.from  ( getContext() ).inflate ( R.layout.view_bankuai_fund_flow, viewPager, false );
        fundFlowThird.setmPageid (1362);
        viewPager= (BankuaiViewPager) LayoutInflater.from ( getContext () ).inflate ( R.layout.hangqing_bankuai_viewpager, guzhiLayout, false );
        viewList = new ArrayList<> (  );
        viewList.add ( fundFlowFirst );
        viewList.add ( fundFlowSecond );
        viewList.add ( fundFlowThird );
        viewPager.setmViewList ( viewList );
        viewPagerAdapter = new BankuaiPagerAdapter();
        viewPager.setAdapter ( viewPagerAdapter );
        // Starting far from zero lets the user swipe left as well as right; 600 % 3 is 0, so the
        // pager opens on the first panel.
        viewPager.setCurrentItem ( 600 );
        // The pager and RmzsParentLayout are only added to the screen when guzhiLayout exists; the
        // params changes make the header size to its content with no bottom margin.
        if(guzhiLayout != null){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)guzhiLayout.getLayoutParams();
            params.bottomMargin =0;
            params.height =LinearLayout.LayoutParams.WRAP_CONTENT;
            guzhiLayout.setVisibility ( VISIBLE );
            rmzsLayout = (RmzsParentLayout) LayoutInflater.from(getContext()).inflate(R.layout.rmzs_layout,  null);
            // A vertical wrapper stacks the pager above the RmzsParentLayout so both go into
            // guzhiLayout as one child.
            LinearLayout parentGuziLayout =new LinearLayout ( getContext() );
            parentGuziLayout.setOrientation ( LinearLayout.VERTICAL );
            parentGuziLayout.addView ( viewPager );
            parentGuziLayout.addView ( rmzsLayout );
            guzhiLayout.addView ( parentGuziLayout );
        }
    }

    /**
     * Overridden empty, so the scroll listener's call on idle has no effect on this page.
     */
    @Override
    protected void updateExpandState(boolean expanded, boolean userDriven) {
        //不需要展开收缩状态
    }

    /**
     * Stops the page: clearing foregroundShown lets the next foreground run in full, and
     * refreshData releases the four requests.
     */
    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();
        foregroundShown = false;
        refreshData();

        if (fundFlowFirst != null) {
            fundFlowFirst.onBackground();
        }
        if (fundFlowSecond != null) {
            fundFlowSecond.onBackground();
        }
        if (fundFlowThird != null) {
            fundFlowThird.onBackground();
        }
        // The pager adapter returns POSITION_NONE, so this makes the pager drop and re-instantiate
        // its current pages.
        if(viewPager!=null&&viewPagerAdapter!=null){
            viewPagerAdapter.notifyDataSetChanged ();
        }

        // Cancels the delayed guide check posted on foreground and hides any guide still on
        // screen, so it does not outlive the page.
        removeCallbacks(guideTask);

        GuideFlagManager.dismissPopup(popupWindow);
        GuideManager.getInstance().dismiss();
    }

    /**
     * True only between loadData and refreshData, when all four requests exist.
     */
    @Override
    protected boolean isExpandable() {
        return requestSlot0 != null && requestSlot1 != null
                && requestSlot3 != null && requestSlot2 != null;
    }

    @Override
    public void onComponentContainerForeground() {
        // Repeated foreground calls without a background are ignored, so requests are not created
        // twice.
        if (foregroundShown) {
            return;
        }
        foregroundShown = true;
        super.onComponentContainerForeground();

        showGuideIfNeeded();
        // loadData must run before the requestData calls below, because refreshData on the last
        // background set all four slots to null.
        loadData();
        loadTheme();
        if (scroller != null) {
            scroller.visibleChanged(true);
        }

        RequestBuilder2.getInstance().send();

        // Same order as in loadData and refreshData: slot 0, 1, 3, then 2.
        requestSlot0.requestData(1);
        requestSlot1.requestData(1);
        requestSlot3.requestData(1);
        requestSlot2.requestData(1);

        if (fundFlowFirst != null) {
            fundFlowFirst.onForeground();
        }
        if (fundFlowSecond != null) {
            fundFlowSecond.onForeground();
        }
        if (fundFlowThird != null) {
            fundFlowThird.onForeground();
        }
        // A second guide check 500 ms later; it is removed again in
        // onComponentContainerBackground.
        guideTask = new GuideTask();
        postDelayed(guideTask, 500);
        rmzsLayout.onForeground();
    }


    @Override
    public void onComponentContainerRemove() {
        if (viewList != null) {
            viewList.clear();
        }
        ThemeManager.removeThemeChangeListener(this);
        if (fundFlowFirst != null) {
            fundFlowFirst.onRemove();
        }
        if (fundFlowSecond != null) {
            fundFlowSecond.onRemove();
        }
        if (fundFlowThird != null) {
            fundFlowThird.onRemove();
        }
    }


    @Override
    protected String getCurrentPageCbas() {
        return "hangqing_bankuai";
    }

    @Override
    protected String getCurrentPageMoreCbas() {
        return "hangqing_bankuai";
    }

    /**
     * Clicks on a group header's rightCklick view log the group's statistics name with the suffix
     * ".0", then open that group's detail page. Groups without a name in BANKUAI_GROUP_CBAS skip
     * logging but still open the page.
     */
    @Override
    protected void bindHeader(View header, final int groupPosition, boolean isPortrait) {
        header.findViewById(R.id.rightCklick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String cbasPageName = getCbasPageName(groupPosition);
                if (cbasPageName != null) {
                    pageCbas = cbasPageName + ".0";
                    StatisticsUtil.logClick(pageCbas, getExecutorId(groupPosition), true);
                }

                openBankuaiDetail(groupPosition);
            }
        });
    }

    /**
     * Sends an ActionRequest2 whose third argument comes from getExecutorId and whose EQGotoParam
     * carries getGotoFunctionId for the same group, so both switch tables must stay aligned by
     * group position.
     */
    protected void openBankuaiDetail(int groupPosition) {
        int executorId = getExecutorId(groupPosition);
        ActionRequest2 request = new ActionRequest2(1, 2334, executorId);
        EQGotoParam eqParam = new EQGotoParam(40, getGotoFunctionId(groupPosition));
        request.setParam(eqParam);
        MiddlewareProxy.executorAction(request);
    }

    private int getExecutorId(int groupPosition) {
        // Positions outside 0 to 3 fall back to 2204.
        int executorId = 2204;
        switch (groupPosition) {
            case 0:
                executorId = 2366;
                break;
            case 1:
                executorId = 2367;
                break;
            case 2:
                executorId = 2259;
                break;
            case 3:
                executorId = 2368;
                break;
        }
        return executorId;
    }

    private int getGotoFunctionId(int groupPosition) {
        // Positions outside 0 to 3 yield -1.
        int funcId = -1;
        switch (groupPosition) {
            case 0:
                funcId = 4081;
                break;
            case 1:
                funcId = 4082;
                break;
            case 2:
                funcId = 5026;
                break;
            case 3:
                funcId = 5008;
                break;
        }
        return funcId;
    }

    /**
     * Returns null for any position outside BANKUAI_GROUP_CBAS, and callers use null to skip
     * statistics.
     */
    private String getCbasPageName(int groupPosition) {
        String cbasPageName = null;
        if (groupPosition >= 0 && groupPosition < CBASConstants.BANKUAI_GROUP_CBAS.length) {
            cbasPageName = CBASConstants.BANKUAI_GROUP_CBAS[groupPosition];
        }
        return cbasPageName;
    }

    @Override
    public void bindGroupHeader(View groupView, int flag,
                                   int groupPosition, boolean isPortrait) {
        super.bindGroupHeader(groupView, flag, groupPosition, isPortrait);

        // Shows the red_rect marker on every group header whose layout has one.
        HexinRectView redRect = (HexinRectView) groupView.findViewById(R.id.red_rect);
        if (redRect != null) {
            redRect.setVisibility(VISIBLE);
        }
    }

    @Override
    protected boolean isSelectable() {
        return false;
    }

    @Override
    protected boolean hasMoreEntry() {
        //需要显示"更多"按钮
        return true;
    }

    /**
     * Both DataReceiver methods are empty here; the page's data work goes through the four
     * DataRequest objects.
     */
    @Override
    public void request() {
    }

    @Override
    public void receive(DataStruct data) {
    }


    /**
     * Creates the four group requests with first argument 2 and group index 0 to 3; it is called
     * from onComponentContainerForeground on every foreground.
     */
    @Override
    protected void loadData() {
        this.requestSlot0 = new DataRequest(2, 0, RequestConfig.DEFAULT);
        this.requestSlot1 = new DataRequest(2, 1, RequestConfig.DEFAULT);
        this.requestSlot3 = new DataRequest(2, 3, RequestConfig.DEFAULT);
        this.requestSlot2 = new DataRequest(2, 2, RequestConfig.DEFAULT);
    }

    /**
     * Releases each live request through RequestReleaser and nulls its slot, so isExpandable turns
     * false and the next foreground must call loadData again.
     */
    @Override
    protected void refreshData() {
        if (this.requestSlot0 != null) {
            RequestReleaser.release(requestSlot0);
            this.requestSlot0 = null;
        }
        if (this.requestSlot1 != null) {
            RequestReleaser.release(requestSlot1);
            this.requestSlot1 = null;
        }
        if (this.requestSlot3 != null) {
            RequestReleaser.release(requestSlot3);
            this.requestSlot3 = null;
        }
        if (this.requestSlot2 != null) {
            RequestReleaser.release(requestSlot2);
            this.requestSlot2 = null;
        }
    }


    @Override
    protected void initListView() {
        super.initListView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On idle the list refreshes only if new data was flagged while scrolling, so
                // updates received mid-scroll are applied once scrolling stops; touch scroll and
                // fling only clear scrollIdle.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollIdle = true;
                        if (isExpandable()) {
                            updateExpandState(false, true);
                        }
                        Logger2.debug("hqinfo", "onScrollStateChanged_idel");
                        if (mIsReceiveNewDatas) {
                            adapter.notifyDataSetChanged();
                            mIsReceiveNewDatas = false;
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollIdle = false;
                        Logger2.debug("hqinfo", "onScrollStateChanged_scroll");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollIdle = false;
                        Logger2.debug("hqinfo", "onScrollStateChanged_fling");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastScrollY stores the first visible item index, not pixels.
                lastScrollY = firstVisibleItem;
                if (viewPager != null) {
                    View firstView = view.getChildAt(0);
                    if (firstView == headerView) {
                        int guzhiLayoutBottom = viewPager.getBottom ();
                        // Hides the guide once the header has scrolled up past the pager's bottom:
                        // with the pager bottom at 300 px and the header top at -320 px, 320 >=
                        // 300, so the guide is hidden. A bottom of 0 means the pager is not laid
                        // out yet, so nothing is hidden.
                        if(guzhiLayoutBottom>0&&Math.abs ( firstView.getTop () )>=guzhiLayoutBottom){
                            GuideManager.getInstance().setGuideVisible(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers a guide provider only while the "hangqing_bk" flag says the guide has not been
     * shown. The provider builds the descriptor and popup on request and hands display to
     * showGuideBubble. This runs on foreground and again from GuideTask.
     */
    private void showGuideIfNeeded() {
        //如果该引导已显示，则不再显示
        if (!GuideFlagManager.isShown("hangqing_bk", false)) {
            GuideProvider guideProvider = new GuideProvider() {
                @Override
                public GuideDescriptor createDescriptor() {
                    String pageCbas = getCurrentPageCbas() + "_yindao.bk";
                    GuideDescriptor descriptor = GuideDescriptor.create(getContext(), "hangqing_bk", pageCbas);
                    popupWindow = GuideFlagManager.createPopupWindow(getContext(), descriptor,
                            0L, R.dimen.dp_240);
                    descriptor.attach(popupWindow);
                    return descriptor;
                }

                @Override
                public void showGuide(GuideManager.GuideCallback callback) {
                    showGuideBubble(this, callback);
                }
            };
            GuideManager.getInstance().addProvider(guideProvider);
        }
    }

    private void showGuideBubble(GuideProvider guideProvider, GuideManager.GuideCallback callback) {
        // The bubble needs the popup, must not be showing already, and needs the anchor cell
        // recorded by the adapter.
        if (popupWindow == null || popupWindow.isShowing() || bankuaiNameView == null) {
            return;
        }
        // Measuring with the popup's exact width and an unspecified height gives the bubble's
        // height, used below to lift it above the anchor.
        View contentView = popupWindow.getContentView();
        contentView.measure(MeasureSpec.makeMeasureSpec(popupWindow.getWidth(), MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int measuredHeight = contentView.getMeasuredHeight();
        int[] bankuaiNameLocation = NetworkUtils2.getLocationOnScreen(bankuaiNameView);
        // The arrow starts at the middle of the popup, and xOffset is half of the anchor's screen
        // x minus the popup width.
        int xOffset = (bankuaiNameLocation[0] - popupWindow.getWidth()) / 2;
        int arrowXOffset = popupWindow.getWidth() / 2;
        int screenCenter = ActivityStateUtil.getScreenWidth(getContext()) / 2;
        int minArrowXOffset = getResources().getDimensionPixelOffset(R.dimen.dp_80);
        //如果箭头离左边太近，调整偏移
        if (screenCenter - popupWindow.getWidth() / 2 < minArrowXOffset) {
            // When the popup, centred on screen, would start closer than dp_80 to the left edge,
            // it is moved right by the shortfall and the arrow is moved left by the same amount.
            // With a 1080 px screen, a 960 px popup and dp_80 at 200 px: 540 - 480 = 60, so diff
            // is 140, xOffset grows by 140 and the arrow offset falls from 480 to 340.
            int diff = minArrowXOffset - (screenCenter - popupWindow.getWidth() / 2);
            xOffset += diff;
            arrowXOffset -= diff;
        }
        // The vertical offset is minus the bubble height minus the anchor's screen y, with the
        // arrow pointing down.
        GuideFlagManager.showPopup(popupWindow, bankuaiNameView, callback, guideProvider
                , arrowXOffset, ArrowDirection.BOTTOM, xOffset, -measuredHeight - bankuaiNameLocation[1]);
    }

    /**
     * Lays out each group as rows of three cells, one cell per data row of the group's
     * HQDataModel. It reads models afresh on every call, so new data shows after
     * notifyDataSetChanged.
     */
    class BankuaiExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the whole model, not a row, when childPosition is below totalSize, and null
            // otherwise.
            return models[groupPosition] != null && models[groupPosition].totalSize > childPosition ?
                    models[groupPosition] : null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Group 3 rows are built as BanKuaiZFItemView in createItemView, so the type keeps its
         * recycled views apart from the other groups' rows.
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            if (groupPosition == 3) {
                return ITEM_TYPE_KSZF;
            }
            return ITEM_TYPE_DEAFULT;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        /**
         * Fills one list row of three cells. A new view is created only when convertView is null;
         * either way the holders are read from the view tag keyed by the row's type.
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HQDataModel model = models[groupPosition];
            if (model == null) {
                return null;
            }
            int itemType = getChildType(groupPosition, childPosition);
            View child = convertView;
            if (child == null) {
                child = createItemView(groupPosition);
                rememberFirstNameView(groupPosition, childPosition, child);
            }
            BankuaiItemView.BankuaiViewHolder[] holders = null;
            switch (itemType) {
                case ITEM_TYPE_DEAFULT:
                    holders = (BankuaiItemView.BankuaiViewHolder[]) child.getTag(R.id.view_bankuai_tablayout_item);
                    break;
                case ITEM_TYPE_KSZF:
                    holders = (BankuaiItemView.BankuaiViewHolder[]) child.getTag(R.id.view_bankuai_kszf_item);
                    break;
            }
            final int dataLength = model.totalSize;
            // Ceiling of totalSize / 3. For totalSize 7, (7 - 1) / 3 + 1 gives 3 rows; for
            // totalSize 0 it gives 1, because Java truncates -1 / 3 to 0.
            final int actualRow = (dataLength - 1) / 3 + 1;
            if (actualRow > childPosition) {
                ViewGroup childView = (ViewGroup) child;
                for (int i = 0; i < 3; i++) {
                    final View cellView = childView.getChildAt(i);
                    // Cell i of row childPosition shows data row childPosition * 3 + i; with
                    // totalSize 7, row 2 maps to data rows 6, 7 and 8, and only 6 is filled.
                    final int dataRow = childPosition * 3 + i;

                    if (cellView == null || holders == null || holders[i] == null) {
                        continue;
                    }


                    if (dataRow < dataLength) {
                        final String stockName = model.getValueById(dataRow, 55);
                        final String stockCode = model.getValueById(dataRow, 4);
                        final String compId = model.getValueById(dataRow, 34338);
                        // realRow is the same row count as actualRow, computed another way; the
                        // last row is bound with true and the others with false.
                        int realRow = dataLength / 3;
                        if (dataLength % 3 != 0) {
                            realRow++;
                        }
                        if ((childPosition + 1) == realRow) {
                            //最后一行item，不paddingbottom
                            holders[i].bindData(model, dataRow, getContext(), true);
                        } else {
                            //其他行item，paddingBottom
                            holders[i].bindData(model, dataRow, getContext(), false);
                        }

                        // Cells are rebound on every call, because a recycled row may have held
                        // another group's data or listener.
                        holders[i].applyVisibility(cellView, VISIBLE);
                        cellView.setBackgroundResource(gridItemBackground);
                        cellView.setClickable(true);
                        // The listener captures this row's name, code and compId values, so the
                        // click opens that stock even if the row view is later recycled for other
                        // data.
                        cellView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(stockName, stockCode, compId);
                                EQGotoParam param = new EQGotoParam(1, eqBasicStockInfo);

                                String cbasPageName = getCbasPageName(groupPosition);
                                ActionRequest actionRequest = ActionFactory.create(2210, compId);
                                if (cbasPageName != null) {
                                    // Statistics positions are 1-based within the group: data row
                                    // 4 logs as the name plus ".5".
                                    pageCbas = cbasPageName + "." + (dataRow + 1);
                                    StatisticsUtil.logClick(pageCbas, actionRequest.getRequestId(),
                                            null, true, eqBasicStockInfo.mStockCode);
                                }
                                // The whole group's labels are saved before the action runs, with
                                // the clicked row as the label type.
                                saveTitleLabels(model, dataRow);
                                param.setUsedForAll();
                                actionRequest.setParam(param);
                                MiddlewareProxy.executorAction(actionRequest);
                            }
                        });
                    } else {
                        // Cells past the last data row are made non-clickable and hidden, and
                        // clearing the listener drops one left by an earlier binding of a recycled
                        // row.
                        cellView.setBackgroundResource(gridItemBackground);
                        cellView.setClickable(false);
                        cellView.setOnClickListener(null);
                        holders[i].applyVisibility(cellView, INVISIBLE);
                    }
                }
            }
            return child;
        }

        /**
         * Records the bankuai_name view inside child 1 of the first row of group 0 as the guide
         * anchor; this runs only when that row is newly created, not when it is recycled.
         */
        private void rememberFirstNameView(int groupPosition, int childPosition, View child) {
        if(groupPosition ==0 &&childPosition ==0&&child instanceof BankuaiItemView){
            View firstItemView = ((BankuaiItemView)child).getChildAt ( 1 );
            if(firstItemView!=null){
                bankuaiNameView = firstItemView.findViewById ( R.id.bankuai_name );
            }
        }
        }

        /**
         * Group 3 gets BanKuaiZFItemView and every other group gets BankuaiItemView, always with
         * three columns per row to match the division by 3 in getChildView and getChildrenCount.
         */
        private View createItemView(int groupPosition) {
            BankuaiItemView bankuaiItemView;
            switch (groupPosition) {
                case 3:
                    bankuaiItemView = new BanKuaiZFItemView(getContext());
                    break;
                default:
                    bankuaiItemView = new BankuaiItemView(getContext());
                    break;
            }
            bankuaiItemView.setColumnPerRow(3);
            bankuaiItemView.buildItemViewAndViewHolder(true);
            return bankuaiItemView;
        }

        /**
         * Saves the name, code and compId of every row in the group through MiddlewareProxy, with
         * dataRow as the label type; a null model or one with no rows saves null instead.
         */
        private void saveTitleLabels(HQDataModel model, int dataRow) {
            if (model != null && model.rows > 0) {
                TitleLabelList bkList = new TitleLabelList();
                final StringList labelTitle = new StringList();
                final StringList labelCode = new StringList();
                final StringList labelCompId = new StringList();
                for (int i = 0; i < model.rows; i++) {
                    labelTitle.add(model.getValueById(i, 55));
                    labelCode.add(model.getValueById(i, 4));
                    labelCompId.add(model.getValueById(i, 34338));
                }
                bkList.setLabelType(dataRow);
                bkList.setNames(labelTitle);
                bkList.setCodes(labelCode);
                bkList.setMarkets(labelCompId);
                bkList.setFlag(false);
                MiddlewareProxy.saveTitleLabelListStruct(bkList);
            } else {
                MiddlewareProxy.saveTitleLabelListStruct(null);
            }
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            final HQDataModel model = models[groupPosition];
            // Same ceiling as in getChildView: an empty model still yields one row, which
            // getChildView fills with hidden cells, while a null model yields none.
            return model != null ? (model.totalSize - 1) / 3 + 1 : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return models[groupPosition];
        }

        /**
         * Always 4, the size set in initPage.
         */
        @Override
        public int getGroupCount() {
            return models.length;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Inflates the label bar without a parent on first use, then rebinds the group header with
         * flag 2 and the click handler on every call.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View groupContainer = convertView;
            if (groupContainer == null) {
                groupContainer = LayoutInflater.from(getContext()).inflate(R.layout.hangqing_label_bar, null);
            }

            bindGroupHeader(groupContainer, 2, groupPosition, true);
            bindHeader(groupContainer, groupPosition, true);

            return groupContainer;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Override
    protected void loadTheme() {
        super.loadTheme();
        // Set after super.loadTheme, so this value is the one left in place.
        labelBackground = ThemeManager.getColor(getContext(), R.color.hq_global_bg);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * The RmzsParentLayout is sent to the background only here, not in
     * onComponentContainerBackground.
     */
    @Override
    public void onBackground() {
        onComponentContainerBackground();
        rmzsLayout.onBackground();
    }

    @Override
    public void onForeground() {
        onComponentContainerForeground();
    }

    @Override
    public void onRemove() {
        onComponentContainerRemove();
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
    public void notifyThemeChanged() {
        initTheme();
    }

    /**
     * Reloads colours first, then lets the base class repaint and passes the change on to the
     * three fund flow panels and the RmzsParentLayout.
     */
    public void initTheme(){
        loadTheme();
        super.notifyThemeChanged();
        if(fundFlowFirst != null){
            fundFlowFirst.notifyThemeChanged();
        }
        if(fundFlowSecond != null){
            fundFlowSecond.notifyThemeChanged();
        }
        if(fundFlowThird != null){
            fundFlowThird.notifyThemeChanged();
        }
        rmzsLayout.initTheme();
    }



    /**
     * Presents the same three fund flow views over an unbounded range of positions, so the pager
     * can be swiped without end in either direction from position 600.
     */
    class BankuaiPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // 无限循环滚动
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Left empty, so pages are never removed here; instantiateItem moves a view when its
         * position comes back.
         */
        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        }

        /**
         * 把position转换为0~2的实际位置
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int newPosition = position % 3;
            // Only needed for negative positions: -1 % 3 is -1 in Java, which becomes 2.
            newPosition = newPosition>=0?newPosition:3+newPosition;

            // The same three views serve every position, for example 600 and 603 both map to the
            // first panel. A view can have only one parent, so it is detached from its current
            // parent before being added.
            final ViewParent viewParent = viewList.get(newPosition).getParent();
            if (viewParent != null) {
                final ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(viewList.get(newPosition));
            }

            container.addView(viewList.get(newPosition));
            return viewList.get(newPosition);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
         * current ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** Shows the sector guide once the list has been laid out. */
    private class GuideTask implements Runnable {
        @Override
        public void run() {
            showGuideIfNeeded();
        }
    }
}
