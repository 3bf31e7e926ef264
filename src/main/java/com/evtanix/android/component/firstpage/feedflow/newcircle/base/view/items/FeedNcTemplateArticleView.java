/*
 * Article-style feed item that adds a cover image, a title strip and a tag with a separator dot to
 * the word template it extends. The base class calls initViews, applyStyle and setListeners in
 * turn after inflation, so the child views found here exist before they are styled or given
 * listeners. bindContent and bindCounts then fill those views from itemData. A click on the image
 * or title sends a ".details" statistic and reports the item's click URL before the parent's click
 * handling runs.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.view.forecast.forecast.RoundView;
import com.evtanix.plat.monitrade.R;

import unnamed.ImageUrlHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

// 文章模板
public class FeedNcTemplateArticleView extends FeedNcTemplateWordView {

    private SimpleDraweeView imageView;

    private TextView titleView, tagView;

    private RoundView pointView;

    public FeedNcTemplateArticleView(Context context) {
        super(context);
    }

    public FeedNcTemplateArticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedNcTemplateArticleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The body text of this template is capped at three lines.
        contentView.setTextLines(3);
        // These lookups run from onFinishInflate in the base class, so the inflated children
        // already exist.
        imageView = findViewById(R.id.sdv_article_img);
        titleView = findViewById(R.id.tv_article_title);
        tagView = findViewById(R.id.tv_article_tag);
        pointView = findViewById(R.id.rv_point);
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();
        // The placeholder and failure states share one themed drawable, and every state is
        // stretched with FIT_XY to fill the view.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(getDrawable(R.drawable.default_gz_bitmap))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(getDrawable(R.drawable.default_gz_bitmap))
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        // 状态适配
        if (ThemeUtils.getTheme() == 1) {
            imageView.setColorFilter(Color.parseColor("#64000000"));
        } else {
            imageView.clearColorFilter();
        }
        imageView.setHierarchy(hierarchy);
        titleView.setTextColor(getColor(R.color.gray_323232));
        titleView.setBackgroundColor(getColor(R.color.gray_F5F5F5));

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        imageView.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    protected void bindContent() {
        super.bindContent();
        // Only the first image of the list is shown; with an empty list setImageURI is not called
        // and the view is left as it was.
        if (itemData.getImageList().size() != 0) {
            String imageUrl = ImageUrlHelper.formatUrl(itemData.getImageList().get(0));
            imageView.setImageURI(imageUrl);
        }
        titleView.setText(itemData.getTitle());
    }

    @Override
    protected void bindCounts() {
        // The tag and dot appear only for item types 104 and 4; every other type hides both with
        // GONE so they take no space.
        if (itemData.getType() == 104 || itemData.getType() == 4) {
            tagView.setTextColor(getColor(R.color.blue_4691EE));
            tagView.setVisibility(VISIBLE);
            pointView.setColor(getColor(R.color.gray_CCCCCC));
            pointView.setSize(getDimenPixelSize(R.dimen.dp_2));
            pointView.setVisibility(VISIBLE);
        } else {
            tagView.setVisibility(GONE);
            pointView.setVisibility(GONE);
        }
        super.bindCounts();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_article_img:
            case R.id.tv_article_title:
                // The image and the title both pass click index 1, so they report as the same
                // position; page id 2804 is also the one trackEvent uses.
                String cbas = cbasPrefix + ".details" + getCbasParam(1);
                StatParam statParam = new StatParam();
                statParam.setPageId(String.valueOf(2804));
                statParam.setTargetId(itemData.getTargetId());
                StatisticsUtil.sendCbasWithParam(cbas, statParam, false);
                trackEvent(itemData.getClickUrl());
                break;
            default:
                break;
        }
        // This runs for every click, including clicks on the image and title, so the parent still
        // handles its own views.
        super.onClick(view);
    }
}
