/*
 * Row for a single stock with a title and a picture: after the parent binds the stock, it shows
 * the cleaned title and loads the first picture URL into a drawee view. Placeholder and failure
 * images are both the themed default drawable, and non-ad pictures are loaded only when the image
 * cache helper allows it.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.busannocore.R;

import java.util.List;

import unnamed.ImageCacheHelper;
import unnamed.ImageUrlHelper;

public class IndividualPicItem extends BasicIndividualItem {

    private TextView contentView;
    private SimpleDraweeView logoView;

    public IndividualPicItem(Context context) {
        super(context);
    }

    public IndividualPicItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndividualPicItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findTextView(R.id.content);
        // The logo id comes from a different R class than the content id.
        logoView = findViewById(com.evtanix.plat.monitrade.R.id.logo);
    }

    /**
     * Same rule as the text-only row: the detail follows the reason's data colour, and grey is
     * used when there is no reason.
     */
    @Override
    protected int getDetailColor() {
        ToutiaoDataModel.PageItem pageItem = getData();
        if (pageItem != null) {
            ToutiaoDataModel.Individual individual = pageItem.getIndividual();
            if (individual != null && individual.getStockReason() != null) {
                return getLabelColor(individual.getStockReason().getDataColor());
            }
        }
        return super.getDetailColor();
    }

    @Override
    protected void bindItem() {
        super.bindItem();
        ToutiaoDataModel.PageItem pageItem = getData();
        if (pageItem != null) {
            String title = getData().getTitle();
            if (!TextUtils.isEmpty(title)) {
                // The FULL_EMPTY char becomes an ASCII space and the edges are trimmed, so a title
                // that has it only at its ends loses it completely.
                title = title.replace((char)BasicIndividualItem.FULL_EMPTY, ' ').trim();
            }
            contentView.setText(title);
            // Always the unread colour, whatever the item's read flag.
            contentView.setTextColor(getTextColor(false));

            List<String> picList = pageItem.getPicUrl();
            int defaultId = ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.pic_default);
            // When the picture list is null or empty, logoView is left untouched and keeps
            // whatever it showed before.
            if (picList!= null && picList.size() > 0) {
                String pic = picList.get(0);
                // The placeholder and failure image are the same themed default, and all three
                // images are stretched with FIT_XY to fill the view.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(defaultId)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setFailureImage(defaultId)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .build();
                logoView.setHierarchy(hierarchy);
                String url = ImageUrlHelper.formatImageUrl(pic);
                // Ads always load their picture; other items load it only if the cache helper
                // allows the formatted URL, otherwise the default drawable is shown as the actual
                // image.
                if (pageItem.isAd() || ImageCacheHelper.getInstance().canLoadImage(url)) {
                    logoView.setImageURI(url);
                } else {
                    logoView.setActualImageResource(defaultId);
                }
            }
        }
    }
}
