/*
 * Builds a white, clickable full-screen cover with a centred red app-name label, and reads the
 * cached opening ad into a static field each time one is constructed. A caller may call showAd()
 * to put the ad picture behind the label and then startCountDown(). The countdown ticks once a
 * second on the main looper until dismissLaunchView() hides the view and tells the hide listener
 * whether the ad was shown. onDraw fires the first-draw listener a single time.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.ad.OpeningAdvertising;
import com.evtanix.plat.monitrade.R;

/**
 * The launch screen over the first page: the app's name, or the cached opening ad (from
 * {@link OpeningAdvertising}) with a countdown. Hiding it tells the {@link HideListener}.
 */
public class LaunchView extends FrameLayout {
    private static final int AD_SECONDS = 3;

    public interface HideListener {
        void onHide(boolean isAdDisplayed);
    }

    public interface FirstDrawListener {
        void onFirstDraw();
    }

    private final TextView label;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HideListener hideListener;
    private FirstDrawListener firstDrawListener;
    /**
     * Static, so getOpenAdModel can be read without a view instance; each construction overwrites
     * it, and it is null in the layout editor.
     */
    private static OpeningAdvertising.OpenAdModel openAdModel;
    private boolean adShowing;
    private int secondsLeft;

    public LaunchView(Context context) {
        this(context, null);
    }

    public LaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the cover consumes touches instead of letting them reach the page
        // underneath.
        setClickable(true);
        label = new TextView(context);
        label.setText(R.string.app_name);
        label.setTextColor(Color.rgb(0xe9, 0x30, 0x30));
        label.setTextSize(28);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A FrameLayout skips onDraw by default; clearing this flag makes onDraw run so the
        // first-draw listener can fire.
        setWillNotDraw(false);
        openAdModel = isInEditMode() ? null : new OpeningAdvertising(context).getOpeningPic();
    }

    public void setLaunchViewHideListener(HideListener listener) {
        hideListener = listener;
    }

    public void setLaunchViewFirstDrawListener(FirstDrawListener listener) {
        firstDrawListener = listener;
    }

    /** The opening ad of this launch (an empty model when none is cached). */
    public static OpeningAdvertising.OpenAdModel getOpenAdModel() {
        return openAdModel;
    }

    /** Whether an opening ad picture is there to show. */
    public boolean isOpenAdShowed() {
        return openAdModel != null && openAdModel.showAdPic != null;
    }

    public void showAd() {
        adShowing = true;
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(openAdModel.showAdPic);
        // Index 0 puts the picture under the label, which is emptied here and later shows the
        // countdown digits.
        addView(image, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label.setText("");
        invalidate();
    }

    /** Counts the ad's showing time (default 3 s) down, then hides. */
    public void startCountDown() {
        // A positive showAdTime from the model wins, while zero, negative or no model falls back
        // to AD_SECONDS; for example, showAdTime 5 shows 5, 4, 3, 2, 1.
        secondsLeft = openAdModel != null && openAdModel.showAdTime > 0 ? openAdModel.showAdTime : AD_SECONDS;
        tick();
    }

    private void tick() {
        // Once the view is no longer visible, the tick chain stops without dismissing again.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // With 3 seconds, the label shows 3, 2 and 1 one second apart, and the fourth tick, about
        // 3 s after the start, dismisses.
        if (secondsLeft <= 0) {
            dismissLaunchView();
            return;
        }
        label.setText(String.valueOf(secondsLeft));
        secondsLeft--;
        handler.postDelayed(this::tick, 1000L);
    }

    public void dismissLaunchView() {
        // A view that is already gone returns here, so a second call does not tell the hide
        // listener again.
        if (getVisibility() == View.GONE) {
            return;
        }
        // Removes any queued tick so the countdown cannot run after hiding.
        handler.removeCallbacksAndMessages(null);
        setVisibility(View.GONE);
        if (hideListener != null) {
            hideListener.onHide(adShowing);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDrawListener != null) {
            // The listener is cleared before it is called, so it runs on the first draw only, even
            // if the callback causes another draw.
            FirstDrawListener listener = firstDrawListener;
            firstDrawListener = null;
            listener.onFirstDraw();
        }
    }
}
