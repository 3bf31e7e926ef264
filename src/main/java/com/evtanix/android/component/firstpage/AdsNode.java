/*
 * Shows the home page advertisement strip: a horizontal row of rounded images built from a JSON
 * array in the node entity's content. setEnity parses and filters the ads and then notifies
 * itself, so onDataArrived builds one image view per ad on the main thread and either applies
 * cached bitmaps or downloads the missing ones, applying them once all are present. Image size is
 * derived from screen width and a spacing dimension; with more than two ads the row is widened so
 * it can scroll, and touch interception is turned on. Going to the background schedules a delayed
 * clear of the images, which returning to the foreground or reloading cancels. Clicks send a
 * statistics event and open the ad's url.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

/**
 * @description 这是首页第0屏的广告位
 */
public class AdsNode extends AbsFirstpageNode implements View.OnClickListener {

    /**
     * Parsed ads after removing entries without an icon url; the index of each entry matches the
     * tag and position of its image view.
     */
    private List<AdItem> ads;

    // 容纳所有imageviews
    private LinearLayout container;
    // 广告区域的滚动控件
    private HorizontalScrollView scrollView;

    private List<ImageView> imageViews;

    public AdsNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsNode(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Stays hidden until setEnity receives a non-null entity.
        setVisibility(View.GONE);

        initViews();
    }

    @Override
    public void notifyThemeChanged() {
        applyBitmaps();
        updateBackground();
    }

    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        if (entity != null) {
            setVisibility(View.VISIBLE);
            // If any array element lacks "tjid", getString throws and parseAds returns null, so
            // ads ends up null and no images are built.
            ads = parseAds(entity.content);
            removeEmptyAds();
            notifyNodeDataArrive(ads);
        }
    }

    /**
     * Removes every ad whose iconUrl is null or empty. After a removal, i is stepped back so the
     * item that shifted into slot i is checked too; for example, with [a, "", b] the empty entry
     * at index 1 goes and b, now at 1, is still examined.
     */
    private void removeEmptyAds(){
        if (ads != null && ads.size() != 0) {
            int count = ads.size();
            for (int i = 0; i < count; i++) {
                if (TextUtils.isEmpty(ads.get(i).iconUrl)) {
                    ads.remove(i);
                    count = ads.size();
                    i--;
                }
            }
        }
    }

    private void initViews() {
        container = (LinearLayout) findViewById(R.id.firstpage_ads_llayout);
        scrollView = (HorizontalScrollView) findViewById(R.id.firstpage_ads_scorll);

        updateBackground();

        // Set on here, but buildViews overrides it according to how many ads there are.
        interceptEnabled = true;
    }

    private void clearImages() {
        if (imageViews != null) {
            for (ImageView imageView : imageViews) {
                imageView.setImageBitmap(null);
            }
        }
    }

    /**
     * Clears the images unless the current activity is a Hexin whose task queue is non-empty, in
     * which case the images are kept.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentActivity() != null &&
                    MiddlewareProxy.getUiManager().getCurrentActivity() instanceof Hexin) {
                Hexin hexin = (Hexin) MiddlewareProxy.getUiManager().getCurrentActivity();
                if (hexin.getTaskQueue() != null && hexin.getTaskQueue().size() > 0) {
                    return;
                }
            }
            clearImages();
        }
    };

    @Override
    public void onBackground() {
        super.onBackground();
        if (handler != null) {
            // Clearing waits 1000 ms so that a quick return to the foreground can cancel it.
            handler.postDelayed(clearRunnable, 1000);
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (handler != null) {
            handler.removeCallbacks(clearRunnable);
        }
        // Reapplies bitmaps because a clear that already ran has emptied the image views.
        applyBitmaps();
    }

    @Override
    protected void onPrepareContent(NodeEntity entity, NodeDataCallback callback) {

    }

    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {
        if (handler != null) {
            handler.removeCallbacks(clearRunnable);
        }
        if (ads != null && ads.size() != 0) {
            notifyNodeDataArrive(ads);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDataArrived(Object data) {
        // The data argument is ignored; the views are rebuilt from the ads field.
        if (ads != null && ads.size() > 0) {
            buildViews();

            if (allBitmapsCached()) {
                this.applyBitmaps();
            } else {
                this.downloadBitmaps();
            }
        }
    }

    private boolean allBitmapsCached() {
        if (ads != null && ads.size() > 0) {
            for (AdItem item : ads) {
                // checkBitmapExist returns true when the bitmap is missing.
                if (item != null && !TextUtils.isEmpty(item.iconUrl)
                        && FirstpageBitmapManager.getInstance().checkBitmapExist(HexinApplication.getInstance(), item.iconUrl)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void downloadBitmaps() {
        if (ads != null && ads.size() > 0) {
            int count = ads.size();
            for (int i = 0; i < count; i++) {
                if (ads.get(i) != null) {
                    this.downloadBitmap(ads.get(i).iconUrl);
                }
            }
        }
    }

    private void downloadBitmap(String url) {
        if (!hasLocalBitmap(url)) {
            // Each completed download checks the whole set again, and bitmaps are applied only
            // once every ad's bitmap passes the check, posted onto this view's thread.
            FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
                @Override
                public void onBitmapDownloadComplete() {
                    if (allBitmapsCached()) {
                        AdsNode.this.post(new Runnable() {
                            @Override
                            public void run() {
                                applyBitmaps();
                            }
                        });
                    }
                }
            }, true);
        }
    }

    private boolean hasLocalBitmap(String url) {
        return FirstpageBitmapManager.getInstance().checkLocalBitmapExist(HexinApplication.getInstance(), url);
    }

    private void buildViews() {
        if (ads != null && ads.size() != 0) {
            // Rebuilds from scratch, so the image views at index i line up with ads at index i,
            // which applyBitmaps and onClick rely on.
            imageViews = new ArrayList<>();
            container.removeAllViews();
            int count = ads.size();
            for (int i = 0; i < count; i++) {
                RoundImageView imageView = new RoundImageView(getContext(), null);
                imageView.setBorderRadius(6);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(this);
                imageView.setTag(i);
                imageViews.add(i, imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (count < 2) {
                    // 如果只有一个广告位，需要把它放中间
                    params.leftMargin = (getPicwidth() + getSpaceWidth()) / 2;
                } else {
                    // 如果有2个或者2个以上，左右都需要添加空隙
                    if (i == 0) {
                        params.leftMargin = 0;
                    } else {
                        params.leftMargin = getSpaceWidth();
                    }
                }
                container.addView(imageView, params);
            }

            // With three ads at those sizes the container becomes 3 * 468 + 2 * 48 = 1500 px wide,
            // wider than the screen, so scrolling and interception are enabled; with one or two
            // ads both stay off.
            boolean allowScroll = count > 2;
            if (allowScroll) {
                ViewGroup.LayoutParams containParams = container.getLayoutParams();
                containParams.width = getPicwidth() * count + (count - 1) * getSpaceWidth();
                container.setLayoutParams(containParams);
                interceptEnabled = true;
            } else {
                interceptEnabled = false;
            }
        }

    }

    private void applyBitmaps() {
        if (ads != null && ads.size() != 0 && imageViews != null && imageViews.size() != 0) {
            int count = ads.size();
            for (int i = 0; i < count; i++) {
                AdItem item = ads.get(i);
                if (item.iconUrl != null && !item.iconUrl.equals("")) {
                    // Passing no listener asks only for a bitmap already available; a null or
                    // recycled result leaves that image view unchanged.
                    Bitmap bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), ads.get(i).iconUrl, null, true);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        imageViews.get(i).setImageDrawable(toDrawable(bitmap));
                    }
                }
            }
        }
    }


    private void updateBackground() {
        if (scrollView != null) {
            // Theme 0 uses the day foreground color; any other theme uses the night color.
            if (ThemeManager.getCurrentTheme() == 0) {
                scrollView.setBackgroundColor(getResources().getColor(R.color.first_page_foreground_color));
            } else {
                scrollView.setBackgroundColor(getResources().getColor(R.color.first_page_foreground_color_night));
            }
        }
    }

    private List<AdItem> parseAds(String json) {
        List<AdItem> adItems = null;
        if (json != null) {
            // Writes the ads field directly as items are added, while the returned list stays null
            // unless parsing finishes without an exception.
            ads = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                if (array != null && array.length() != 0) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        if (jsonObject != null) {
                            AdItem item = new AdItem();
                            item.iconUrl = jsonObject.optString("iconurl");
                            item.jumpTitle = jsonObject.optString("jumptitle");
                            item.url = jsonObject.optString("url");
                            item.tjId = jsonObject.getString("tjid");
                            item.webRsId = jsonObject.optString("webrsid");
                            ads.add(item);
                        }
                    }
                }
                adItems = ads;
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }

        return adItems;
    }

    private Drawable toDrawable(Bitmap bmp) {
        Drawable res = null;
        if (bmp != null) {
            // The bitmap is scaled to the slot size, then passed through
            // ThemeManager.getTransformedBitmap before being wrapped.
            Bitmap newBmp = scaleBitmap(bmp);
            if (newBmp != null) {
                Bitmap convertBmp = ThemeManager.getTransformedBitmap(newBmp);
                res = new BitmapDrawable(getResources(), convertBmp);
            }
        }
        return res;
    }

    /**
     * 缩放图片
     */
    private Bitmap scaleBitmap(Bitmap bmp) {
        Bitmap newBmp = null;
        if (bmp != null) {
            int picwidth = getPicwidth();
            int picheight = getPicheight();
            if (picwidth != bmp.getWidth() || picheight != bmp.getHeight()) {
                // Width and height are scaled independently, so aspect ratio is not kept; for
                // example, a 936 by 468 bitmap and a 468 by 234 slot give factors of 0.5 and 0.5.
                float scaleWidth = ((float) picwidth) / bmp.getWidth();
                float scaleHeight = ((float) picheight) / bmp.getHeight();

                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                        bmp.getHeight(), matrix, true);
            } else {
                newBmp = bmp;
            }
        }
        return newBmp;
    }

    private int getPicwidth() {
        // Fits two images and three gaps across the screen: (1080 - 3 * 48) / 2 = 468 for the
        // sizes used above.
        return (getResources().getDisplayMetrics().widthPixels - 3 * getSpaceWidth()) / 2;
    }

    private int getPicheight() {
        // Height is half the width, giving a 2:1 slot such as 468 by 234.
        return this.getPicwidth() / 2;
    }

    private int getSpaceWidth() {
        return getResources().getDimensionPixelSize(R.dimen.on_sw360dp_default_value_16dp);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // The tag holds the position set in buildViews; a tag beyond the current list is ignored.
        if (ads == null || ads.size() <= index) {
            return;
        }

        AdItem item = ads.get(index);
        String url = item.url;
        if (url != null && !url.equals("")) {
            // 统计
            StatParam statParam = new StatParam(UrlUtils.buildStatUrl(url, String.valueOf(2804)), null, item.webRsId);
            // The statistics key is "shouye_picgroup." followed by the ad's tjId.
            String statContent = String.format("shouye_picgroup.%s", item.tjId);
            StatisticsUtil.sendClickEvent(statContent, statParam, false, "28");

            // 页面跳转
            HxURLIntent intent = new HxURLIntent();
            if (intent.isHttpHeader(url)) {
                UrlUtils.gotoWebPage(url, item.jumpTitle, 2804);
            } else {
                // Non-http urls go through HxURLIntent, which needs this view's context to be an
                // Activity for the cast to succeed.
                intent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, item.jumpTitle);
            }
        }

    }

    class AdItem {

        // 图标地址
        String iconUrl;
        // 跳转链接
        String url;
        // 跳转链接标题
        String jumpTitle;
        // 统计用的tjid
        String tjId;
        // webrsid
        String webRsId;

    }
}
