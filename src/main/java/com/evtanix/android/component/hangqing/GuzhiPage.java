/*
 * Shows six groups of quotes in an expandable list, each child row holding three quote cells, and
 * opens detail pages when a header or a cell is tapped. loadData builds one request object per
 * group, onForeground creates and then sends them, and onBackground calls refreshData to drop
 * them, so isExpandable is true only between those two calls. Group 0 uses GuzhiSubscription,
 * which can rewrite its request text; groups 1–5 use plain DataRequest. GuzhiListAdapter reads
 * each group from the inherited models array, and getChildrenCount and getChildView split a
 * group's totalSize items into rows of three. Header taps, cell taps and the tips icon also send
 * CBAS statistics built from the group's tab name.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.RequestManager;
import unnamed.RequestConfig;
import unnamed.SubscribeFlags;
import unnamed.KcbManager;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.StringUtils2;
import unnamed.VoiceManager;

public class GuzhiPage extends ExpandablePage implements PageLifecycle, DataReceiver {

    /**
     * Request for group 0. It is set in loadData, nulled in refreshData, and checked by
     * isExpandable together with the five tab requests.
     */
    private GuzhiSubscription guzhiSubscription = null;
    /**
     * Requests for groups 1 to 5. Each is built in loadData with a position equal to its number,
     * so its config is taken from RequestConfig.*[0][n].
     */
    private DataRequest tab1Subscription = null;
    private DataRequest tab2Subscription = null;
    private DataRequest tab3Subscription = null;
    private DataRequest tab4Subscription = null;
    private DataRequest tab5Subscription = null;

    /**
     * Request for group 0 that puts a subscribe request into the middleware buffer instead of
     * using the default request path.
     */
    class GuzhiSubscription extends DataRequest {

        GuzhiSubscription(int t, int p, int[] ids) {
            super(t, p, ids);
        }

        @Override
        public void requestData(int index) {
            // Frame id, page id and text are all indexed by typeIndex and position.
            // RequestManager.getInstanceId(this) is the same id that refreshData later passes to
            // MiddlewareProxy.unSubscribe.
            MiddlewareProxy.addSubscribeRequestToBuff(
                    RequestConfig.frameIds[typeIndex],
                    RequestConfig.pageIds[typeIndex][position],
                    RequestManager.getInstanceId(this), buildRequestText(),
                    SubscribeFlags.DEFAULT, null,
                    1);
        }

        // 第一组在有科创板数据时多请求一行（9条）并带上科创板标记
        private String buildRequestText() {
            // Base text for this group, read from the same [typeIndex][position] slot as the page
            // id.
            String requestText = RequestConfig.requestTexts[typeIndex][position];
            // Only the (0, 0) request qualifies, and that is the single GuzhiSubscription that
            // loadData creates. A null KcbManager info leaves the text untouched.
            if (typeIndex == 0 &&
                    position == 0 &&
                    KcbManager.getInstance().getKcbInfo() != null) {
                // The replace has an effect only if the base text contains exactly "rowcount=6".
                // If 9 items come back, getChildrenCount gives (9-1)/3+1 = 3 child rows instead of
                // 2.
                requestText = requestText.replace("rowcount=6","rowcount=9");
                // The marker goes on a new CRLF-separated line, and it is added even when the
                // rowcount replace found nothing.
                requestText = requestText+"\r\nkcbreq=1";
            }
            return requestText;
        }

    }

    /**
     * 当前页的CBAS标签
     */
    @Override
    protected String getCurrentPageCbas() {
        // Same tag as getCurrentPageMoreCbas, so the page and its "more" entry report under one
        // name.
        return "hangqing_quanqiu";
    }

    @Override
    protected String getCurrentPageMoreCbas() {
        return "hangqing_quanqiu";
    }

    @Override
    protected void updateExpandState(boolean isPortrait, boolean reset) {
        // /空方法

    }

    /**
     * All the per-group arrays take their length from groupExpanded, so models, groupLoaded and
     * groupExpanded stay at 6 entries and getGroupCount returns 6.
     */
    @Override
    protected void initPage() {
        adapter = new GuzhiListAdapter();
        columnIds = new int[7];
        groupExpanded = new boolean[6];
        groupLoaded = new boolean[groupExpanded.length];

        models = new HQDataModel[groupExpanded.length];
    }

    public GuzhiPage(Context context) {
        super(context);
    }

    public GuzhiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuzhiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers the page for theme callbacks, which arrive in notifyThemeChanged.
     */
    @Override
    public void onPageFinishInflate() {
        ThemeManager.addThemeChangeListener(this);
    }

    public int OnNotifyProcess(String ientity) {

        return 0;
    }

    /**
     * Drops all six subscriptions while the page is hidden. onForeground rebuilds them.
     */
    @Override
    public void onBackground() {

        refreshData();

    }

    @Override
    public void onForeground() {

        // loadData has to run first, because it creates the objects that the requestData calls
        // below use. Calling them on the nulls left by onBackground would fail.
        loadData();
        loadTheme();
        if (scroller != null) {
            scroller.visibleChanged(true);
        }
        // A value of -1 means there is no saved scroll position, so the list stays where it is.
        if (lastScrollY != -1) {
            listView.setSelection(lastScrollY);
        }
        // Sends all six groups, in the same order as loadData, with tab5 before tab4.
        guzhiSubscription.requestData(1);
        tab1Subscription.requestData(1);
        tab2Subscription.requestData(1);
        tab3Subscription.requestData(1);
        tab5Subscription.requestData(1);
        tab4Subscription.requestData(1);
    }

    @Override
    public void onRemove() {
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
    public void parseRuntimeParam(EQParam eqParam) {

    }


    /**
     * Wires the "more" click area of a group header. getGroupView calls this for groups 0 to 4
     * only.
     */
    @Override
    protected void bindHeader(View headerView, final int groupIndex, boolean isLast) {
        headerView.findViewById(R.id.rightCklick)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String cbasPageName = getCbasPageName(groupIndex);
                        if (null != cbasPageName) {
                            // ".0" marks a header tap, while cell taps use itemIndex + 1, which
                            // starts at 1.
                            pageCbas = cbasPageName + ".0";
                        }
                        // Group 0 opens with goto id 4057, and every other group with 4058.
                        boolean isStable = (groupIndex == 0);
                        int gotoId;
                        if (isStable) {
                            gotoId = 4057;
                        } else {
                            gotoId = 4058;
                        }
                        int pageId = getPageIdForIndex(groupIndex);
                        //隐藏小红点并记录到本地
                        if(groupIndex == 1){
                            ViewParent parent = v.getParent();
                            if(parent instanceof View){
                                View reddot = ((View)parent).findViewById(R.id.reddot);
                                if(reddot!=null && reddot.getVisibility() == View.VISIBLE){
                                    reddot.setVisibility(View.INVISIBLE);
                                    SharedPrefsHelper.putBoolean(getContext(), "_sp_hexin_hangqing", "hangqing_hide_reddot_gzqh", true);
                                }
                            }
                        }
                        //cbas 跳转行情
                        sendStandardJumpPageCbas(pageCbas, pageId, true);
                        // The target page comes from getPageIdForIndex, and setUsedForAll is
                        // applied before the param is attached and the action runs.
                        ActionRequest actionRequest = new ActionRequest(1,pageId);
                        EQGotoParam param = new EQGotoParam(40, gotoId);
                        param.setUsedForAll();
                        actionRequest.setParam(param);
                        MiddlewareProxy.executorAction(actionRequest);
                    }
                });

    }

    /**
     * Groups 1, 2 and 3 map to 2208, 2275 and 2278. Every other index, including 0 and 4, falls
     * back to 2202.
     */
    private int getPageIdForIndex(int groupIndex) {
        int pageId = 2202;
        if(groupIndex == 3){
            pageId = 2278;
        }else if(groupIndex == 2){
            pageId = 2275;
        }else if(groupIndex == 1){
            pageId = 2208;
        }
        return pageId;
    }

    @Override
    protected boolean isSelectable() {
        return false;
    }

    @Override
    protected boolean hasMoreEntry() {
        return true;
    }

    @Override
    public void receive(DataStruct data) {


    }

    @Override
    public void request() {

        return;

    }


    @Override
    protected void loadData() {

        // All six requests use typeIndex 0 and share RequestConfig.dataIds, and they differ only
        // by position 0 to 5. Each call replaces the references with new objects.
        guzhiSubscription = new GuzhiSubscription(0,
                0, RequestConfig.dataIds);
        tab1Subscription = new DataRequest(0,
                1, RequestConfig.dataIds);
        tab2Subscription = new DataRequest(0,
                2, RequestConfig.dataIds);
        tab3Subscription = new DataRequest(0,
                3, RequestConfig.dataIds);
        tab5Subscription = new DataRequest(0,
                5, RequestConfig.dataIds);
        tab4Subscription = new DataRequest(0,
                4, RequestConfig.dataIds);
    }

    @Override
    protected void refreshData() {


        // Each reference is nulled after it is released, so a second call does nothing and
        // isExpandable turns false.
        if (guzhiSubscription != null) {
            // Group 0 is unsubscribed through the middleware, while the other groups are only
            // removed from RequestManager.
            MiddlewareProxy.unSubscribe(RequestManager.getInstanceId(guzhiSubscription));
            guzhiSubscription = null;
        }


        if (tab1Subscription != null) {
            RequestManager.unregister(tab1Subscription);
            tab1Subscription = null;
        }
        if (tab2Subscription != null) {
            RequestManager.unregister(tab2Subscription);
            tab2Subscription = null;
        }
        if (tab3Subscription != null) {
            RequestManager.unregister(tab3Subscription);
            tab3Subscription = null;
        }
        if (tab4Subscription != null) {
            RequestManager.unregister(tab4Subscription);
            tab4Subscription = null;
        }
        if (tab5Subscription != null) {
            RequestManager.unregister(tab5Subscription);
            tab5Subscription = null;
        }

    }

    /**
     * True only when all six requests exist, which is after loadData and before refreshData.
     */
    @Override
    protected boolean isExpandable() {
        return guzhiSubscription != null && tab1Subscription != null
                && tab2Subscription != null && tab3Subscription != null
                && tab4Subscription != null && tab5Subscription != null;
    }

    /**
     * Adapter over models. Every group is one header, and its items are laid out as child rows of
     * three cells.
     */
    class GuzhiListAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // Returns the whole group model, not a single item, when childPosition is below
            // totalSize, and null otherwise.
            return models[groupPosition] != null && models[groupPosition].totalSize > childPosition ? models[groupPosition]
                    : null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // There is no null check here. For a null model getChildrenCount returns 0, so the
            // list asks for no child views of that group.
            HQDataModel model = models[groupPosition];
            final int totalSize = model.totalSize;
            ItemViewHolder[] holderArray;
            View vi;
            // A new row gets three cells inflated with weight 1 each so they share the width
            // equally. Their holders are kept in the row's tag for reuse.
            if (convertView == null) {
                holderArray = new ItemViewHolder[3];
                LinearLayout four = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                        R.layout.tablelayout, parent, false);
                // List rows need AbsListView.LayoutParams, and this replaces the params produced
                // by inflating against parent.
                four.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                for (int i = 0; i < 3; i++) {
                    vi = LayoutInflater.from(getContext()).inflate(
                            R.layout.table_item_view, four, false);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vi.getLayoutParams();
                    params.weight = 1;
                    vi.setLayoutParams(params);
                    vi.setClickable(false);
                    holderArray[i] = new ItemViewHolder();
                    holderArray[i].itemView = vi;
                    holderArray[i].splitView = vi.findViewById(R.id.space_split);
                    holderArray[i].nameText = (TextView) vi
                            .findViewById(R.id.guzhi_name);
                    holderArray[i].priceText = (DigitalTextView) vi
                            .findViewById(R.id.guzhi_price);
                    holderArray[i].riseText = (DigitalTextView) vi
                            .findViewById(R.id.riseprice);
                    holderArray[i].percentText = (DigitalTextView) vi
                            .findViewById(R.id.risepercent);
                    four.addView(vi);
                }
                four.setTag(holderArray);
                convertView = four;

            } else {
                // A recycled row brings back the holder array stored with setTag above.
                holderArray = (ItemViewHolder[]) convertView.getTag();
            }
            for (int i = 0; i < 3; i++) {
                // Maps a cell to its item. For example, child row 2, cell 1 gives item 2*3+1 = 7.
                final int itemIndex = childPosition * 3 + i;
                vi = ((LinearLayout) convertView).getChildAt(i);
                // Clears click state left on a recycled cell before it is decided whether this
                // cell has an item.
                vi.setClickable(false);
                vi.setOnClickListener(null);
                // Cells past totalSize fall into the else branch and are shown blank.
                if (itemIndex < totalSize && vi != null && holderArray[i] != null) {
                    vi.setBackgroundResource(gridItemBackground);
                    final String name = model.getValueById(itemIndex, 55);
                    final String code = model.getValueById(itemIndex, 4);
                    String temp = model.getValueById(itemIndex, 34338);
                    // An invalid market value becomes "", so the click handler and the saved stock
                    // info get an empty market id.
                    if (!StringUtils2.isValid(temp)) {
                        temp = "";
                    }
                    final String marketId = temp;
                    holderArray[i].nameText.setTextColor(secondaryTextColor);
                    holderArray[i].nameText.setText(name);

                    vi.setClickable(true);

                    String zuixin = model.getValueById(itemIndex, 10);
                    holderArray[i].priceText.setText(zuixin);
                    // One color, taken from the price field and made opaque by getColorById, is
                    // theme-transformed and then applied to the price, rise and percent texts.
                    int color = model.getColorById(itemIndex, 10);
                    color = HexinUtils.getTransformedColor(color, getContext());
                    holderArray[i].priceText.setTextColor(color);
                    String zhangdie = model.getValueById(itemIndex, 34821);
                    StringBuffer buffer = new StringBuffer();
                    // Each field is formatted with its own fresh buffer.
                    zhangdie = StringUtils2.format(zhangdie, buffer);
                    holderArray[i].riseText.setText(zhangdie);
                    String zhangfu = model.getValueById(itemIndex, 34818);
                    StringBuffer t = new StringBuffer();
                    zhangfu = StringUtils2.format(zhangfu, t);

                    holderArray[i].percentText.setText(zhangfu);
                    holderArray[i].riseText.setTextColor(color);
                    holderArray[i].percentText.setTextColor(color);

                    // Opens page 2210 for this stock. The stat name is "<tab>.<itemIndex+1>", so
                    // item 0 reports as ".1".
                    vi.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pageId = 2210;
                            final ActionRequest actionRequest = ActionFactory.createAction(pageId, marketId);
                            String cbasPageName = getCbasPageName(groupPosition);

                            if (null != cbasPageName) {
                                pageCbas = cbasPageName + "." + (itemIndex + 1);
                                StatisticsUtil.sendJumpCbas(pageCbas, actionRequest.getPageId(), null, true, code);
                            }

                            EQBasicStockInfo info = new EQBasicStockInfo(name, code, marketId);
                            EQGotoParam gotoParam = new EQGotoParam(1, info);
                            // Saves the group's list and the tapped index before the action runs.
                            saveTitleLabelList(model,itemIndex);
                            gotoParam.setUsedForAll();
                            actionRequest.setParam(gotoParam);
                            MiddlewareProxy.executorAction(actionRequest);
                            MiddlewareProxy.updateStockInfoToDb(info);
                        }

                    });

                    setNameViewsVisibility(vi, View.VISIBLE);

                } else {
                    // An empty cell keeps the grid background. Its texts become INVISIBLE rather
                    // than GONE, so the cell still takes its share of the width.
                    vi.setBackgroundResource(gridItemBackground);
                    vi.setClickable(false);
                    vi.setOnClickListener(null);
                    setNameViewsVisibility(vi, View.INVISIBLE);

                    holderArray[i].splitView.setBackgroundColor(
                            ThemeManager.getColor(getContext(), R.color.global_bg));
                    //把头部设置的隐藏去掉。
                    holderArray[i].splitView.setVisibility(View.VISIBLE);
                }
                //可能无法整除所以需要加1
                int maxTemp = totalSize / 3;
                if (totalSize % 3 != 0) {
                    maxTemp += 1;
                }
                // Only the last child row shows the separator. With totalSize 7, maxTemp is 3, so
                // child 2 shows it and rows 0 and 1 hide it, which overrides the visibility set in
                // the else branch.
                if (childPosition + 1 == maxTemp) {
                    holderArray[i].splitView.setBackgroundColor(
                            ThemeManager.getColor(getContext(), R.color.global_bg));
                    holderArray[i].splitView.setVisibility(View.VISIBLE);
                } else {
                    holderArray[i].splitView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Collects name, code and market for every loaded row (model.rows, not totalSize) together
         * with the tapped index. A null or empty model saves null instead.
         */
        private void saveTitleLabelList(final HQDataModel model, int index) {
            if(model!=null&&model.rows>0){
                final TitleLabelList list = new TitleLabelList();
                StringList names = new StringList();
                StringList stockCodeList = new StringList();
                StringList marketCodeList = new StringList();
                for(int i=0;i<model.rows;i++){
                    names.add(model.getValueById(i,55));
                    stockCodeList.add(model.getValueById(i,4));
                    marketCodeList.add(model.getValueById(i,34338));
                }
                list.setIndex(index);
                list.setNames(names);
                list.setCodes(stockCodeList);
                list.setMarkets(marketCodeList);
                list.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(marketCodeList));
                MiddlewareProxy.saveTitleLabelListStruct(list);
            }else{
                MiddlewareProxy.saveTitleLabelListStruct(null);
            }

        }

        @Override
        public int getChildrenCount(int groupPosition) {

            HQDataModel model = models[groupPosition];
            // Ceiling division by 3. For example, 7 items give (6/3)+1 = 3 rows, 6 items give 2,
            // and 0 items or a null model give 0.
            return model == null || model.totalSize == 0 ? 0
                    : (((model.totalSize - 1) / 3) + 1);
        }

        @Override
        public Object getGroup(int groupPosition) {

            return models[groupPosition];
        }

        @Override
        public int getGroupCount() {

            return models.length;
        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;
        }

        /**
         * Group 5 is bound with false and gets no header click. Groups 0 to 4 are bound with true
         * and get the "more" handler. Only group 0 shows the top spacer.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.hangqing_label_bar, null);
            }
            int padding = 0;
            if (groupPosition == 5) {
                bindGroupHeader(convertView, padding, groupPosition, false);
            } else {
                bindGroupHeader(convertView, padding, groupPosition, true);
                bindHeader(convertView, groupPosition, true);
            }
            final View view = convertView.findViewById(R.id.top_space);
            if (groupPosition == 0) {
                view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            bindLabelTips(convertView, groupPosition);
            return convertView;
        }

        /**
         * Makes the tips icon visible with its themed image and sends taps to
         * onVoiceAssistantClick. It does the same as bindTipsIcon.
         */
        private void bindVoiceIcon(ImageView icon, final int position) {
            icon.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.tips_info_img));
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onVoiceAssistantClick(position);
                }
            });
        }

        private void bindTipsIcon(ImageView view, final int position) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.tips_info_img));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onVoiceAssistantClick(position);
                }
            });
        }

        private void bindLabelTips(View convertView, int position) {
            if (convertView != null) {
                // The icon is hidden first so that a recycled header from groups 1 or 5 does not
                // keep it on other groups.
                ImageView voiceIcon = (ImageView) convertView.findViewById(R.id.view_tips_info);
                if (voiceIcon != null) {
                    voiceIcon.setVisibility(View.INVISIBLE);
                }
                bindTipsByType(position, voiceIcon);
            }
        }

        /**
         * Only groups 1 and 5 show the icon, and both lead to onVoiceAssistantClick.
         */
        private void bindTipsByType(int position, ImageView icon) {
            if (position == 1) {
                bindVoiceIcon(icon, position);
            } else if (position == 5) {
                bindTipsIcon(icon, position);
            }
        }

        /**
         * Sends the "<tab>.yuyinzhushou" statistic when the group has a tab name, then starts the
         * voice query in every case.
         */
        private void onVoiceAssistantClick(int position) {
            String cbasPageTitle = getCbasPageName(position);
            if (cbasPageTitle != null) {
                StringBuilder cbasName = new StringBuilder();
                StatParam param = new StatParam(String.valueOf(2719), null, "yuyinzhushou");
                cbasName.append(cbasPageTitle).append(".").append("yuyinzhushou");
                StatisticsUtil.sendCbas(cbasName.toString(), param, true);
            }
            startVoiceQuery(cbasPageTitle);
        }

        /**
         * Picks the first query text by comparing the tab name with categoryTabs[1] and [5]. Any
         * other tab starts the query with "".
         */
        private void startVoiceQuery(String cbasPageTitle) {
            String queryDescription = "";
            if (cbasPageTitle.equals(CBASConstants.categoryTabs[1])) {
                queryDescription = getResources().getString(R.string.voice_assistant_guzhiqihuo_first_query);
            } else if (cbasPageTitle.equals(CBASConstants.categoryTabs[5])) {
                queryDescription = getResources().getString(R.string.voice_assistant_fushi_first_query);
            }
            VoiceManager.getInstance().startQuery(queryDescription);
        }

        @Override
        public boolean hasStableIds() {

            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }

        /**
         * Changes the four text views only when the cell is a ViewGroup.
         */
        private void setNameViewsVisibility(View view, int visible) {
            if (view instanceof ViewGroup) {
                view.findViewById(R.id.guzhi_name).setVisibility(visible);
                view.findViewById(R.id.guzhi_price)
                        .setVisibility(visible);
                view.findViewById(R.id.riseprice).setVisibility(visible);
                view.findViewById(R.id.risepercent).setVisibility(
                        visible);
            }
        }
    }

    /**
     * Holder for one cell. Each row keeps three of these as an array in its tag.
     */
    public static class ItemViewHolder {
        View itemView;
        View splitView;
        TextView nameText;
        DigitalTextView priceText;
        DigitalTextView riseText;
        DigitalTextView percentText;
    }

    /**
     * Returns the category tab name for the index, or null when the index is outside categoryTabs.
     */
    private String getCbasPageName(int groupPosition) {
        return groupPosition >= 0 && groupPosition < CBASConstants.categoryTabs.length ? CBASConstants
                .categoryTabs[groupPosition] : null;
    }

    @Override
    public void notifyThemeChanged() {
        // Reloads theme values before the parent class handles the change.
        loadTheme();
        super.notifyThemeChanged();
    }

}
