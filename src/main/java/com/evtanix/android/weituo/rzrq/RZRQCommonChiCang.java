/*
 * Shows a holdings table that requests function 2019 for page 2835, or for a caller-supplied page.
 * It swaps in a no-data layout when the superclass asks for the empty tip, and after each refresh
 * it passes the model, the list view and the list's last horizontal scroll to an optional
 * ModelUpdateListener.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ModelUpdateListener;
import unnamed.RequestHelper;
import unnamed.ThemeUtils;

public class RZRQCommonChiCang extends WeiTuoColumnDragableTable {

    private ImageView noDataImage;
    private View noDataLayout;

    private ModelUpdateListener modelUpdateListener;

    /**
     * Both constructors replace mDataIds with the single id 2102.
     */
    public RZRQCommonChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDataIds.clear();
        mDataIds.add(2102);
    }

    public RZRQCommonChiCang(Context context) {
        super(context);
        mDataIds.clear();
        mDataIds.add(2102);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The header is styled only when present: dp_36 item height, no top divider and font type
        // 5.
        if (header != null) {
            header.setListViewItemHeight(getResources().getDimensionPixelOffset(R.dimen.dp_36));
            header.setTopDividerVisiable(View.GONE);
            header.setFontType(5);
        }

        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataLayout = findViewById(R.id.no_data_empty_layout);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        noDataImage.setBackgroundResource(ThemeUtils.getResId(getContext(), R.drawable.weituo_no_data_imge));
        if (header != null) {
            header.setBackgroundColorResId(R.color.white_FFFFFF);
            header.setBottomDividerColor(R.color.weituo_chicang_line_color);
        }
    }

    @Override
    protected void showNoDataTip(boolean show, String tip) {
        // The custom empty layout is toggled first, and then the superclass shows or hides its own
        // tip.
        if (noDataLayout != null) {
            if (show) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
        super.showNoDataTip(show, tip);
    }

    public void setOnModelUpdateListener(ModelUpdateListener modelUpdateListener) {
        this.modelUpdateListener = modelUpdateListener;
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void request() {
        // Same request as request(int) with the page fixed to 2835; the request body is empty.
        MiddlewareProxy.request(
                2835,
                2019,
                RequestHelper.getInstanceId(this),
                ""
        );
    }

    @Override
    public void request(int pageId) {
        MiddlewareProxy.request(
                pageId,
                2019,
                RequestHelper.getInstanceId(this),
                ""
        );
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        //禁止点击列表头排序
        setHeaderSortAble(false);
        return new ColumnDragableTable.BaseDataCollect(-1, 2019, 2835, 8, null, null, null);
    }

    @Override
    protected String getNoDataTipStr() {
        return this.getResources().getString(R.string.weituo_no_chicang_data);
    }

    @Override
    protected void onDataRefreshed() {
        super.onDataRefreshed();
        if (modelUpdateListener != null) {
            // The listener is optional and is called only after the superclass has finished its
            // refresh work.
            modelUpdateListener.onModelUpdate(model, getListView(), getListView().getLastScrollX());
        }
    }
}
