/*
 * Requests a stock ranking sorted by one of the SelectType fields, turns the returned table into
 * SingleStockInfo rows and hands them to a listener on the UI thread. requestSort records the sort
 * type and the current page id, then sends a text request built from the row count, market id,
 * sort order and sort field. The reply arrives through receive, where parseStocks reads the change
 * column chosen by the recorded sort type, so parsing uses the type from the latest requestSort.
 * reloadSortData resends to the recorded page and does nothing before the first requestSort.
 */
package com.evtanix.android.component.hangqing.hushen;

import com.evtanix.android.component.hangqing.HushenPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import unnamed.DataStruct;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RequestBuilder2;
import kotlin.text.StringsKt;
import unnamed.UiThreadHelper;
import unnamed.SortPageSettings;
import unnamed.RequestManager;
import unnamed.NetworkClient;

public final class StockSortDataModel implements NetworkClient {
    /**
     * Holds the last non-empty result; an empty reply leaves it unchanged.
     */
    private List<SingleStockInfo> stockList;
    private StockSortDataModel.SortDataListener listener;
    /**
     * Zero when built with the no-arg constructor; sent as marketid in every sort request.
     */
    private int marketId;
    private SelectType sortType;
    /**
     * Fixed column read as each row's flow text, whatever the sort type.
     */
    private final int columnId;
    /**
     * Zero until requestSort runs, which is what reloadSortData tests for.
     */
    private int currentPageId;

    public final List<SingleStockInfo> getStockList() {
        return this.stockList;
    }

    public final void setStockList(List<SingleStockInfo> stocks) {
        Intrinsics.checkNotNullParameter(stocks, "<set-?>");
        this.stockList = stocks;
    }

    public final StockSortDataModel.SortDataListener getListener() {
        return this.listener;
    }

    public final void setListener(StockSortDataModel.SortDataListener sortListener) {
        this.listener = sortListener;
    }

    // bit 2 of the mask means the order flag was left out; it then defaults to true
    public static void requestSortDefault(StockSortDataModel model, SelectType type, boolean isAnotherOrder, int mask, Object unused) {
        model.requestSort(type, (mask & 2) != 0 ? true : isAnotherOrder);
    }

    public final void requestSort(SelectType type, boolean isAnotherOrder) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.sortType = type;
        // trimIndent drops the leading and trailing blank lines and the common indent, leaving
        // five key=value lines; for example a row count of 20, market id 17 and PRICE_FALL give
        // startrow=0, rowcount=20, marketid=17, sortorder=1 and sortid=34818, one per line.
        String sortStruct = StringsKt.trimIndent("\n            startrow=0\n            rowcount=" + SortPageSettings.getRowCount() + "\n            marketid=" + this.marketId + "\n            sortorder=" + this.getSortOrder(type) + "\n            sortid=" + this.getSortFieldId(type) + "\n        ");
        this.currentPageId = MiddlewareProxy.getCurrentPageId();
        // false sends in one call through the shared RequestBuilder2 instance; true builds a fresh
        // request and sets page, frame, instance id and text one by one before sending, both with
        // frame 1208 and this model's instance id.
        if (!isAnotherOrder) {
            RequestBuilder2.getInstance().sendRequest(this.currentPageId, 1208, RequestManager.getInstanceId(this), sortStruct);
        } else {
            RequestBuilder2 builder = RequestBuilder2.build();
            Intrinsics.checkNotNullExpressionValue(builder, "RequestEmitter.build()");
            builder.setPageId(this.currentPageId).setFrameId(1208).setInstanceId(RequestManager.getInstanceId(this)).setRequestText(sortStruct).send();
        }

    }

    public final void reloadSortData() {
        // Resends to frame 1208 on the recorded page without new request text.
        if (this.currentPageId != 0) {
            RequestBuilder2.getInstance().sendRequest(this.currentPageId, 1208, RequestManager.getInstanceId(this));
        }

    }

    private final int getSortOrder(StockSortDataModel.SelectType type) {
        // Only PRICE_FALL gives 1; since PRICE_RISE and PRICE_FALL share one sort field, this
        // order flag is all that tells them apart.
        return type == SelectType.PRICE_FALL ? 1 : 0;
    }

    /**
     * Supplies both the request's sortid and the column that parseStocks reads as change text and
     * color; a SelectType without a case here throws NoWhenBranchMatchedException from both
     * places.
     */
    private final int getSortFieldId(StockSortDataModel.SelectType type) {
        int fieldId;
        switch (type) {
            case PRICE_RISE:
            case PRICE_FALL:
                fieldId = 34818;
                break;
            case RISE_SPEED:
                fieldId = 48;
                break;
            case TRANSACTION:
                fieldId = 19;
                break;
            case NET_VOLUME:
                fieldId = 34370;
                break;
            case VOLUME_RELATIVE_RATIO:
                fieldId = 34311;
                break;
            case TURNOVER_RATE:
                fieldId = 34312;
                break;
            case NET_INFLOW:
                fieldId = 34391;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return fieldId;
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(DataStruct structInstance) {
        // Other struct types are ignored; parsing runs on the calling thread and only the store
        // and the callback move to the UI thread.
        if (structInstance instanceof StuffTableStruct) {
            final List stocks = this.parseStocks((StuffTableStruct)structInstance);
            UiThreadHelper.post(new Runnable() {
                @Override
                public final void run() {
                    // An empty result is still passed to the listener, while stockList keeps the
                    // previous rows.
                    if ((!((Collection) stocks).isEmpty() ? 1 : 0) != 0) {
                        StockSortDataModel.this.setStockList(stocks);
                    }

                    StockSortDataModel.SortDataListener sortListener = StockSortDataModel.this.getListener();
                    if (sortListener != null) {
                        sortListener.onSortDataReady(stocks);
                    }

                }
            });
        }

    }

    private final List<SingleStockInfo> parseStocks(StuffTableStruct data) {
        // Each column is fetched once as a whole array by its field id, then every row index picks
        // its cell from each array through HotBlockPresenter.helper; the loop count comes from the
        // struct's row count, not from the array lengths.
        List list = (List)(new ArrayList());
        int rowCount = data.getRowCount();
        String[] codeArr = data.getStringRow(4);
        String[] nameArr = data.getStringRow(55);
        String[] marketArr = data.getStringRow(34338);
        String[] priceArr = data.getStringRow(10);
        int[] priceColorArr = data.getIntRow(10);
        String[] stockTypeTags = data.getStringRow(34393);
        String[] amountArr = data.getStringRow(columnId);
        // The change columns follow the current sortType, so a reply parsed after the sort type
        // changed is read with the new type's column.
        String[] changeArr = data.getStringRow(getSortFieldId(this.sortType));
        int[] changeColorArr = data.getIntRow(getSortFieldId(this.sortType));
        String[] stockTypeArr = data.getStringRow(34393);

        for(int row = 0; row < rowCount; ++row) {
            SingleStockInfo info = new SingleStockInfo(HotBlockPresenter.helper.stringAt(row, codeArr), HotBlockPresenter.helper.stringAt(row, nameArr), HotBlockPresenter.helper.stringAt(row, marketArr));
            info.setPriceText(HotBlockPresenter.helper.stringAt(row, priceArr));
            info.setPriceColor(HotBlockPresenter.helper.intAt(row, priceColorArr));
            info.setFlowText(HotBlockPresenter.helper.stringAt(row, amountArr));
            info.setChangeText(HotBlockPresenter.helper.stringAt(row, changeArr));
            info.setChangeColor(HotBlockPresenter.helper.intAt(row, changeColorArr));
            // The flow color comes from the stock type string through HushenPage.getStockType, not
            // from a color row.
            info.setFlowColor(HushenPage.getStockType(HotBlockPresenter.helper.stringAt(row, stockTypeArr)));
            HotBlockPresenter.helper.stringAt(row, stockTypeTags);
            list.add(info);
        }

        return list;
    }

    public StockSortDataModel(int marketId) {
        // Chains to the no-arg constructor first, so the defaults are set before marketId.
        this();
        this.marketId = marketId;
    }

    public StockSortDataModel() {
        super();
        this.stockList = (List<SingleStockInfo>)(new ArrayList());
        // With PRICE_FALL as the default, parsing before any requestSort reads the change columns
        // at field 34818.
        this.sortType = SelectType.PRICE_FALL;
        this.columnId = 36072;
    }

    public interface SortDataListener {
        void onSortDataReady(List<SingleStockInfo> stockList);
    }

    /**
     * Row for one ranked stock: code, name and market are fixed at construction, while the display
     * texts and colors are filled in by parseStocks.
     */
    public static final class SingleStockInfo extends HotBlockPresenter.BaseBlockData {
        private final String code;
        private final String name;
        private final String market;
        private String priceText;
        private int priceColor;
        private String changeText;
        private int changeColor;
        private String flowText;
        private int flowColor;
        private final String tag;
        private ArrayList<String> extraValues;

        @Override
        public String getCode() {
            return this.code;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public String getMarket() {
            return this.market;
        }

        public final String getPriceText() {
            return this.priceText;
        }

        public final void setPriceText(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.priceText = value;
        }

        public final void setPriceColor(int value) {
            this.priceColor = value;
        }

        public final int getPriceColor() {
            return this.priceColor;
        }

        public final String getChangeText() {
            return this.changeText;
        }

        public final void setChangeText(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.changeText = value;
        }

        public final void setChangeColor(int value) {
            this.changeColor = value;
        }

        public final int getChangeColor() {
            return this.changeColor;
        }

        public final String getFlowText() {
            return this.flowText;
        }

        public final void setFlowText(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.flowText = value;
        }

        public final void setFlowColor(int value) {
            this.flowColor = value;
        }

        public final int getFlowColor() {
            return this.flowColor;
        }

        public final String getTag() {
            return this.tag;
        }

        public final ArrayList<String> getExtraValues() {
            return this.extraValues;
        }

        @Override
        public String toString() {
            return "SingleStockInfo(code=" + this.getCode() + ", name=" + this.getName() + ", market=" + this.getMarket() + ")";
        }

        @Override
        public int hashCode() {
            // Hash and equality use only code, name and market, so two rows for the same stock
            // with different prices or colors are equal.
            String value = this.getCode();
            int result = (value != null ? value.hashCode() : 0) * 31;
            value = this.getName();
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.getMarket();
            return result + (value != null ? value.hashCode() : 0);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SingleStockInfo) {
                    SingleStockInfo other = (SingleStockInfo)o;
                    if (Intrinsics.areEqual((Object) this.getCode(), (Object) other.getCode()) && Intrinsics.areEqual((Object) this.getName(), (Object) other.getName()) && Intrinsics.areEqual((Object) this.getMarket(), (Object) other.getMarket())) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }

        public SingleStockInfo(String code, String name, String market) {
            // Code, name and market go to the base class and are also kept here, and the
            // overridden getters return these copies.
            super(code, name, market);
            this.code = code;
            this.name = name;
            this.market = market;
            // colors default to opaque black
            this.priceText = "";
            this.priceColor = -16777216;
            this.changeText = "";
            this.changeColor = -16777216;
            this.flowText = "";
            this.flowColor = -16777216;
            this.tag = "";
        }
    }

    /**
     * Each constant maps to a server sort field in getSortFieldId, so a new constant needs a case
     * there.
     */
    public static enum SelectType {
        PRICE_RISE,
        PRICE_FALL,
        RISE_SPEED,
        TRANSACTION,
        NET_VOLUME,
        VOLUME_RELATIVE_RATIO,
        TURNOVER_RATE,
        NET_INFLOW;
    }
}
