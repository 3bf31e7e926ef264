/*
 * Acts as a non-scrolling list built on a LinearLayout, with an external ItemAdapter supplying the
 * item count and item views. notifySelectionDataChanged walks a position range and passes any
 * existing child at each index to the adapter for reuse. It appends new children, swaps a child
 * whose returned view has a different class, and trims extra children beyond the count, which is
 * capped at 1000. With no adapter or zero items, it removes every child and adds the optional
 * no-data TextView if one was supplied and enabled. Click handlers are attached during refresh, so
 * the item listener must be set before notifying.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.lgt.FenshiListBaseContent;

import unnamed.Logger2;

/**
 *自定义的ListView，继承LinearLayout,模拟ListView的用法
 */
public class HXCustomListView extends LinearLayout{

    public static final String TAG="HXCustomListView";
    /**
     * At most this many items are shown, whatever the adapter count.
     */
    public static final int MAX_ITEM_NUM=1000;
    private FenshiListBaseContent.ItemAdapter adapter;
    /**
     * Only applied to item views during a refresh, so changing it afterwards has no effect until
     * the next notify call.
     */
    private FenshiListBaseContent.OnItemClickListener onItemClickListener;
    //无数据的时候视图
    private TextView noDataView;
    //是否需要展示无数据状态
    private boolean needShowNoDataTip=false;
    public HXCustomListView(Context context) {
        super(context);
    }

    public HXCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置无数据的view
     */
    public void setNoDataTextView(TextView noDataTextView){
        this.noDataView=noDataTextView;
    }

    /**
     * 外界设置是否需要展示无数据的提示
     */
    public void setIsNeedShowNoDataTip(boolean needShowTip){
        // Read only in addNoDataView, so it must be set before an empty refresh for the tip to
        // appear.
        this.needShowNoDataTip=needShowTip;
    }
    /**
     * 获取Adapter
     */
    public FenshiListBaseContent.ItemAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(FenshiListBaseContent.ItemAdapter adapter) {
        // Setting the adapter does not rebuild children; call a notify method afterwards.
        this.adapter = adapter;
    }

    /**
     * 获取点击事件接口
     */
    public FenshiListBaseContent.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * 设置列表item点击事件
     */
    public void setOnItemClickListener(FenshiListBaseContent.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 更新全部的数据由于外界只是调用setOnItemClickListener，所以，notifyDataSetChanged()更新全部的时候，需要重新重置事件
     */
    public void notifyAllDataChanged(){
        // Passing −1 for both ends maps to the full range 0 up to the capped count.
        notifySelectionDataChanged(-1,-1);
    }
    /**
     * 刷新数据
     */
    public void notifySelectionDataChanged(final int startPos,int endPos) {
        //设置最大值 超出1000只显示1000
        int maxSize=MAX_ITEM_NUM;
        if(adapter != null) {
            int size = adapter.getCount();
            // E.g. 1500 items gives 1000, and 20 items gives 20.
            maxSize = size > MAX_ITEM_NUM ? MAX_ITEM_NUM : size;
            int leftPos = startPos;
            //从零开始，所以小于0，则从0开始
            if(leftPos < 0) {
                leftPos = 0;
            }
            int rightPos=endPos;
            //超出maxSize，取maxSize
            if(rightPos>maxSize||rightPos<=0){
                rightPos=maxSize;
            }
            //当前的size大于0才进入刷新
            if(maxSize>0) {
                // Removing the no-data view first keeps child indexes aligned with item positions.
                removeNoDataView();
                // Children at indexes below this count are offered to the adapter for reuse.
                int lastCount=getChildCount();
                for (int i = leftPos; i < rightPos; i++) {
                    View convertView=null;
                    if(lastCount>i){
                        convertView=getChildAt(i);
                    }
                    View itemView=adapter.getView(i, convertView);
                    if(itemView!=null) {
                        //这里需要复写点击事件 才能执行onItemClickListener的方法
                        if(onItemClickListener!=null) {
                            // A final copy of the position for the anonymous handler; the listener
                            // field is read again at click time.
                            final int index=i;
                            itemView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(null!=onItemClickListener){
                                        onItemClickListener.onItemClick(v,index);
                                    }
                                }
                            });
                        }
                        // New views are appended at the end, so positions stay aligned only when
                        // the range starts at or before the current child count.
                        if(lastCount<=i){
                            addView(itemView);
                        }else {
                            // 当前View与上一个View不同类
                            if (convertView != null && itemView != null && !convertView.getClass().getName().equals(itemView.getClass().getName())) {
                                removeViewAt(i);
                                addView(itemView, i);
                            } else {
                                Logger2.d(TAG,"view is already exist! only update ui");
                            }
                        }
                    }
                }
                //当前view数量大于0，并且大于了最新item的数量，删除多余的item
                if(lastCount>0&&lastCount>maxSize){
                    // E.g. 30 children and 20 items removes 10 children starting at index 20.
                    removeViews(maxSize,lastCount-maxSize);
                }
            }else{
                //当前无数据情况
                removeAllViews();
                addNoDataView();
            }
        }else{
            //adapter为空的情况
            removeAllViews();
            addNoDataView();
        }
    }

    /**
     * 移除无数据的界面
     */
    private void removeNoDataView(){
        //无数据的界面如果不为空，则移除
        if(noDataView!=null){
            //如果包含无数据界面，则移除
            removeView(noDataView);
        }
    }
    /**
     * 添加无数据的界面
     */
    private void addNoDataView() {
        //无数据的界面如果不为空，则添加
        if(needShowNoDataTip&&noDataView!=null){
            // Keeps the view's existing layout params, or falls back to wrap_content in both
            // directions.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) noDataView.getLayoutParams();
            if(layoutParams==null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            //如果不包含无数据界面，则添加
            int noDataIndex=indexOfChild(noDataView);
            // The index check prevents adding the no-data view twice on repeated empty refreshes.
            if(noDataIndex==-1) {
                addView(noDataView, layoutParams);
            }
        }
    }

    /**
     * 根据位置刷新界面
     * @return 是否执行了更新
     */
    public boolean notifyDataChangedWidthPosition(int pos){
        if(pos>=0&&adapter!=null) {
            // pos equal to the child count passes this check, but getChildAt then returns null and
            // the method returns false.
            if(pos>getChildCount()) {
                return false;
            }
            if(pos>adapter.getCount()){
                return false;
            }
            View convertView=getChildAt(pos);
            //convertView不为空才执行更新
            if(convertView!=null) {
                // The same-class rule from the bulk refresh applies; true is returned even when
                // nothing was replaced.
                View itemView = adapter.getView(pos, getChildAt(pos));
                // 当前View与上一个View不同类
                if (convertView != null && itemView != null && !convertView.getClass().getName().equals(itemView.getClass().getName())) {
                    removeViewAt(pos);
                    addView(itemView, pos);
                }
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * 设置无数据资讯的值和颜色
     * @param color 颜色
     * @param text 标题
     */
    public void setNoDataTextViewTextAndColor(int color,String text){
        if(noDataView!=null) {
            // Does nothing until setNoDataTextView has supplied a view.
            noDataView.setTextColor(color);
            noDataView.setText(text);
        }
    }
}
