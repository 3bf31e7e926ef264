/*
 * Shows a swipeable set of news images described by a JSON params string that the runtime data
 * manager holds, in one of two modes: display mode (an index label and a save button) or share
 * mode (a title bar, a share button, and an image URL that arrives later from the web layer).
 * onCreate reads the params and parseParams builds an ImageList. The overridden setContentView
 * picks the layout, and initViews attaches an ImagePagerAdapter that builds one Fresco drawee per
 * page. Saving copies the image's Fresco disk-cache file into Hexin_image and adds it to the media
 * store, after the storage permission is checked. Page changes and pinch gestures send cbas
 * statistics. The stored params are cleared on destroy or when parsing fails.
 */
package com.evtanix.android.zx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.component.webjs.TopicShareImage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.zx.zoomable.ZoomableDraweeView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.CbasUtils;
import unnamed.ClickToExitCallback;
import unnamed.RuntimeDataManager;
import unnamed.FileUtils;
import unnamed.UiThreadHelper;
import unnamed.ToastUtil2;
import unnamed.BitmapDecoder;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.PermissionManager;
import unnamed.PermissionChecker;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

/**
 * 新闻资讯，图片展示
 */

public class ShowNewsContentPageImageActivity extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "NEWS_ZX_CONENT_PAGE_IMAGE";
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TextView indexText;
    private Button saveButton;

    // 数据相关
    private int currentIndex;
    /**
     * Null until parseParams runs; in share mode it is replaced by a one-image list when the web
     * layer sends the image URL.
     */
    private ImageList imageList;
    private int showType;// 0用图片展示 1分享图片模式
    /**
     * Only looked up in share mode, so it stays null in display mode; it is hidden once the share
     * image URL arrives.
     */
    private View progressBar;
    private ProgressBarDrawable progressDrawable;//加载中，进度条
    /**
     * Reset to true in onPageSelected, so the fangda statistic can fire once per page visit.
     */
    private boolean fangdaPending = true;// cbas，放大行为只执行一次
    /**
     * Baseline for logFangdaCbas; set when a second finger goes down, updated on every two-finger
     * move, and reset to 0 on page change.
     */
    private double lastPinchDistance = 0; // 处理双指缩放之前两手指间距

    /**
     * Set when the current page fails to load in share mode; the share button then reports
     * "show_lgtpop" instead of the first image URL.
     */
    private boolean lgtPopShown = false;

    /**
     * The cbas fields come from optional params; an empty cbasPrefix turns off all statistics in
     * logPageCbas and logFangdaCbas.
     */
    private String cbasPrefix;
    private int cbasPosition;
    private String cbasType;
    private String cbasTargid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseParams must run before setContentView because the overridden setContentView reads
        // showType, and before initViews, which reads imageList and currentIndex.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        String params = null;
        if (runtimeDataManager != null) {
            params = runtimeDataManager.getImagePageParams();
        }
        // If either the manager or the params are missing, the activity finishes before any layout
        // is inflated.
        if (runtimeDataManager == null || params == null) {
            finish();
            return;
        }
        // Sets showType, which decides the theme and layout below.
        parseParams(params);
        if (showType == 1) {
            // The theme is applied before the layout is inflated so that the inflated views use
            // it.
            setTheme(R.style.hexinTheme);
            setContentView(R.layout.share_display_image);
        } else {
            setContentView(R.layout.zx_display_image);
        }
        initViews();
    }

    /**
     * currentIndex and both image arrays are required, because getInt and getJSONArray throw
     * JSONException when they are missing; every other key falls back to a default. For example
     * {"currentIndex":1,"originImages":["a","b"],"detailImages":["c","d"]} gives showType 0, an
     * empty cbasPrefix and, after validation, a count of 2.
     */
    private void parseParams(String params) {
        JSONArray originImagesArray;
        JSONArray detailImagesArray;
        try {
            JSONObject jsData = new JSONObject(params);
            currentIndex = jsData.getInt("currentIndex");
            showType = jsData.optInt("showtype");
            originImagesArray = jsData.getJSONArray("originImages");
            detailImagesArray = jsData.getJSONArray("detailImages");
            cbasPrefix = jsData.optString("cbasPrefix", "");
            cbasPosition = jsData.optInt("cbasPosition", 0);
            cbasType = jsData.optString("cbasType", "");
            cbasTargid = jsData.optString("cbasTargid", "");
        } catch (JSONException e) {
            // A failed parse clears the stored params, so the same bad string is not read again.
            clearRuntimeData();
            Logger2.info(TAG, "onCreate:info=数据解析失败");
            finish();
            return;
        }

        // The constructor only stores the arrays; count and the String arrays are filled by
        // validate.
        imageList = new ImageList(originImagesArray, detailImagesArray);
        // 验证
        if (!imageList.validate()) {
            clearRuntimeData();
            Logger2.info(TAG, "onCreate:info=数据解析失败");
            finish();
        }
    }

    /**
     * In share mode the root of the content view receives the status-bar padding. The content
     * view itself comes from super.setContentView, which inflates the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        // super inflates the layout; afterwards the first child of android.R.id.content is the
        // root of that layout, and in share mode it receives the status bar padding.
        super.setContentView(layoutResID);
        if (showType == 1) {
            setStatusPadding(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
    }


    /**
     * 初始化控件
     * 分享模式下单独初始化标题栏和底部按钮
     */
    private void initViews() {
        // A single progress drawable shared by every page hierarchy built in createZoomableView;
        // it must exist before the adapter starts creating pages.
        progressDrawable = new ProgressBarDrawable();
        progressDrawable.setColor(Color.RED);
        progressDrawable.setBarWidth(5);
        viewPager = findViewById(R.id.zx_viewpager);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The listener is registered only after this call, so this first jump does not reach
        // onPageSelected and sends no page statistic.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(this);

        if (showType == 1) {
            // 分享
            initTitleBar();
        } else {
            indexText = findViewById(R.id.zx_image_status);
            saveButton = findViewById(R.id.zx_image_save);
            // The label is 1-based; for example currentIndex 2 with five images shows "3/5".
            updateIndexText(currentIndex + 1);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving always goes through the permission check first.
                    checkPermissionAndSave();
                }
            });
        }

    }

    /**
     * Share mode only: wires the title bar, the bottom share button and the asynchronous image URL
     * from the web layer.
     */
    private void initTitleBar() {
        progressBar = findViewById(R.id.progress_bar);
        TitleBar titleBar = findViewById(R.id.page_title_bar);
        titleBar.setTitleBarStruct(null, null);
        titleBar.setOnBackActionOnTopListener(new TitleBar.BackActionListener() {
            @Override
            public void onBackAction() {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    // Leaving through the title bar's back action stores "show_lgtpop" as the
                    // share result before finishing.
                    runtimeDataManager.setShareImageResult("show_lgtpop");
                }
                finish();
            }
        });
        // Both the status bar and the title bar colours depend on the user's VIP flag.
        MiddlewareProxy.changeStatusBackgroud(MiddlewareProxy.getHexin(), HexinUtils.isUserVIP());
        titleBar.setBGColorRes(MiddlewareProxy.getTitleBgColorRes(HexinUtils.isUserVIP(), false));

        RelativeLayout layout = findViewById(R.id.bottom_bar);
        layout.setBackgroundColor(ThemeManager.getColor(this.getApplicationContext(), R.color.white_FFFFFF));
        TextView shareBtn = findViewById(R.id.share_btns);
        shareBtn.setTextColor(ThemeManager.getColor(this.getApplicationContext(), R.color.red_E93030));
        String prototype = this.getApplicationContext().getText(R.string.share_image_sure).toString();
        if (imageList != null) {
            // Formatted once here with the image count from the params; the later URL callback
            // does not change this text.
            shareBtn.setText(String.format(prototype, imageList.count));
        }

        // 分享图片点击事件
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    String popImage = null;
                    // The result is the first detail URL, or null when there are no images.
                    if (imageList != null && imageList.count > 0) {
                        popImage = imageList.detailImages[0];
                    }
                    // If any page failed to load in share mode, "show_lgtpop" is reported instead
                    // of the image URL.
                    runtimeDataManager.setShareImageResult(lgtPopShown ? "show_lgtpop" : popImage);
                }
                finish();
            }
        });

        // 通知网页图片url
        TopicShareImage.notifyWebCreateImageUrl(new TopicShareImage.OnImageUrlReceiveListener() {
            @Override
            public void onImageUrlReceive(String url) {
                // The received URL becomes both the origin and the detail entry of a new one-image
                // list, and the view returns to index 0.
                Logger2.info(TAG, "onImageUrl = " + url);
                JSONArray array = new JSONArray();
                array.put(url);
                currentIndex = 0;
                imageList = new ImageList(array, array);
                // 验证
                if (!imageList.validate()) {
                    clearRuntimeData();
                    Logger2.info(TAG, "onCreate:info=数据解析失败");
                    finish();
                }
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    // The URL is also handed to the runtime data manager so it can be read after
                    // this activity closes.
                    runtimeDataManager.setShareImageUrl(url);
                }
                // The view updates are posted through UiThreadHelper rather than run inside the
                // callback.
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Refreshing the pager makes getCount return the new count of 1, and
                        // getItemPosition drops pages that have not loaded so that they are
                        // rebuilt.
                        notifyPagerChanged();
                    }
                });
            }
        });
    }

    public void setStatusPadding(View target) {
        // Applied only on API 19 and above; the top padding equals the status bar height and the
        // other three sides are set to 0.
        if (target != null && Build.VERSION.SDK_INT >= 19) {
            // 顶部留出状态栏高度
            int statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(),
                    MiddlewareProxy.getCurrentActivity());
            target.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Removes the params from the runtime data manager so a later open does not reuse them; called
     * on parse failure and in onDestroy.
     */
    private void clearRuntimeData() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setImagePageParams(null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets the pinch state so that the fangda statistic can fire again on the new page.
        lastPinchDistance = 0;
        fangdaPending = true;
        // Must run before currentIndex is updated, because logPageCbas compares the new position
        // with the previous index; for example moving from page 2 to page 1 logs ".pic.before".
        logPageCbas(position);
        updateIndexText(position + 1);
        currentIndex = position;
        // Makes the adapter query getItemPosition again, so pages that are not loaded are
        // recreated.
        notifyPagerChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Any exception thrown while going back is logged and swallowed instead of crashing the
        // activity.
        try {
            super.onBackPressed();
            finish();
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the params and drops the view references; releaseViews empties both
        // weak-reference maps and sets them to null.
        clearRuntimeData();
        viewPager = null;
        indexText = null;
        if (pagerAdapter != null) {
            ((ImagePagerAdapter) pagerAdapter).releaseViews();
        }
        pagerAdapter = null;
    }

    /**
     * current is 1-based. When there is one image or none, the label is hidden instead of set.
     * indexText is null in share mode, so nothing happens there.
     */
    private void updateIndexText(int current) {
        if (imageList != null && indexText != null) {
            if (imageList.count <= 1) {
                indexText.setVisibility(View.INVISIBLE);
            } else {
                String text = current + "/" + imageList.count;
                indexText.setText(text);
            }
        }
    }

    private void notifyPagerChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts the file into the media store and then asks the media scanner to scan it. Any
     * exception leads to the failure toast, which uses a different type argument (4) from the
     * success toast.
     */
    private void saveToAlbum(File file) {
        try {
            String name = file.getName();
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), name, null);
            getBaseContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil2
                    .makeText(getBaseContext(), getBaseContext().getString(R.string.save_image_success), 2000, 2)
                    .show();
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            ToastUtil2
                    .makeText(getBaseContext(), getBaseContext().getString(R.string.save_image_failed), 2000, 4)
                    .show();
        }
    }

    /**
     * Saves the current page in one of two ways. Inline images are written by
     * NetworkUtils2.saveImage, which counts as success when it returns a non-empty path. All other
     * images are copied from Fresco's disk cache into Hexin_image and added to the album. For the
     * cached path the web layer receives "savealbum_1" with code 0 (copied), 1 (copy failed) or 2
     * (already present), along with the 1-based page index.
     */
    private void saveCurrentImage() {
        // Guards the index, which the pager and the share-mode URL callback can both change.
        if (imageList == null || imageList.detailImages == null
                || imageList.detailImages.length <= currentIndex || currentIndex < 0) {
            Logger2.error(TAG, "数组越界");
            return;
        }

        String url = imageList.detailImages[currentIndex];
        if (StringUtils2.isInlineImage(url)) {
            String fileName = BitmapDecoder.toFileName(url);

            // The file name is derived from the URL, so saving the same URL twice finds the
            // existing file and reports it as already saved.
            if (FileUtils.exists("Hexin_image" + File.separatorChar + fileName)) {
                ToastUtil2.makeText(getBaseContext(), getBaseContext().getString(R.string.image_already_save), 2000,
                        2).show();
            } else {
                boolean isSaved = !TextUtils.isEmpty(NetworkUtils2.saveImage(getBaseContext(), url));
                if (isSaved) {
                    ToastUtil2.makeText(getBaseContext(), getBaseContext().getString(R.string.save_image_success),
                            2000, 2).show();
                } else {
                    ToastUtil2.makeText(getBaseContext(), getBaseContext().getString(R.string.save_image_failed),
                            2000, 2).show();
                }
            }
        } else {
            // 从缓存中取图片保存
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                    .getEncodedCacheKey(ImageRequest.fromUri(url), null);

            BinaryResource resource = null;
            // The main disk cache is checked first, then the small-image cache; if neither has the
            // key, resource stays null.
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
            }

            // Only a file-backed resource can be copied; a null or other resource only logs an
            // error, with no toast.
            if (resource instanceof FileBinaryResource) {
                // The target directory must exist before the file is created; if creating it
                // fails, the method shows a toast and stops.
                if (!FileUtils.makeDirs("Hexin_image")) {
                    ToastUtil2
                            .makeText(getBaseContext(), getBaseContext().getString(R.string.save_image_failed), 2000,
                                    4).show();
                    return;
                }

                String fname = BitmapDecoder.toFileName(url);
                if (FileUtils.exists("Hexin_image" + File.separatorChar + fname)) {
                    NotifyNativeEventToWeb.sendClientEventToWeb("savealbum_1", 2,
                            new String[] { String.valueOf(currentIndex + 1) });
                    ToastUtil2
                            .makeText(getBaseContext(), getBaseContext().getString(R.string.image_already_save), 2000,
                                    2).show();
                } else {
                    File dstFile = FileUtils.createFile("Hexin_image" + File.separatorChar + fname);
                    // A null destination file counts as a failed copy.
                    final boolean result = dstFile != null
                            && FileUtils.copyFile(((FileBinaryResource) resource).getFile(), dstFile);
                    if (result) {
                        NotifyNativeEventToWeb.sendClientEventToWeb("savealbum_1", 0,
                                new String[] { String.valueOf(currentIndex + 1) });
                        saveToAlbum(dstFile);
                    } else {
                        NotifyNativeEventToWeb.sendClientEventToWeb("savealbum_1", 1,
                                new String[] { String.valueOf(currentIndex + 1) });
                    }
                }
            } else {
                Logger2.error(TAG, "Failed to get file from cache");
            }
        }
    }

    /**
     * Holds parallel arrays indexed by page position. count stays 0 and the String arrays stay
     * null until validate succeeds.
     */
    public class ImageList {
        public int count;
        public String[] originImages;
        public Bitmap[] bitmaps;
        public String[] detailImages;
        public JSONArray originImagesJson;
        public JSONArray detailImagesJson;

        public ImageList(JSONArray origin, JSONArray detail) {
            originImagesJson = origin;
            detailImagesJson = detail;
        }

        /**
         * For example, origin and detail arrays of length 3 give a count of 3 and filled arrays;
         * lengths 3 and 2 return false and leave the arrays null.
         */
        private boolean validate() {
            boolean result;
            if (originImagesJson.length() == 0 || detailImagesJson.length() == 0) {
                result = false;
            } else {
                result = originImagesJson.length() == detailImagesJson.length();
            }

            if (result) {
                count = originImagesJson.length();
                originImages = new String[count];
                bitmaps = new Bitmap[count];
                detailImages = new String[count];
                for (int i = 0; i < count; i++) {
                    originImages[i] = originImagesJson.optString(i);
                    detailImages[i] = detailImagesJson.optString(i);
                    Logger2.debug("url:" + detailImages[i]);
                }
            }
            return result;
        }

    }

    /**
     * Each page object is the view itself, because isViewFromObject compares them by identity.
     * Weak references keyed by position let pages be found again without keeping them alive.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private HashMap<Integer, WeakReference<ZoomableDraweeView>> zoomableViews = new HashMap<>();

        private HashMap<Integer, WeakReference<NewsSimpleDraweeView>> simpleViews = new HashMap<>();

        /**
         * Returns null when there is no entry for the position or when the view has been garbage
         * collected.
         */
        private ZoomableDraweeView getZoomableView(int position) {
            ZoomableDraweeView view = null;
            WeakReference<ZoomableDraweeView> ref = zoomableViews.get(position);
            if (ref != null) {
                view = ref.get();
            }
            return view;
        }

        private NewsSimpleDraweeView getSimpleView(int position) {
            NewsSimpleDraweeView view = null;
            WeakReference<NewsSimpleDraweeView> ref = simpleViews.get(position);
            if (ref != null) {
                view = ref.get();
            }
            return view;
        }

        private void removeZoomableRef(int position) {
            WeakReference<ZoomableDraweeView> ref = zoomableViews.get(position);
            if (ref != null) {
                zoomableViews.remove(position);
            }
        }

        private void removeSimpleRef(int position) {
            WeakReference<NewsSimpleDraweeView> ref = simpleViews.get(position);
            if (ref != null) {
                simpleViews.remove(position);
            }
        }


        @Override
        public int getCount() {
            // With no image list, the pager shows no pages.
            int number = (imageList != null) ? imageList.count : 0;
            return number;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Called for every page when notifyDataSetChanged runs. A zoomable view whose state is not
         * 1 (not loaded) returns POSITION_NONE, and so does any failure view, so ViewPager
         * destroys and re-instantiates them. Loaded pages keep the default result from super.
         */
        @Override
        public int getItemPosition(Object object) {
            boolean valid = true;
            if (object instanceof ZoomableDraweeView) {
                ZoomableDraweeView view = (ZoomableDraweeView) object;
                int state = view.getImageState();
                // 1 表示图片加载成功
                if (state != 1) {
                    valid = false;
                    view.destroyDrawingCache();
                }
            }
            if (object instanceof NewsSimpleDraweeView) {
                valid = false;
            }
            return valid ? super.getItemPosition(object) : POSITION_NONE;
        }

        /**
         * Covers three cases. With no live zoomable view, a new one is built. A live view in state
         * 0 while the network is down is replaced by a failure view, with a toast if it is the
         * current page. Any other live view has its references dropped and a fresh zoomable view
         * is built, which reloads the image.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomableDraweeView child = getZoomableView(position);
            ImageView result = null;
            if (child == null) {
                result = createZoomableView(container, position);
            } else {
                int state = child.getImageState();
                // 0 表示图片加载失败，无网络时显示失败占位图
                if (state == 0 && !NetworkUtils.isConnected()) {
                    removeZoomableRef(position);
                    NewsSimpleDraweeView simpleDraweeView = getSimpleView(position);
                    if (simpleDraweeView == null) {
                        simpleDraweeView = createLoadFailView(container, position);
                    }
                    ((ViewPager) container).addView(simpleDraweeView);
                    if (currentIndex == position) {
                        ToastUtil2.makeText(container.getContext(),
                                container.getContext().getString(R.string.image_load_failed), 1000, 4).show();
                    }
                    return simpleDraweeView;
                }
                removeZoomableRef(position);
                removeSimpleRef(position);

                result = createZoomableView(container, position);
            }
            ((ViewPager) container).addView(result);
            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
            // Both maps are cleared for the position so that the next instantiateItem builds a new
            // view.
            removeZoomableRef(position);
            removeSimpleRef(position);
        }

        /**
         * After this both maps are null, so no further pages may be instantiated; it is called
         * only from onDestroy.
         */
        public void releaseViews() {
            if (zoomableViews != null) {
                zoomableViews.clear();
                zoomableViews = null;
            }
            if (simpleViews != null) {
                simpleViews.clear();
                simpleViews = null;
            }
        }

        /**
         * A static failure image with no loading. Tapping it leaves the screen through
         * onBackPressed, and its load callbacks do nothing.
         */
        private NewsSimpleDraweeView createLoadFailView(ViewGroup container, final int position) {
            NewsSimpleDraweeView drawee = new NewsSimpleDraweeView(container.getContext());
            simpleViews.put(position, new WeakReference<>(drawee));
            drawee.setImageResource(R.drawable.wtyk_data_loading_fail);
            drawee.setClickToExitCallback(new ClickToExitCallback() {
                @Override
                public void onClickToExit() {
                    onBackPressed();
                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onLoadSucceeded() {

                }

                @Override
                public void onLoadStarted() {

                }
            });
            return drawee;
        }

        private Drawable getFailureDrawable() {
            Drawable errorImg;
            // In share mode, when the first detail entry is "show_lgtpop", no failure image is
            // set; every other case uses the standard failure drawable.
            if (showType == 1 && imageList.detailImages != null && "show_lgtpop".equals(imageList.detailImages[0])) {
                errorImg = null;
            } else {
                errorImg = getResources().getDrawable(R.drawable.wtyk_data_loading_fail);
            }
            return errorImg;
        }

        /**
         * Registers the weak reference, then loads the detail URL for this position. The hierarchy
         * uses fit-center scaling, the failure image from getFailureDrawable and the shared
         * progress bar. The callbacks exit on tap and update the save button and lgtPopShown based
         * on load results.
         */
        public ZoomableDraweeView createZoomableView(final ViewGroup container, final int position) {
            final ZoomableDraweeView drawee = new ZoomableDraweeView(container.getContext());
            zoomableViews.put(position, new WeakReference<>(drawee));
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(
                    Uri.parse(imageList.detailImages[position])).build();
            drawee.setController(controller);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(container.getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).setFailureImage(getFailureDrawable())
                    .setProgressBarImage(progressDrawable).build();
            drawee.setHierarchy(hierarchy);
            drawee.setClickToExitCallback(new ClickToExitCallback() {
                @Override
                public void onClickToExit() {
                    onBackPressed();
                }

                @Override
                public void onLoadFailed() {
                    // Only the visible page reacts, so neighbouring pages that ViewPager loads in
                    // advance do not show toasts or hide the save button.
                    if (currentIndex == position) {
                        ToastUtil2.makeText(container.getContext(),
                                container.getContext().getString(R.string.image_load_failed), 1000, 4).show();
                        if (showType == 1) {
                            lgtPopShown = true;
                        }

                        if (saveButton != null) {
                            // A failed image cannot be saved, so the button is hidden.
                            saveButton.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onLoadSucceeded() {
                    // Uses the current index, so the check follows whichever page is visible when
                    // the load finishes.
                    if (imageList == null || imageList.detailImages == null
                            || imageList.detailImages.length <= currentIndex || currentIndex < 0) {
                        Logger2.error(TAG, "数组越界");
                        return;
                    }
                    String url = imageList.detailImages[currentIndex];

                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                            .getEncodedCacheKey(ImageRequest.fromUri(url), null);

                    Boolean isInDiskCache = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);

                    if (!isInDiskCache) {
                        isInDiskCache = ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey);
                    }

                    // The save button is shown only when the image is in one of the two disk
                    // caches, because saveCurrentImage copies from there.
                    if (isInDiskCache && saveButton != null) {
                        saveButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadStarted() {

                }
            });
            return drawee;
        }

    }

    /**
     * Must be called while currentIndex still holds the previous page. An empty prefix or an
     * unchanged position sends nothing. For example, with prefix "p", moving from index 0 to 1
     * sends "p.pic.after" plus the suffix built from cbasPosition, old index 1 and cbasType.
     */
    private void logPageCbas(int position) {
        String pos = "";
        if (!TextUtils.isEmpty(cbasPrefix)) {
            if (position < currentIndex) {
                pos = ".pic.before";
            } else if (position > currentIndex) {
                pos = ".pic.after";
            } else {
                return;
            }
            String title = cbasPrefix + pos + CbasUtils.getCbasSuffix(cbasPosition, currentIndex + 1, cbasType);
            sendStat(title);
        }
    }

    private void logFangdaCbas(double pinchDistance) {
        // Fires only when the prefix is set, the statistic is still pending for this page and the
        // fingers are not closing; for example a baseline of 100 and a current distance of 120
        // sends it, while 80 does not.
        if (!TextUtils.isEmpty(cbasPrefix) && fangdaPending && !(pinchDistance < lastPinchDistance)) {
            String title = cbasPrefix + ".pic.fangda"
                    + CbasUtils.getCbasSuffix(cbasPosition, currentIndex + 1, cbasType);
            sendStat(title);
            // Blocks further sends until onPageSelected sets this flag back to true.
            fangdaPending = false;
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1; the caller must make sure at least two
     * pointers are down.
     */
    private double pinchDistance(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return Math.sqrt(dx * dx + dy * dy);
    }

    private void sendStat(String title) {
        // The target id is set before each send so that every statistic carries cbasTargid.
        StatisticsUtil.setTargetId(cbasTargid);
        StatisticsUtil.sendCbas(2, title, null, false);
    }

    /**
     * With the permission already granted, the image is saved at once. Otherwise PermissionManager
     * asks for it: a grant saves the image, and a denial where the dialog will no longer be shown
     * produces a toast asking the user to enable storage permission.
     */
    private void checkPermissionAndSave() {
        if (PermissionChecker
                .hasPermission(ShowNewsContentPageImageActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            saveCurrentImage();
        } else {
            PermissionManager.getInstance().requestPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    new PermissionManager.PermissionCallback() {
                        @Override
                        public void onPermissionRequestResult(boolean result, boolean showRequestPermission) {
                            if (result) {
                                saveCurrentImage();
                            } else if (!showRequestPermission) {
                                ToastUtil2
                                        .makeText(ShowNewsContentPageImageActivity.this, "请打开存储权限后再保存图片", 2000,
                                                3).show();
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so that PermissionManager can call the callback registered in
        // checkPermissionAndSave.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Activity.onTouchEvent receives only the touches that no view consumed, so only those
     * gestures reach the pinch tracking.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits so that ACTION_POINTER_DOWN matches for any
        // pointer.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 第二根手指按下，记录两手指初始间距
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger going down sets the baseline distance.
                lastPinchDistance = pinchDistance(event);
                break;
            // 双指缩放
            case MotionEvent.ACTION_MOVE:
                // Single-finger moves are ignored.
                if (event.getPointerCount() >= 2) {
                    double currentPinchDistance = pinchDistance(event);
                    logFangdaCbas(currentPinchDistance);// 双指缩放之后两手指间距
                    // The baseline moves with each event, so logFangdaCbas compares one move with
                    // the previous move, not with the initial spread.
                    lastPinchDistance = currentPinchDistance;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
