/*
 * Shows a single first-page entry as a themed text with an icon, built only from the NodeEntity
 * given to setEnity; it loads no content of its own. entity.stockCode serves as the link and
 * entity.imageUrl as the icon, which is fetched through FirstpageBitmapManager with this node as
 * listener so that a finished download refreshes it. A click records a statistic and opens the
 * link in a browser page, in a font-zoom page or through HxURLIntent.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.UrlUtils;

public class VIPEntryNode extends AbsFirstpageNode implements View.OnClickListener,FirstpageBitmapManager.BitmapDownloadListener,ThemeChangeListener{

    private ThemeDrawableTextView vipTextView = null;
    public VIPEntryNode(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }

    private String url = null;
    private String imageUrl = null;
    private Bitmap bitmap = null;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        vipTextView=(ThemeDrawableTextView) findViewById(R.id.first_page_node_vip_text);
        vipTextView.setOnClickListener(this);
        applyTheme();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        refreshBitmap();
    }

    private void applyTheme(){
        vipTextView.setTextColor(ThemeManager.getColor(getContext(),R.color.first_page_main_text_color));
        vipTextView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_node_select_bg));
        // bitmap stays null until refreshBitmap fetches one; R.drawable.first_page_vip_icon is
        // passed along with it as the default icon.
        vipTextView.setBitmap(0,bitmap,R.drawable.first_page_vip_icon);
    }

    @Override
    protected void onPrepareContent(NodeEntity entity,
                                    NodeDataCallback callback) {
        return  ;
    }

    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {
        return ;
    }

    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        // Without an entity or a link the entry is hidden, though the text and image fields are
        // still set below.
        if(entity==null || entity.stockCode==null){
            this.setVisibility(View.GONE);
        }
        vipTextView.setText(entity==null?"":entity.title);
        imageUrl = entity==null?null:entity.imageUrl;
        url = entity==null?null:entity.stockCode;
        refreshBitmap();
    }

    /**
     * Does nothing while imageUrl is null. Otherwise it asks the manager for the image,
     * registering this node as the download listener, and shows whatever bitmap comes back.
     */
    private void refreshBitmap(){
        if(imageUrl!=null) {
            bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(),imageUrl,this,true);
            vipTextView.setBitmap(0,bitmap,R.drawable.first_page_vip_icon);

        }
    }

    @Override
    protected void onDataArrived(Object data) {
        return ;
    }

    @Override
    public void onClick(View v) {
        if(entity==null||url==null){
            return ;
        }
        // Quick entries and single-row entries report under different prefixes; with quickEntry
        // true and sortOrder 3, the name is "shouye_kuaijie.3".
        String statName = entity.quickEntry ? String.format("shouye_kuaijie.%s", entity.sortOrder) : String.format("shouye_dantiao.%s", entity.sortOrder);
        StatParam stat = new StatParam(UrlUtils.buildStatUrl(url,String.valueOf(2804)),null,entity.refreshType);
        StatisticsUtil.recordClick(statName, stat,false,String.valueOf(entity.extraIds));
        HxURLIntent urlIntent = new HxURLIntent();
        // HTTP links containing "fontzoom" open the font-zoom page, and other HTTP links open in a
        // browser page under the entity title. Any other link goes to HxURLIntent.urlLoading,
        // which needs the context to be an Activity because of the cast.
        if (urlIntent.isHttpHeader(url)) {
            if (url.indexOf("fontzoom") > 0) {
                //字体缩放
                UrlUtils.openFontZoomUrl(url, entity.title,2804);
            } else {
                ActionRequest actionRquest = new ActionRequest(1,2804);
                EQGotoParam eqGeoParam = new EQGotoParam(
                        19, CommonBrowserLayout
                        .createCommonBrowserEnity(entity.title, url, "no"));
                actionRquest.setGotoParam(eqGeoParam);
                actionRquest.setFlag(true);
                MiddlewareProxy.executorAction(actionRquest);
            }
        } else {
            urlIntent.urlLoading(null, url, null, null, (Activity) getContext(),
                    null, true, entity.title);
        }
    }

    @Override
    public void onBitmapDownloadComplete() {
        // The refresh is posted to the node's handler instead of running inside the download
        // callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshBitmap();
            }
        });

    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }
}
