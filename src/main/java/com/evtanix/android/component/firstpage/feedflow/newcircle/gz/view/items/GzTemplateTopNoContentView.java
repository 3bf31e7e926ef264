/*
 * Variant of the follow header card for when there is nothing to show. It keeps everything the
 * parent sets up, and also finds and styles a no-data image and tip text.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

/**
 * 关注 Top 无数据填充 View
 */
public class GzTemplateTopNoContentView extends GzTemplateTopView {
    private ImageView noDataImage;
    private TextView noDataTip;

    public GzTemplateTopNoContentView(Context context) {
        super(context);
    }

    public GzTemplateTopNoContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GzTemplateTopNoContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // The parent's views are found first, so the parent's applyStyle and listeners keep
        // working in this layout.
        super.initViews();
        noDataImage = (ImageView) findViewById(R.id.no_data_img);
        noDataTip = (TextView) findViewById(R.id.no_data_tip);
    }

    @Override
    public void applyStyle() {
        // The parent's colors are applied before the no-data image and the gray tip color are set.
        super.applyStyle();
        noDataImage.setImageResource(getDrawable(R.drawable.no_data_img));
        noDataTip.setTextColor(getColor(R.color.gray_666666));
    }
}
