/*
 * Adds a small dot marker to buttons whose frame id appears in a shared-preferences string, and
 * removes the marker once that button is selected. The string holds ids, each followed by "#".
 * onButtonLayoutCreated adds a dot for a listed id and records where it stored that dot.
 * isSelectionHandled hides the dot and deletes the id from the stored string before handing the
 * selection to the superclass.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharedPrefsHelper;

public class IndicatorButtonBar extends GGPriceButtonBar{
    public IndicatorButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private List<View> itemViews = new ArrayList<View>();
    /**
     * Frame id to the index of its dot in itemViews; frames without a dot have no entry.
     */
    private SparseIntArray frameIndexMap = new SparseIntArray();
    @Override
    public void onButtonLayoutCreated(RelativeLayout layout,int position,int leftmargin
            , int frameId) {
        if(padButtonNames(frameId)){
            View redView = new View(getContext());
            redView.setBackgroundResource(R.drawable.more_yellowpoint);
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.more_yellow_zone);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size,size);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.yellow_point_margin_right);
            params.topMargin = 5;
            layout.addView(redView,params);
            itemViews.add(redView);
            frameIndexMap.put(frameId, itemViews.indexOf(redView));
        }
    }
    
    @Override
    public boolean isSelectionHandled(int frameId,int linePosition) {
        clearUpdateMarker(frameId);
        return super.isSelectionHandled(frameId,linePosition);
    }
    
    /**
     * True when the stored string contains the frame id followed by "#", e.g. 45 in "12#45#".
     */
    private boolean padButtonNames(int frameId) {
        String frameIds = SharedPrefsHelper.getString(getContext(), "_sp_update_frame_data", "sp_key_frameid_collection");
        return (frameIds != null && frameIds.contains(frameId+"#"))?true:false;
    }
    
    private void clearUpdateMarker(int frameId) {
        // -1 means no dot was added for this frame, so selecting it changes nothing.
        int index = frameIndexMap.get(frameId,-1);
        if(index != -1){
            removeUpdateFrameId(getContext(),frameId);
            itemViews.get(index).setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * 移除已经更新的指标，如果是本次拉取过来更新的指标
     * @param context
     * @param frameId
     */
    public void removeUpdateFrameId(Context context,int frameId){
        String frameIds = SharedPrefsHelper.getString(context, "_sp_update_frame_data", "sp_key_frameid_collection");
        if(frameIds != null){
            // Removes every occurrence of the id and its "#", then writes the shortened string
            // back.
            frameIds = frameIds.replace(frameId + "#", "");
            SharedPrefsHelper.putString(context, "_sp_update_frame_data", "sp_key_frameid_collection", frameIds);
        }
    }
}
