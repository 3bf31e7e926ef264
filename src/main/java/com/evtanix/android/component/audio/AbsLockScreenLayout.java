/*
 * Base layout for an audio lock screen, with clock, icon, titles and previous/play/next buttons.
 * onFinishInflate binds the child views by id, so the setters are usable only after inflation.
 * setIconUrl starts a bitmap load whose result, given back at once or through the callback, goes
 * to both the icon and the blurred background. onLayout moves the clock and icon upward when the
 * page title reaches the control row. captureView tells the swipe layout whether a touch lands on
 * one of the three buttons.
 */
package com.evtanix.android.component.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.radio.ui.DigitalClockView;
import com.evtanix.android.radio.ui.SwipeDragLayout;
import com.evtanix.android.radio.ui.TranslucenceBlurDrawable;
import com.evtanix.plat.monitrade.R;

import unnamed.BitmapLoader;
import unnamed.BitmapRequest;
import unnamed.PlayerManager;

public abstract class AbsLockScreenLayout extends RelativeLayout implements SwipeDragLayout.TouchCaptureFilter {

    protected DigitalClockView clockView;

    protected TranslucenceBlurDrawable backgroundDrawable;

    protected ImageView iconView;

    protected TextView titleView;

    protected TextView pageTitleView;

    protected RelativeLayout controlLayout;

    protected ImageView prevButton;

    protected ImageView playButton;

    protected ImageView nextButton;

    protected int[] pageTitleLocation = new int[2];

    protected int[] controlLayoutLocation = new int[2];

    protected PlayerManager playerManager;

    protected String titleText;

    protected String pageTitleText;

    protected String iconUrl;

    protected String iconFallbackUrl;

    public AbsLockScreenLayout(Context context) {
        super(context);
    }

    public AbsLockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLockScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Protected so subclasses can extend it; the inflated layout must contain every id used here,
     * or the later calls on these fields will fail.
     */
    protected void initViews() {
        clockView = findViewById(R.id.audio_clock);
        clockView.setFormat24Hour(DigitalClockView.DEFAULT_FORMAT_24_HOUR);
        iconView = findViewById(R.id.audio_icon);
        titleView = findViewById(R.id.audio_title);
        pageTitleView = findViewById(R.id.page_title);
        backgroundDrawable = findViewById(R.id.screen_bg_layout);
        prevButton = findViewById(R.id.audio_pre);
        playButton = findViewById(R.id.audio_play);
        nextButton = findViewById(R.id.audio_next);
        controlLayout = findViewById(R.id.control_layout);
    }

    public void setTitle(String title) {
        titleText = title;
        titleView.setText(title);
    }

    public void setIconUrl(String iconUrl, String iconFallbackUrl) {
        this.iconUrl = iconUrl;
        this.iconFallbackUrl = iconFallbackUrl;
        buildImageView();
    }

    public void setPageTitle(String title) {
        pageTitleText = title;
        pageTitleView.setText(title);
    }

    public void recycler() {
        if (backgroundDrawable != null) {
            backgroundDrawable.recycler();
        }
    }

    /**
     * Bound to the main looper so that bitmap results from the load callback are applied on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public void buildImageView() {
        // The loader may return a bitmap right away, which is applied here directly, and also
        // reports through the callback, which is routed via setIconBitmap.
        Bitmap bitmap = BitmapLoader.loadBitmap(iconUrl, iconFallbackUrl, new BitmapRequest.Callback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                setIconBitmap(bitmap);
            }
            @Override
            public void onLoadFailed() {
                // fall back to the built-in large icon
                Bitmap bitmap = BitmapFactory.decodeResource(
                        getResources(), R.drawable.ths_icon_large);
                setIconBitmap(bitmap);
            }
        });
        if (bitmap != null && !bitmap.isRecycled()) {
            iconView.setImageBitmap(bitmap);
            updateBackground(bitmap);
        }
    }

    private void setIconBitmap(final Bitmap bitmap) {
        // Null or recycled bitmaps are dropped before posting, since setting a recycled bitmap on
        // a view is not allowed.
        if (bitmap != null && !bitmap.isRecycled()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    iconView.setImageBitmap(bitmap);
                    updateBackground(bitmap);
                }
            });
        }
    }

    private void updateBackground(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            backgroundDrawable.setBitmap(bitmap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        pageTitleView.getLocationOnScreen(pageTitleLocation);
        controlLayout.getLocationOnScreen(controlLayoutLocation);
        // Compares screen y positions: the title's bottom edge against the top of the control row.
        if (pageTitleLocation[1] + pageTitleView.getHeight() >= controlLayoutLocation[1]) {
            //overlap
            int deltaTop = (pageTitleLocation[1] + pageTitleView.getHeight()
                    - controlLayoutLocation[1] + this.getResources()
                    .getDimensionPixelOffset(R.dimen.default_360dp_of_16)) / 2;
            LayoutParams clockLayoutParams = (LayoutParams) clockView.getLayoutParams();
            clockLayoutParams.topMargin -= deltaTop;
            // setLayoutParams asks for another layout pass, in which this check runs again with
            // the new positions.
            clockView.setLayoutParams(clockLayoutParams);
            LayoutParams iconLayoutParams = (LayoutParams) iconView.getLayoutParams();
            iconLayoutParams.topMargin -= deltaTop;
            iconView.setLayoutParams(iconLayoutParams);
        }
    }

    @Override
    public boolean captureView(float x, float y) {
        return isPointInView(prevButton, x, y) || isPointInView(playButton, x, y) || isPointInView(nextButton, x, y);
    }

    /**
     * Uses window coordinates with the edges included, so the x and y given to captureView must be
     * in window coordinates too; a null view never matches.
     */
    private boolean isPointInView(View view, float x, float y) {
        boolean result = false;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);

            if (x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1]
                    && y <= location[1] + view.getHeight()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Shows the enabled or disabled image for each direction; it changes only the image.
     */
    protected void updateNavButtons(boolean hasNext, boolean hasPrev) {
        if (hasNext) {
            nextButton.setImageResource(R.drawable.audio_lock_next);
        } else {
            nextButton.setImageResource(R.drawable.audio_lock_next_disable);
        }
        if (hasPrev) {
            prevButton.setImageResource(R.drawable.audio_lock_pre);
        } else {
            prevButton.setImageResource(R.drawable.audio_lock_pre_disable);
        }
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }
}
