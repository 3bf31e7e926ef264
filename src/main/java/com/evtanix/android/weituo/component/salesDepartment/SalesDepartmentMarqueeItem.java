/*
 * Renders one banner item as a scrolling text strip with a close button. showMarquee decides
 * visibility from the item and from one closed item id kept in shared preferences. Tapping the
 * text opens the item URL, and tapping close stores the item id, hides the strip and notifies an
 * optional close listener. The page keeps two instances, one in the list header and a pinned one,
 * which share that stored id.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.monitrade.R;

import unnamed.BannerData;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;

public class SalesDepartmentMarqueeItem extends RelativeLayout {
    private TextView textView;
    /**
     * Starts true and becomes false when showMarquee displays an item.
     */
    private boolean closed = true;
    private OnCloseListener closeListener;

    public SalesDepartmentMarqueeItem(Context context) {
        super(context);
    }

    public SalesDepartmentMarqueeItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentMarqueeItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.textview_marquee);
        textView.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_marquee));

        ImageView imageView = findViewById(R.id.imageView_marquee_close);
        imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_list_marquee_close));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ThemeManager.getColor(getContext(), R.color.sales_list_marquee_back));
        setBackground(drawable);

        imageView = findViewById(R.id.tip);
        imageView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_list_marquee_tip));
    }

    /**
     * A null item hides the strip.
     */
    public void showMarquee(BannerData.BannerItem bannerItem) {
        if (bannerItem == null) {
            setVisibility(View.GONE);
        } else {
            // a marquee the user already closed stays hidden
            String closedId = SharedPrefsHelper.getString("sp_name_sales_list", "sp_key_marquee_closed_id");

            // Only one closed id is stored: if item A was closed and item B arrives, B shows;
            // closing B replaces A's id, so A would show again later.
            if (TextUtils.isEmpty(closedId) || !closedId.equals(bannerItem.getId())) {
                setVisibility(View.VISIBLE);
                closed = false;

                // setText is skipped when the title is unchanged, so repeated calls from the
                // page's scroll listener don't reset the running text.
                if (!textView.getText().equals(bannerItem.getTitle())) {
                    textView.setText(bannerItem.getTitle());
                }
                // Selecting the text view lets its marquee scroll start.
                textView.setSelected(true);

                textView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        String url = bannerItem.getUrl();
                        String title = bannerItem.getTitle();
                        StatisticsUtil.reportClick("notice." + bannerItem.getId(),true);
                        // Casts the context to Activity, so this view must live in an Activity
                        // context.
                        new HxURLIntent().urlLoading(null, url, null, null,
                                (Activity) getContext(), null, true, title);
                    }
                });

                findViewById(R.id.ll_marquee_close).setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        StatisticsUtil.reportClick("notice." + bannerItem.getId() + ".close",true);
                        // Persisting the id keeps this item hidden in both marquee instances on
                        // later showMarquee calls.
                        SharedPrefsHelper.putString("sp_name_sales_list", "sp_key_marquee_closed_id", bannerItem.getId());
                        setVisibility(View.GONE);

                        if (closeListener != null) closeListener.onClose();
                    }
                });
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void setOnClosedListener(OnCloseListener listener) {
        closeListener = listener;
    }

    interface OnCloseListener {
        void onClose();
    }
}
