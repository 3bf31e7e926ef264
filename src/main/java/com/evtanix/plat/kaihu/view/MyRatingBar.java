/*
 * Shows a rating as a row of five star images that are full, half or empty. The constructors add
 * no children, so initStars must run before setRating: it creates the five ImageViews at the given
 * square size and decodes the three star bitmaps. setRating turns the float into tenths and
 * assigns one bitmap to each star.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.plat.monitrade.R;

public class MyRatingBar extends LinearLayout {
    private ImageView[] starViews = new ImageView[5];
    private Bitmap starOn;
    private Bitmap starOff;
    private Bitmap starHalf;

    public MyRatingBar(Context ctx) {
        super(ctx);
    }

    /**
     * h sets both the width and the height of each star in pixels, and each star also gets p
     * pixels of padding on its left and right.
     */
    public void initStars(int h) {
        int p = getResources().getDimensionPixelSize(
                R.dimen.dimen_3_dip);

        for (int i = 0; i < 5; ++i) {
            this.starViews[i] = new ImageView(this.getContext());
            LayoutParams l = new LayoutParams(h, h);
            this.starViews[i].setLayoutParams(l);
            this.starViews[i].setPadding(p, 0, p, 0);
            this.addView(this.starViews[i]);
        }

        this.starOff = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.kaihu_star_off_large);
        this.starOn = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.kaihu_star_on_large);
        this.starHalf = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.kaihu_star_half_large);
    }

    public MyRatingBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public MyRatingBar(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public void setRating(float rating) {
        // The cast truncates toward zero, so 3.5 gives 35, which is 3 full stars with left 5,
        // showing a half star. A value of 3.8 gives 38, left 8, which rounds up to 4 full stars. A
        // value of 3.2 leaves 3 full stars and no half star.
        int r = (int) (rating * 10.0F);
        int full = r / 10;
        int left = r % 10;
        boolean half;
        if (left <= 3) {
            half = false;
        } else if (left <= 7) {
            half = true;
        } else {
            ++full;
            half = false;
        }

        // Only one half star is drawn because the flag is cleared after use. A rating of 5 or more
        // fills every star, and a negative rating leaves them all off.
        for (int i = 0; i < 5; ++i) {
            if (i < full) {
                this.starViews[i].setImageBitmap(this.starOn);
            } else if (half) {
                this.starViews[i].setImageBitmap(this.starHalf);
                half = false;
            } else {
                this.starViews[i].setImageBitmap(this.starOff);
            }
        }

    }
}
