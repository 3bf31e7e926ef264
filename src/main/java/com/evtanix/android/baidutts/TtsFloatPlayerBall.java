/*
 * A draggable floating ball view that draws a spinning bitmap with a short label and, when tapped,
 * opens a related palette view and hides itself. Touch handling moves the ball inside the bounds
 * built in initLayout, then snaps it to the nearer horizontal edge on release. A tap opens the
 * palette only when no snap is running. A repeating ValueAnimator drives the spin; show, hide,
 * player callbacks and action events start and stop it, and isTtsMode chooses which play state,
 * label and statistics keys apply. onFinishInflate must run before showing, touching or drawing,
 * because it builds the animator, paint, bounds and bitmap cache that those paths use.
 */
package com.evtanix.android.baidutts;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.TtsFloatView;
import unnamed.PlayerListener;
import unnamed.FloatBallTouchHelper;
import unnamed.ComponentContainer;
import unnamed.TtsListeners;
import unnamed.TtsStatistics;
import unnamed.VoicePlayer;
import unnamed.VoiceAssistantManager;
import unnamed.StatisticsReporter;
import unnamed.UiThreadHelper;
import unnamed.ActivityStateUtil;
import unnamed.ScreenUtils;

/**
 * @ClassName TtsFloatPlayerBall
 * @Description 播放器小球
 */
public class TtsFloatPlayerBall extends View implements TtsFloatView, PlayerListener, VoicePlayer.ActionCallback {

    /**
     * Built in initRotateAnimator; startRotate and stopRotate use it without a null check, so they
     * rely on the view having been inflated.
     */
    private ValueAnimator rotateAnimator;
    /**
     * Canvas rotation in degrees, running from 0 down to -360 (counter-clockwise); reset to 0 when
     * spinning stops.
     */
    private float rotateAngle;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; every move delta is measured from them.
     */
    float downRawX;
    float downRawY;
    /**
     * View position at ACTION_DOWN; the drag target is this plus the finger delta.
     */
    private float downViewX;
    private float downViewY;
    private float moveDeltaX;
    private float moveDeltaY;
    /**
     * A move must exceed this many pixels on an axis before the ball follows on that axis and the
     * touch stops counting as a tap.
     */
    private int touchSlop;
    private Paint paint;
    /**
     * Half of ascent plus descent, a negative value; subtracting it from the vertical centre
     * centres the glyphs, e.g. ascent -28 and descent 8 give -10, so the baseline sits 10 px below
     * centre.
     */
    private float textBaselineOffset;
    private String text = "资讯";
    /**
     * Allowed range for the ball's top-left corner; left stays 0 and the other sides are set in
     * initLayout.
     */
    private Rect bounds = new Rect(0, 0, 0, 0);
    private TtsFloatView palView;
    /**
     * True from ACTION_DOWN until movement passes touchSlop; onTouchUp uses it to tell a tap from
     * a drag.
     */
    private boolean tapped = false;
    /**
     * False while an edge-snap animation runs, so a tap during the snap does not open the palette.
     */
    private boolean settled = true;
    /**
     * Selects the TTS play state, listener registration, label set and statistics call, or the
     * voice-player alternatives.
     */
    private boolean isTtsMode;
    /**
     * Width of the default ball bitmap; also used as both measured dimensions and for the bounds.
     */
    private int diameter;
    /**
     * Keyed by drawable id; soft references let memory pressure clear a bitmap, and loadBitmap
     * decodes it again.
     */
    private Map<Integer, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    public TtsFloatPlayerBall(Context context) {
        super(context);
    }

    public TtsFloatPlayerBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup happens only here, so the view must come from inflation to have its animator,
        // paint and bitmaps.
        initLayout();
        initRotateAnimator();
    }

    public void startRotate() {
        // Skips starting again while running, so repeated play callbacks do not restart the angle
        // from 0.
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void stopRotate() {
        // Cancelling leaves the last angle, so it is reset and redrawn to show the ball upright.
        rotateAnimator.cancel();
        rotateAngle = 0;
        invalidate();
    }


    private void initLayout() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        int dimens1 = ScreenUtils.getStatusBarHeight(getContext(), MiddlewareProxy.getHexin());
        int dimens3 = ScreenUtils.getTitleBarHeight(getContext());
        int dimens2 = getResources().getDimensionPixelSize(R.dimen.dp_49);
        int dimens4 = getResources().getDimensionPixelSize(R.dimen.line_height_1px);
        // The top bound sits below the status bar and title bar.
        bounds.top = dimens1 + dimens3;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tts_float_ball);
        diameter = bitmap.getWidth();
        // loadBitmap reads the entry for an id without checking that it exists, so every id
        // getBitmap can pick is put here.
        bitmapCache.put(R.drawable.tts_float_ball, new SoftReference<>(bitmap));
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.girl_young_float_ball);
        bitmapCache.put(R.drawable.girl_young_float_ball, new SoftReference<>(bitmap1));
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.girl_mature_float_ball);
        bitmapCache.put(R.drawable.girl_mature_float_ball, new SoftReference<>(bitmap2));
        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.boy_mature_float_ball);
        bitmapCache.put(R.drawable.boy_mature_float_ball, new SoftReference<>(bitmap3));
        Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.boy_young_float_ball);
        bitmapCache.put(R.drawable.boy_young_float_ball, new SoftReference<>(bitmap4));
        // Keeps the whole ball on screen, e.g. a 1080 px wide screen and a 150 px ball give a
        // right bound of 930.
        bounds.right = ActivityStateUtil.getScreenWidth(getContext()) - diameter;
        // Also keeps the ball above a dp_49 strip and a one-pixel line.
        bounds.bottom = ActivityStateUtil.getScreenHeight(getContext()) - diameter - dimens2 - dimens4;
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_26));
        paint.setTextSkewX(-0.1f);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textBaselineOffset = (fontMetrics.ascent + fontMetrics.descent) / 2;
    }

    private void initRotateAnimator() {
        rotateAnimator = new ValueAnimator();
        // Runs 0 to -360 over 10 s, linearly and forever; each update stores the angle and
        // invalidates so onDraw turns the canvas.
        rotateAnimator = ValueAnimator.ofFloat(0, -360);
        rotateAnimator.setDuration(10000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotateAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }


    private void animateToX(float x) {
        ObjectAnimator xAnimator = new ObjectAnimator();
        // Animates translationX from the current x to the target edge over 500 ms, speeding up.
        xAnimator = ObjectAnimator.ofFloat(this, "translationX", getX(), x);
        xAnimator.setDuration(500);
        xAnimator.setInterpolator(new AccelerateInterpolator());
        xAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                settled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                settled = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                settled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        xAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                FloatBallTouchHelper.onTouchStart();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downViewX = getX();
                downViewY = getY();
                tapped = true;
                break;

            case MotionEvent.ACTION_UP:
                FloatBallTouchHelper.onTouchEnd();
                onTouchUp();
                break;
            // A cancelled gesture neither snaps nor opens the palette; the ball stays where it was
            // dragged.
            case MotionEvent.ACTION_CANCEL:
                FloatBallTouchHelper.onTouchEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates make the delta independent of the view's own movement.
                moveDeltaX = event.getRawX() - downRawX;
                moveDeltaY = event.getRawY() - downRawY;
                moveWithTouch();
                break;
            default:
                break;
        }
        return true;
    }


    private void moveWithTouch() {
        // Only y is clamped here; x may leave the bounds until the snap on release.
        if (Math.abs(moveDeltaX) > touchSlop) {
            setX(downViewX + moveDeltaX);
            tapped = false;
        }
        if (Math.abs(moveDeltaY) > touchSlop) {
            float tempY = downViewY + moveDeltaY;
            // E.g. top 200, bottom 1500, start y 300 and delta -150 give 150, clamped to 200.
            if (tempY < bounds.top) {
                tempY = bounds.top;
            }
            setY(tempY > bounds.bottom ? bounds.bottom : tempY);
            tapped = false;
        }
    }

    private void onTouchUp() {
        // A release with no move past touchSlop is a tap, and the position stays unchanged.
        if (tapped) {
            tapped = false;
            if (settled) {
                openPalette();
            }
            return;
        }
        // Compares with the integer midpoint of the horizontal range: with right 930 the midpoint
        // is 465, so x 500 snaps to 930 and x 465 to 0.
        if (getX() > (bounds.right - bounds.left) / 2) {
            animateToX(bounds.right);
            return;
        }
        animateToX(bounds.left);
    }

    public int getDiam() {
        return diameter;
    }

    private void openPalette() {
        if (palView != null) {
            // Opens the palette centred on the ball, then hides the ball in its place.
            palView.show(getX() + diameter / 2, getY() + diameter / 2);
            hide();
            // Each mode reports an open event under its own statistics key.
            if (isTtsMode) {
                TtsStatistics.report("voice_float", "open", false, 0);
            } else {
                if (VoiceAssistantManager.getInstance().isVoiceAssistantMode()) {
                    StatisticsReporter.report("voice_float_yyzs", "open");
                } else {
                    StatisticsReporter.report("voice_float", "open");
                }
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes a fixed square of the bitmap's
        // width.
        setMeasuredDimension(diameter, diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rotation applies to everything drawn after it, so the label spins together with the
        // bitmap.
        canvas.rotate(rotateAngle, getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(getBitmap(), 0, 0, paint);
        // In voice assistant mode only the voice-specific picture is drawn, without the label.
        if (!TextUtils.isEmpty(text) && !VoiceAssistantManager.getInstance().isVoiceAssistantMode()) {
            canvas.drawText(text, getWidth() / 2, getHeight() / 2 - textBaselineOffset, paint);
        }
    }

    /**
     * In TTS mode the label follows the news type, and unknown types fall back to the generic
     * label; otherwise the label is fixed.
     */
    public void changeText() {
        if (isTtsMode) {
            switch (ComponentContainer.getInstance().getNewsType()) {
                case 2:
                    text = "新闻";
                    break;
                case 3:
                    text = "公告";
                    break;
                case 4:
                    text = "研报";
                    break;
                case 6:
                    text = "要闻";
                    break;
                case 1:
                    text = "7x24";
                    break;
                default:
                    text = "资讯";
                    break;

            }
        } else {
            text = "专栏";
        }

    }

    private Bitmap getBitmap() {
        int resId = R.drawable.tts_float_ball;
        // Any other voice type, or not being in voice assistant mode, keeps the default ball.
        if (VoiceAssistantManager.getInstance().isVoiceAssistantMode()) {
            switch (VoiceAssistantManager.getInstance().getVoiceType()) {
                case "girlVoice":
                    resId = R.drawable.girl_young_float_ball;
                    break;
                case "womanVoice":
                    resId = R.drawable.girl_mature_float_ball;
                    break;
                case "boyVoice":
                    resId = R.drawable.boy_young_float_ball;
                    break;
                case "manVoice":
                    resId = R.drawable.boy_mature_float_ball;
                    break;
                default:
                    break;
            }
        }
        return loadBitmap(resId);

    }

    private Bitmap loadBitmap(int resId) {
        // A cleared soft reference returns null, so the bitmap is decoded again and re-cached.
        Bitmap bitmap = bitmapCache.get(resId).get();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            bitmapCache.put(resId, new SoftReference<>(bitmap));
        }
        return bitmap;
    }

    @Override
    public void show(float x, float y) {
        // In TTS mode an already visible ball returns early, which keeps the listener from being
        // registered twice; the other path has no such check.
        if (isTtsMode) {
            int mode = ComponentContainer.getInstance().getPlayState(0);
            if (getVisibility() == View.VISIBLE) {
                return;
            }
            // Play state 1 starts the spin; other states show the ball still.
            if (mode == 1) {
                startRotate();
            }
            TtsListeners.registerListener(this);
        } else {
            if (VoiceAssistantManager.getInstance().getPlayState() == 1) {
                startRotate();
            }
        }
        // The label is recomputed on each show because the news type or mode may have changed.
        changeText();
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // The spin stops before the view is gone, and in TTS mode the listener is removed again.
        stopRotate();
        setVisibility(View.GONE);
        if (isTtsMode) {
            TtsListeners.unregisterListener(this);
        }
    }

    @Override
    public void hideFromOut() {
        // Hiding from outside applies only in TTS mode; in voice mode the ball stays.
        if (isTtsMode) {
            hide();
        }
    }

    @Override
    public void relatePalView(TtsFloatView view) {
        palView = view;
    }

    @Override
    public void changeVisibility(int val) {

    }

    @Override
    public int getVisible() {
        return getVisibility();
    }

    @Override
    public void setIsTts(boolean val) {
        isTtsMode = val;
    }

    @Override
    public boolean isTts() {
        return isTtsMode;
    }

    private void updateRotation(final boolean rotate) {
        // Does nothing while the ball is hidden; the change is posted through UiThreadHelper, and
        // the runnable checks the running state again before acting.
        if (getVisibility() == View.VISIBLE && rotateAnimator != null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rotateAnimator.isRunning() && !rotate) {
                        stopRotate();
                    }
                    if (!rotateAnimator.isRunning() && rotate) {
                        startRotate();
                    }
                }
            });
        }
    }


    @Override
    public void onInitFail(String s, int i) {
        // Player callbacks only toggle the spin: failures, pauses and final stops halt it, starts
        // and resumes start it.
        updateRotation(false);
    }

    @Override
    public void onReadyToStart(String s, int i) {

    }

    @Override
    public void onPlayStart(String s, int i) {
        updateRotation(true);
    }

    @Override
    public void onFirstPlayStart(String s, int i) {
        updateRotation(true);
    }

    @Override
    public void onPlayPause(String s, int i) {
        updateRotation(false);
    }

    @Override
    public void onPlayResume(String s, int i) {
        updateRotation(true);
    }

    @Override
    public void onPlayStop(String s, int i) {

    }

    @Override
    public void onLastPlayStop(String s, int i) {
        updateRotation(false);
    }

    @Override
    public void onPlayStopByNoOrUpdateData(boolean b, String s, int i) {
        updateRotation(false);
    }

    @Override
    public void onPlayError(String s, int i) {
        updateRotation(false);
    }

    @Override
    public void onActionCallBack(VoicePlayer.ActionEvent event) {
        // Types 0 to 3 switch both the ball and its palette out of TTS mode; type 1 then starts
        // the spin, the others stop it, and type 4 hides the ball.
        switch (event.type) {
            case 0:
            case 2:
            case 3:
                isTtsMode = false;
                if (palView != null) {
                    palView.setIsTts(false);
                }
                updateRotation(false);
                break;
            case 1:
                isTtsMode = false;
                if (palView != null) {
                    palView.setIsTts(false);
                }
                updateRotation(true);
                break;
            case 4:
                hide();
                break;
            default:
                break;
        }
    }
}
