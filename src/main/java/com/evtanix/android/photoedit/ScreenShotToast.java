/*
 * A floating screenshot notice showing a thumbnail of the saved image and a loading animation,
 * placed by getWindowLayoutParams against the screen's right edge and vertically centered. setImg
 * decodes the file with power-of-two subsampling chosen from the screen width, then scales it
 * exactly to the thumbnail width, keeping the aspect ratio. startAnimator stores a FinishCallback
 * and starts the LoaddingView animation; when that animation ends, or stopAnimator is called, the
 * callback runs and is dropped.
 */
package com.evtanix.android.photoedit;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.FinishCallback;
import unnamed.ScreenUtils;

/**
 * 截屏通知
 */
public class ScreenShotToast extends LinearLayout implements Animator.AnimatorListener {

    private ImageView scaleImage;
    private LoaddingView loadingView;
    private FinishCallback finishCallback;

    public ScreenShotToast(Context context) {
        super(context);
    }

    public ScreenShotToast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenShotToast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.drawable.screen_toast_bg);
        loadingView = (LoaddingView) findViewById(R.id.loadingView);
        scaleImage = (ImageView) findViewById(R.id.scale_iv);

        loadingView.setAnimatorListener(this);

    }

    /**
     * Returns false for an empty path or a file BitmapFactory cannot decode, leaving the previous
     * image shown.
     */
    public boolean setImg(String shotPath) {
        boolean result = false;
        if (!TextUtils.isEmpty(shotPath)) {
            int width = getResources().getDimensionPixelSize(R.dimen.toast_screen_shot_img_width);
            Bitmap tmpBmp = decodeSampledBitmap(width, shotPath);
            if (tmpBmp != null) {
                int newWidth = width;
                // Height keeps the aspect ratio: a 270x480 decode at width 200 gives 200/270*480 ≈
                // 355.6, truncated to 355.
                int newHeight = (int) (1.0 * newWidth / tmpBmp.getWidth() * tmpBmp.getHeight());
                Bitmap scaledFile = Bitmap.createScaledBitmap(tmpBmp, newWidth, newHeight, true);
                scaleImage.setImageBitmap(scaledFile);
                result = true;
            }
        }
        return result;
    }

    private Bitmap decodeSampledBitmap(int width, String shotPath) {
        int sampledSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        if (width >= screenWidth) {
            sampledSize = 1;
        } else {
            // Halves a screen-wide figure while it is above the target width, doubling the sample
            // size each time. Example: screen 1080 and width 200 give 540 (size 2), 270 (size 4),
            // then 135 stops, so a screen-wide shot decodes about 270 wide, still at least 200.
            int tmpWidth = screenWidth / 2;
            while (tmpWidth > width) {
                sampledSize *= 2;
                tmpWidth /= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampledSize;
        return BitmapFactory.decodeFile(shotPath, options);
    }

    public void startAnimator(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
        loadingView.startAnimator();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        stopAnimator();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public void stopAnimator() {
        loadingView.stopAnimator();

        if (finishCallback != null) {
            finishCallback.onFinish();
            // Cleared after running, so a later stopAnimator call does not run it again.
            finishCallback = null;
        }
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams layoutParams = null;

        int viewWidth = getResources().getDimensionPixelSize(R.dimen.toast_screen_shot_width);
        int viewHeight = getResources().getDimensionPixelSize(R.dimen.toast_screen_shot_height);
        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        int screenHeight = ScreenUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity(), false);
        // Example: a 1080x1920 screen and a 300x400 toast give x = 780, flush right, and y = 760,
        // centered.
        int xPos = screenWidth - viewWidth;
        int yPos = (screenHeight - viewHeight) / 2;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = xPos;
        layoutParams.y = yPos;
        // Not focusable, so key input stays with the window underneath and outside touches pass to
        // windows behind while this window gets ACTION_OUTSIDE for them; the screen stays on while
        // it shows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.windowAnimations = R.style.hxToast;

        return layoutParams;
    }

}
