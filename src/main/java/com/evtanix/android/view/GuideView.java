/*
 * Onboarding pager. On inflation it picks two or three image resources, depending on AppConfig's
 * hidden flag, and inflates one page and one indicator dot per image for a ViewPager. Bitmaps are
 * decoded on demand through a weak-reference cache, attached when the pager instantiates a page
 * and detached when it destroys one. The user leaves the last page by tapping it or by a quick
 * left swipe caught in onInterceptTouchEvent. Both run goToNextPage, which calls the registered
 * listener or, without one, uses the activity and intent from setTransforData. Page selection
 * updates selectedIndex and the dots.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.plat.monitrade.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.DisplayUtil;
import unnamed.SharedPrefsHelper;
import unnamed.Logger2;

/**
 * 新手引导页
 *
 */
public class GuideView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Prefix of the bitmapCache keys, which are followed by the resource id, for example "res_"
     * plus the id digits.
     */
    public static final String RES_HEAD = "res_";
    
    //List of view
    List<View> pageViews = new ArrayList<View>(); //页面的view集合
    /**
     * Image views index-aligned with pageViews and imageResIds; the adapter, resetView and
     * removeBitmaps address them by page index.
     */
    List<ImageView> pageImages = new ArrayList<ImageView>(); //页面view中的imageview集合
    MyPagerAdapter pagerAdapter = null;
    Context context = null;
    //开屏图片id
    ArrayList<Integer > imageResIds = new ArrayList<Integer>();
    /**
     * Follows the pager through onPageSelected; the swipe check and resetView read it.
     */
    private int selectedIndex = 0; //当前viewpager 显示的页面的下标

    //灰色点滚动
    private LinearLayout tipLayout;
    /**
     * X of the previous down or move event; each move event compares against it and then
     * overwrites it.
     */
    private float lastTouchX;//滑动事件x
    /**
     * When set, it replaces the default exit that starts the stored intent and finishes the
     * activity.
     */
    private View.OnClickListener nextPageClickListener;

    /**
     * Weak references let decoded bitmaps be collected once no page shows them; loadBitmap decodes
     * again when a reference has been cleared.
     */
    private Map<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>(); //原始Bitmap的弱引用

    public GuideView( Context context) {
        super(context);
        this.context = context;
    }

    public GuideView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GuideView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The resource ids must be loaded before initViews, which sizes the pages and dots from
        // them; both run after inflation because initViews looks up its pager and dot row as
        // children.
        loadImageResources();
        initViews();
    }

    /**
     * 加载图片资源
     */
    private void loadImageResources() {
        boolean isHidden = AppConfig.getInstance().isHidden();
        Log.d("Config", "initKaiPingImage hidden=" + isHidden);
        // Cleared first so that a repeated call does not append a second set.
        imageResIds.clear();
        //顺序1--2--3--跳转
        if (!isHidden) {
            imageResIds.add(R.drawable.hexin_kaiping_image_00);
            imageResIds.add(R.drawable.hexin_kaiping_image_01);
            imageResIds.add(R.drawable.hexin_kaiping_image_02);
        } else {
            imageResIds.add(R.drawable.hexin_kaiping_image_10);
            imageResIds.add(R.drawable.hexin_kaiping_image_11);
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {

        //viewpager
        ViewPager pager = (ViewPager) findViewById(R.id.container);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < imageResIds.size(); i++){
            // Inflated without a parent, because the adapter adds each page to the pager itself.
            RelativeLayout pageView = (RelativeLayout) layoutInflater.inflate(R.layout.view_kaiping_page_item, null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.item_image);
            pageImages.add(imageView);
            pageViews.add(pageView);
            //灰色点
            if (imageResIds.size() > 1){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
                ImageView pointImage = new ImageView(context);
                pointImage.setLayoutParams(lp);
                tipLayout.addView(pointImage);
            }
        }

        pagerAdapter = new MyPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // The view itself listens, so page changes update selectedIndex and the dots.
        pager.setOnPageChangeListener(this);

        // set default page to first one
        selectedIndex = 0;
        updateIndicators();
    }

    /**
     * 更新灰色点显示
     */
    private void updateIndicators(){
        int childCount = tipLayout.getChildCount();
        for (int i = 0; i < childCount; i++){
            final ImageView imageView = (ImageView) tipLayout.getChildAt(i);
            // Dot i is highlighted for page i, relying on there being one dot per page in order.
            if (selectedIndex == i){
                imageView.setImageResource(R.drawable.hexin_kaiping_point_new_selected);
            } else {
                imageView.setImageResource(R.drawable.hexin_kaiping_point_new_normal);
            }
        }
    }

    /**
     * 获取选中的页面下标
     */
    public int getCurrentIndex(){
        return selectedIndex;
    }

    /**
     * 设置当前选中的下标位置
     */
    public void setCurrentIndex(int index){
        // Only stores the index; it neither moves the pager nor refreshes the dots, which
        // onPageSelected does right after calling it.
        selectedIndex = index;
    }

    //传递参数
    private Activity activity = null;
    private Intent intent = null;
    /**
     * The activity and intent are required by goToNextPage whenever no next-page listener has been
     * set.
     */
    public void setTransforData(Activity activity,Intent intent){
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentIndex(arg0);
        updateIndicators();
    }

    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count follows the inflated pages, which match imageResIds one to one.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page view is returned as its own key object, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position) {
            View pageView = pageViews.get(position);
            final ImageView imageView = pageImages.get(position);
            // The bitmap is attached only while the page is instantiated; destroyItem detaches it
            // so the weak cache can let it go.
            imageView.setImageBitmap(loadBitmap(imageResIds.get(position)));

            //在最后1页，点击进入
            if (position == imageResIds.size() - 1) {
                pageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goToNextPage();
                    }
                });
            }
            ((ViewPager) container).addView(pageView);

            return pageView;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object) {
            View pageView = pageViews.get(position);
            ((ViewPager) container).removeView(pageView);

            final ImageView imageView = pageImages.get(position);
            imageView.setImageBitmap(null);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and instantiate it again.
            return POSITION_NONE;
        }
    }

    /**
     * 触摸处理事件
     */
    @Override
    public boolean onInterceptTouchEvent( MotionEvent event) {
        boolean isIntercepted = false;
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The -30 threshold applies to the change since the previous move event, not to
                // the whole gesture: moving from 200 to 165 triggers it, while steady steps of 10
                // pixels never do.
                if (event.getX() - lastTouchX < -30) { //向左滑动
                    if (selectedIndex ==  pageViews.size( ) - 1) { //到最后一页
                        isIntercepted = true;//拦截滑动事件，其他子控件不会收到该事件，只自己处理该滑动事件
                        goToNextPage();
                    }
                }
                lastTouchX = event.getX();
                break;
            }
            default:
                break;
        }
        return isIntercepted;
    }

    /**
     * 设置点击事件处理监听器
     */
    public void setOnClickNextPageListener(View.OnClickListener onClickNextPageListener){
        this.nextPageClickListener = onClickNextPageListener;
    }

    /**
     * 去往下页
     */
    private void goToNextPage(){
        // The listener takes over completely; the stored activity and intent are then not used.
        if(nextPageClickListener != null){
            nextPageClickListener.onClick(GuideView.this);
        } else {
            //保存当前版本号
            SharedPrefsHelper.saveString(activity.getApplicationContext(), "_sp_kaiping_image_show_info", "sp_key_kaiping_app_version", "G037.08.431");
            // Starts the next screen and finishes this one, then applies push_right_in as the
            // enter animation with 0 for no exit animation, which takes effect because it directly
            // follows startActivity and finish.
            activity.startActivity(intent);//直接进入
            activity.finish();
            if (Build.VERSION.SDK_INT >= 5) {
                new Object() {
                    public void overrideTransition(Activity target, int enterAnim, int exitAnim) {
                        target.overridePendingTransition(enterAnim, exitAnim);
                    }
                }.overrideTransition(activity, R.anim.push_right_in, 0);
            }
        }
    }

    public void resetView(){
        // Reloads the current page and its neighbours: selectedIndex 0 gives i = -1 (skipped), 0
        // and 1, the pages a ViewPager keeps by default.
        for (int i = selectedIndex - 1; i <= selectedIndex + 1; i++){
            if (i >= 0 && i <= pageImages.size() - 1) {
                final ImageView imageView = pageImages.get(i);
                if (imageView != null) {
                    imageView.setImageBitmap(loadBitmap(imageResIds.get(i)));
                }
            }
        }
    }

    /**
     * 移除原始图片
     */
    public void removeBitmaps(boolean isOutOnClickEvent){
        for (int i = 0; i < pageImages.size(); i++){
            final ImageView imageView = pageImages.get(i);
            // true clears every page; false keeps the current page's bitmap and clears the rest,
            // which resetView can later restore around the selection.
            if (isOutOnClickEvent) { //点击事件（如：广告）之前需移除所有
                if (imageView != null){
                    imageView.setImageBitmap(null);
                }
            } else {
                if (selectedIndex != i) {
                    if (imageView != null){
                        imageView.setImageBitmap(null);
                    }
                }
            }
        }
    }

    /**
     * 获取原始图片
     */
    private Bitmap loadBitmap(int imgRes) {
        String key = new StringBuilder(RES_HEAD).append(imgRes).toString();
        WeakReference<Bitmap> bitmapWeakReference = bitmapCache.get(key);
        Bitmap bitmap = null;
        if (bitmapWeakReference != null) {
            bitmap = bitmapWeakReference.get();
        }
        // A cleared reference and a recycled bitmap both force a fresh decode.
        if (bitmap == null || bitmap.isRecycled()) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Setting the source, target and screen densities equal means the decoder applies no
            // density scaling, so the bitmap keeps the resource's pixel size.
            options.inDensity = DisplayUtil.density.getDensityDpi();
            options.inTargetDensity = DisplayUtil.density.getDensityDpi();
            options.inScreenDensity = DisplayUtil.density.getDensityDpi();
            Bitmap decodedBitmap = BitmapFactory.decodeResource(getResources(), imgRes, options);
            if (decodedBitmap != null) {
                bitmapWeakReference = new WeakReference<Bitmap>(decodedBitmap);
                bitmapCache.put(key, bitmapWeakReference);
                bitmap = bitmapWeakReference.get();
            } else {
                Logger2.logError("GuideView", "getBitmap(): decodeResource failed, bitmap is null!");
            }
        }
        return bitmap;
    }

}
