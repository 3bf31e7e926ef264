/*
 * Shows a titled horizontal row of theme images; tapping an image opens its jump action. After
 * inflation, initViews caches the views and applies theme colours. initModule then parses the
 * module JSON into a FinanceThemeBean and a ThemeItem list, hides the module when either is
 * absent, and rebuilds one ImageView per item. Each view's tag holds its item index, which ties
 * imageViews, themeItems and click handling together. Theme changes recolour the module and reload
 * day or night bitmaps into the existing views.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.R;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FinanceThemeBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.DisplayUtils;
import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.MainThreadRunner;
import unnamed.StatisticsUtil;
import unnamed.ThemeItem;

public class FinanceThemeLayout extends AbsFundLinearLayout implements View.OnClickListener, FirstPageModuleView {
    private TextView titleView;
    private LinearLayout financesLayout;
    /**
     * Parallel to imageViews: item i is drawn in view i and read back in onClick through tag i.
     */
    private List<ThemeItem> themeItems;
    private FinanceThemeBean themeBean;
    private String moduleId;//模块名
    /**
     * The views are built on each update; later theme changes only reload bitmaps into
     * them.
     */
    private List<ImageView> imageViews = null;//第一次更新引用元素，主题切换不会去重新获取，而是每次都保存引用

    public FinanceThemeLayout(Context context) {
        super(context);
    }

    public FinanceThemeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinanceThemeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be found here before initModule runs, because initModule uses titleView
        // without a null check.
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTextColor(getThemeColor2(com.evtanix.plat.monitrade.R.color.finance_theme_title_text_color));
        financesLayout = (LinearLayout) findViewById(com.evtanix.plat.monitrade.R.id.finances_layout);
        setBackgroundColor(getThemeColor2(com.evtanix.plat.monitrade.R.color.fund_first_page_module_bg_color));
        interceptEnabled = true;
    }

    @Override
    public void initModule(JSONObject jsonObject,String moduleId) {
        // Null data or an empty item list hides the whole module. Visibility goes back to VISIBLE
        // only when items exist, so a later valid update shows the module again.
        if (jsonObject == null) {
            setVisibility(GONE);
            return;
        }
        this.moduleId = moduleId;
        themeBean = FinanceThemeBean.parse(jsonObject);
        titleView.setText(themeBean.getTitle());
        themeItems = ThemeItem.parseList(themeBean.getList());
        if (themeItems == null || themeItems.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
//        初始化组件
        if (financesLayout != null) {
            layoutImages();
        }
    }

    private void layoutImages() {
        int margin_right = (int) getResources().getDimension(com.evtanix.plat.monitrade.R.dimen.finance_theme_image_margin_right);
        // 可用宽度按一屏约2.2张图片计算
        int item_width = (int) ((DisplayUtils.getScreenWidth(getContext()) - getResources().getDimension(com.evtanix.plat.monitrade.R.dimen.global_left_and_right_margins) - 2 * getResources()
                .getDimension(com.evtanix.plat.monitrade.R.dimen.finance_theme_image_margin_right)) / 2.2);
        // With screen width 1080, global margins 30 and margin_right 20, the width is (1080 - 30 -
        // 40) / 2.2 = 459 and the height is 459 * 0.49 = 224, both truncated by the int casts.
        int item_height = (int) (item_width * 0.49);//按比例计算
        int paddingLeft = 0;
        if (themeItems.size() <= 2) {//不超过两个时尽量居中。
            // With those numbers, (1080 - (918 + 20)) / 2 - 30 = 41 becomes the first image's left
            // margin. The same pair width is used for a single item, so one image sits where the
            // left image of a pair would.
            paddingLeft = (DisplayUtils.getScreenWidth(getContext()) - (item_width * 2 + margin_right)) / 2 - (int) getResources().getDimension(com.evtanix.plat.monitrade.R.dimen.global_left_and_right_margins);
            // Interception is turned off only here, for rows of two or fewer; initViews is what
            // turns it on.
            interceptEnabled = false;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_width, item_height);
        params.rightMargin = margin_right;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(item_width, item_height);
        params2.rightMargin = margin_right;
        params2.leftMargin = paddingLeft;

        // A second initModule call replaces the old views so they match the new list.
        if (imageViews != null) {
            for (ImageView old : imageViews) {
                financesLayout.removeView(old);
            }
            imageViews = null;
        }
        if (imageViews == null) {
            imageViews = new ArrayList<>();
            for (int i = 0; i < themeItems.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setTag(i);
                if (i == 0) {
                    imageView.setLayoutParams(params2);
                } else {
                    imageView.setLayoutParams(params);
                }
                imageView.setOnClickListener(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                financesLayout.addView(imageView);//将动态添加的view添加到布局中
                imageViews.add(imageView);
            }
            // Bitmaps are loaded only after every view exists, because refreshImages indexes
            // imageViews by item position.
            refreshImages();
        }

    }

    private void refreshImages() {
        if (themeItems != null && imageViews != null)
            for (int i = 0; i < themeItems.size(); i++) {
                // Theme 0 shows the day image unmasked. Any other theme shows the night image,
                // masked when IFundUtil.isSetMask says so for that day and night pair.
                if (ThemeManager.getCurrentTheme() == 0) {
                    loadImage(themeItems.get(i).getDayImage(), imageViews.get(i), false);
                } else {
                    boolean isSetMask = IFundUtil.isSetMask(themeItems.get(i).getDayImage(), themeItems.get(i).getNightImage());
                    loadImage(themeItems.get(i).getNightImage(), imageViews.get(i), isSetMask);
                }
            }
    }

    private void loadImage(final String imageUrl, final ImageView imageView, final boolean setMask) {
        // Returns the cached bitmap or null. On null, the listener re-runs this method on the main
        // thread once the download completes, so the view is set on that later pass.
        Bitmap bmp = FirstpageBitmapManager.getInstance().get(getContext(), imageUrl, new FirstpageBitmapManager.BitmapDownloadListener() {
            @Override
            public void onBitmapDownloadComplete() {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        loadImage(imageUrl, imageView, setMask);
                    }
                });
            }
        }, true);
        if (bmp != null) {
            if (setMask) {
                imageView.setImageBitmap(ThemeManager.getTransformedBitmap(bmp));
            } else {
                imageView.setImageBitmap(bmp);
            }
        } else {
            imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.ifund_default_square_image));
        }
    }

    private int getThemeColor2(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }


    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // A tap does nothing when the item has no jump action. The statistic is sent only once
        // themeBean has been parsed, and its suffix is 1-based, so the third image logs
        // ".topics.3".
        if(themeItems!=null && !TextUtils.isEmpty(themeItems.get(index).getJumpAction())){
            if (themeBean!=null){
                FundStatLogger.create(moduleId, themeBean, ".topics." + (index + 1)).send();
            }
            IFundUtil.gotoIjijinWithAction(getContext(), themeItems.get(index).getJumpAction(), StatisticsUtil.getPageId(getContext()), StatisticsUtil.getFromId());
        }
    }

    /**
     * No foreground or background work; images reload only through initModule and onThemeChanged.
     */
    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Keeps the existing ImageViews and only reloads their bitmaps, so the day/night choice in
     * refreshImages is reapplied without rebuilding the row.
     */
    @Override
    public void onThemeChanged() {
        setBackgroundColor(getThemeColor2(com.evtanix.plat.monitrade.R.color.fund_first_page_module_bg_color));
        titleView.setTextColor(getThemeColor2(com.evtanix.plat.monitrade.R.color.finance_theme_title_text_color));
        refreshImages();
    }
}
