/*
 * Shows a promotional pop-up image over the broker list and remembers which pop-up the user
 * dismissed. The one-argument updateContent skips a pop whose id matches the one stored in shared
 * preferences. The two-argument updateContent loads the image, sizes it into a bounded box, and
 * wires the image and close button. Both clicks store the pop's id and hide the view, so the same
 * pop is filtered out by the next one-argument call. onTouchEvent consumes every touch, so the
 * overlay blocks views beneath it.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.BannerData;
import unnamed.BitmapLoader;
import unnamed.NetworkUtils2;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

public class SalesDepartmentListDialogView extends RelativeLayout {
    public static final int DP_325 = 325;

    private ImageView contentImageView;
    private ImageView closeImageView;

    public SalesDepartmentListDialogView(Context context) {
        super(context);
    }

    public SalesDepartmentListDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentListDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentImageView = findViewById(R.id.dialog_content);
        closeImageView = findViewById(R.id.image_view_close);
        // The close icon's background follows the current theme.
        closeImageView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_list_cycle_close));
    }

    public void updateContent(BannerData.BannerItem pop) {
        // An empty stored id means nothing was dismissed yet, so any pop with an image URL is
        // shown.
        String closedID = SharedPrefsHelper.getString("sp_name_sales_list", "sp_key_brokerlist_pop_closed_id");
        if (pop != null
                && !TextUtils.isEmpty(pop.getImageUrl())
                && (TextUtils.isEmpty(closedID) || !closedID.equals(pop.getId()))) {
            updateContent(pop, null);
        }
    }

    /**
     * Skips the dismissed-id check; closeListener is optional and is null when called from the
     * one-argument overload.
     */
    public void updateContent(final BannerData.BannerItem pop, final View.OnClickListener closeListener) {
        if (pop == null || TextUtils.isEmpty(pop.getImageUrl())) {
            return;
        }

        // The callbacks post through UiThreadHelper before touching the view. A loaded bitmap is
        // shown and a failure hides the view.
        final Bitmap bitmapFromMem = BitmapLoader.getInstance().loadBitmap(HexinApplication.getInstance(), pop.getImageUrl(), null, new BitmapLoader.LoadCallback() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        showContentBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailed() {
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                    }
                });
            }
        });

        // A directly returned bitmap is shown at once; otherwise the view stays GONE until the
        // callback shows it.
        if (bitmapFromMem != null) {
            showContentBitmap(bitmapFromMem);
        } else {
            setVisibility(View.GONE);
        }

        contentImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.recordClick("tanchuang."+pop.getId(), true);
                String url = pop.getUrl();
                String title = pop.getTitle();

                HxURLIntent intent = new HxURLIntent();
                // Casts the context to Activity, so this view must be inflated with an Activity
                // context.
                intent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, title);

                // Opening the link also counts as dismissal, so the pop is not shown again.
                hideAndRememberClosed(pop.getId());
            }
        });


        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.recordClick("tanchuang."+pop.getId()+".close", true);
                hideAndRememberClosed(pop.getId());

                // The caller's listener runs after the id is stored and the view is hidden.
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    // fit the image into at most dp_305 x 325dp, keeping its aspect ratio
    private void showContentBitmap(Bitmap bitmap) {
        final int maxWidth = getResources().getDimensionPixelOffset(R.dimen.dp_305);
        final int maxHeight = NetworkUtils2.dp2px(getContext(), 325.0F);
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        // A bitmap with no width or height hides the view and also rules out division by zero
        // below.
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            setVisibility(View.GONE);
            return;
        }

        // An image smaller than the box in both dimensions is shown at its natural size.
        if (bitmapHeight < maxHeight && bitmapWidth < maxWidth) {
            contentImageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentImageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (maxHeight < maxWidth) {
            int height = maxWidth * bitmapHeight / bitmapWidth;
            if (height < maxHeight) {
                contentImageView.getLayoutParams().width = maxWidth;
                contentImageView.getLayoutParams().height = height;
            } else {
                int width = maxHeight * bitmapWidth / bitmapHeight;
                contentImageView.getLayoutParams().width = width;
                contentImageView.getLayoutParams().height = maxHeight;
            }
        } else {
            int width = maxHeight * bitmapWidth / bitmapHeight;
            if (width < maxWidth) {
                contentImageView.getLayoutParams().width = width;
                contentImageView.getLayoutParams().height = maxHeight;
            } else {
                int height = maxWidth * bitmapHeight / bitmapWidth;
                contentImageView.getLayoutParams().width = maxWidth;
                contentImageView.getLayoutParams().height = height;
            }
        }

        contentImageView.setImageBitmap(bitmap);
        setVisibility(View.VISIBLE);
    }

    private void hideAndRememberClosed(String closedID) {
        // Only one id is stored, so closing a second pop overwrites the first, and the first can
        // then be shown again.
        SharedPrefsHelper.putString("sp_name_sales_list", "sp_key_brokerlist_pop_closed_id", closedID);
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this view, so touches do not pass
        // through to views beneath it.
        return true;
    }
}
