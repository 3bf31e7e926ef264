/*
 * Lays out a subject card with a picture container whose height follows the measured width, a
 * title, and an optional template name. onMeasure posts a container resize whenever the width
 * changes. render calls the inherited render, loads the first picture (only for ads or cached
 * images), sets the title, and shows or hides the name.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ToutiaoSubjectItem extends ToutiaoLinearItem {
    RelativeLayout container;
    SimpleDraweeView imageView;
    TextView titleView4;
    TextView nameView;

    /**
     * Width seen at the last measure pass. It starts at 0, so the first non-zero measure triggers
     * a resize, and later passes with the same width post nothing.
     */
    int lastWidth;

    public ToutiaoSubjectItem(Context context) {
        super(context);
    }

    public ToutiaoSubjectItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToutiaoSubjectItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All four views stay null until inflation, so the posted resize and render need a layout
        // with these ids.
        container = (RelativeLayout) this.findViewById(R.id.contain);
        imageView = (SimpleDraweeView) this.findViewById(R.id.image_view);
        titleView4 = (TextView) this.findViewById(R.id.abstract_title);
        nameView = (TextView) this.findViewById(R.id.name);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wdt = getMeasuredWidth();
        if (wdt != lastWidth) {
            lastWidth = wdt;
            // Posting applies setLayoutParams after the current measure pass instead of from
            // inside it. The runnable reads lastWidth when it runs, so the latest width wins.
            post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    if (params == null) {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is overwritten
                        // on the next line.
                        params = new ViewGroup.LayoutParams(-1, -2);
                    }
                    // For example, a width of 1080 px gives 1080 × 0.42666667 = 460.8, which is
                    // truncated to 460.
                    params.height = (int) (lastWidth * 0.42666667f);
                    container.setLayoutParams(params);
                }
            });
        }
    }

    @Override
    public void render() {
        super.render();

        int defaultPicId = ThemeManager.getDrawableRes(getContext(), R.drawable.pic_default);
        ToutiaoDataModel.PageItem data = getData();
        if (data == null)
            return;
        List<String> urls = data.getPicUrl();
        // With no URL the picture is left as it was, but the text fields below are still updated.
        if (urls != null && urls.size() > 0) {
            String url = urls.get(0);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(defaultPicId)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setFailureImage(defaultPicId)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
            imageView.setHierarchy(hierarchy);
            String imageUrl = ImageUrlHelper.buildUrl(url);
            // Only ads, or images ImageCacheHelper reports as cached, load from the URL; anything
            // else shows the themed default.
            if (data.isAd() || ImageCacheHelper.getInstance().isCached(imageUrl)) {
                imageView.setImageURI(imageUrl);
            } else {
                //reset
                imageView.setActualImageResource(defaultPicId);
            }
        }

        String title = data.getTitle();
        if (TextUtils.isEmpty(title)) {
            // Setting an empty string clears text left from an earlier item.
            titleView4.setText("");
        } else {
            titleView4.setText(title);
        }

        String name = data.getTemplateName();
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setVisibility(VISIBLE);
            nameView.setText(name);
            // The color comes from the inherited getTextColor, based on the item's read state.
            nameView.setTextColor(getTextColor(data.isReaded()));
        }
    }
}
