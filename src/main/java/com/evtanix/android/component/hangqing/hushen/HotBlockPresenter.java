/*
 * Loads and shows a short list of hot sectors for one of three tabs and handles taps on them.
 * onTabChanged maps the tab to a SelectType, requests five rows sorted by that type's sort id,
 * records a click statistic and at once shows whatever list is cached for the type. receive parses
 * the returned table into BlockData; then, on the UI thread, it replaces blockList, caches it per
 * type and refreshes the view unless pageStatus is 8. openBlockDetail and requestMoreData build
 * navigation actions from the current list and type. Each also sends a statistics key made from
 * keyPrefix, the view's key and the tab code.
 */
package com.evtanix.android.component.hangqing.hushen;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.ComponentKeys;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RequestBuilder2;
import unnamed.RequestManager;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import kotlin.text.StringsKt;
import unnamed.TabChangeListener;
import unnamed.TitleLabelList;
import unnamed.UiThreadHelper;

public final class HotBlockPresenter implements TabChangeListener, DataReceiver {
    @Override
    public void request() {
    }

    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof StuffTableStruct) {
            // Parsing happens on the thread that calls receive; only the list swap, caching and
            // view refresh are posted to the UI thread.
            List<HotBlockPresenter.BlockData> blocks = this.parseBlockList((StuffTableStruct) dataStruct);
            UiThreadHelper.post(new Runnable() {
                @Override
                public final void run() {
                    // An empty reply keeps the list already shown and leaves the cache untouched.
                    if (!(((Collection<?>) blocks)).isEmpty()) {
                        setBlockList(blocks);
                        // Cached under the type selected when the Runnable runs; onTabChanged
                        // reads it back later.
                        HotBlockPresenter.getBlockCache(HotBlockPresenter.this).put(getSelectType(), blocks);
                        if (getPageStatus() != 8) {
                            refreshView();
                        }
                    }

                }
            });
        }

    }

    /**
     * Each row becomes one BlockData, built from the code, name and market rows plus the value and
     * color of the default sort column. Only INFLOW also fills the secondary text and color from
     * row 34391. Missing rows or cells become "" or the fallback color through helper, so a short
     * column never throws.
     */
    private final List<BlockData> parseBlockList(StuffTableStruct tableStruct) {
        List<BlockData> result = new ArrayList();
        int rowCount = tableStruct.getRowCount();
        String[] codeRow = tableStruct.getStringRow(4);
        String[] nameRow = tableStruct.getStringRow(55);
        String[] marketRow = tableStruct.getStringRow(34338);
        String[] priceRow = tableStruct.getStringRow(this.getDefaultSortId());
        // Value and color come from getDefaultSortId, not getSortIdForType. So for INFLOW the list
        // is sorted by 34391, while the main value still comes from 34313.
        int[] colorRow = tableStruct.getIntRow(this.getDefaultSortId());
        int i = 0;
        do {
            if (i >= rowCount)
            {
                return result;
            }

            HotBlockPresenter.BlockData data = new HotBlockPresenter.BlockData(helper.stringAt(i, codeRow),
                    helper.stringAt(i, nameRow), helper.stringAt(i, marketRow));
            data.setPrice(helper.stringAt(i, priceRow));
            data.setPriceColor(helper.intAt(i, colorRow));
            if (this.selectType == SelectType.INFLOW) {
                data.setSecondary(helper.stringAt(i, tableStruct.getStringRow(34391)));
                data.setSecondaryColor(helper.intAt(i, tableStruct.getIntRow(34391)));
            }

            result.add(data);
            ++i;
        } while (true);
    }

    static {
        keyPrefix = "rdbk";
        helper = new HotBlockPresenter.BlockHelper((DefaultConstructorMarker) null);
        keyPrefix = "rdbk";
        // Indexed by SelectType.ordinal(), so this order must follow the enum order:
        // LATEST_PRICE_CHANGE, INFLOW, LAST_5_DAY_PRICE_CHANGE.
        tabCodes = new String[]{"jrzf", "zjlr", "wrzf"};
    }

    /**
     * Shared helper with no state, used for cell access and for opening details.
     */
    public static final HotBlockPresenter.BlockHelper helper;

    /**
     * Immutable code, name and market of one entry; the constructor rejects null for all three.
     */
    public static class BaseBlockData {
        private final String code;
        private final String name;
        private final String market;

        public String getCode() {
            return this.code;
        }

        public String getName() {
            return this.name;
        }

        public String getMarket() {
            return this.market;
        }

        public BaseBlockData(String code, String name, String market) {
            super();
            Intrinsics.checkParameterIsNotNull(code, "code");
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(market, "market");
            this.code = code;
            this.name = name;
            this.market = market;
        }
    }

    public static final class BlockHelper {
        /**
         * Returns "" when the array is null, shorter than index + 1, or holds null at that index;
         * e.g. index 4 on a 3-element array gives "".
         */
        public final String stringAt(int index, String[] collection) {
            String result;
            if (collection != null && collection.length > index) {
                result = collection[index];
                if (result != null) {
                    return result;
                }
            }

            return "";
        }

        /**
         * Returns the fallback color value -16777216 when the array is null or too short.
         */
        public final int intAt(int index, int[] collection) {
            int value;
            if (collection != null && collection.length > index) {
                value = collection[index];
            } else {
                value = -16777216;
            }

            return value;
        }

        /**
         * An index outside the list does nothing. Otherwise the whole list is first saved for the
         * detail page's navigation. Then a goto action is built for the chosen entry's market,
         * carrying an EQBasicStockInfo of its name, code and market; a jump statistic is sent and
         * the action is executed.
         */
        public final void openStockDetail(List<? extends BaseBlockData> stocks, int selectedIndex,
                                          String cbasObject, int actionId) {
            Intrinsics.checkParameterIsNotNull(stocks, "stocks");
            Intrinsics.checkParameterIsNotNull(cbasObject, "cbasObject");
            int size = stocks.size();
            if (selectedIndex >= 0 && size > selectedIndex) {
                BaseBlockData stockData = stocks.get(selectedIndex);
                this.saveBlockList(stocks, selectedIndex);
                ActionRequest action = ActionFactory.createGotoAction(actionId, stockData.getMarket());
                EQGotoParam param = new EQGotoParam(1, new EQBasicStockInfo(stockData.getName(),
                        stockData.getCode(), stockData.getMarket()));
                param.setUsedForAll();
                Intrinsics.checkExpressionValueIsNotNull(action, "gotoFrameAction");
                action.setParam((EQParam) param);
                StatisticsUtil.sendStockJumpEvent(cbasObject, action.getTargetId(), null, true, stockData.getCode());
                MiddlewareProxy.executorAction(action);
            }

        }

        /**
         * Builds three parallel lists in input order, so one position gives the name, code and
         * market of the same entry; currentIndex marks the opened entry.
         */
        private final void saveBlockList(List<? extends BaseBlockData> list, int currentIndex) {
            TitleLabelList lists = new TitleLabelList();
            StringList nameList = new StringList();
            StringList codeList = new StringList();
            StringList marketList = new StringList();
            int count = list.size();

            for (int i = 0; i < count; ++i) {
                nameList.add(list.get(i).getName());
                codeList.add(list.get(i).getCode());
                marketList.add(list.get(i).getMarket());
            }

            lists.setCurrentIndex(currentIndex);
            lists.setNameList(nameList);
            lists.setCodeList(codeList);
            lists.setMarketList(marketList);
            lists.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(marketList));
            MiddlewareProxy.saveTitleLabelListStruct(lists);
        }

        private BlockHelper() {
        }

        public BlockHelper(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Declaration order matters: ordinal() indexes tabCodes, and onTabChanged maps tabs 0, 1 and 2
     * to these constants in order.
     */
    public static enum SelectType {
        LATEST_PRICE_CHANGE,
        INFLOW,
        LAST_5_DAY_PRICE_CHANGE;

    }

    /**
     * One row of the list. Price and secondary text start as "", and both colors start as the
     * fallback -16777216, until parseBlockList sets them.
     */
    public static final class BlockData extends BaseBlockData {
        private final String baseCode;
        private final String baseName;
        private final String baseMarket;
        private String price;
        private int priceColor;
        private String secondary;
        private int secondaryColor;

        @Override
        public String getCode() {
            return this.baseCode;
        }

        @Override
        public String getName() {
            return this.baseName;
        }

        @Override
        public String getMarket() {
            return this.baseMarket;
        }

        public final String getPrice() {
            return this.price;
        }

        public final void setPrice(String price) {
            Intrinsics.checkParameterIsNotNull(price, "<set-?>");
            this.price = price;
        }

        public final void setPriceColor(int priceColor) {
            this.priceColor = priceColor;
        }

        public final int getPriceColor() {
            return this.priceColor;
        }

        public final void setSecondary(String secondary) {
            Intrinsics.checkParameterIsNotNull(secondary, "<set-?>");
            this.secondary = secondary;
        }

        public final String getSecondary() {
            return this.secondary;
        }

        public final void setSecondaryColor(int secondaryColor) {
            this.secondaryColor = secondaryColor;
        }

        public final int getSecondaryColor() {
            return this.secondaryColor;
        }

        /**
         * Only code, name and market are compared, so two entries with different prices or colors
         * are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof HotBlockPresenter.BlockData) {
                    HotBlockPresenter.BlockData data = (HotBlockPresenter.BlockData) obj;
                    if (Intrinsics.areEqual(this.getCode(), data.getCode()) &&
                            Intrinsics.areEqual(this.getName(), data.getName()) &&
                            Intrinsics.areEqual(this.getMarket(), data.getMarket())) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String value = this.getCode();
            // Computed as (hash(code) * 31 + hash(name)) * 31 + hash(market), with 0 standing in
            // for null.
            int codeHash = (value != null ? value.hashCode() : 0) * 31;
            value = this.getName();
            int nameHash = ((value != null ? value.hashCode() : 0) + codeHash) * 31;
            value = this.getMarket();
            return nameHash + (value != null ? value.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "BaseBlockData(code=" + this.getCode() + ", name=" + this.getName() + ", market=" + this.getMarket() + ")";
        }

        public BlockData(String code, String name, String market) {
            super(code, name, market);
            Intrinsics.checkParameterIsNotNull(code, "code");
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(market, "market");
            this.baseCode = code;
            this.baseName = name;
            this.baseMarket = market;
            this.price = "";
            this.priceColor = -16777216;
            this.secondary = "";
            this.secondaryColor = -16777216;
        }
    }

    @Override
    public void onTabChanged(int currentTab) {
        // Tab indexes other than 0 to 2 keep the previous type, but the request, statistic and
        // refresh below still run.
        switch (currentTab) {
            case 0:
                selectType = SelectType.LATEST_PRICE_CHANGE;
                break;
            case 1:
                selectType = SelectType.INFLOW;
                break;
            case 2:
                selectType = SelectType.LAST_5_DAY_PRICE_CHANGE;
                break;
            default:
                break;
        }

        // The request goes out before the cached list is shown, so the cached or empty list stays
        // visible until receive replaces it.
        RequestBuilder2.create().request(MiddlewareProxy.getCurrentPageId(), 1279,
                RequestManager.getInstanceId(this), this.buildRequestParams()).send();
        StringBuilder builder = new StringBuilder();
        builder.append(keyPrefix).append('.');
        StatisticsUtil.sendClickEvent(builder.append(ComponentKeys.getStatKey(view.getKey())).append('.')
                .append(tabCodes[selectType.ordinal()]).toString(), true);
        List<BlockData> temp = this.blockCache.get(selectType);
        // With no cache for the type, the shared empty defaultList is shown, and refreshView then
        // shows the empty view.
        this.blockList = temp != null ? temp : this.defaultList;
        this.refreshView();
    }

    /**
     * 请求当前选中类型的板块数据
     */

    public final void requestBlockData() {
        // Re-requests the current type without changing the shown list or sending a statistic.
        RequestBuilder2.createDirect().sendRequest(MiddlewareProxy.getCurrentPageId(),
                1279, RequestManager.getInstanceId(this), this.buildRequestParams());
    }

    private final String buildRequestParams() {
        // trimIndent strips the shared indentation and the blank first and last lines. For INFLOW
        // the result is four lines: startrow=0, rowcount=5, sortorder=0, sortid=34391.
        String params = "\n            startrow=0\n            rowcount=5\n            sortorder=0\n            sortid=" + getSortIdForType() + "\n        ";
        return StringsKt.trimIndent(params);
    }

    private final int getSortIdForType() {
        int sortId;
        // Only INFLOW sorts by a different id; the other two types sort by the same id their value
        // column is read from.
        switch (selectType) {
            case INFLOW:
                sortId = 34391;
                break;
            default:
                sortId = getDefaultSortId();
                break;


        }

        return sortId;
    }

    private final int getDefaultSortId() {
        int sortId;
        // LAST_5_DAY_PRICE_CHANGE uses 34376; both other types use 34313.
        switch (selectType) {
            case LAST_5_DAY_PRICE_CHANGE:
                sortId = 34376;
                break;
            default:
                sortId = 34313;
        }

        return sortId;
    }

    public final void refreshView() {
        // blockList is never null: it starts as defaultList, and setBlockList rejects null.
        if (this.blockList.isEmpty()) {
            HotBlockComponent component = this.view;
            String emptyText = this.view.getContext().getString(R.string.list_nodata_info);
            Intrinsics.checkExpressionValueIsNotNull((Object) emptyText, "view.context.getString(R.string.list_nodata_info)");
            component.showEmptyView(emptyText);
        } else {
            HotBlockComponent component = this.view;
            component.refreshRecyclerView();
        }

    }

    public final void openBlockDetail(int selectedIndex) {
        StringBuilder builder = new StringBuilder();
        builder.append(keyPrefix).append('.');
        // Example: on the INFLOW tab, selecting index 0 gives rdbk.<stat key>.zjlr.1, since
        // positions are counted from 1.
        String statKey = builder.append(ComponentKeys.getStatKey(view.getKey())).append('.')
                .append(tabCodes[selectType.ordinal()]).append('.').append(selectedIndex + 1)
                .toString();
        helper.openStockDetail(this.blockList, selectedIndex, statKey, 2210);
    }

    public final void requestMoreData() {
        ActionRequest action = this.buildMoreAction();
        StringBuilder builder = new StringBuilder();
        builder.append(keyPrefix).append('.');
        StatisticsUtil.sendJumpEvent(builder.append(ComponentKeys.getStatKey(view.getKey())).append('.')
                .append(tabCodes[selectType.ordinal()]).append(".more").toString(),
                action.getTargetId(), true);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * INFLOW opens one target with its sort id wrapped in EQGotoParam(40, ...). The other types
     * open another target with a CrtlAndSortData of 4081 and the default sort id.
     */
    private final ActionRequest buildMoreAction() {
        ActionRequest2 action;
        switch (selectType) {
            case INFLOW:
                action = new ActionRequest2(1, 2309, 2247);
                action.setParam((EQParam) (new EQGotoParam(40, Integer.valueOf(34391))));
                break;
            default:
                action = new ActionRequest2(1, 2334, 2366);
                CrtlAndSortData data = new CrtlAndSortData(4081, this.getDefaultSortId());
                action.setParam((EQParam) (new EQGotoParam(40, data)));
        }

        return (ActionRequest) action;
    }

    /**
     * Removes this presenter from RequestManager, so later replies are no longer delivered to
     * receive.
     */
    public final void unregister() {
        RequestManager.unregister(this);
    }

    public final List<BlockData> getBlockList() {
        return this.blockList;
    }

    public final void setBlockList(List<BlockData> blockList) {
        Intrinsics.checkParameterIsNotNull(blockList, "<set-?>");
        this.blockList = blockList;
    }

    public final int getPageStatus() {
        return this.pageStatus;
    }

    public final void setPageStatus(int pageStatus) {
        this.pageStatus = pageStatus;
    }

    public final SelectType getSelectType() {
        return this.selectType;
    }

    /**
     * Value pair passed as the goto parameter for the "more" page; equality compares both ints.
     */
    public static final class CrtlAndSortData {
        private final int crtlId;
        private final int sortId;

        public final int getCrtlId() {
            return this.crtlId;
        }

        public final int getSortId() {
            return this.sortId;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result;
            if (this != obj) {
                if (obj instanceof CrtlAndSortData) {
                    CrtlAndSortData data = (CrtlAndSortData) obj;
                    boolean crtlEqual;
                    if (this.crtlId == data.crtlId) {
                        crtlEqual = true;
                    } else {
                        crtlEqual = false;
                    }

                    if (crtlEqual) {
                        boolean sortEqual;
                        if (this.sortId == data.sortId) {
                            sortEqual = true;
                        } else {
                            sortEqual = false;
                        }

                        if (sortEqual) {
                            result = true;

                        } else {

                            result = false;
                        }
                    } else {

                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = true;
            }

            return result;


        }

        @Override
        public int hashCode() {
            // Example: CrtlAndSortData(4081, 34313) hashes to 4081 * 31 + 34313 = 160824.
            return this.crtlId * 31 + this.sortId;
        }

        @Override
        public String toString() {
            return "CrtlAndSortData(crtlId=" + this.crtlId + ", sortId=" + this.sortId + ")";
        }

        public CrtlAndSortData(int crtlId, int sortId) {
            super();
            this.crtlId = crtlId;
            this.sortId = sortId;
        }
    }

    public HotBlockPresenter(HotBlockComponent view) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.defaultList = (List) (new ArrayList());
        this.selectType = HotBlockPresenter.SelectType.LATEST_PRICE_CHANGE;
        // The list starts empty, so a refreshView before any reply shows the empty view.
        this.blockList = this.defaultList;
        this.blockCache = new HashMap();
    }

    private static final String[] tabCodes;

    private static String keyPrefix;

    private List<BlockData> blockList;

    /**
     * Set by the owner. receive skips refreshView while this is 8, but the new list is still
     * stored and cached.
     */
    private int pageStatus;

    private final HotBlockComponent view;

    private final List<BlockData> defaultList;

    /**
     * Starts at LATEST_PRICE_CHANGE. Parsing, request building, statistics keys and the "more"
     * action all read it.
     */
    private SelectType selectType;

    /**
     * Holds the latest non-empty list per SelectType; each reply replaces an entry, and none is
     * ever removed.
     */
    private final HashMap<SelectType, List<BlockData>> blockCache;

    /**
     * Static accessor that the receive Runnable uses to reach blockCache.
     */
    public static final HashMap getBlockCache(HotBlockPresenter presenter) {
        return presenter.blockCache;
    }
}
