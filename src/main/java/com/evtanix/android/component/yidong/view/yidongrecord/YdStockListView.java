/*
 * Shows a list of stock entries as a two-column grid of YdStockInfoView children inside this
 * RelativeLayout. setmStockInfos stores the list and rebuilds the grid. onZDFDataRecived copies
 * move fields from fresh data into the stored entries and then rebuilds. A rebuild reuses existing
 * children by position, creates views only for extra positions and removes leftovers. preCbas and
 * mIndex are pushed to every item during a rebuild, so set them before handing over data if the
 * items should pick them up.
 */
package com.evtanix.android.component.yidong.view.yidongrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.ViewLifecycleListener;

public class YdStockListView extends RelativeLayout implements ViewLifecycleListener {
    // base of the view ids given to the item views
    private static final int ITEM_VIEW_ID_BASE = 10000001;

    private int mIndex;
    private List<YidongStockInfo> stockInfos;
    private String preCbas = "";

    public YdStockListView(Context context) {
        super(context);
    }

    public YdStockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdStockListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getPreCbas() {
        return preCbas;
    }

    public void setPreCbas(String preCbas) {
        this.preCbas = preCbas;
    }

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    /**
     * Keeps child i showing entry i. A null or empty list removes every child. Example: 5 children
     * and 3 entries refresh children 0 to 2 and remove 3 and 4, while 2 children and 5 entries
     * refresh 0 and 1 and create 2 to 4.
     */
    private void refreshStockViews(){
        if (this.stockInfos == null || stockInfos.size() == 0) {
            removeAllViews();
            return;
        }

        final int dimen_stockinfo_item_width =
                DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_width);

        final int viewsCount = getChildCount();
        final int stockInfosCount = stockInfos.size();

        for (int i = 0; i < stockInfosCount; i++) {
            YidongStockInfo yidongStockInfo = stockInfos.get(i);
            // A child in a reused position that is not a YdStockInfoView aborts the refresh with
            // an exception, so children here should come only from createItemView.
            if (i < viewsCount){//recycle exist views
                View itemView = getChildAt(i);
                if(itemView instanceof YdStockInfoView){
                    YdStockInfoView stockInfoView = (YdStockInfoView) itemView;
                    stockInfoView.setmPreCbas(preCbas);
                    stockInfoView.setmStockInfo(yidongStockInfo);
                    stockInfoView.setmIndex(mIndex);
                    continue;
                } else {
                    throw new IllegalArgumentException("child is not PanKouIndustryItem ");
                }
            }else{
                final int index = i;
                YdStockInfoView yidongStockInfoItem =
                        createItemView(index % 2 == 0,
                                dimen_stockinfo_item_width, index);
                if (yidongStockInfoItem != null) {
                    yidongStockInfoItem.setmPreCbas(preCbas);
                    yidongStockInfoItem.setmStockInfo(yidongStockInfo);
                    yidongStockInfoItem.setmIndex(mIndex);
                    // Inserting at the list index keeps child order equal to list order, which the
                    // reuse branch above relies on.
                    addView(yidongStockInfoItem, index);
                }
            }
        }

        //remove unused views if needed
        if (stockInfosCount < viewsCount) {
            // Drops trailing children past the list length; the empty-list case has already
            // returned above.
            if (stockInfosCount > 0)
                removeViews(stockInfosCount, viewsCount - stockInfosCount);
        }
    }

    /**
     * 切换主题
     */
    public void initTheme(){
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            if(itemView != null && itemView instanceof YdStockInfoView){
                itemView.invalidate();
            }
        }
    }

    /**
     * Builds one grid cell, with its width from the argument and its height from the item height
     * resource. Example: index 0 sits at the top left, 1 at the top right of id base+0 with a left
     * margin, 2 at the left below base+0 with a top margin, and 3 below base+1 and right of
     * base+2. Each cell refers to the ids of lower indices, so cells are created in ascending
     * order.
     */
    private YdStockInfoView createItemView(boolean isLeft,
                                                       int dimen_pankou_industry_item_width,
                                                       int index) {
        YdStockInfoView itemView =
                new YdStockInfoView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimen_pankou_industry_item_width,
                getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_height));
        if (isLeft) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        if (index == 0 || index == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.BELOW, ITEM_VIEW_ID_BASE + index - 2);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_margintop);
        }

        if ((index + 1) % 2 == 0) {
            params.addRule(RelativeLayout.RIGHT_OF, ITEM_VIEW_ID_BASE + index - 1);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_marginleft);
        }

        itemView.setLayoutParams(params);
        int generatedId = ITEM_VIEW_ID_BASE + index;
        itemView.setId(generatedId);
        return itemView;
    }

    public void setmStockInfos(List<YidongStockInfo> stockInfos){
        this.stockInfos = stockInfos;
        refreshStockViews();
    }

    @Override
    public void onZDFDataRecived(List<YidongStockInfo> srcData) {

        // Does nothing unless both lists are non-empty. For each stored entry, the first incoming
        // entry that isSameStockInfo matches supplies moveDesc and moveStatus; other fields and
        // unmatched entries stay as they are. The change is made in place, so the list passed to
        // setmStockInfos sees it too.
        if (srcData == null || srcData.size() == 0 || stockInfos == null || stockInfos.size() == 0) {
            return;
        }

        for (YidongStockInfo stockInfo : stockInfos){
            for(YidongStockInfo newStockInfo: srcData){
                if (stockInfo.isSameStockInfo(newStockInfo)){
                    //transfer stock move info
                    stockInfo.moveDesc = newStockInfo.moveDesc;
                    stockInfo.moveStatus = newStockInfo.moveStatus;
                    break;
                }
            }
        }
        refreshStockViews();
    }
}
