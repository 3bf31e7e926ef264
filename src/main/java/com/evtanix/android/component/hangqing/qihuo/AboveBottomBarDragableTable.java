/*
 * Shows a column-draggable quote table. Its request type, sort settings and columns come from the
 * PageConfig arrays, picked by a type index. The host supplies an extra request string, and
 * refreshTabel swaps it and requests again. parseRuntimeParam reads the type key and looks up its
 * display name in PageConfigManager. Clicks on rows are reported with a statistics key built from
 * the prefix, the sort column, the sort direction and the row's 1-based position.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BottomBarConfig;
import unnamed.BottomBarItem;
import unnamed.DimenUtil;
import unnamed.PageConfig;
import unnamed.PageConfigManager;
import unnamed.StatisticsUtil;

public class AboveBottomBarDragableTable extends ColumnDragableTable {

    /**
     * These keep their zero and null defaults until setConfigParam is given an index in range.
     */
    private int requestType = 0;
    private int sortIndex = 0;
    private int defaultSort = 0;
    private int[] columnIds = null;
    private String[] columnNames = null;

    private String typeKey;
    private String typeName;
    private String cbasPrefix = null;
    private String extraRequestStr = "";
    private String extraRequestParam = "";

    /**
     * The string is stored before request runs, because the request reads it back through
     * getExtrRequestStr. onActivity first clears the pending page list and the adapter's rows, so
     * rows from the old tab do not mix with the new ones.
     */
    public void refreshTabel(String extrRequestStrTmp) {
        extraRequestStr = extrRequestStrTmp;
        onActivity();
        request();
        MiddlewareProxy.requestFlush(false);
    }

    public void initExtrReqStr(String extraRequestStr, String extraRequestParam) {
        this.extraRequestStr = extraRequestStr;
        this.extraRequestParam = extraRequestParam;
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
        // The prefix is also passed to the header, and the header must already exist when this is
        // called.
        header.setCustomCBASPrifix(this.cbasPrefix);
    }

    public void setConfigParam(int type) {
        // Only requestTypes is bounds-checked, so the other four arrays must be at least as long.
        // An index that is too large leaves the earlier settings unchanged.
        if (type < PageConfig.requestTypes.length) {
            requestType = PageConfig.requestTypes[type];
            sortIndex = PageConfig.sortIndexes[type];
            defaultSort = PageConfig.defaultSorts[type];
            columnIds = PageConfig.columnIdArrays[type];
            columnNames = PageConfig.columnNameArrays[type];
        }
    }

    public String getTypeKey() {
        return typeKey;
    }

    public String getTypeName() {
        return typeName;
    }

    public AboveBottomBarDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AboveBottomBarDragableTable(Context context) {
        super(context);
    }

    @Override
    public String getExtrRequestStr(boolean isPriceOrder) {
        return extraRequestStr;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        return new BaseDataCollect(requestType, sortIndex,
                defaultSort, 1,
                columnIds,
                columnNames, extraRequestParam);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every column is given the dp_150 width.
        customColumnWidth(DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_150));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor, R.drawable.sort_up_qihuo, R.drawable.sort_down_qihuo);
        header.setTopDividerVisiable(View.GONE);
        header.setBottomDividerMarginLeft(getResources().getDimensionPixelSize(R.dimen.dp_16));
    }

    @Override
    public void onForeground() {
        super.onForeground();
        header.setBottomDividerColor(R.color.hangqing_tableitem_divider);
    }

    @Override
    public void onActivity() {
        MiddlewareProxy.clearRequestPageList();
        if (this.mListAdapter != null) {
            mListAdapter.clearData();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        setNeedHeaderrestoreButton(true);

        // Only a value of type 73 that holds a String sets typeKey. typeName keeps its old value
        // when there is no config for the key or the config has no default item.
        if (param.getValueType() == 73) {
            Object obj = param.getValue();

            if (obj instanceof String) {
                typeKey = (String) obj;
                BottomBarConfig config = PageConfigManager.getInstance().getConfig(typeKey);
                if (config != null) {
                    BottomBarItem defaultItem = config.getDefaultItem();
                    if (defaultItem != null) {
                        typeName = defaultItem.title;
                    }
                }
            }
        }
    }

    @Override
    public void prepareGotoAction(int dataId, EQBasicStockInfo info, int position) {
        // For example, prefix "p", sort column "zf", order 0 and position 0 give "p.zf.desc.1".
        // With sort name "moren" the key is "p.moren.paixu.1". info must not be null, because its
        // stock code is read.
        StatisticsUtil.reportWithStock(cbasPrefix + "." + header
                        .getSortByName() + "." + getSortSuffix(TextUtils.equals(header.getSortByName(), "moren"))
                        + "." + (position + 1),
                dataId, null, false, info.mStockCode);
    }

    private String getSortSuffix(boolean isDefaultSort) {
        // The default sort always reports "paixu". Otherwise order 0 maps to "desc" and any other
        // value maps to "asc".
        return isDefaultSort ? "paixu" : (header.getSortOrder() == 0 ? "desc" : "asc");
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void initTheme() {
        // The work runs only when the current theme differs from the cached themeId, so repeated
        // calls under the same theme do nothing.
        if (themeId != ThemeManager.getCurrentTheme()) {
            themeId = ThemeManager.getCurrentTheme();
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
            if (mListView != null) {
                mListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
            }
            if (header != null) {
                header.initTheme();
                header.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
            }
        }
    }
}
