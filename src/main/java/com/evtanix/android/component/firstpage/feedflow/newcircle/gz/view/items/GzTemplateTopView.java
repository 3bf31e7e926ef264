/*
 * Header card of the follow feed: a "my follow" title with a row of overlapping circular avatars
 * of followed accounts. The title, the arrow and every avatar log a statistic and open the
 * my-follow page. updateData reapplies styles, stores the item, and rebuilds the avatar row from
 * its datum list, so initViews must have run first to provide the views.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.view.items;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items.FeedNcTemplateBaseView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data.Datum;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.FeedItemData;
import unnamed.ImageUrlHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;
import unnamed.ThemeUtils;
import unnamed.UrlUtils;

/**
 * 关注 Top 我的关注 View
 */
public class GzTemplateTopView extends FeedNcTemplateBaseView implements View.OnClickListener {
    private TextView myFollowView;
    private RelativeLayout headPortraitLayout;
    private ImageView lookupView;
    private View splitView;

    public GzTemplateTopView(Context context) {
        super(context);
    }

    public GzTemplateTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GzTemplateTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 布局 用户列表头像
     */
    private void renderFollowAvatars() {
        // A null datum list leaves the previously shown avatars in place.
        List<Datum> datumList = itemData.getDatums();
        if (datumList != null) {
            // 移除所有头像
            headPortraitLayout.removeAllViews();
            // 边线 宽度 颜色
            int borderWidth = getDimenPixelSize(R.dimen.dp_1);
            int borderColor = getColor(R.color.white_FFFFFF);
            int size = datumList.size();
            int defaultHead = getDrawable(R.drawable.default_headportrait);
            int avatarSize = getDimenPixelSize(R.dimen.dp_28);
            // Avatars overlap whenever the step offsetDimen is smaller than avatarSize.
            int offsetDimen = getDimenPixelSize(R.dimen.dp_18);
            // 从最后一个开始布局
            int offset = offsetDimen * (size - 1);
            for (int i = size - 1; i >= 0; i--) {
                Datum data = datumList.get(i);

                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
                layoutParams.setMarginStart(offset);
                simpleDraweeView.setLayoutParams(layoutParams);

                // 头像圆形与边线
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setRoundAsCircle(true); // 圆角
                roundingParams.setBorderWidth(borderWidth); // 边线 宽度
                roundingParams.setBorderColor(borderColor); // 边线 颜色
                simpleDraweeView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(defaultHead)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setFailureImage(defaultHead)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setRoundingParams(roundingParams)
                        .build());
                simpleDraweeView.setImageURI(ImageUrlHelper.buildUrl(data.getChannelimg()));
                // 头像事件
                simpleDraweeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMyFollowPage();
                    }
                });
                // 主题类型为 1 时给头像加遮罩
                if (ThemeUtils.getThemeType() == 1) {
                    simpleDraweeView.setColorFilter(Color.parseColor("#64000000"));
                } else {
                    simpleDraweeView.clearColorFilter();
                }

                headPortraitLayout.addView(simpleDraweeView);
                offset -= offsetDimen;
            }
        }
    }

    /**
     * 打开我的关注界面
     */
    private void openMyFollowPage() {
        // The page reference is set from the item's page URL before the stat is logged, and the
        // item's track tag is used as the source. itemData must therefore be set before any click.
        String eventId = this.cbasPrefix + ".my.more";
        StatParam params = new StatParam();
        params.setId(String.valueOf(2804));
        params.setSource(this.itemData.getTrackTag());
        StatisticsUtil.setPageRef(this.itemData.getPageUrl());
        StatisticsUtil.logStat(eventId, params, false);
        UrlUtils.openUrl(ResourceManager.getInstance().getString(R.string.feed_gz_my_follow_people), null, 2804);
    }

    @Override
    public void initViews() {
        myFollowView = (TextView) findViewById(R.id.tv_my_follow);
        // Draws the title in synthetic bold through its Paint.
        myFollowView.getPaint().setFakeBoldText(true);
        headPortraitLayout = (RelativeLayout) findViewById(R.id.ll_my_follow_people_head_portrait);
        lookupView = (ImageView) findViewById(R.id.iv_lookup_my_follow_people);
        splitView = findViewById(R.id.v_split);
    }

    @Override
    public void applyStyle() {
        myFollowView.setTextColor(getColor(R.color.gray_323232));
        lookupView.setImageResource(getDrawable(R.drawable.hangqing_label_grey_close));
        splitView.setBackgroundColor(getColor(R.color.gray_F5F5F5));
    }

    @Override
    public void setListeners() {
        myFollowView.setOnClickListener(this);
        lookupView.setOnClickListener(this);
    }

    @Override
    public void updateData(int position, FeedItemData firstItemData) {
        // Styles are reapplied on every bind, before the avatars are rebuilt.
        applyStyle();
        this.itemData = firstItemData;
        // 布局 用户列表头像
        renderFollowAvatars();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lookup_my_follow_people:
            // The arrow and the title share one handler.
            case R.id.tv_my_follow:
                openMyFollowPage();
                break;
        }
    }
}
