/*
 * Shows a table that switches between two lists: tag hdbxg with function 1289 for page type 4089,
 * and tag ldbxg with function 1294 for any other type. The chosen type is copied into the
 * middleware's runtime data manager, so onForeground can read it back. It then either passes it to
 * a listener, as the container's tabs do, or, on page 2258, applies it itself with setPageType.
 * setPageType patches the base table's existing data collection and sends a fresh request, while
 * getBaseDataCollect builds the first collection from the current fields.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.RuntimeDataManager;
import unnamed.UiManager;

public class HangQingDianBoXuanGuTable extends ColumnDragableTable {

    public static final String HDBXG = "hdbxg";
    public static final String LDBXG = "ldbxg";

    private PageTypeListener listener = null;

    private final int[] columnIds = {55, 10, 34818, 34821, 1110, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307,
            19, 13, 49, 4, 34338};

    private String[] tableNames = null;
    private int pageType = 4089;
    private int requestId = 2255;
    private int sortMode = 1;
    private int requestFunc = 1289;
    /**
     * The page tag fills %s, e.g. xuangu=hdbxg followed by the fixed command text.
     */
    private String requestFormat = "xuangu=%s\n\rcmd=reqtype=cs_wlh_query_fun&cf_id=3";
    private String pageTag = HDBXG;

    public HangQingDianBoXuanGuTable(Context context) {
        super(context);
    }

    public HangQingDianBoXuanGuTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        tableNames = context.getResources().getStringArray(R.array.hongdianboxuangu_landscape_tablenames);
    }

    @Override
    public String getExtrRequestStr(boolean isAddDataField) {
        return String.format(requestFormat, pageTag);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        if (header != null) {
            // Header sorting is switched off for this table.
            header.setSortable(false);
        }
    }

    public void setPageType(int pageType) {
        // Does nothing when the type is unchanged, so selecting the same type again sends no
        // request. Both branches store the type in the runtime data manager when one exists;
        // pageTag and requestFunc are set before the collection is patched and getRequestText is
        // called.
        if (this.pageType != pageType) {
            RuntimeDataManager runtimeDataManager = getmRuntimeDataManager();
            boolean isHdb = getMappedSortId(pageType);
            if (isHdb) {
                this.pageType = pageType;
                if (runtimeDataManager != null) {
                    runtimeDataManager.setDianBoPageType(pageType);
                }

                requestFunc = 1289;
                pageTag = HDBXG;
            } else {
                this.pageType = pageType;
                if (runtimeDataManager != null) {
                    runtimeDataManager.setDianBoPageType(pageType);
                }

                requestFunc = 1294;
                pageTag = LDBXG;
            }
            BaseDataCollect baseDataCollect = getBaseBaseDataCollect();
            baseDataCollect.setSessionId(requestFunc);
            baseDataCollect.setDataType(this.pageType);
            MiddlewareProxy.request(requestId, requestFunc, getInstanceId(), getRequestText(false));
        }
    }

    /**
     * Returns true only for page type 4089.
     */
    private boolean getMappedSortId(int pageType) {
        return (pageType == 4089);
    }

    @Override
    public void initLandScapeAttr() {
        // On page 2258 the table uses sort mode 3 and request id 2258; elsewhere the defaults 1
        // and 2255 stay.
        if (isSpecialPageActive()) {
            sortMode = 3;
            requestId = 2258;
        }
    }

    private boolean isSpecialPageActive() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        return uiManager != null && uiManager.getCurrentPage() != null && uiManager.getCurrentPage().getPageId() == 2258;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        return new BaseDataCollect(pageType, requestFunc, requestId, sortMode, columnIds, tableNames);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void receive(DataStruct request) {
        // A showing dialog is closed on every reply, error or not.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (request instanceof ErrorMessage) {
            // Error replies are handled on the UI thread: the model and list are cleared, and a
            // dialog appears only when both title and message are non-null. With no UI handler the
            // error is dropped.
            if (getUIHandler() != null) {
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getSimpleListAdapter() != null) {
                            model = null;
                            getSimpleListAdapter().clearData();
                            ErrorMessage tempErrorMessage = (ErrorMessage) request;
                            String title = tempErrorMessage.getTitle();
                            String msg = tempErrorMessage.getMessage();
                            if (title != null && msg != null) {
                                showErrorDialog(title, msg);
                            }

                        }
                    }
                });
            }

        } else {
            super.receive(request);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only the value hdbxg maps to 4089; any other non-null value, of any type, maps to 4090.
        // Only the stored type changes here, not the live request.
        super.parseRuntimeParam(param);
        if (param == null || param.getValue() == null) {
            return;
        }
        int pagetype = -1;
        if (param.getValue().equals(HDBXG)) {
            pagetype = 4089;
        } else {
            pagetype = 4090;
        }
        RuntimeDataManager dataManager = getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setDianBoPageType(pagetype);
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Defaults to 4089 when there is no runtime data manager. Off page 2258 the listener
        // receives the type; on page 2258 setPageType is called directly; off that page with no
        // listener nothing happens.
        int pagetype = 4089;
        RuntimeDataManager dataManager = getmRuntimeDataManager();
        if (dataManager != null) {
            pagetype = dataManager.getDianBoPageType();
        }
        if (!isSpecialPageActive() && listener != null) {
            listener.onPageTypeChanged(pagetype);
        } else {
            if (isSpecialPageActive()) {
                setPageType(pagetype);
            }
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // After removal, onForeground can no longer reach the old listener.
        listener = null;
    }

    private RuntimeDataManager getmRuntimeDataManager() {
        return MiddlewareProxy.getmRuntimeDataManager();
    }

    public void setListener(PageTypeListener listener) {
        this.listener = listener;
    }

    public static interface PageTypeListener {
        void onPageTypeChanged(int pageType);
    }

}
