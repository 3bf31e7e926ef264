/*
 * Shows a feed item's first picture in one view, with inherited flags set to show the pic label
 * and hide feedback. Every constructor calls bindContent, and onFinishInflate finds the picture
 * that render fills from getData(). The URL is loaded only for ads or cached images; otherwise the
 * themed default is shown.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ImageCacheHelper;
import unnamed.ImageUrlHelper;

public class ToutiaoYunyingWholePic extends ToutiaoLinearItem {
    private SimpleDraweeView pictureView;
    private GenericDraweeHierarchy hierarchy;

    public ToutiaoYunyingWholePic(Context context) {
        super(context);
        // Called from each constructor, so every instance gets the same inherited flag values
        // whichever constructor builds it.
        bindContent();
    }

    public ToutiaoYunyingWholePic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindContent();
    }

    public ToutiaoYunyingWholePic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null until inflation, so render needs a layout holding R.id.yunying_pic.
        pictureView = (SimpleDraweeView) this.findViewById(R.id.yunying_pic);
    }

    private void bindContent() {
        showPicLabel = true;
        showFeedback = false;
    }

    @Override
    public void render() {
        int defaultPicId = ThemeManager.getDrawableRes(getContext(), R.drawable.pic_default);
        ToutiaoDataModel.PageItem data = getData();
        if (data == null) return;
        List<String> urls = data.getPicUrl();
        // No data or no URL returns early, leaving the picture as it was.
        if (urls == null || urls.size() <= 0) return;
        String url = urls.get(0);
        // Rebuilt on each render with the themed default as placeholder and failure image, all
        // stretched with FIT_XY.
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(defaultPicId)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(defaultPicId)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        pictureView.setHierarchy(hierarchy);
        String imageUrl = ImageUrlHelper.buildUrl(url);
        // Only ads, or URLs ImageCacheHelper reports as cached, are fetched; others show the
        // default drawable.
        if (data.isAd() || ImageCacheHelper.getInstance().isCached(imageUrl)) {
            pictureView.setImageURI(imageUrl);
        } else {
            //reset
            pictureView.setActualImageResource(defaultPicId);
        }
    }
}
