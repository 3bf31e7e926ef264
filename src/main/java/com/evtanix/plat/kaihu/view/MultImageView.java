/*
 * Shows one ImageView per URL inside this LinearLayout, reusing existing children and removing
 * extras, and hides itself when the list is null or empty. Each image is fetched with Glide. When
 * its bitmap arrives, the image is sized to this view's content height, with a width that keeps
 * the bitmap's aspect ratio. A layout listener on each image hides any image whose right edge
 * passes this view's right padding line, so images that don't fit are left out rather than
 * squeezed.
 */
package com.evtanix.plat.kaihu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.ImageLoader;

public class MultImageView extends LinearLayout {
    public MultImageView(Context context) {
        super(context);
    }

    public MultImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImages(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final int length = urls.size();
        int childCount = getChildCount();
        if (childCount > length) {
            // Drops extra children left from a longer earlier list; for example, 5 children and 3
            // URLs remove indexes 3 and 4.
            removeViews(length, childCount - length);
        }
        for (int i = 0; i < length; i++) {
            // getChildAt returns null past the last child, which leads to a new image being
            // created. The cast assumes every child is an ImageView.
            ImageView view = (ImageView) getChildAt(i);
            if (view == null)
                addView(view = createImageView());

            final ImageView target = view;
            // This cast requires the view's context to be an Activity.
            Glide.with((Activity) getContext()).load(urls.get(i)).into(new ImageLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    target.setImageBitmap(bitmap);
                }
            });
        }
    }

    private ImageView createImageView() {
        // Each image starts at 0 x 0 and invisible, so it takes no room until a bitmap sets its
        // size.
        LayoutParams layoutParams = new LayoutParams(0, 0);
        ImageView imageView = new ImageView(getContext()) {
            @Override
            public void setImageBitmap(final Bitmap bitmap) {
                // The size update is posted to run later on the UI thread, after
                // super.setImageBitmap below has set the bitmap.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            // 按本控件的内容高度等比缩放图片宽度
                            ViewGroup.LayoutParams lp = getLayoutParams();
                            int height = MultImageView.this.getHeight() - MultImageView.this.getPaddingTop()
                                    - MultImageView.this.getPaddingBottom();
                            // Example: a content height of 200 and a 300 x 150 bitmap give a width
                            // of 200 * 300 / 150 = 400.
                            int width = height * bitmap.getWidth() / bitmap.getHeight();
                            // The layout params are applied again only when the width changes, so
                            // an image whose width is unchanged doesn't trigger a new layout.
                            if (width != lp.width) {
                                lp.width = width;
                                lp.height = height;

                                setLayoutParams(lp);
                            }
                        } else {

                            // 无图片时隐藏
                            setVisibility(INVISIBLE);
                        }
                    }
                });
                super.setImageBitmap(bitmap);
            }
        };
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View view, int left, int top, final int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero-width layouts, such as the initial 0 x 0 state, are skipped, and the image
                // stays invisible.
                if (right - left > 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {

                            // 超出本控件宽度的图片不显示
                            int width = getWidth() - getPaddingRight();
                            if (right > width) {
                                view.setVisibility(INVISIBLE);
                            } else {
                                view.setVisibility(VISIBLE);
                            }
                        }
                    });
                }
            }
        });
        imageView.setVisibility(INVISIBLE);
        return imageView;
    }
}
