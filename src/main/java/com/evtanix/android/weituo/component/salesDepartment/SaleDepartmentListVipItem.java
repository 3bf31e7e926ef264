/*
 * A themed list footer that shows a vertical stack of tappable rows, an optional bottom text link
 * and a nested banner carousel. onFinishInflate looks up the child views and applies theme colors;
 * after that, updateVipData, updateBottomData and updateBannerData can be called in any order to
 * fill in content. Every row and the bottom link report a click statistic and then open the
 * entry's URL through HxURLIntent, with the title passed along.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BannerData;
import unnamed.ImageLoader;
import unnamed.NetworkUtils2;
import unnamed.SecurityHelper;
import unnamed.StatisticsUtil;

public class SaleDepartmentListVipItem extends LinearLayout {
    /**
     * Holds the row stack; it is assigned in onFinishInflate and must stay a plain pair list
     * (spacer, row) for updateVipData's indexing to hold.
     */
    private LinearLayout vipContainer;

    public SaleDepartmentListVipItem(Context context) {
        super(context);
    }

    public SaleDepartmentListVipItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaleDepartmentListVipItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.bottom).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sales_list_vip_divider));
        ImageView imageViewItem2 = findViewById(R.id.imageview_item2);
        imageViewItem2.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_list_security_icon));
        TextView textView2 = findViewById(R.id.textview_item2);
        textView2.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_bottom_item2));
        vipContainer = findViewById(R.id.vip);
        // When quick open is enabled, the second footer line gets fixed text and its icon is
        // hidden instead of showing the themed security icon.
        if (SecurityHelper.getInstance().isQuickOpenEnabled()) {
            textView2.setText("极速开户 安全保障");
            imageViewItem2.setVisibility(GONE);
        }
    }

    /**
     * Reuses existing rows, trims extras and appends any missing pairs; a null list counts as zero
     * rows and clears the container.
     */
    public void updateVipData(final List<BannerData.BannerItem> vips) {
        int size = 0;
        if (vips != null) {
            size = vips.size();
        }
        // Each entry occupies two children: a spacer followed by the item view
        if (vipContainer.getChildCount() > size * 2) {
            // Example: 2 entries while the container holds 6 children removes the 2 children
            // starting at index 4, which keeps exactly two pairs.
            vipContainer.removeViews(size * 2, vipContainer.getChildCount() - size * 2);
        }
        for (int i = 0; i < size; i++) {
            // The row for entry i sits at odd index i*2+1 and its spacer at i*2; entry 0 uses
            // children 0 and 1.
            View vip = vipContainer.getChildAt(i * 2 + 1);
            // A missing row means the container holds exactly i pairs, so appending a spacer and
            // then a row keeps the pair layout intact.
            if (vip == null) {
                View view = new View(getContext());
                LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, NetworkUtils2.dip2px(getContext(), 10));
                view.setLayoutParams(lp1);
                view.setBackgroundResource(R.color.transparent);
                vipContainer.addView(view);
                vip = inflate(getContext(), R.layout.component_saledepartment_vip_item, null);
                vip.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_tab_back));
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, NetworkUtils2.dip2px(getContext(), 50));
                vipContainer.addView(vip, layoutParams);
            }
            // vips cannot be null here, because size stays 0 for a null list and the loop does not
            // run.
            final BannerData.BannerItem item = vips.get(i);
            ImageView imageView = vip.findViewById(R.id.imageview_item);
            TextView textView = vip.findViewById(R.id.textview_item);
            textView.setText(item.getTitle());
            textView.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_bottom_item1));
            // Only a non-null bitmap from the loader is set directly; the view and the default
            // logo are also handed to the loader.
            Bitmap bitmap = ImageLoader.loadBitmap(item.getImageUrl(), imageView, R.drawable.qs_logo_default);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            // The listener is replaced on each update, so a reused row opens its current entry
            // rather than an earlier one.
            vip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = item.getUrl();
                    String title = item.getTitle();
                    StatisticsUtil.sendClickEvent("vip." + item.getId(), true);
                    HxURLIntent hxURLIntent = new HxURLIntent();
                    // getContext() must be an Activity, or the cast throws when the row is tapped.
                    hxURLIntent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, title);
                }
            });
        }
    }

    /**
     * A null entry hides both the divider and the link; a non-null one shows them and rebinds the
     * text and the click target.
     */
    public void updateBottomData(final BannerData.BannerItem bottom) {
        if (bottom != null) {
            View imageViewDivider = findViewById(R.id.imageview_divider);
            imageViewDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sales_list_bottom_item2));
            imageViewDivider.setVisibility(VISIBLE);
            TextView item3 = findViewById(R.id.textview_item3);
            item3.setText(bottom.getTitle());
            item3.setVisibility(VISIBLE);
            item3.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_bottom_item3));
            item3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = bottom.getUrl();
                    String title = bottom.getTitle();
                    StatisticsUtil.sendClickEvent("end." + bottom.getId(), true);
                    HxURLIntent hxURLIntent = new HxURLIntent();
                    hxURLIntent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, title);
                }
            });
        } else {
            findViewById(R.id.imageview_divider).setVisibility(GONE);
            findViewById(R.id.textview_item3).setVisibility(GONE);
        }
    }

    /**
     * Delegates to the nested carousel with id banner, which hides itself for a null or empty
     * list.
     */
    public void updateBannerData(List<BannerData.BannerItem> data) {
        SalesDepartmentListBannerItem view = findViewById(R.id.banner);
        view.updateBannerData(data);
    }
}
