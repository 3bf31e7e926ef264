/*
 * Card for one column entry: a title, an intro line and an icon loaded from a URL. Child views are
 * looked up and styled once, from onFinishInflate. The view must therefore come from inflation
 * before setColumnItem is called, and a later theme change is not applied by this class.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.view.items;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.ColumnItem;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class ColumnItemView extends ConstraintLayout {
    private TextView titleView;
    private TextView introView;
    private SimpleDraweeView iconView;

    public ColumnItemView(Context context) {
        super(context);
    }

    public ColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        // The title is drawn bold by setting fake bold on its paint rather than by changing the
        // typeface.
        titleView.getPaint().setFakeBoldText(true);
        introView = findViewById(R.id.tv_content);
        iconView = findViewById(R.id.sdv_icon);
    }

    private void applyStyle() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_foreground_color));
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        introView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

        // FIT_XY for the placeholder, loaded and failure images stretches each of them to the icon
        // bounds.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        // Theme 1 puts a color filter over the icon; any other theme clears it.
        if (ThemeUtils.getCurrentTheme() == 1) {
            iconView.setColorFilter(Color.parseColor("#64000000"));
        } else {
            iconView.clearColorFilter();
        }
        iconView.setHierarchy(hierarchy);
    }

    public void setColumnItem(ColumnItem columnItem) {
        titleView.setText(columnItem.getTitle());
        introView.setText(columnItem.getIntro());
        // The icon is fetched from the column's picture URL by the drawee view.
        iconView.setImageURI(columnItem.getPicUrl());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
        applyStyle();
    }
}
