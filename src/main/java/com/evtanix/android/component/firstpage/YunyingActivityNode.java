/*
 * Shows a home-page node made of a clickable title and up to three product tiles, each with an
 * icon, a name and a subtitle, all built from a JSON array carried by the node entity. setEnity
 * parses and filters the items and then calls notifyNodeDataArrive. onDataArrived adjusts the
 * layout, then either starts icon downloads or binds the text and applies the theme at once. A
 * download callback repeats the cache check and, when it passes, posts binding and theming to the
 * view. Going to the background schedules recycling of the tiles' bitmaps one second later, and a
 * return to the foreground or a new load cancels it; a click sends a statistics event and opens
 * the target as a web page or an in-app link.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.BitmapCache;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;

public class YunyingActivityNode extends AbsFirstpageNode implements View.OnClickListener {

    /**
     * Layout ids of the three product tiles. initViews looks them up in this order, so index i
     * here is index i in productViews and in items.
     */
    private static final int[] productIds = { R.id.yunying_product_1,
            R.id.yunying_product_2, R.id.yunying_product_3 };
    /**
     * Holds the child views of one tile, so binding and theming need no repeated findViewById
     * lookups.
     */
    class ProductViewHolder  {
        View itemView;
        ImageView picView;
        TextView nameView;
        TextView descriptionView;
    }
    /**
     * One product parsed from the entity JSON. url is the click target, and webrsid and tjid are
     * passed to the click report.
     */
    class ProductItem {
        String iconUrl;
        String url;
        String title;
        String subtitle;
        String webrsid;
        String tjid;
    }

    public YunyingActivityNode(Context context) {
        super(context);
    }

    public YunyingActivityNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RelativeLayout titleLayout;
    private TextView titleView;
    private ThemeDrawableTextView moreText = null;
    /**
     * Filled in initViews with one holder per id in productIds. It stays null until inflation
     * finishes, which bindItems and applyTheme check.
     */
    private ProductViewHolder[] productViews;
    /**
     * Parsed products with empty-icon entries removed. It is null when the entity had no data or
     * parsing failed.
     */
    private List<ProductItem> items;

    private String linkUrl;
    private String rsid;
    private String tjid;
    private String titleText;

    private View spaceTop;
    private View spaceBottom;

    @Override
    protected void onPrepareContent(NodeEntity entity, NodeDataCallback state) {
    }

    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback state) {
        // Cancels a bitmap recycle that onBackground may have scheduled before the data is shown
        // again. An empty list hides the node instead of notifying.
        if(handler != null){
            handler.removeCallbacks(recycleRunnable);
        }
        if(items == null || items.size() == 0){
            setVisibility(View.GONE);
            return;
        }
        notifyNodeDataArrive(items);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The node stays hidden until setEnity or onDataArrived has items to show.
        setVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        titleLayout = (RelativeLayout)findViewById(R.id.yunying_activity_title);
        titleView  = (TextView)findViewById(R.id.title);
        moreText = (ThemeDrawableTextView) findViewById(R.id.text_more_drawable);
        spaceTop = findViewById(R.id.space01);
        spaceBottom = findViewById(R.id.space02);

        // Sized to match productIds. Every tile starts GONE and sends its clicks to onClick.
        productViews = new ProductViewHolder[3];
        for(int i = 0; i < productIds.length; i++){
            View v = findViewById(productIds[i]);
            productViews[i] = new ProductViewHolder();
            productViews[i].itemView = v;
            productViews[i].picView = (ImageView)v.findViewById(R.id.yunying_item_pic);
            productViews[i].nameView = (TextView)v.findViewById(R.id.yunying_activity_product_name);
            productViews[i].descriptionView = (TextView)v.findViewById(R.id.yunying_activity_description);
            v.setVisibility(View.GONE);
            v.setOnClickListener(this);
    	}
        interceptEnabled = true;
    }

    private void bindItems() {
        // Binds text only. Icons are set in applyTheme, which must run afterwards because it skips
        // tiles that are not VISIBLE.
        if(items == null || items.size()==0  || productViews == null || productViews.length == 0){
            return;
        }
        // Items beyond the third are ignored because there are only three views. Views with no
        // item are set GONE.
        for(int i = 0; i < items.size() && i < productViews.length; i++){
        	productViews[i].nameView.setText(items.get(i).title); 
            productViews[i].descriptionView.setText(items.get(i).subtitle);
            productViews[i].itemView.setVisibility(View.VISIBLE);
        }
        // Starting at items.size() hides the tiles left over. With three or more items this loop
        // does not run.
        for(int i = items.size(); i < productViews.length; i++){
            productViews[i].itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 如果请求的资讯数量是2条，所有图标左右间距一定，基准是(页面宽度-产品item宽度*2)/2，图标距离屏幕两端的距离是基准/2，图标距离屏幕中点的距离是基准/2
     */
    @Override
    protected void onDataArrived(Object arg) {
        // Reads the items field rather than the argument.
        if(items == null || items.size() <= 0) return;

        // With exactly two items the spacer views are hidden and both tiles get symmetric margins.
        // Any other count restores the spacers and keeps the margins as they are.
        if(items.size() == 2 ){
            spaceTop.setVisibility(View.GONE);
            spaceBottom.setVisibility(View.GONE);
            int defaultLeftRightMargin = getResources().getDimensionPixelSize(R.dimen.firstpage_node_margin_left_new);
            int itemWidth = getResources().getDimensionPixelSize(R.dimen.firstpage_node_yunying_pic_width);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // 基准
            int base = (dm.widthPixels - itemWidth * 2) / 2;
            int newLeftRightMargin = base/2;
            LinearLayout.LayoutParams lp01 = (LinearLayout.LayoutParams)productViews[0].itemView.getLayoutParams();
            // The outer margins subtract the node's default margin. With a default of 30 px, the
            // first tile gets 90 left and 120 right, and the second tile mirrors that.
            lp01.leftMargin = newLeftRightMargin - defaultLeftRightMargin;
            lp01.rightMargin = newLeftRightMargin;

            productViews[0].itemView.setLayoutParams(lp01);
            LinearLayout.LayoutParams lp02 = (LinearLayout.LayoutParams)productViews[1].itemView.getLayoutParams();
            lp02.leftMargin = newLeftRightMargin;
            lp02.rightMargin = newLeftRightMargin - defaultLeftRightMargin;

            productViews[1].itemView.setLayoutParams(lp02);
            interceptEnabled = false;
        }else{
            spaceTop.setVisibility(View.VISIBLE);
            spaceBottom.setVisibility(View.VISIBLE);
            interceptEnabled = true;
        }
        setVisibility(View.VISIBLE);
        // When the check fails, binding waits for the download callbacks registered in loadImage.
        // Otherwise text and images are set now.
        if(!allImagesCached()){
            loadImages();
            return;
        }else{
            bindItems();
            applyTheme();
        }
    }

    /**
     * Skips null items and items with an empty icon URL. It returns false on the first item for
     * which checkBitmapExist returns true, and true otherwise, including when items is null or
     * empty.
     */
    private boolean allImagesCached(){
        if(items != null && items.size() > 0){
            for(ProductItem item : items){
                if(item==null || TextUtils.isEmpty(item.iconUrl)){
                    continue;
                }
                // 只要有一张图片不存在即返回 false
                if(FirstpageBitmapManager.getInstance().checkBitmapExist(
                        HexinApplication.getInstance(), item.iconUrl)){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requests the icon of every non-null item. Each request that goes to the download manager
     * carries its own completion callback.
     */
    private void loadImages(){
        if(items != null && items.size() > 0){
            int len = items.size();
            for(int i = 0; i < len; i++){
                if(items.get(i)==null){
                    continue;
                }
                loadImage(items.get(i).iconUrl);
            }
        }
    }

    private void loadImage(String url){
        // No download request is made when checkLocalBitmapExist reports the icon as stored
        // locally.
        if(!hasLocalBitmap(url)){
            FirstpageBitmapManager bitmapManager = FirstpageBitmapManager.getInstance();
            // The rebind is posted to this view's message queue instead of running inside the
            // callback. It happens only once allImagesCached passes, so earlier completions change
            // nothing on screen.
            bitmapManager.get(HexinApplication.getInstance(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
                @Override
                public void onBitmapDownloadComplete() {
                    if(allImagesCached()){
                        post(new Runnable() {
                            @Override
                            public void run() {
                                bindItems();
                                applyTheme();
                            }
                        });

                    }
                }
            }, true);
        }
    }

    private boolean hasLocalBitmap(String url){
        return FirstpageBitmapManager.getInstance().checkLocalBitmapExist(
                HexinApplication.getInstance(), url);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if(handler != null){
            handler.removeCallbacks(recycleRunnable);
        }
        // Cancels the recycle scheduled by onBackground and rebinds, because tiles whose bitmaps
        // were recycled need their images set again.
        bindItems();  // 图片被回收了
        applyTheme();
    }

    @Override
    public void setEnity(NodeEntity enity) {
        super.setEnity(enity);
        // A null entity leaves the current state untouched.
        if(enity!=null){
            setVisibility(View.VISIBLE);
            titleText = enity.title;
            titleView.setText(titleText);
            linkUrl = enity.jumpUrl;
            rsid = enity.rsid;
            tjid = enity.tjid;
            // The title becomes clickable and the more label appears only for a non-empty URL that
            // is not the literal string null.
            if(isValidUrl(linkUrl)){
                titleLayout.setTag(linkUrl);
                titleLayout.setOnClickListener(this);
        	moreText.setVisibility(View.VISIBLE);
        	titleLayout.setOnClickListener(this);
            }
            // Filtering runs before the emptiness check, so an entity whose items all lack icons
            // hides the node.
            items = parseItems(enity.data);
            removeEmptyItems();
            if(items == null || items.size() == 0){
                setVisibility(View.GONE);
                return;
            }
            notifyNodeDataArrive(items);
        }
    }

    private void removeEmptyItems() {
        if(items==null || items.size() ==0){
            return;
        }
        // Decrementing i after a removal re-examines the element that shifted into the freed slot.
        // Without it, the second of two adjacent empty-icon items would stay in the list.
        for(int i = 0; i < items.size(); i++){
            if(TextUtils.isEmpty(items.get(i).iconUrl)){
                items.remove(i);
                i--;
            }
        }
    }

    /**
     * Null input, invalid JSON or any JSONException returns null. An empty array returns an empty
     * list, and non-object entries are skipped.
     */
    private List<ProductItem> parseItems(String jsonStr){
        if (jsonStr != null) {
            List<ProductItem> items = new ArrayList<ProductItem>();
            try {
                JSONArray jsonArr = new JSONArray(jsonStr);
                if (jsonArr != null && jsonArr.length() != 0) {
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jb = jsonArr.optJSONObject(i);
                        if (jb == null) {
                            continue;
                        }
                        ProductItem item = new ProductItem();
                        item.iconUrl = jb.optString("iconurl");
                        item.title = jb.optString("title");
                        item.url = jb.optString("url");
                        item.subtitle = jb.optString("subtitle");
                        // getString throws when tjid is absent, so a single entry without it makes
                        // the whole method log the error and return null. The other fields fall
                        // back to the empty-string defaults of optString.
                        item.tjid = jb.getString("tjid");
                        item.webrsid = jb.optString("webrsid");
                        items.add(item);
                    }
                }
                return items;
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return null;
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if(handler != null){
            // onForeground and onLoadContent remove this callback, so coming back within the
            // second keeps the bitmaps.
            handler.postDelayed(recycleRunnable, 1000);   // 1000 毫秒后回收图片
        }
    }

    private Runnable recycleRunnable = new Runnable() {
        @Override
        public void run() {
            // Recycling is skipped while the Hexin activity's task queue has pending entries, and
            // nothing reschedules it in that case.
            if(MiddlewareProxy.getUiManager()!=null && MiddlewareProxy.getUiManager().getActivity()!=null && MiddlewareProxy.getUiManager().getActivity() instanceof Hexin){
                Hexin hexin = (Hexin) MiddlewareProxy.getUiManager().getActivity();
                if(hexin.getTaskQueue()!=null && hexin.getTaskQueue().size()>0){
                    return;
                }
            }
            if(productViews != null){
            	ProductViewHolder[] vp = productViews;
                for (ProductViewHolder holder : vp) {
					// Each tile view is cast to ViewGroup so BitmapCache can recycle the bitmaps
					// held by its children.
					ViewGroup child = (ViewGroup) holder.itemView;
					BitmapCache.getInstance().recycleViewBitmaps(child);
				}
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The title opens linkUrl. Tile n opens the item at index n - 1, which matches the order
        // of productIds.
        switch (v.getId()){
            case R.id.yunying_activity_title:
                if (!TextUtils.isEmpty(linkUrl)) {
                	reportClick(linkUrl, rsid, tjid);
                    HxURLIntent urlIntent = new HxURLIntent();
                    if (urlIntent.isHttpHeader(linkUrl)) { // 说明是跳转到外部链接
                        UrlUtils.openWebUrl(linkUrl, titleText, 2804);
                    } else { // 本程序内跳转
                        urlIntent.urlLoading(null, linkUrl, null, null,
                                (Activity) getContext(), null, true, titleText);
                    }
                }
                break;
            case R.id.yunying_product_1:
                if(items != null && items.get(0) != null){
                    openItem(items.get(0));
                }
                break;
            case R.id.yunying_product_2:
                if(items != null && items.get(1) != null){
                    openItem(items.get(1));
                }
                break;
            case R.id.yunying_product_3:
                if(items != null && items.get(2) != null){
                    openItem(items.get(2));
                }
                break;
        }
    }

    /**
     * Does nothing for an empty url. Otherwise it reports the click with the item's webrsid and
     * tjid and then opens the target, the same way the title click does.
     */
    private void openItem(ProductItem item){
        if(item == null) return;
        String url = item.url;
        if(!TextUtils.isEmpty(url)){
        	reportClick(item.url, item.webrsid, item.tjid);
        	HxURLIntent urlIntent = new HxURLIntent();
            if (urlIntent.isHttpHeader(url)) { // 说明是跳转到外部链接
                UrlUtils.openWebUrl(url, item.title, 2804);
            } else { // 本程序内跳转
                urlIntent.urlLoading(null, url, null, null,
                        (Activity) getContext(), null, true, item.title);
            }
        }
    }

    /**
     * 点击埋点
     * @param url 跳转地址
     */
    private void reportClick(String url, String page, String stuff){
        // The stat URL is built from the target url. page carries the rsid, and stuff is appended
        // to the event name, so a tjid of abc gives shouye_tuijian.abc.
        StatParam p = new StatParam(UrlUtils.buildStatUrl(url, String.valueOf(2804)), null, page);
        StatisticsUtil.sendClickEvent(String.format("shouye_tuijian.%s", stuff),p,false,"30");
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url)&&!"null".equals(url);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));

        int titleTextColor = ThemeManager.getColor(getContext(), R.color.first_page_main_text_color);
        titleView.setTextColor(titleTextColor);
        // Text colours are always applied, while tile images are themed only when both views and
        // items exist.
        if (productViews != null && productViews.length != 0 && items != null && items.size() != 0){
            // 节点图片大小
            int picWidth = getResources().getDimensionPixelSize(R.dimen.firstpage_node_yunying_pic_width);
            int picHeight = getResources().getDimensionPixelSize(R.dimen.firstpage_node_yunying_pic_height);

            Drawable drawable;
            Bitmap bitmap;
            for(int i = 0; i < productViews.length && i < items.size(); i++){
                // Only tiles that bindItems made VISIBLE are themed. A bitmap missing from the
                // manager leaves that tile's image and text colours unchanged.
                if(productViews[i].itemView.getVisibility() != View.VISIBLE) continue;
                bitmap = FirstpageBitmapManager.getInstance().get(
                        HexinApplication.getInstance(), items.get(i).iconUrl, null, false);

                // 将图片缩放到节点图片大小
                if (bitmap != null) {
                    drawable = scaleBitmap(picWidth, picHeight, ThemeManager.getTransformedBitmap(bitmap));
                    // setBackground exists from API 16 (JELLY_BEAN), so older devices use
                    // setBackgroundDrawable.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        productViews[i].picView.setBackgroundDrawable(drawable);
                    } else {
                    	productViews[i].picView.setBackground(drawable);
                    }
                    ImageView imageView = productViews[i].picView;
                    // The pressed-state resource is set as the image, which draws over the icon
                    // set as the background.
                    imageView.setImageResource(R.drawable.firstpage_node_yunying_activity_item_press_bg);
                    TextView productNameView = productViews[i].nameView;
                    productNameView.setTextColor(titleTextColor);
                    int subTitleTextColor = ThemeManager.getColor(getContext(), R.color.first_page_secondary_text_color);
                    TextView productDescView = productViews[i].descriptionView;
                    productDescView.setTextColor(subTitleTextColor);
                }
        	}
        }
        int moreTextColor = ThemeManager.getColor(getContext(), R.color.label_more_color);
        moreText.setTextColor(moreTextColor);
        moreText.drawableUpdate();
    }

    /**
     * Returns null for a null source, and otherwise a BitmapDrawable sized to the target.
     */
    private Drawable scaleBitmap(int desWidth, int desHeight, Bitmap source){
        Drawable resultDrawable;
        if(source==null){
            resultDrawable = null;
        }else{
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();
            // Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 source
            // with a 300x300 target gets ratios 1.5 and 3.0. When the sizes already match, the
            // copy is skipped and the source is wrapped directly.
            if(desWidth!=sourceWidth || desHeight!=sourceHeight){
                float ratioW = ((float)desWidth)/((float)sourceWidth);
                float ratioH = ((float)desHeight)/((float)sourceHeight);
                Matrix m = new Matrix();
                m.postScale(ratioW, ratioH);
                source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
            }
            resultDrawable = new BitmapDrawable(getResources(), source);
        }
        return resultDrawable;
    }

 }
