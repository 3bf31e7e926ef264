/*
 * Wraps a table page with an ad view and a title bar whose right button starts an account-opening
 * flow. The title struct is built once and cached; later calls only re-apply the title text color
 * from the theme. On foreground the current page id chooses which public static flag decides
 * whether the ad view is removed. Pages 2222, 2229 and 2356 always drop the ad, and any other page
 * leaves it in place.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.ResourceManager;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class HangQingGJSTableContainer extends RelativeLayout implements ComponentContainerListener {


    private GuiJinshuAdsYunYing adsView;
    
    private TitleStruct titleStruct;
    
    /**
     * These public static flags are shared across instances and only read here; once an ad view
     * has been removed, setting a flag back to true does not restore it.
     */
    public static boolean isShowJGSAD = true;
    public static boolean isShowSJSAD = true;
    public static boolean isShowGJAD  = true;

    public HangQingGJSTableContainer(Context context) {
        super(context);
    }

    public HangQingGJSTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        adsView = (GuiJinshuAdsYunYing) findViewById(R.id.adsYunYing);        
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The first call builds the struct and the button; later calls return the same object and
        // only refresh the title color.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            String title = HexinApplication.getInstance().getResources().getString(R.string.gcxurl_entrytext_goldkaihu);
            View gold = TitleBarViewFactory.createTextButton(HexinApplication.getInstance(), title,
                    3, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            StatisticsUtil.logSwitch("kaihuhj",true);
                            // A temporary user is sent to login instead; otherwise an async action
                            // is run with goto param 19 that opens the account-opening URL in the
                            // common browser, using the button text as its title.
                            if (MiddlewareProxy.isUserInfoTemp()) {
                                MiddlewareProxy.gotoLoginActivity();
                            } else {
                                ActionRequest actionRequest = new ActionRequest(1, 2804);
                                String name = HexinApplication.getInstance().getResources().getString(R.string.gcxurl_entrytext_goldkaihu);
                                String goldopenurl = ResourceManager.getInstance().getString(R.string.gold_openaccount_url);
                                actionRequest.setGotoParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(name,
                                        goldopenurl, true, "no")));
                                actionRequest.setAsync(true);
                                MiddlewareProxy.executorAction(actionRequest);
                            }

                        }

                    });
            titleStruct.setRightView(gold);
        } else {
            // Only the cached path re-colors the title, so a theme change reaches it on the next
            // getTitleStruct call.
            applyTitleColor(titleStruct);
        }
        return titleStruct;
    }

    private void applyTitleColor(TitleStruct titleStruct) {
        if (titleStruct != null) {
            View titleView = titleStruct.getTitleView ();
            // The color is applied only when the title view is a TitleBarTextView; other title
            // views are left as they are.
            if (titleView != null && titleView instanceof TitleBarTextView) {
                ((TitleBarTextView) titleView).setTextColor (
                        ThemeManager.getColor (getContext (), R.color.titlebar_title_color));
            }
        }
    }
    
    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {

       
        int curPageid=MiddlewareProxy.getCurrentPageId();
        switch (curPageid) {
            // Page 2220 is controlled by isShowSJSAD, 2350 by isShowJGSAD and 2290 by isShowGJAD;
            // the ad view is removed when that flag is false.
            case  2220: 
                if(!isShowSJSAD){
                    removeView(adsView);
                }
                break;
                
            case  2350:    
                if(!isShowJGSAD){
                    removeView(adsView);
                }
                break;
      
             case  2290:    
                 if(!isShowGJAD){
                     removeView(adsView);
                 }
                 break;
                 
             case  2222:    
                 
                 // On these three pages the ad view is removed on every foreground, whatever the
                 // flags say.
                 removeView(adsView);
                                  
                 break;
             case  2229:    
                  
                  removeView(adsView);
                                   
                  break;
             case  2356:    
                  
                  removeView(adsView);
                                   
                  break;
                 
            default:
                break;
            
        }
    }

    @Override
    public void onComponentContainerRemove() {
    }

}
