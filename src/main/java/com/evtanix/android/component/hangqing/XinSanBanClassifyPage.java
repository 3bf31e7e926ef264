/*
 * Shows the stocks of one category as a three-group expandable list, with a companion "guzhi" page
 * that receives the same lifecycle calls. On foreground the page reads its category from the
 * current page id, builds one DataRequest per group for that category, and then asks for data only
 * for expanded groups that are on screen. The adapter draws rows from the shared models array, and
 * columnIds holds the flattened list boundaries used to work out which groups are visible. Tapping
 * a row opens a stock page with the group's full stock list. Tapping a group header opens the
 * category page, and taps, expands and collapses are logged as cbas events.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DefaultPageLifecycle;
import unnamed.TitleBarViewFactory;
import unnamed.ColumnIds;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.MarketLogoHelper;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.RequestDispatcher;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringList;
import unnamed.StringUtils2;

public class XinSanBanClassifyPage extends ExpandablePage implements PageLifecycle, DataReceiver
{

    /**
     * One request object per group (0, 1, 2). These are null until loadData matches a known
     * categoryId and again after refreshData, which is what isExpandable tests.
     */
    private DataRequest primaryAdapter = null;
    private DataRequest secondaryAdapter = null;
    private DataRequest tertiaryAdapter = null;

    /**
     * Page id of the current UI page, set by loadCategoryId. Values 2113 to 2117 select the
     * requests, the category-page parameter and the empty-data prompt. Any other value matches
     * none of those branches.
     */
    private int categoryId;

    /**
     * Selects the market logo for each row. Only 2, 4 and 8 show a logo, so the default of 1 hides
     * it.
     */
    protected int displayFlag = 1;
    /**
     * Page id passed to createStockPageAction when a row is tapped.
     */
    protected int jumpPageId = 2205;

    private TextView promptTextView = null;
    /**
     * Set once the view is attached: either the sibling view found by findGuzhiPage or a
     * DefaultPageLifecycle fallback. The null checks in the lifecycle methods cover calls made
     * before attachment.
     */
    private PageLifecycle guzhiPage;

    public XinSanBanClassifyPage(Context context)
    {
        super(context);
    }

    public XinSanBanClassifyPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public XinSanBanClassifyPage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Called once the view has been inflated, before any data is bound.
        hideHeaderGap();
    }

    @Override
    protected void bindChildHeader(View header, int lastGroup, int groupId, boolean expand, int visibility)
    {
        super.bindChildHeader(header, lastGroup, groupId, expand, visibility);
    }

    @Override
    public void onPageFinishInflate()
    {
        promptTextView = (TextView) findViewById(R.id.promptTV);
        ThemeManager.addThemeChangeListener(this);
        // A row tap builds the navigation context from the tapped group's model. Every row of that
        // group goes into a TitleLabelList, and the tapped index is marked as selected.
        this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
            {
                // groupPosition indexes models directly, because the adapter's groups are the
                // models array in order.
                HQDataModel model = models[groupPosition];
                String stockName = model.getValueById(childPosition, 55);
                String stockCode = model.getValueById(childPosition, 4);
                String stockMarket = model.getValueById(childPosition, 34338);

                TitleLabelList title = new TitleLabelList();
                StringList stockNames = new StringList();
                StringList stockCodes = new StringList();
                StringList stockMarkets = new StringList();
                // Loops over model.rows, not totalSize, so the saved lists hold the rows the model
                // currently has.
                for (int i = 0; i < model.rows; i++)
                {
                    stockNames.add(model.getValueById(i, 55));
                    stockCodes.add(model.getValueById(i, 4));
                    stockMarkets.add(model.getValueById(i, 34338));
                }
                title.setSelectedIndex(childPosition);
                title.setStockNames(stockNames);
                title.setStockCodes(stockCodes);
                title.setStockMarkets(stockMarkets);
                title.setSwitchEnabled(false);
                // The label list is saved before the action runs, so it is already stored when the
                // target page is opened.
                MiddlewareProxy.saveTitleLabelListStruct(title);
                EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, stockMarket);
                ActionRequest action = ActionFactory.createStockPageAction(jumpPageId, stockMarket);
                // getPageCbasName returns null for a group index outside the constant table; the
                // event is then skipped but navigation still happens.
                String cbasName = getPageCbasName(groupPosition);
                if (cbasName != null)
                {
                    // The child number is made 1-based. For example, tapping childPosition 2 in a
                    // group logs "<groupName>.3", while header taps use ".0".
                    pageCbas = cbasName + "." + (childPosition + 1);
                    StatisticsUtil.logEvent(pageCbas, action.getCbasName(), null, true, info.mStockCode);
                }
                EQGotoParam param = new EQGotoParam(1, info);

                param.setUsedForAll();
                action.setParam(param);
                MiddlewareProxy.executorAction(action);
                return true;
            }
        });
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The guzhi sibling can only be looked up once the view has a parent, so the search
        // happens here and not in the constructors.
        findGuzhiPage();
    }

    public int OnNotifyProcess(String data)
    {
        return 0;
    }

    @Override
    public void onBackground()
    {
        if (guzhiPage != null)
        {
            guzhiPage.onBackground();
        }
        // Releasing the requests here leaves all three adapters null, so a later onForeground must
        // rebuild them through loadData.
        refreshData();
    }

    @Override
    public void onForeground()
    {
        if (guzhiPage != null)
        {
            guzhiPage.onForeground();
        }
        updateTextColor();
        // loadCategoryId must run before loadData, because loadData picks the request set from
        // categoryId.
        loadCategoryId();
        loadData();
        loadTheme();
        if (scroller != null)
        {
            scroller.visibleChanged(true);
        }
        // Restores the last saved list position; -1 means there is none.
        if (lastScrollY != -1)
        {
            listView.setSelection(lastScrollY);
        }
        // With no data, the list and prompt are hidden and a request is re-sent for the groups
        // recorded as loaded. Otherwise updateExpandState is called with requestAll true, which
        // always sends requests for the visible expanded groups.
        if (hasEmptyData())
        {
            clearData();
            notifyGroupsChanged(groupLoaded);
        }
        else
        {
            updateExpandState(true, false);
        }
    }

    @Override
    public void onRemove()
    {
        if (guzhiPage != null)
        {
            guzhiPage.onRemove();
        }
        ThemeManager.removeThemeChangeListener(this);
        // Undoes the registration made by getInstanceId, together with the theme listener removal
        // just above.
        RequestDispatcher.unregister(this);
    }

    @Override
    public void onActivity()
    {

    }

    @Override
    public void lock()
    {
    }

    @Override
    public void unlock()
    {
    }

    @Override
    public void parseRuntimeParam(EQParam param)
    {
        // Runtime parameters go only to the guzhi page; this page takes its category from the
        // current page id instead.
        if (guzhiPage != null)
        {
            guzhiPage.parseRuntimeParam(param);
        }
    }

    @Override
    protected void initPage()
    {
        adapter = new XinSanBanListAdapter();

        // There is one boundary more than there are groups: columnIds[i] is the flattened position
        // of group i's header, and columnIds[3] is the end of the last group.
        columnIds = new int[3 + 1];
        groupExpanded = new boolean[3];
        groupLoaded = new boolean[3];
        models = new HQDataModel[3];
    }

    @Override
    protected void bindHeader(View header, final int groupId, final boolean isExpand)
    {

        (header.findViewById(R.id.rightCklick)).setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (isExpand)
                {
                    // 添加cbas统计
                    String cbasName = getPageCbasName(groupId);
                    if (cbasName != null)
                    {
                        cbasName = cbasName + "." + "0";
                        sendStandardJumpPageCbas(cbasName, 2205, true);
                    }
                    openCategoryPage(groupId);
                }

            }
        });
    }

    @Override
    protected void loadData()
    {
        // Each known category gets a set of three requests. The first argument is 0 to 4 for
        // categories 2113 to 2117, the second is the group index, and the third is that group's
        // column set. An unknown categoryId leaves the previous requests in place, which are null
        // after refreshData.
        if (categoryId == 2113)
        {
            primaryAdapter = new DataRequest(0, 0, ColumnIds.PRIMARY_COLUMNS);
            secondaryAdapter = new DataRequest(0, 1, ColumnIds.SECONDARY_COLUMNS);
            tertiaryAdapter = new DataRequest(0, 2, ColumnIds.TERTIARY_COLUMNS);

        }
        else if (categoryId == 2114)
        {
            primaryAdapter = new DataRequest(1, 0, ColumnIds.PRIMARY_COLUMNS);
            secondaryAdapter = new DataRequest(1, 1, ColumnIds.SECONDARY_COLUMNS);
            tertiaryAdapter = new DataRequest(1, 2, ColumnIds.TERTIARY_COLUMNS);
        }
        else if (categoryId == 2115)
        {
            primaryAdapter = new DataRequest(2, 0, ColumnIds.PRIMARY_COLUMNS);
            secondaryAdapter = new DataRequest(2, 1, ColumnIds.SECONDARY_COLUMNS);
            tertiaryAdapter = new DataRequest(2, 2, ColumnIds.TERTIARY_COLUMNS);
        }
        else if (categoryId == 2116)
        {
            primaryAdapter = new DataRequest(3, 0, ColumnIds.PRIMARY_COLUMNS);
            secondaryAdapter = new DataRequest(3, 1, ColumnIds.SECONDARY_COLUMNS);
            tertiaryAdapter = new DataRequest(3, 2, ColumnIds.TERTIARY_COLUMNS);
        }
        else if (categoryId == 2117)
        {
            primaryAdapter = new DataRequest(4, 0, ColumnIds.PRIMARY_COLUMNS);
            secondaryAdapter = new DataRequest(4, 1, ColumnIds.SECONDARY_COLUMNS);
            tertiaryAdapter = new DataRequest(4, 2, ColumnIds.TERTIARY_COLUMNS);
        }
    }

    @Override
    protected void refreshData()
    {
        // Each request is unregistered before its field is cleared, so the dispatcher keeps no
        // stale entry. The page's own registration is removed last.
        if (primaryAdapter != null)
        {
            RequestDispatcher.unregister(this.primaryAdapter);
            primaryAdapter = null;
        }
        if (secondaryAdapter != null)
        {
            RequestDispatcher.unregister(this.secondaryAdapter);
            secondaryAdapter = null;
        }
        if (tertiaryAdapter != null)
        {
            RequestDispatcher.unregister(this.tertiaryAdapter);
            tertiaryAdapter = null;
        }
        RequestDispatcher.unregister(this);
    }

    @Override
    protected boolean isExpandable()
    {
        // The list counts as expandable only while all three group requests exist, which is
        // between loadData and refreshData.
        if ((primaryAdapter != null) && (secondaryAdapter != null) && (tertiaryAdapter != null))
        {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSelectable()
    {
        return true;
    }

    @Override
    protected boolean hasMoreEntry()
    {
        return true;
    }

    @Override
    public void receive(DataStruct data)
    {
    }

    @Override
    public void request()
    {
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleView(TitleBarViewFactory.createTitleView(this.getContext(), "股转(新三板)"));
        titleStruct.setRightView(TitleBarViewFactory.createDefaultView(this.getContext()));
        return titleStruct;
    }

    @Override
    protected String getCurrentPageCbas()
    {
        return null;
    }

    @Override
    protected String getCurrentPageMoreCbas()
    {
        return null;
    }

    /**
     * Looks for R.id.xinsanban_guzhi under the grandparent of this view, since the companion sits
     * beside this page's container. Any result that is not a PageLifecycle is ignored, and the
     * no-op DefaultPageLifecycle is used instead, so guzhiPage is non-null after this runs.
     */
    private void findGuzhiPage()
    {
        if (getParent() != null && getParent() instanceof View)
        {
            View parent = (View) getParent().getParent();
            View guzhiView = parent.findViewById(R.id.xinsanban_guzhi);
            if (guzhiView instanceof PageLifecycle)
            {
                guzhiPage = (PageLifecycle) guzhiView;
            }
        }
        if (guzhiPage == null)
        {
            guzhiPage = new DefaultPageLifecycle();
        }
    }

    /**
     * 拿到二级标题ID
     */
    private void loadCategoryId()
    {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getCurrentPage() != null)
        {
            categoryId = uiManager.getCurrentPage().getPageId();
        }
    }

    /**
     * Registers this page with the dispatcher and returns its id. If the queue is full, the
     * exception is logged and -1 is returned.
     */
    public int getInstanceId()
    {
        int instanceId = -1;
        try
        {
            instanceId = RequestDispatcher.register(this);
        }
        catch (QueueFullException e)
        {
            Logger2.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * Each flag is the group index: group i's request asks for data with type 1, 0 only when flag
     * i is set. The array must hold three entries.
     */
    protected void notifyGroupsChanged(boolean[] newLoadedStates)
    {
        if (newLoadedStates[0])
        {
            primaryAdapter.requestDataByType(1, 0);
        }
        if (newLoadedStates[1])
        {
            secondaryAdapter.requestDataByType(1, 0);
        }
        if (newLoadedStates[2])
        {
            tertiaryAdapter.requestDataByType(1, 0);
        }
    }

    private void clearData()
    {
        // Both views are hidden, so nothing shows until onDataUpdated decides between the prompt
        // and the list.
        loadedStates.clear();
        listView.setVisibility(View.INVISIBLE);
        promptTextView.setVisibility(View.GONE);
    }

    protected void openCategoryPage(int indicator)
    {
        // The runtime index is the group index plus one. For example, a tap on group 2's header
        // stores 3.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null)
        {
            runtimeDataManager.setCurrentIndex(indicator + 1);
        }
        ActionRequest action = new ActionRequest(1, 2118);
        EQGotoParam param = null;
        // Categories 2113, 2114, 2115, 2116 and 2117 map to goto values 5001, 5002, 5003, 5004 and
        // 5005 in the same order, with type 40.
        if (categoryId == 2113)
        {
            param = new EQGotoParam(40, 5001);
        }
        else if (categoryId == 2114)
        {
            param = new EQGotoParam(40, 5002);
        }
        else if (categoryId == 2116)
        {
            param = new EQGotoParam(40, 5004);
        }
        else if (categoryId == 2115)
        {
            param = new EQGotoParam(40, 5003);
        }
        else if (categoryId == 2117)
        {
            param = new EQGotoParam(40, 5005);
        }

        param.setUsedForAll();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    protected void onDataUpdated()
    {
        // When isAllLoaded(3) holds, the category's no-data prompt replaces the list. The list is
        // shown again only once loadedStates has an entry for each of the three groups.
        if (isAllLoaded(3))
        {
            showEmptyText(categoryId);
            promptTextView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else if (loadedStates != null && loadedStates.size() == 3)
        {
            promptTextView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first group whose header-to-end range holds the flattened position. Ranges share
     * their end points, so a position equal to columnIds[i + 1] resolves to group i, and a
     * position past every range falls back to 0.
     */
    private int findGroupIndex(int position)
    {
        for (int i = 0; i < models.length; i++)
        {
            if ((position >= columnIds[i]) && (position <= columnIds[i + 1]))
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Recomputes the flattened group boundaries, finds which groups overlap the visible range, and
     * requests data only for visible expanded groups. It sends nothing when that set matches the
     * last one and requestAll is false.
     */
    @Override
    protected void updateExpandState(boolean requestAll, boolean updatePriceHead)
    {
        boolean changed = false;
        boolean[] tmpLoad = new boolean[models.length];
        // Example: group 0 expanded with totalSize 5, group 1 collapsed, and group 2 expanded with
        // totalSize 3 give columnIds of 0, 6, 7, 11.
        columnIds[0] = 0;
        for (int index = 0; index < models.length; ++index)
        {
            if (listView.isGroupExpanded(index))
            {
                groupExpanded[index] = true;
                // An expanded group is counted with the children its model reports (totalSize),
                // matching what the adapter shows.
                int childCount = models[index] != null ? models[index].totalSize : 0;
                columnIds[index + 1] = (columnIds[index] + childCount + 1);
            }
            else
            {
                groupExpanded[index] = (false);
                columnIds[index + 1] = (columnIds[index] + 1);
            }
        }
        int startFirst = listView.getFirstVisiblePosition();
        int startEnd = listView.getLastVisiblePosition();
        // Continuing that example, visible positions 3 to 9 give toLoadFirst 0 and toLoadEnd 2.
        int toLoadFirst = findGroupIndex(startFirst);
        int toLoadEnd = findGroupIndex(startEnd);
        boolean needRequest = false;
        // needRequest is set only when the last visible position resolves to group 0, meaning all
        // visible rows map to the first group.
        if (toLoadEnd == 0)
        {
            needRequest = true;
        }
        // A group is loaded only if it lies in the visible range and is expanded. In the example
        // this gives true, false, true, because group 1 is collapsed.
        for (int index = 0; index < models.length; ++index)
        {
            if ((index >= toLoadFirst) && (index <= toLoadEnd) && groupExpanded[index])
            {
                tmpLoad[index] = true;
            }
            else
            {
                tmpLoad[index] = false;
            }
        }
        if (!requestAll)
        {
            for (int index = 0; index < models.length; ++index)
            {
                // Compares with the set sent last time, so scrolling inside the same groups sends
                // no duplicate requests.
                if (tmpLoad[index] != this.groupLoaded[index])
                {
                    changed = true;
                    break;
                }
            }
        }
        else
        {
            changed = true;
        }
        if (changed)
        {
            notifyGroupsChanged(tmpLoad);
            if (needRequest)
            {
                request();
            }

            if (updatePriceHead)
            {
                MiddlewareProxy.requestFlush(true);
            }
            // The new set is stored only after requests go out, and it is what later comparisons
            // and the empty-data reload in onForeground use.
            groupLoaded = (tmpLoad);
        }
        else
        {
            Logger2.debug("XSBDataConstant", "send request 相同");
        }
    }

    /**
     * Groups 0 and 1 show column 34818 in the second value slot, and every other group shows
     * column 19. getSecondaryColor below keeps the same mapping for the colour.
     */
    protected String getSecondaryText(HQDataModel model, int group, int row)
    {
        if (group == 0)
        {
            return model.getValueById(row, 34818);
        }
        else if (group == 1)
        {
            return model.getValueById(row, 34818);
        }
        else
        {
            return model.getValueById(row, 19);
        }
    }

    protected int getSecondaryColor(HQDataModel model, int group, int row)
    {
        if (group == 0)
        {
            return model.getColorById(row, 34818);
        }
        else if (group == 1)
        {
            return model.getColorById(row, 34818);
        }
        else
        {
            return model.getColorById(row, 19);
        }

    }

    /**
     * Caches the views of one recycled row so getChildView does not search for them again.
     */
    static class StockRowViewHolder
    {
        View background;
        TextView stockName;
        DigitalTextView stockCode;
        DigitalTextView price;
        DigitalTextView risePercent;
        View divider;
        View spaceSplit;
        TextView marketLogo;
    }

    /**
     * Maps models onto the expandable list: the group index is the models index, and the child
     * count comes from that model's totalSize.
     */
    public class XinSanBanListAdapter extends BaseExpandableListAdapter
    {

        @Override
        public Object getChild(int groupId, int childId)
        {
            // Returns the whole group model, not a single row, when childId is in range; otherwise
            // it returns null.
            HQDataModel model = models[groupId];
            if (model != null && model.totalSize > childId)
            {
                return models[groupId];
            }
            return null;
        }

        @Override
        public long getChildId(int groupId, int childId)
        {
            return childId;
        }

        @Override
        public View getChildView(int groupId, int childId, boolean isLastChild, View convertView, ViewGroup parent)
        {
            View view = null;
            HQDataModel model = models[groupId];
            // A group without a model gets no row view.
            if (model == null)
            {
                return view;
            }

            StockRowViewHolder holder = null;
            // A recycled row reuses its tagged holder; a new row is inflated against the parent
            // without attaching and tagged with a fresh holder.
            if (convertView == null)
            {
                view = LayoutInflater.from(getContext()).inflate(R.layout.hushen_listview_item, parent, false);
                holder = new StockRowViewHolder();
                holder.background = view.findViewById(R.id.backid);
                holder.stockName = (TextView) view.findViewById(R.id.stockname);
                holder.stockCode = (DigitalTextView) view.findViewById(R.id.stockcode);
                holder.price = (DigitalTextView) view.findViewById(R.id.price);
                holder.risePercent = (DigitalTextView) view.findViewById(R.id.risepercent);
                holder.divider = view.findViewById(R.id.dividerline);
                holder.spaceSplit = view.findViewById(R.id.space_split);
                holder.marketLogo = (TextView) view.findViewById(R.id.stock_market_logo);
                view.setTag(holder);
            }
            else
            {
                view = convertView;
                holder = (StockRowViewHolder) view.getTag();
            }
            if (model != null && model.totalSize > childId)
            {
                // The first row hides its top divider. The last row, at totalSize - 1, shows a
                // spacer in the global background colour to separate it from the next group.
                if (childId == 0)
                {
                    holder.divider.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                holder.background.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.hq_list_item_backgroud));
                if (childId == model.totalSize - 1)
                {
                    holder.spaceSplit.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
                    holder.spaceSplit.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.spaceSplit.setVisibility(View.GONE);
                }
                holder.divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
                String value = model.getValueById(childId, 55);
                // The stock name is passed through processForStockNameExpand with a limit of 5
                // before it is shown.
                value = HexinUtils.processForStockNameExpand(value, 5);
                holder.stockName.setText(value);
                holder.stockName.setTextColor(secondaryTextColor);
                holder.stockCode.setText(model.getValueById(childId, 4));
                holder.stockCode.setTextColor(stockCodeColor);

                // 当前要显示的markt类型
                if (XinSanBanClassifyPage.this.displayFlag == 2)
                {
                    MarketLogoHelper.setMarketLogo(getContext(), holder.marketLogo, 2);
                }
                else if (XinSanBanClassifyPage.this.displayFlag == 4)
                {
                    MarketLogoHelper.setMarketLogo(getContext(), holder.marketLogo, 4);
                }
                else if (XinSanBanClassifyPage.this.displayFlag == 8)
                {
                    MarketLogoHelper.setMarketLogo(getContext(), holder.marketLogo, 8);
                }
                else
                {
                    holder.marketLogo.setVisibility(View.GONE);
                }

                // 涨幅
                String risePercent = getSecondaryText(model, groupId, childId);
                int secondaryColor = getSecondaryColor(model, groupId, childId);

                // The second value is shortened by StringUtils2.ellipsize and coloured through
                // getTransformedColor, like the price below.
                String maxEllipsize = StringUtils2.ellipsize(risePercent, new StringBuffer());
                holder.risePercent.setText(maxEllipsize);

                int convertGroupDigital = HexinUtils.getTransformedColor(secondaryColor, getContext());
                holder.risePercent.setTextColor(convertGroupDigital);

                // 现价
                holder.price.setText(model.getValueById(childId, 10));

                convertGroupDigital = HexinUtils.getTransformedColor(model.getColorById(childId, 10)
                        , getContext());
                holder.price.setTextColor(convertGroupDigital);

            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupId)
        {
            HQDataModel model = models[groupId];
            // Null models count as zero children, which matches getChildView returning null.
            return model != null ? models[groupId].totalSize : 0;
        }

        @Override
        public Object getGroup(int groupId)
        {
            return models[groupId];
        }

        @Override
        public int getGroupCount()
        {
            return models.length;
        }

        @Override
        public long getGroupId(int groupId)
        {
            return groupId;
        }

        @Override
        public View getGroupView(int groupId, boolean isExpanded, View convertView, ViewGroup parent)
        {
            // New header views are inflated without a parent and then bound through bindGroupView.
            convertView = ((convertView == null) ? LayoutInflater.from(getContext()).inflate(R.layout.hangqing_label_bar, null) : convertView);
            convertView = bindGroupView(groupId, isExpanded, convertView, parent);
            return convertView;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupId, int childId)
        {
            return true;
        }

    }

    protected View bindGroupView(int groupId, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // Reads the expansion state from the list view itself rather than from the isExpanded
        // argument, then binds the shared header and this page's header click.
        boolean isExpand = listView.isGroupExpanded(groupId);
        bindChildHeader(convertView, 0, groupId, isExpand, 0);
        bindHeader(convertView, groupId, isExpand);
        return convertView;
    }

    @Override
    protected void onGroupExpandChanged(boolean expand, int group)
    {
        // After the base handling, logs "<groupName>.open" or "<groupName>.close" when the group
        // has a cbas name.
        super.onGroupExpandChanged(expand, group);
        String cbasName = getPageCbasName(group);
        if (cbasName != null)
        {
            String expandText = "";
            if (expand)
            {
                expandText = "open";
            }
            else
            {
                expandText = "close";
            }
            String finalCbasModelName = cbasName + "." + expandText;
            sendStandardFunctionCbasByClick(finalCbasModelName, true);
        }
    }

    private String getPageCbasName(int indicator)
    {
        String cbasName = null;
        // The bounds check makes out-of-range indexes return null, and every caller skips its
        // statistics call on null.
        if (indicator >= 0 && indicator < CBASConstants.XINSANBAN_GROUP_CBAS.length)
        {
            cbasName = CBASConstants.XINSANBAN_GROUP_CBAS[indicator];
        }
        return cbasName;
    }

    @Override
    public void notifyThemeChanged()
    {
        // Theme resources are reloaded before the base class redraws, and the prompt colour is
        // updated afterwards.
        loadTheme();
        super.notifyThemeChanged();
        updateTextColor();
    }

    private void showEmptyText(int categoryId)
    {
        // Each known category has its own no-data string; for any other categoryId the prompt text
        // is left unchanged.
        if (categoryId == 2113)
        {
            promptTextView.setText(getResources().getText(R.string.xsb_cxg_nodata));
        }
        else if (categoryId == 2114)
        {
            promptTextView.setText(getResources().getText(R.string.xsb_jcg_nodata));
        }
        else if (categoryId == 2115)
        {
            promptTextView.setText(getResources().getText(R.string.xsb_zsg_nodata));
        }
        else if (categoryId == 2116)
        {
            promptTextView.setText(getResources().getText(R.string.xsb_xyg_nodata));
        }
        else if (categoryId == 2117)
        {
            promptTextView.setText(getResources().getText(R.string.xsb_yxg_nodata));
        }
    }

    protected void updateTextColor()
    {
        // promptTextView is looked up in onPageFinishInflate, so this must not run before that.
        promptTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

}
