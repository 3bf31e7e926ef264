/*
 * An abstract list container that fills contentLayout, which a subclass supplies, with up to 200
 * child views produced by a ContentAdapter. It reuses children by position and trims any extras.
 * onFinishInflate calls initViews, which inflates two pull progress views and tints them with the
 * theme text color. Subclasses can override initViews and must set contentLayout before a full
 * refresh. updateDataWidthPositonOrAll tries a single-row refresh first and falls back to a full
 * rebuild when that fails.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;

/**
 * 列表内容的抽象基类
 */
public abstract class FenshiListBaseContent extends RelativeLayout {
    public static final int MODE_INIT = 0;
    public static final int MODE_PULL_DOWN_FRESHING = 1;
    public static final int MODE_PULL_UP_RRESHING = 2;
    
    private View pullDownView;
    private View pullUpView;
    private int mode = MODE_INIT;
    private ContentAdapter adapter;
    private ItemClickListener onItemClickListener;
    
    public static final String TAG = "FenshiListBaseContent";
    protected LinearLayout contentLayout;
    protected boolean pullEnabled = true;
    /**
     * Cap on children: with 250 adapter items, only positions 0 to 199 are built.
     */
    public static final int MAX_ITEM_NUM = 200;

    
    public interface ItemClickListener {
        public void onItemClick(View viewClicked, int position);
    }
    
    public interface ContentAdapter {

        public int getCount();

        public View getView(int index, View oldView);
    }

    public FenshiListBaseContent(Context context) {
        super(context);
    }

     
    public FenshiListBaseContent(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public FenshiListBaseContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are set up only once inflation from XML finishes; with the code-only constructors,
        // the pull views stay null until onFinishInflate runs.
        initViews();
    }
    
    /**
     * Both views come from the same layout and are not added to this container here.
     */
    private void initPullViews(){        
        pullDownView = inflate(getContext(), R.layout.view_pull_progressbar,
                null);
        pullUpView = inflate(getContext(), R.layout.view_pull_progressbar, null);
        applyPullTextColor();
    }
    
    protected void initViews(){
        initPullViews();
    }

    /**
     *  设置下拉和上拉的提示文字颜色
     */
    private void applyPullTextColor(){
    	int color = ThemeManager.getColor(getContext(),
                R.color.text_dark_color);
        if (pullUpView!=null) {
            setPullViewColor(pullUpView, color);
        }
        if (pullDownView!=null) {
            setPullViewColor(pullDownView, color);
        }
    }
   
    private void setPullViewColor(View pullToRefreshHeader, int color){
    	((TextView) pullToRefreshHeader.findViewById(R.id.pull_to_refresh_text))
        .setTextColor(color);
        ((TextView) pullToRefreshHeader
                .findViewById(R.id.pull_to_refresh_updated_at))
                .setTextColor(color);
        ProgressBar pbar = (ProgressBar) pullToRefreshHeader
                .findViewById(R.id.pull_to_refresh_progress);
        // Progress is drawn as a solid theme color, revealed from the left in proportion to the
        // drawable level.
        pbar.setProgressDrawable(new ClipDrawable(new ColorDrawable(color),
                Gravity.LEFT, ClipDrawable.HORIZONTAL));
        
    }
    
    public ContentAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ContentAdapter adapter) {
        this.adapter = adapter;
    }

    public ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    /**
     * 刷新ui
     */
    public void notifyAllDataChanged() {
        if (contentLayout == null) {
            throw new IllegalArgumentException(
                    "mContentListViewLayout is null");
        }
        // A null adapter or a count of zero removes every child.
        if (adapter != null) {
            int datacount = adapter.getCount();
            datacount = datacount > MAX_ITEM_NUM ? MAX_ITEM_NUM : datacount;
            int contentchildCount = contentLayout.getChildCount();
            if (datacount > 0) {
                // Position i reuses child i when one exists, so the adapter must fill that view in
                // place. A different view returned for an existing position is not inserted.
                for (int i = 0; i < datacount; i++) {
                    // 维护view的缓存
                    View tempChildView = null;
                    if (contentchildCount > i)
                        tempChildView = contentLayout.getChildAt(i);
                    tempChildView = adapter.getView(i, tempChildView);

                    if (tempChildView != null) {
                        // The listener is attached only if one is set at this moment. Each click
                        // reports the position captured when the row was bound, and the inner
                        // check allows the listener to be cleared later.
                        if(onItemClickListener != null
                                ){
                            final int position = i;
                            tempChildView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(onItemClickListener != null){
                                        onItemClickListener.onItemClick(v, position);
                                    }
                                }
                            });
                        }
                        // Only positions at or beyond the old child count are appended.
                        if (contentchildCount <= i) {
                            contentLayout.addView(tempChildView);
                        } else {
                            Logger2.debug(TAG, "view is already exist! only update ui");
                        }
                    }
                }
                // 当数组内数据变小时，执行此步，去掉多余的view
                if (contentchildCount > 0
                        && contentchildCount > datacount) {
                    // For example, 5 old children and 3 items remove children 3 and 4 through
                    // removeViews(3, 2).
                    Logger2.warn(TAG,
                            "old content list count is large then new content count :"
                                    + "datacount:" + datacount
                                    + "contentchildCount:"
                                    + contentchildCount);
                    contentLayout.removeViews(datacount, contentchildCount
                            - datacount);
                }
            } else {
                contentLayout.removeAllViews();
            }
        } else {
            contentLayout.removeAllViews();
        }
    }
    
    /**
     * 拿到对应的view，让其刷新
     * 
     * @param index
     *            要刷新的view的位置
     */
    public boolean notifyDataChangedWidthPosition(int index) {
        boolean updateSuccess = false;
        View contentChildView = null;
        // The child bound uses <=, so index == child count passes the check. getChildAt then
        // returns null, and the method returns false.
        if (index >= 0 && contentLayout != null && adapter != null
                && index <= contentLayout.getChildCount()
                && index < adapter.getCount()) {

            contentChildView = contentLayout.getChildAt(index);

            if (contentChildView != null) {
                // The returned view is ignored, so the adapter must update contentChildView in
                // place.
                adapter.getView(index, contentChildView);

                updateSuccess = true;
            }
        }

        return updateSuccess;
    }
    
    /**
     * A negative pos requests a full rebuild, and a failed single update also falls back to one.
     * For example, a pos equal to the child count (an item not yet shown) fails the lookup, and
     * the rebuild appends it.
     */
    public void updateDataWidthPositonOrAll(int pos) {
        if (pos < 0) {
            notifyAllDataChanged();
        } else {
            boolean updatePosSuccess = notifyDataChangedWidthPosition(pos);
            if (!updatePosSuccess) {
                notifyAllDataChanged();
            }
        }
    }

}
