/*
 * Base table for the constituent lists of US and Hong Kong indexes, built on ColumnDragableTable.
 * parseRuntimeParam takes the index's EQBasicStockInfo from the page's EQParam. That info then
 * picks the request market id and the row flag, while the static checker decides whether the
 * constituents tab is shown at all. Column widths split the available width, minus a 16dp margin,
 * evenly over a count that depends on orientation: every header column in landscape, three in
 * portrait. Subclasses supply the header names and request ids.
 */
package com.evtanix.android.component.hangqing.hkus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import unnamed.ActivityStateUtil;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IndexConstituentsSwitch;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MarketUtils;
import unnamed.TableData;

/**
 * 美股成分股和港股列表基类
 */
public abstract class AbsHkUsIndexMemberList extends ColumnDragableTable {

    /**
     * Null until parseRuntimeParam receives an EQParam whose value is an EQBasicStockInfo; the
     * methods reading it handle null.
     */
    private EQBasicStockInfo mStockInfo;

    public static final IndexConstituentsChecker Companion = new IndexConstituentsChecker(null);

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        header.setBackgroundColorResId(R.color.white_FFFFFF);
        header.setFixColumnVisisble(true);
        header.setOrderDrawableRes(R.drawable.sort_up_qihuo, R.drawable.sort_down_qihuo);
    }

    protected final EQBasicStockInfo getMStockInfo() {
        return this.mStockInfo;
    }

    protected final void setMStockInfo(EQBasicStockInfo eQBasicStockInfo) {
        this.mStockInfo = eQBasicStockInfo;
    }

    /**
     * A null stock info or an unmapped code yields the string "-1".
     */
    protected final String getRequestMarketId() {
        EQBasicStockInfo eQBasicStockInfo = this.mStockInfo;
        return String.valueOf(getIndexMarketId(eQBasicStockInfo != null ? eQBasicStockInfo.mStockCode : null));
    }

    /**
     * Only the five listed codes map to an id; anything else, including null, returns -1.
     */
    private final int getIndexMarketId(String indexCode) {
        if (indexCode != null) {
            switch (indexCode) {
                case "HSI":
                    return 52;
                case "HSCEI":
                    return 51;
                case "DJI":
                    return 57;
                case "IXIC":
                    return 58;
                case "SPX":
                    return 59;
            }
        }
        return -1;
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        super.parseRuntimeParam(eQParam);
        Object value = eQParam != null ? eQParam.getValue() : null;
        // Any other value type, or a null param, clears the stored stock info rather than keeping
        // a stale one.
        if (!(value instanceof EQBasicStockInfo)) {
            value = null;
        }
        this.mStockInfo = (EQBasicStockInfo) value;
    }

    @Override
    public int getRowFlag(int i, TableData tableData) {
        EQBasicStockInfo eQBasicStockInfo = this.mStockInfo;
        // Every row gets the same flag: 2 for a US market, otherwise 4, which includes the case
        // where no stock info is set.
        return MarketUtils.isUsMarket(eQBasicStockInfo != null ? eQBasicStockInfo.mMarket : null) ? 2 : 4;
    }

    @Override
    public void resetColumnWidth2() {
        // Landscape shows every header column at once; portrait fixes three visible columns, and
        // the rest are reached by dragging.
        if (HexinUtils.isLandscape()) {
            this.mColumnCount = getMHeaderNames().length;
        } else {
            this.mColumnCount = 3;
        }
        int dimension = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // Example: a 1080 px screen with dp_16 at 48 px gives (1080 - 48) / 3 = 344 px per column
        // in portrait. Fixed and normal columns share that width.
        this.mColumnFixWidth = (ActivityStateUtil.getScreenWidth(getContext()) - dimension) / this.mColumnCount;
        this.mColumnWidth = this.mColumnFixWidth;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int resetColumnWidthsSum;
        super.onMeasure(i, i2);
        int size = MeasureSpec.getSize(i);
        int dimension = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // Prefers the width from the measure spec and falls back to the screen width when the spec
        // gives none. It divides by the count set in resetColumnWidth2.
        if (size > 0) {
            resetColumnWidthsSum = size - dimension;
        } else {
            resetColumnWidthsSum = ActivityStateUtil.getScreenWidth(getContext()) - dimension;
        }
        this.mColumnFixWidth = resetColumnWidthsSum / this.mColumnCount;
        this.mColumnWidth = this.mColumnFixWidth;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        return new BaseDataCollect(5027, 21208, MiddlewareProxy.getCurrentPageId(), getPageType(), getRequestIds(), getMHeaderNames());
    }

    /**
     * Landscape gives 3, portrait gives 1; the value is passed into the data collect.
     */
    protected final int getPageType() {
        if (HexinUtils.isLandscape()) {
            return 3;
        }
        return 1;
    }

    protected abstract String[] getMHeaderNames();

    public abstract int[] getRequestIds();

    /**
     * No extra request string is appended.
     */
    @Override
    public String getExtrRequestStr(boolean z) {
        return "";
    }

    @Override
    public View getFooterView() {
        return null;
    }

    /**
     * Static entry point that delegates to Companion.
     */
    public static final boolean isShowIndexConstituentsTab(String str, String str2) {
        return Companion.shouldShowConstituents(str, str2);
    }

    public static final class IndexConstituentsChecker {
        private IndexConstituentsChecker() {
        }

        public IndexConstituentsChecker(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * True only when IndexConstituentsSwitch is open and the codes match.
         */
        public final boolean shouldShowConstituents(String str, String str2) {
            return IndexConstituentsSwitch.INSTANCE.isOpen() && matchesIndexCode(str, str2);
        }

        /**
         * A str that MarketUtils.isUsIndex accepts always qualifies. A Hong Kong market str
         * qualifies only when str2 is HSI or HSCEI. Everything else is rejected.
         */
        private final boolean matchesIndexCode(String str, String str2) {
            if (MarketUtils.isUsIndex(str)) {
                return true;
            }
            if (MarketUtils.isHkMarket(str)) {
                return Intrinsics.areEqual((Object) str2, (Object) "HSI") || Intrinsics.areEqual((Object) str2, (Object) "HSCEI");
            }
            return false;
        }
    }

    public AbsHkUsIndexMemberList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Creates the id-to-view map lazily and caches each lookup. A null result from findViewById is
     * stored too, but it counts as a miss and is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(i);
        if (findViewById == null) {
            findViewById = findViewById(i);
            this.viewCache.put(i, findViewById);
        }
        return findViewById;
    }

    private HashMap viewCache;
}
