/*
 * Lays out a video card: a picture container sized at 9:16 of the width minus both side paddings,
 * plus played-count and duration texts. Each constructor reads sidePadding from R.dimen.dp_16, and
 * onMeasure posts a resize when the width changes. render calls the inherited render, loads the
 * first picture for ads or cached images, and fills in the video info.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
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

public class ToutiaoVideoItem extends ToutiaoLinearItem {
    RelativeLayout container;
    SimpleDraweeView imageView;
    TextView playedNumView, durationView;

    int lastWidth;
    /**
     * Pixel size of dp_16, taken off each side of the measured width before the ratio is applied.
     */
    int sidePadding;

    public ToutiaoVideoItem(Context context) {
        super(context);
        sidePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    public ToutiaoVideoItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sidePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    public ToutiaoVideoItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sidePadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (RelativeLayout) this.findViewById(R.id.contain);
        imageView = (SimpleDraweeView) this.findViewById(R.id.image_view);
        playedNumView = (TextView) this.findViewById(R.id.played_num);
        // These views stay null until inflation, so the posted resize and render need a layout
        // with these ids.
        durationView = (TextView) this.findViewById(R.id.duration);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wdt = getMeasuredWidth();
        if (wdt != lastWidth) {
            lastWidth = wdt;
            // Deferred with post so the new layout params are applied after this measure pass.
            // Only width changes post, so the same width does not trigger the resize again.
            post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(-1, -2);
                    }
                    // 0.5625 is 9/16. For example, with width 1080 and sidePadding 48, the height
                    // is (1080 − 96) × 0.5625 = 553.5, truncated to 553.
                    params.height = (int) ((lastWidth - sidePadding * 2) * 0.5625f);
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
        // Without a URL the picture keeps its previous content, while the video info below is
        // still bound.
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
            // Loads from the URL only for ads or cached images; otherwise the themed default
            // replaces the previous picture.
            if (data.isAd() || ImageCacheHelper.getInstance().isCached(imageUrl)) {
                imageView.setImageURI(imageUrl);
            } else {
                //reset
                imageView.setActualImageResource(defaultPicId);
            }
        }

        ToutiaoDataModel.VideoInfo videoInfo = data.getVideoInfo();
        if (videoInfo != null) {
            playedNumView.setText(videoInfo.getPlayedNum());
            durationView.setText(videoInfo.getDuration());
        } else {
            // Clearing both texts stops an earlier item's numbers from showing when this item has
            // no video info.
            playedNumView.setText("");
            durationView.setText("");
        }
    }
}
