/*
 * Shows one large picture for a feed item in addition to the base item's text and meta row. render
 * loads the first URL of the item's picture list into a drawee view, using the theme's default
 * picture as placeholder and failure image with FIT_XY scaling; animated URLs get a controller
 * that auto-plays. The meta row's source slot shows the item's picture label in gray 999 instead
 * of its source.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ImageUrlHelper;
import unnamed.NetworkUtils2;
import unnamed.ThemeUtils;

/**
 * 广告
 */

public class ToutiaoNewsBigPic extends ToutiaoLinearItem {
    private SimpleDraweeView picView;

    public ToutiaoNewsBigPic(Context context) {
        super(context);
    }

    public ToutiaoNewsBigPic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToutiaoNewsBigPic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // render uses this view without a null check, so the layout must contain sdv_advertise.
        picView = findViewById(R.id.sdv_advertise);
    }

    /**
     * bindMetaRow uses this text both for display and for the source width estimate.
     */
    @Override
    protected String getSource() {
        ToutiaoDataModel.PageItem data = getData();
        return data == null ? null : data.getPicLabel();
    }

    @Override
    protected int getSourceColor() {
        return ThemeUtils.getColor(getContext(), R.color.gray_999999);
    }

    @Override
    public void render() {
        ToutiaoDataModel.PageItem data = getData();
        if (data != null) {
            // Only the first URL is shown; a null or empty list leaves whatever image the view
            // already held.
            List<String> picUrls = data.getPicUrl();
            if (picUrls != null && picUrls.size() > 0) {
                String imageUrl = ImageUrlHelper.formatImageUrl(picUrls.get(0));
                int drawableRes = ThemeUtils.getDrawableRes(getContext(), R.drawable.pic_default);
                GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(drawableRes)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setFailureImage(drawableRes)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .build();

                picView.setHierarchy(gdh);
                // Theme type 1 gets a fixed color filter over the picture; other themes clear it
                // so a reused view does not keep the filter.
                if (ThemeUtils.getThemeType() == 1) {
                    picView.setColorFilter(Color.parseColor("#64000000"));
                } else {
                    picView.clearColorFilter();
                }

                // Passing the old controller lets Fresco reuse it when the view is rebound.
                if (NetworkUtils2.isAnimatedUrl(imageUrl)) {
                    AbstractDraweeController build = Fresco.newDraweeControllerBuilder().setUri(imageUrl).setAutoPlayAnimations(true).setOldController(picView.getController()).build();
                    picView.setController(build);
                } else {
                    picView.setImageURI(imageUrl);
                }
            }
        }
    }
}
