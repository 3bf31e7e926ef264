/*
 * Shows a row of pictures for a feed item inside the image_views container, in addition to the
 * base item's text and meta row. render first removes empty URLs and those at positions from
 * maxPicCount on from the item's URL list, shows enough container children to host the rest, then
 * fills each picture view in order. Network loading happens only for ads or when ImageCacheHelper
 * allows it; otherwise the placeholder is set. Items with template id 503 get rounded corners and
 * a color filter, and when the whole item is not clickable each picture reports its own index on
 * click.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ImageCacheHelper;
import unnamed.ImageUrlHelper;

public class ToutiaoNewsPics extends ToutiaoLinearItem {
    private LinearLayout imageContainer;
    public static final String COLOR_FILTER = "#64000000";

    public ToutiaoNewsPics(Context context) {
        super(context);
    }

    public ToutiaoNewsPics(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToutiaoNewsPics(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageContainer = findViewById(R.id.image_views);
    }

    @Override
    public void render() {
        ToutiaoDataModel.PageItem data = getData();
        if (data != null && imageContainer != null) {
            List<String> picUrls = data.getPicUrl();
            // A null URL list hides the whole item rather than only the pictures.
            if (picUrls == null) {
                setVisibility(GONE);
            } else {
                bindPicViews(picUrls);
                int drawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.pic_default);
                RoundingParams roundingParams = null;
                // bindContent only tests for template id 503; its result selects corner rounding
                // and the color filter below.
                boolean isActivity = bindContent();
                if (picUrls.size() > 0) {
                    for (int i = 0; i < picUrls.size(); i++) {
                        String url = picUrls.get(i);

                        SimpleDraweeView imageView = getPicView(i);
                        if (imageView != null) {
                            GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(getResources())
                                    .setPlaceholderImage(drawableRes)
                                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                                    .setFailureImage(drawableRes)
                                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                                    .setRoundingParams(isActivity ? RoundingParams.fromCornersRadius(getResources().getDimension(R.dimen.dp_2)) : roundingParams)
                                    .build();

                            imageView.setHierarchy(gdh);

                            String imageUrl = ImageUrlHelper.formatImageUrl(url);
                            // Ads always load; other items load only when canLoad accepts the
                            // formatted URL, otherwise the placeholder is set as the actual image.
                            if (data.isAd() || ImageCacheHelper.getInstance().canLoad(imageUrl)) {
                                imageView.setImageURI(imageUrl);
                            } else {
                                imageView.setActualImageResource(drawableRes);
                            }
                            if (isActivity) {
                                imageView.setColorFilter(Color.parseColor(COLOR_FILTER));
                            } else {
                                imageView.clearColorFilter();
                            }
                            // Per-picture listeners are set only when the item as a whole is not
                            // clickable, so a tap can report which picture index was hit.
                            if (!clickable) {
                                final int index = i;

                                imageView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onItemClick(v, getData(), index, getPosition());

                                    }
                                });
                            }
                        }
                    }
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    private boolean bindContent() {
        ToutiaoDataModel.PageItem data = getData();
        return data != null && "503".equals(data.getTemplateId());
    }

    /**
     * Walks backward so removing an entry does not shift entries still to be checked, and removes
     * from the list it is given. With maxPicCount 3 and URLs [a, "", b, c], c goes for index 3 and
     * the empty entry for being empty, leaving [a, b].
     */
    private void bindPicViews(List<String> picUrls) {
        for (int i = picUrls.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(picUrls.get(i)) || i >= maxPicCount) {
                picUrls.remove(i);
            }
        }
        int childCount = imageContainer.getChildCount();

        int picCount = 0;
        int index = 0;
        // Shows children in order, other view types included, until as many picture views as URLs
        // are visible, then hides the rest. With children [pic, x, pic, x, pic] and 2 URLs, the
        // first three show and the last two are hidden.
        while (index < childCount && picCount < picUrls.size()) {
            View child = imageContainer.getChildAt(index);
            if (child instanceof SimpleDraweeView) {
                picCount++;
            }
            child.setVisibility(VISIBLE);
            index++;
        }
        while (index < childCount) {
            imageContainer.getChildAt(index).setVisibility(GONE);
            index++;
        }
    }

    /**
     * Returns the index-th SimpleDraweeView among the container's children, skipping other view
     * types, or null when there are fewer picture views.
     */
    private SimpleDraweeView getPicView(int index) {
        int childCount = imageContainer.getChildCount();
        int picIndex = 0;
        for (int i = 0; i < childCount; i++) {
            View view = imageContainer.getChildAt(i);
            if (view instanceof SimpleDraweeView) {
                if (picIndex == index) {
                    return (SimpleDraweeView) view;
                }
                if (picIndex > index) {
                    return null;
                }
                picIndex++;
            }
        }
        return null;
    }
}
