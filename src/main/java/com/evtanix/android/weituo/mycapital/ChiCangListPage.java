/*
 * A page that shows the holdings and capital list with a custom title bar. The title bar has a
 * back button, a snapshot-share button, and a button that toggles capital details. The toggle
 * state is kept in shared preferences and pushed to the list component. When the page comes to the
 * foreground, it starts a refresh helper, initialises the ifund row, and on the first pre-draw
 * blurs the host layout's drawing cache on a background executor, storing the tinted result in
 * blurredBitmap. The share button captures the page's own drawing cache with some rows hidden and
 * hands both bitmaps to SnapshotShareHelper. When the page goes to the background, it dismisses
 * that helper, recycles the blurred bitmap and turns the host's drawing cache back off.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountHelper;
import unnamed.BackAction;
import unnamed.BackgroundExecutor;
import unnamed.BlurEngine;
import unnamed.CapitalRefreshHelper;
import unnamed.ComponentContainerListener;
import unnamed.SharedPrefsHelper;
import unnamed.SnapshotShareHelper;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

public class ChiCangListPage extends LinearLayout implements ComponentContainerListener {
    /**
     * Alpha out of 255 used when the tint overlay is drawn onto the blurred host image in
     * applyBlur.
     */
    public static final int VALUE_ALPHA = 160;

    private ChiCangListComponent zichanList;

    private CapitalRefreshHelper refreshHelper;

    /**
     * Assigned and recycled only on the UI thread; it can still be null when the share button is
     * tapped before the background blur has posted its result.
     */
    private Bitmap blurredBitmap;

    private SnapshotShareHelper blurHelper;

    private RecyclerView accountList;

    public ChiCangListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChiCangListPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        zichanList = (ChiCangListComponent)findViewById(R.id.chicang_zichan_list);
        // The account list is looked up inside the list component, so the rows it holds are what
        // the snapshot code hides and restores.
        accountList = (RecyclerView)zichanList.findViewById(R.id.chicang_account_list);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(createTitleRightView());
        titleStruct.setLeftView(createTitleBackView());
        return titleStruct;
    }

    private View createTitleBackView() {
        return createChiCangBackView(getContext(), R.drawable.chicang_list_back_view,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The id and this listener are both set on the inner btnImg in
                        // createChiCangBackView.
                        if (v.getId() == R.id.title_bar_img) {
                            onBackClicked();
                        }
                    }
                });
    }

    private View createTitleRightView() {
        // Absent keys default to true; this is the same store and key that onToggleZcClick reads
        // and flips.
        boolean isCapitalShowHide = SharedPrefsHelper.getBoolean(
                "_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
        int image2 = isCapitalShowHide ? R.drawable.chicang_zichan_yincang
                : R.drawable.chicang_zichan_zhangkai;
        return createChiCangTwoImgView(getContext(), R.drawable.capital_share_icon, image2,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both buttons share this one listener and are told apart by the container
                        // ids assigned in createChiCangTwoImgView.
                        if (v.getId() == R.id.title_bar_right1) {
                            showBlurredSnapshot();
                        } else if (v.getId() == R.id.title_bar_right2) {
                            onToggleZcClick(v);
                        }
                    }
                });
    }

    private void onBackClicked() {
        StatisticsUtil.recordBackEvent(1);
        MiddlewareProxy.executorAction(new BackAction(1));
    }

    /**
     * 返回按钮View
     */
    public static View createChiCangBackView(Context context, int resId, OnClickListener listener) {
        // Passing -1 means no back button, and the caller receives null.
        if (resId == -1) {
            return null;
        }
        LinearLayout btnImg = new LinearLayout(context);
        // viewBtn only wraps btnImg at the same size; the background, id and click listener all
        // sit on the inner btnImg.
        LinearLayout viewBtn = new LinearLayout(context);
        LinearLayout.LayoutParams vbParams = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_left_all_width),
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_height));
        btnImg.setLayoutParams(vbParams);
        viewBtn.setLayoutParams(vbParams);
        btnImg.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_view_width),
                context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_view_width));
        ImageView img = new ImageView(context);
        btnImg.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.title_bar_search));
        img.setLayoutParams(btnParams);
        btnImg.setId(R.id.title_bar_img);
        // The icon bitmap is loaded only when the UI manager and its activity exist; otherwise the
        // ImageView stays empty but the button is still clickable.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null) {
            img.setImageBitmap(ThemeManager.getBitmap(context,
                    ThemeManager.getCurrentTheme(), resId));
        }
        btnImg.addView(img);
        viewBtn.addView(btnImg);

        if (listener != null) {
            btnImg.setOnClickListener(listener);
        }
        return viewBtn;
    }

    /**
     * 使用没有文字的双按钮模式
     * @param context 上下文对象
     * @param resId1 ImageView1的资源文件ID
     * @param resId2 ImageView2的资源文件ID
     * @param listener 监听事件
     * @return View
     */
    public static View createChiCangTwoImgView(Context context, int resId1, int resId2,
            OnClickListener listener) {
        // Builds a horizontal row of two equally sized cells, each centring one image, with ids
        // title_bar_right1 and title_bar_right2.
        LinearLayout imgLayout = new LinearLayout(context);
        imgLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources()
                .getDimensionPixelSize(R.dimen.chicang_titlebar_right_all_width), context
                .getResources().getDimensionPixelSize(R.dimen.titlebar_height)));
        imgLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams vbParams = new LinearLayout.LayoutParams(context.getResources()
                .getDimensionPixelSize(R.dimen.chicang_titlebar_right_width), context
                .getResources().getDimensionPixelSize(R.dimen.titlebar_height));
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setLayoutParams(vbParams);
        linearLayout1.setGravity(Gravity.CENTER);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setLayoutParams(vbParams);
        linearLayout2.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(context.getResources()
                .getDimensionPixelSize(R.dimen.chicang_titlebar_right_view_width),
                context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_view_width));
        ImageView img1 = new ImageView(context);
        linearLayout1.setBackgroundResource(ThemeManager
                .getDrawableRes(context, R.drawable.titlebar_item_bg));
        img1.setLayoutParams(btnParams);
        linearLayout1.setId(R.id.title_bar_right1);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null) {
            img1.setImageBitmap(ThemeManager.getBitmap(context,
                    ThemeManager.getCurrentTheme(), resId1));
        }
        linearLayout1.addView(img1);

        ImageView img2 = new ImageView(context);
        linearLayout2.setBackgroundResource(ThemeManager
                .getDrawableRes(context, R.drawable.titlebar_item_bg));
        img2.setLayoutParams(btnParams);
        linearLayout2.setId(R.id.title_bar_right2);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null) {
            img2.setImageBitmap(ThemeManager.getBitmap(context,
                    ThemeManager.getCurrentTheme(), resId2));
        }
        linearLayout2.addView(img2);

        if (listener != null) {
            linearLayout1.setOnClickListener(listener);
            linearLayout2.setOnClickListener(listener);
        }
        imgLayout.addView(linearLayout1);
        imgLayout.addView(linearLayout2);
        return imgLayout;
    }

    private void onToggleZcClick(View view) {
        String key = "sp_key_chicang_list_zc_show";
        // Flips the stored value; because the default is true, the first tap on a fresh install
        // stores false.
        boolean isCapitalShow = !SharedPrefsHelper.getBoolean(
                "_sp_selfcode_tip", key, true);
        SharedPrefsHelper.putBoolean("_sp_selfcode_tip", key, isCapitalShow);
        if (zichanList != null) {
            zichanList.notifyShowOrHideZCInfoChanged(isCapitalShow);
        }
        int imageId = isCapitalShow ? R.drawable.chicang_zichan_yincang
                : R.drawable.chicang_zichan_zhangkai;
        // The clicked view is the second cell container, whose child 0 is the ImageView added in
        // createChiCangTwoImgView.
        LinearLayout layout = (LinearLayout)view;
        if (layout.getChildAt(0) != null) {
            ((ImageView)layout.getChildAt(0)).setImageResource(ThemeManager.getDrawableRes(
                    getContext(), imageId));
        }
        String statId = isCapitalShow ? "showzcdetail" : "hidezcdetail";
        StatisticsUtil.recordClickEvent(statId);
    }

    /**
     * 生成模糊背景
     */
    private void showBlurredSnapshot() {
        Context c = getContext();
        // The not-synced rows and any unopened ifund row are hidden before the capture and shown
        // again right after. Because of this, the captured bitmap leaves them out while the screen
        // ends up unchanged.
        if (AccountHelper.getNotSyncAccounts().size() > 0) {
            setNotSyncAccountViewVisibility(INVISIBLE);
        }
        boolean isIfundOpened = hideIfundIfNotOpen();
        // Dropping the old cache first makes getDrawingCache rebuild it with the rows as they are
        // now hidden.
        destroyDrawingCache();
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        Bitmap bitmap = getDrawingCache();
        if (!isIfundOpened) {
            setIfundCapitialViewVisibility(VISIBLE);
        }
        if (AccountHelper.getNotSyncAccounts().size() > 0) {
            setNotSyncAccountViewVisibility(VISIBLE);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            if (blurHelper == null) {
                blurHelper = new SnapshotShareHelper(c);
            }
            // Pairs the page snapshot with the blurred host image prepared on foreground, which
            // may still be null.
            blurHelper.setBlurBitmap(blurredBitmap);
            blurHelper.setSnapshot(bitmap);
            blurHelper.show(this);
        }
    }

    /**
     * 设置未同步账号view的可见性.
     * @param visibility 设置的可见性
     */
    private void setNotSyncAccountViewVisibility(int visibility) {
        if (accountList != null) {
            // Only the row views currently attached to the list are changed; rows that are off
            // screen are not visited.
            for (int i = accountList.getChildCount() - 1; i >= 0; i--) {
                View view = accountList.getChildAt(i);
                if (view instanceof ZCListNotSyncAccountItemView) {
                    view.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * 模糊Host View.
     */
    private void blurHostView() {
        Context c = getContext();
        // Blurring happens only when the context is a Hexin activity that has a base layout.
        if (c instanceof Hexin) {
            View baseView = ((Hexin)c).getBaseLayout();
            if (baseView == null) {
                return;
            }
            baseView.destroyDrawingCache();
            // A low-quality cache is enough because the image is blurred afterwards.
            baseView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            baseView.setDrawingCacheEnabled(true);
            final Bitmap cacheBitmap = baseView.getDrawingCache();
            if (cacheBitmap == null) {
                return;
            }
            // The worker gets its own copy, since the cache is destroyed on the UI thread.
            final Bitmap hostBitmap = cacheBitmap.copy(cacheBitmap.getConfig(), false);
            if (hostBitmap == null) {
                return;
            }
            // The blur runs off the UI thread on the copied bitmap.
            BackgroundExecutor.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    applyBlur(hostBitmap);
                }
            });
        }
    }

    private void restoreHostView() {
        Context c = getContext();
        if (c instanceof Hexin) {
            View baseView = ((Hexin)c).getBaseLayout();
            if (baseView == null) {
                return;
            }
            baseView.destroyDrawingCache();
            baseView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
            baseView.setDrawingCacheEnabled(false);
        }
    }

    private void applyBlur(Bitmap original) {
        // Runs on the background executor: it blurs, darkens the result with a tinted overlay, and
        // then hands it to the UI thread.
        final Bitmap blurred = new BlurEngine(original).blur(10);
        final Bitmap overlayBitmap = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(),
                blurred.getConfig());
        // The overlay is filled with one theme color and drawn over the blurred image at
        // VALUE_ALPHA, so the tint only partly covers it.
        overlayBitmap.eraseColor(getResources().getColor(R.color.ggqq_yindao_bg_color));
        overlayBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(blurred);
        Paint paint = new Paint();
        paint.setAlpha(VALUE_ALPHA);
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(overlayBitmap, 0f, 0f, paint);

        // Posting keeps every write of blurredBitmap on the UI thread; a bitmap from an earlier
        // foreground is recycled before it is replaced.
        post(new Runnable() {

            @Override
            public void run() {
                if (blurredBitmap != null) {
                    blurredBitmap.recycle();
                    blurredBitmap = null;
                }
                blurredBitmap = blurred;
            }
        });
    }

    private boolean hideIfundIfNotOpen() {
        boolean isOpened = true;
        ZCListIfundSlideView view = findIfundSlideView();
        // Any status other than 3 counts as not opened, and the row is made invisible for the
        // capture.
        if (view != null && view.getIfundAccountCurrentStatus() != 3) {
            view.setVisibility(View.INVISIBLE);
            isOpened = false;
        }
        return isOpened;
    }

    private void setIfundCapitialViewVisibility(int visibility) {
        ZCListIfundSlideView view = findIfundSlideView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private ZCListIfundSlideView findIfundSlideView() {
        ZCListIfundSlideView view = null;
        if (accountList != null) {
            // Returns the highest-index matching child among the attached rows, or null when none
            // is attached.
            for (int i = accountList.getChildCount() - 1; i >= 0; i--) {
                View childView = accountList.getChildAt(i);
                if (childView instanceof ZCListIfundSlideView) {
                    view = (ZCListIfundSlideView)childView;
                    break;
                }
            }
        }
        return view;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        // A new refresh helper is created on each foreground, but only when an account of type 2
        // exists.
        if (AccountHelper.hasAccount(2)) {
            refreshHelper = new CapitalRefreshHelper(this, 2);
            refreshHelper.onForeground();
        }
        ZCListIfundSlideView view = findIfundSlideView();
        if (view != null) {
            view.initData();
        }
        // On API 11 and above, the listener removes itself, so the host is blurred once per
        // foreground and only after layout, when it has a size.
        if (Build.VERSION.SDK_INT > 10) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    blurHostView();
                    return true;
                }
            });
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (refreshHelper != null) {
            refreshHelper.onBackground();
        }
        // Tears down in reverse of foreground: the share overlay, then the blurred bitmap, then
        // the host drawing cache that blurHostView enabled.
        if (blurHelper != null) {
            blurHelper.dismiss(true);
        }
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        if (Build.VERSION.SDK_INT > 10) {
            restoreHostView();
        }
    }

    @Override
    public void onComponentContainerRemove() {
        // Only the refresh helper is told; bitmaps are released in onComponentContainerBackground.
        if (refreshHelper != null) {
            refreshHelper.onRemove();
        }
    }
}
