/*
 * Shows up to five app icons loaded by URL in a row, followed by a "more" icon when the list holds
 * more than five apps. onFinishInflate finds the icon container and the more icon and sets the
 * more icon's side margins. setOwnApps stores the list and rebuilds the row at once, so it needs
 * inflation to have finished. Each icon is a SimpleDraweeView that shows the loading drawable as
 * both placeholder and failure image and gets a theme-dependent color filter.
 */
package com.evtanix.android.component.firstpage.entry.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.EntryData;
import unnamed.ImageUrlHelper;

public class OwnAppLayout extends LinearLayout {

    /**
     * May be null. refreshIcons then treats it like an empty list.
     */
    private List<EntryData.App> ownApps;

    private LinearLayout appsLayout;
    private ImageView moreIcon;

    public OwnAppLayout(Context context) {
        super(context);
    }

    public OwnAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OwnAppLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        appsLayout = (LinearLayout) findViewById(R.id.apps_layout);

        moreIcon = (ImageView) findViewById(R.id.icon_more);

        ViewGroup.LayoutParams layoutParams = moreIcon.getLayoutParams();

        // The margins are set only when the params are MarginLayoutParams. Other params are left
        // unchanged.
        if (layoutParams instanceof MarginLayoutParams) {
            int margin = DimenUtil.INSTANCE.getDimensionPixelOffset(R.dimen.dp_12);
            ((MarginLayoutParams) layoutParams).leftMargin = margin;
            ((MarginLayoutParams) layoutParams).rightMargin = margin;
        }

    }

    public List<EntryData.App> getOwnApps() {
        return ownApps;
    }

    public void setOwnApps(List<EntryData.App> ownApps) {
        this.ownApps = ownApps;
        refreshIcons();
    }

    private void refreshIcons() {
        // 图标尺寸为20dp，宽高一致
        int iconWith = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_20);
        // Old icons are cleared so that repeated calls don't stack rows.
        appsLayout.removeAllViews();

        // One params instance is shared by all icons: each is 20dp square with a 12dp left margin.
        LayoutParams params = new LayoutParams(iconWith, iconWith);
        params.leftMargin = DimenUtil.INSTANCE.getDimensionPixelOffset(R.dimen.dp_12);

        if (ownApps != null && ownApps.size() > 0) {
            int maxCount = 0;
            // Capped at five: eight apps give icons 0 to 4 and show the more icon, while three
            // apps give three icons and hide it.
            while (maxCount < ownApps.size()
                    && maxCount < 5) {
                SimpleDraweeView icon = new SimpleDraweeView(getContext());

                // 占位图设置为loadingIcon
                Drawable loadingPlaceholder = getResources().getDrawable(R.drawable.icon_loading);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(loadingPlaceholder)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setFailureImage(loadingPlaceholder)
                        .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .build();

                icon.setHierarchy(hierarchy);
                icon.setImageURI(ImageUrlHelper.getFullUrl(ownApps.get(maxCount).getIconUrl()));

                // Theme 1 gets the fixed color filter. Any other theme clears it.
                if (ThemeManager.getCurrentTheme() == 1) {
                    icon.setColorFilter(Color.parseColor("#4d000000"));
                } else {
                    icon.setColorFilter(null);
                }

                appsLayout.addView(icon, params);

                ++maxCount;
            }
        }

        // The threshold matches the five-icon cap, so exactly five apps show no more icon.
        if (ownApps == null || ownApps.size() <= 5) {
            moreIcon.setVisibility(GONE);
        } else {
            moreIcon.setVisibility(VISIBLE);
            // The drawable resource is resolved through ThemeManager for the current theme.
            moreIcon.setImageResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_entry_more));
        }
    }
}
