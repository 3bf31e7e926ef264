/*
 * Configures a column-draggable table whose top banner view stays or is removed depending on the
 * page that is current when the table comes to the foreground. For pages 2220, 2350 and 2290, a
 * public static flag on another table class decides whether the banner is kept and forwarded
 * onForeground or removed. For pages 2222, 2229 and 2356 the banner is always removed, and other
 * pages leave it untouched.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

public class HangQingGJSTable extends ColumnDragableTable {

    private GuiJinShuTopAdsYunYing topAdsView;

    public HangQingGJSTable(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public HangQingGJSTable(Context context){
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The banner is looked up after the base inflate, so it is null if the layout has no
        // topadsYunYing view.
        topAdsView = (GuiJinShuTopAdsYunYing) findViewById(R.id.topadsYunYing);

    }

    @Override
    public void onForeground() {
        super.onForeground();
       int curPageid=MiddlewareProxy.getCurrentPageId();
        switch (curPageid) {
            case  2220:    
                // The flag lives on another class, so whether the banner is kept depends on state
                // that code sets outside this table.
                if(HangQingSHGoldTable.isShowTopAD){
                    if(topAdsView!=null){
                        topAdsView.onForeground();
                    }
                }else{
                    removeView(topAdsView);
                }
                
                
                
                break;
             case  2350:    
                 if(HangQingTJGJSTable.isShowTopAD){
                     if(topAdsView!=null){
                         topAdsView.onForeground();
                     }
                 }else{
                     removeView(topAdsView);
                 }
                 
                 break;
                 
             case  2290:    
                 if(HangQingLundonMetalTable.isShowTopAD){
                     if(topAdsView!=null){
                         topAdsView.onForeground();
                     }
                 }else{
                     removeView(topAdsView);
                 }
                 break;
              case  2222:    
               
                 // No flag is checked on these three pages; the banner is dropped each time the
                 // table comes to the foreground.
                 removeView(topAdsView);
                                  
                 break;
              case  2229:    
                  
                  removeView(topAdsView);
                                   
                  break;
              case  2356:    
                  
                  removeView(topAdsView);
                                   
                  break;
                  
            default:
                break;

        }
       
        


    }

    @Override
    public String getExtrRequestStr(boolean isHeaderBuilding) {
        return null;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }


}
