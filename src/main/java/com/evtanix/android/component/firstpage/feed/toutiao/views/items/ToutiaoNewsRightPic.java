/*
 * Shows a feed item's first picture in one SimpleDraweeView and, for template "501" items, changes
 * the source text and its color. onFinishInflate finds the view that render later fills from
 * getData(). The URL is loaded only for ads or cached images; otherwise the themed default is
 * shown.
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

public class ToutiaoNewsRightPic extends ToutiaoLinearItem {
    private SimpleDraweeView pictureView;
    private GenericDraweeHierarchy hierarchy;

    public ToutiaoNewsRightPic(Context context) {
        super(context);
    }

    public ToutiaoNewsRightPic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToutiaoNewsRightPic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until inflation finishes, so render needs a layout that holds R.id.picture.
        pictureView = (SimpleDraweeView) findViewById(R.id.picture);
    }

    @Override
    public void render() {
        // Resolved through ThemeManager, so the placeholder, failure and reset image follow the
        // current theme.
        int defaultPicId = ThemeManager.getDrawableRes(getContext(), R.drawable.pic_default);
        ToutiaoDataModel.PageItem data = getData();
        if (data == null)
            return;
        List<String> urls = data.getPicUrl();
        // With no data or no URL the method returns before touching the view, so the view keeps
        // whatever image it showed last.
        if (urls == null || urls.size() <= 0)
            return;
        String url = urls.get(0);
        // A new hierarchy is built on every render. FIT_XY stretches the placeholder, the picture
        // and the failure image to fill the view without keeping aspect ratio.
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(defaultPicId)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(defaultPicId)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        pictureView.setHierarchy(hierarchy);
        String imageUrl = ImageUrlHelper.buildUrl(url);
        // For example, an uncached non-ad item shows the default drawable instead of its picture.
        if (data.isAd() || ImageCacheHelper.getInstance().isCached(imageUrl)) {
            pictureView.setImageURI(imageUrl);
        } else {
            //reset
            pictureView.setActualImageResource(defaultPicId);
        }
    }

    @Override
    protected String getSource() {
        ToutiaoDataModel.PageItem data = getData();
        if (data == null) return null;
        // Template "501" shows the item's pic label as its source. Null data gives null, not the
        // inherited value.
        return "501".equals(data.getTemplateId()) ? data.getPicLabel() : super.getSource();
    }

    @Override
    protected int getSourceColor() {
        ToutiaoDataModel.PageItem data = getData();
        if (data == null) return super.getSourceColor();
        // Gray is used only for template "501", and null data falls back to the inherited color.
        return "501".equals(data.getTemplateId()) ? ThemeManager.getColor(getContext(), R.color.gray_999999) : super.getSourceColor();
    }
}
