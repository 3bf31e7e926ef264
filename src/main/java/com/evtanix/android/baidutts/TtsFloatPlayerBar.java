/*
 * Draws and drives a floating playback bar that plays, pauses and switches items for either TTS
 * reading (TtsPlayManager) or the other player (PalPlayerManager), chosen by isTts. show() sizes
 * the bar, prepares the icons on first use, keeps the bar inside the screen, and scales it in from
 * the side nearest the touch point; once it has appeared, a 3000 ms timer collapses it again. In
 * voice-assistant mode, drawing, touch and titles go to PalBarHelper instead. Hiding scales the
 * bar back to zero and, when hideToMin is set, shows the linked ball view. Player callbacks and
 * action results call refreshState to redraw or reopen the bar.
 */
package com.evtanix.android.baidutts;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityStateUtil;
import unnamed.TtsFloatView;
import unnamed.PalActionManager;
import unnamed.PalBarHelper;
import unnamed.PalPlayerManager;
import unnamed.ScreenUtils;
import unnamed.StatisticsReporter;
import unnamed.TtsCommandCallback;
import unnamed.TtsListeners;
import unnamed.PlayerListener;
import unnamed.TtsPlayManager;
import unnamed.TtsStatistics;
import unnamed.TtsData;
import unnamed.UiThreadHelper;

public class TtsFloatPlayerBar extends View
    implements TtsFloatView, PlayerListener, PalActionManager.ActionListener {

  /**
   * Touch point of the last ACTION_DOWN, in view coordinates, used to measure how far the finger
   * has since moved.
   */
  float downX;
  float downY;
  private int touchSlop;
  /**
   * Extra margin in pixels around the skip and minimize/close icons, so taps slightly outside them
   * still count; the play button gets none.
   */
  private int hitPadding;
  /**
   * Widths of the minimize and previous icons, read from their bitmaps in initImgAndPaint; hit
   * tests use them as the icon sizes on both sides of the bar.
   */
  private int minIconWidth;
  private int lastIconWidth;
  private int barHeight;
  private int barWidth;
  private int barPadding;
  /**
   * Allowed range for the bar's vertical centre: below the status and title bars and above the
   * bottom tab area, each with a margin.
   */
  private int minY;
  private int maxY;

  private TtsFloatPlayerBall ball;
  private Paint paint;

  /**
   * Icon bitmaps keyed by drawable id; soft references let the system reclaim them, and
   * getCachedBitmap decodes them again when that happens.
   */
  private Map<Integer, SoftReference<Bitmap>> bitmapCache =
      new HashMap<Integer, SoftReference<Bitmap>>();

  /**
   * Vertical centre of the button row in view coordinates; drawContent translates the canvas here
   * and handleClick measures taps from it.
   */
  private float centerY;

  private boolean isTts;
  private String title = "";

  /**
   * When true, the end of the hide animation shows the ball; the close button clears it so the
   * ball is not shown.
   */
  private boolean hideToMin = true;
  /**
   * Debounce flag for previous/next: switchTrack clears it and resetSwitchTask sets it back, so
   * further switch taps inside that window are ignored.
   */
  private boolean switchEnabled = true;
  // 上一曲下一曲的按钮点击之间的时间是300ms
  private Runnable resetSwitchTask = new Runnable() {
    @Override
    public void run() {
      switchEnabled = true;
    }
  };

  /**
   * Takes over drawing, touch, title and animation while in voice-assistant mode.
   */
  private PalBarHelper palHelper = new PalBarHelper(this);

  public TtsFloatPlayerBar(Context context) {
    super(context);
  }

  public TtsFloatPlayerBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TtsFloatPlayerBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initSizes();
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    hitPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
    // 首次绘制前隐藏
    getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The listener removes itself so it fires once, and returning false cancels that first
        // frame, so the inflated bar never appears before show() animates it in.
        getViewTreeObserver().removeOnPreDrawListener(this);
        setVisibility(GONE);
        return false;
      }
    });
  }


  /**
   * Picks the bar size for the current mode: taller in voice-assistant mode, and in both modes the
   * screen width minus barPadding on each side (a 1080 px screen with 48 px padding gives 984 px).
   * requestLayout makes onMeasure report the new size.
   */
  private void updateLayoutSizes() {
    if (PalPlayerManager.getInstance().isVoiceAssistantMode()) {
      barHeight = getResources().getDimensionPixelSize(R.dimen.dp_120);
      barPadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
      barWidth = ActivityStateUtil.getScreenWidth(getContext()) - barPadding * 2;
    } else {
      barHeight = getResources().getDimensionPixelSize(R.dimen.dp_66);
      barPadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
      barWidth = ActivityStateUtil.getScreenWidth(getContext()) - barPadding * 2;
      setPivotY(barHeight / 2);
    }
    requestLayout();
  }

  // 初始化各个相关的尺寸信息
  private void initSizes() {
    // 计算最大最小按钮top的值，避免出窗口范围
    int stateHeight = ScreenUtils.getStatusBarHeight(getContext(), MiddlewareProxy.getHexin());
    int navHeight = ScreenUtils.getTitleBarHeight(getContext());
    int tabHeight = getResources().getDimensionPixelSize(R.dimen.dp_49);
    int lineHeight = getResources().getDimensionPixelSize(R.dimen.line_height_1px);
    int margin = getResources().getDimensionPixelSize(R.dimen.dp_12) + barHeight / 2;

    // Both bounds refer to the bar's centre, because show() clamps y to them and then shifts up by
    // half the bar height.
    minY = stateHeight + navHeight + margin;
    maxY = ActivityStateUtil.getScreenHeight(getContext()) - tabHeight - lineHeight - margin;
  }

  /**
   * Icons and paint are prepared only while paint is null, so the button offsets keep the barWidth
   * and barPadding of the first call; show() runs updateLayoutSizes just before this because
   * initPaint reads them. In voice-assistant mode PalBarHelper does its own setup on every call.
   */
  public void initImgAndPaint() {
    if (PalPlayerManager.getInstance().isVoiceAssistantMode()) {
      palHelper.init();
    } else if (paint == null) {
      // 获取按钮bitmap
      Bitmap min = loadBitmap(R.drawable.tts_float_min);
      minIconWidth = min.getWidth();
      bitmapCache.put(R.drawable.tts_float_min, new SoftReference<Bitmap>(min));
      Bitmap close = loadBitmap(R.drawable.tts_float_close);
      bitmapCache.put(R.drawable.tts_float_close, new SoftReference<Bitmap>(close));
      Bitmap last = loadBitmap(R.drawable.tts_float_last);
      lastIconWidth = last.getWidth();
      bitmapCache.put(R.drawable.tts_float_last, new SoftReference<Bitmap>(last));
      Bitmap start = loadBitmap(R.drawable.tts_float_start);
      bitmapCache.put(R.drawable.tts_float_start, new SoftReference<Bitmap>(start));
      Bitmap stop = loadBitmap(R.drawable.tts_float_stop);
      bitmapCache.put(R.drawable.tts_float_stop, new SoftReference<Bitmap>(stop));
      initPaint(start.getWidth());
    }
  }

  /**
   * Builds the paint and buttonBounds, the top-left corners of the icons relative to the row
   * centre (barWidth/2, centerY) that drawContent translates to. Row 0 is the minimize icon at the
   * left padding, row 1 the previous icon ending margin pixels left of centre, row 2 the play icon
   * centred on the origin, row 3 the title baseline at x 0, matching the centred text alignment.
   * Close and next have no rows; drawContent mirrors rows 0 and 1 by rotating the canvas.
   */
  private void initPaint(float rightImgwidth) {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_11));
    paint.setColor(ContextCompat.getColor(getContext(), R.color.gray_323232_night));
    // 计算各个图片、文字顶点偏移的 x y 值
    int top = getResources().getDimensionPixelSize(R.dimen.dp_10);
    int mid = getResources().getDimensionPixelSize(R.dimen.dp_18);
    int margin = getResources().getDimensionPixelSize(R.dimen.dp_40);
    centerY = top + rightImgwidth / 2;
    buttonBounds = new float[4][2];
    buttonBounds[2][0] = buttonBounds[2][1] = -rightImgwidth / 2;
    // The array starts at zero, so this += acts as a plain assignment.
    buttonBounds[1][0] += -margin - lastIconWidth;
    buttonBounds[1][1] = -lastIconWidth / 2;
    buttonBounds[0][0] = barPadding - barWidth / 2;
    buttonBounds[0][1] = mid - centerY;
    buttonBounds[3][0] = 0;
    // The ascent is negative, so subtracting it puts the glyph tops exactly top + rightImgwidth/2
    // below the row centre, under the icons.
    buttonBounds[3][1] = top + rightImgwidth / 2 - paint.getFontMetrics().ascent;
  }

  // 展示出现在左或者右边
  @Override
  public void show(float x, float y) {
    // Only acts while the bar is not visible, so calls made while it is showing are ignored.
    if (getVisibility() != View.VISIBLE) {
      updateLayoutSizes();
      initImgAndPaint();
      // 计算起始点位置，最小不能超过顶部，最大不能超过底部
      float offset = 0.0f;
      // offset keeps how far the requested point lay outside the range; with minY 200 and y 150, y
      // becomes 200 and offset -50, so pivotY = half - 50 and the bar scales out from the original
      // touch height instead of its centre.
      if (y <= minY) {
        offset = y - minY;
        y = minY;
      }
      if (y >= maxY) {
        offset = y - maxY;
        y = maxY;
      }
      int half = barHeight / 2;
      setY(y - half);
      // The bar grows from its left edge when x is in the left half of the bar width, otherwise
      // from its right edge.
      setPivotX(x < barWidth / 2 ? 0 : barWidth);
      setPivotY(offset + half);

      // Registration is TTS-only; hide and changeVisibility unregister the listener again.
      if (isTts) {
        // 注册数据加载状态的状态变化
        TtsListeners.registerListener((PlayerListener) this);
      }
      updateTitle();
      showAnimation();
    }
  }

  /**
   * Loading shows a placeholder; otherwise the current TTS item's title is used, and a null item
   * gives an empty string, which setTitle ignores, so the old title stays.
   */
  private void updateTitle() {
    if (isTts) {
      String text = "";
      if (TtsPlayManager.getInstance().isLoading()) {
        setTitle("加载中...");
      } else {
        text = "";
        final TtsData txtMessage = TtsPlayManager.getInstance().getCurrentItem();
        if (txtMessage != null) {
          text = txtMessage.title;
        }
        setTitle(text);
      }
    } else {
      String text = "";
      text = PalPlayerManager.getInstance().getTitle();
      setTitle(text);
    }
  }


  /**
   * Null or empty titles are ignored. Outside voice-assistant mode the text is cut with an
   * ellipsis to the bar width minus both paddings, measured with the drawing paint, so paint must
   * already have been created by initImgAndPaint. Invalidation is skipped while the bar is hidden.
   */
  public void setTitle(String title) {
    if (!TextUtils.isEmpty(title)) {
      if (PalPlayerManager.getInstance().isVoiceAssistantMode()) {
        palHelper.setTitle(title);
      } else {
        TextPaint tp = new TextPaint(paint);
        this.title =
            TextUtils
                .ellipsize(title, tp, barWidth - barPadding * 2, TextUtils.TruncateAt.END)
                .toString();
      }
      if (getVisibility() == VISIBLE) {
        invalidate();
      }
    }
  }

  @Override
  public void hide() {
    // The bar only disappears when the animation ends, while the listener is dropped right away.
    hideAnimation();
    if (isTts) {
      // 注销数据加载状态的状态变化
      TtsListeners.unregisterListener((PlayerListener) this);
    }
  }

  // 从外部直接隐藏
  @Override
  public void hideFromOut() {
    // Outside TTS mode an external hide request does nothing.
    if (isTts) {
      changeVisibility(INVISIBLE);
    }
  }

  @Override
  public void relatePalView(TtsFloatView view) {
    if (view instanceof TtsFloatPlayerBall) {
      ball = (TtsFloatPlayerBall) view;
    }
  }

  @Override
  public void changeVisibility(int vis) {
    // Immediate change with no animation and no ball; it also cancels a pending auto-hide and the
    // helper's animation so neither acts on the bar afterwards.
    setVisibility(vis);
    if (hideTask != null) {
      UiThreadHelper.removeCallbacks(hideTask);
      hideTask = null;
    }
    palHelper.stopAnimation();
    if (isTts) {
      // 注销数据加载状态的状态变化
      TtsListeners.unregisterListener((PlayerListener) this);
    }
  }

  @Override
  public int getVisible() {
    return getVisibility();
  }

  @Override
  public void setIsTts(boolean isTTs) {
    this.isTts = isTTs;
  }

  @Override
  public boolean isTts() {
    return isTts;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (PalPlayerManager.getInstance().isVoiceAssistantMode()) {
      palHelper.onTouchEvent(event);
    } else {
      handleTouch(event);
    }
    // Always true, so the bar keeps receiving the rest of each gesture.
    return true;
  }

  private void handleTouch(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        pressed = true;
        break;
      case MotionEvent.ACTION_UP:
        // Only a gesture that kept pressed set since ACTION_DOWN counts as a click.
        if (pressed) {
          handleClick(event.getX(), event.getY());
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float offX = event.getX() - downX;
        float offY = event.getY() - downY;
        if (offX > touchSlop || offY > touchSlop) {
          pressed = false;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        pressed = false;
        break;
    }
  }

  /**
   * Set on ACTION_DOWN; cleared when the move offsets exceed touchSlop or the gesture is
   * cancelled.
   */
  boolean pressed = false;

  /**
   * Every tap, even one missing all buttons, restarts the 3000 ms auto-hide timer. The tap is
   * moved into drawContent's frame with the origin at the row centre, and because the right-hand
   * icons are mirrors of the left ones, the tests use |x| and the sign of x picks the side: with
   * barWidth 1000, a tap at px 900 gives x 400, so it can only hit next or close.
   */
  private void handleClick(float px, float py) {
    timerToHideView();
    float x = px - barWidth / 2;
    float y = py - centerY;
    float absX = Math.abs(x);
    float absY = Math.abs(y);
    // The play area is the start icon's half-width in both directions with no hitPadding; the skip
    // test spans the previous icon's x range widened by hitPadding, and the minimize/close test
    // checks the signed y against row 0's top plus minIconWidth.
    if (absX <= -buttonBounds[2][0] && absY <= -buttonBounds[2][1]) {
      // 点到播放按钮
      togglePlay();
    } else if (absX <= -buttonBounds[1][0] + hitPadding
        && absX >= -buttonBounds[1][0] - lastIconWidth - hitPadding
        && absY <= -buttonBounds[1][1] + hitPadding) {
      // 点到下一曲或上一曲
      switchTrack(x);
    } else if (absX <= -buttonBounds[0][0] + hitPadding
        && absX >= -buttonBounds[0][0] - minIconWidth - hitPadding
        && y >= buttonBounds[0][1] - hitPadding
        && y <= buttonBounds[0][1] + minIconWidth + hitPadding) {
      // 最小化或者关闭
      handleSwipeVertical(x);
    }
  }

  /**
   * 播放按钮的点击
   */
  private void togglePlay() {
    // TTS state 1 pauses, 2 resumes, 0 or 3 starts the next item and reports "start" only once
    // playNext succeeds. The other player uses its own codes: 0 and 2 replay, 1 pauses, 3 resumes,
    // and any other value does nothing.
    if (isTts) {
      // 播放状态
      int status = TtsPlayManager.getInstance().getPlayState(0);
      if (status == 1) {
        // 播放中
        TtsPlayManager.getInstance().pause(0);
        TtsStatistics.report("voice_float", "pause", false, 0);
      } else if (status == 2) {
        // 暂停中
        TtsPlayManager.getInstance().resume(0);
        TtsStatistics.report("voice_float", "continue", false, 0);
      } else if ((status == 0) || (status == 3)) {
        TtsPlayManager.getInstance().playNext(0, new TtsCommandCallback() {
          @Override
          public void onSuccess() {
            // 这里是开始播放的统计
            TtsStatistics.report("voice_float", "start", false, 0);
          }
        });
      }
    } else {
      switch (PalPlayerManager.getInstance().getPlayState()) {
        case 0:
        case 2:// 重新播放
          PalPlayerManager.getInstance().replay();
          break;
        case 1:// 正在播放
          // setOperateSource(1) precedes each pause, resume, next, previous and stop call on
          // PalPlayerManager in this class; replay does not set it.
          PalPlayerManager.getInstance().setOperateSource(1);
          PalPlayerManager.getInstance().pause();
          break;
        case 3:// 暂停
          PalPlayerManager.getInstance().setOperateSource(1);
          PalPlayerManager.getInstance().resume();
          break;
      }
    }
  }

  /**
   * 上一曲或者下一曲
   */
  private void switchTrack(float x) {
    if (switchEnabled) {
      // Positive x means the right half, where the mirrored icon is drawn, so it plays the next
      // item; zero or negative plays the previous one.
      if (x > 0) {
        if (isTts) {
          TtsPlayManager.getInstance().playNext(0, new TtsCommandCallback() {
            @Override
            public void onSuccess() {
              TtsStatistics.report("voice_float", "next", false, 0);
            }
          });
        } else {
          PalPlayerManager.getInstance().setOperateSource(1);
          PalPlayerManager.getInstance().playNext();
        }
      } else {
        if (isTts) {
          TtsPlayManager.getInstance().playLast(0, new TtsCommandCallback() {
            @Override
            public void onSuccess() {
              TtsStatistics.report("voice_float", "last", false, 0);
            }
          });
        } else {
          PalPlayerManager.getInstance().setOperateSource(1);
          PalPlayerManager.getInstance().playLast();
        }
      }

      // Cleared after every accepted tap whether or not the switch succeeds; resetSwitchTask
      // re-enables it 300 ms later.
      switchEnabled = false;
      UiThreadHelper.postDelayed(resetSwitchTask, 300);
    }
  }

  /**
   * 最小化或关闭悬浮条，关闭时同时停止播放
   */
  private void handleSwipeVertical(float x) {
    // The pending auto-hide is cancelled first, otherwise it could run during the hide animation
    // and set hideToMin back to true, bringing the ball back after a close.
    if (hideTask != null) {
      UiThreadHelper.removeCallbacks(hideTask);
      hideTask = null;
    }
    palHelper.stopAnimation();
    // Right side is close: the bar hides without the ball and playback stops; for TTS, auto-play
    // is turned off, the source cleared, the player released and marked exited.
    if (x > 0) {
      // 关闭
      hideToMin = false;
      hide();
      if (isTts) {
        TtsPlayManager.getInstance().setAutoPlay(false);
        TtsPlayManager.getInstance().stop(0);
        TtsStatistics.report("voice_float", "exit", false, 0);

        TtsPlayManager.getInstance().setSource("");
        TtsPlayManager.getInstance().release();
        TtsPlayManager.getInstance().setExited(true);
      } else {
        PalPlayerManager.getInstance().setOperateSource(1);
        PalPlayerManager.getInstance().stop();
      }
    } else {
      // 最小化
      hideToMin = true;
      hide();
    }
  }

  /**
   * Scales from 0 to 1 over 200 ms around the pivot set in show(); the view turns visible only
   * when the animation starts, and the auto-hide countdown begins when it ends.
   */
  private void showAnimation() {
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator animScaleX = ObjectAnimator.ofFloat(this, "scaleX", 0, 1.0f);
    animScaleX.setDuration(200);
    ObjectAnimator animScaleY = ObjectAnimator.ofFloat(this, "scaleY", 0, 1.0f);
    animScaleY.setDuration(200);
    set.play(animScaleX).with(animScaleY);
    set.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        setVisibility(TtsFloatPlayerBar.VISIBLE);
        palHelper.startAnimation();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        timerToHideView();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    set.start();
  }

  /**
   * Reverse scale over 200 ms; the view is set GONE only at the end, and the ball appears, with a
   * close report, only if a ball is linked and hideToMin is still set then.
   */
  private void hideAnimation() {
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator animScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1, 0.0f);
    animScaleX.setDuration(200);
    ObjectAnimator animScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1, 0.0f);
    animScaleY.setDuration(200);
    set.play(animScaleX).with(animScaleY);
    set.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        setVisibility(TtsFloatPlayerBar.GONE);
        palHelper.stopAnimation();
        if (ball != null && hideToMin) {
          ball.show(0, 0);
          if (isTts) {
            TtsStatistics.report("voice_float", "close", false, 0);
          } else {
            if (PalPlayerManager.getInstance().isVoiceAssistantMode()) {
              StatisticsReporter.report("voice_float_yyzs", "close");
            } else {
              StatisticsReporter.report("voice_float", "close");
            }
          }
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    set.start();
  }

  /**
   * Pending auto-hide task, or null; kept so later calls can cancel it.
   */
  private HideTimerTask hideTask;

  class HideTimerTask implements Runnable {
    @Override
    public void run() {
      // Auto-hide always collapses to the ball.
      hideToMin = true;
      hide();
    }
  }

  /**
   * Any pending task is removed before the new one is posted, so only the latest 3000 ms countdown
   * can fire.
   */
  public void timerToHideView() {
    if (hideTask != null) {
      UiThreadHelper.removeCallbacks(hideTask);
    }
    hideTask = new HideTimerTask();
    UiThreadHelper.postDelayed(hideTask, 3000);
  }

  public void removeHideTimer() {
    if (hideTask != null) {
      UiThreadHelper.removeCallbacks(hideTask);
      hideTask = null;
    }
  }

  public void setIsHideToMin(boolean minHide) {
    this.hideToMin = minHide;
  }

  private Bitmap loadBitmap(int id) {
    return BitmapFactory.decodeResource(getResources(), id);
  }

  private Bitmap getCachedBitmap(int id) {
    // Expects an entry for id created by initImgAndPaint; when the soft reference has been
    // cleared, the bitmap is decoded again and recached.
    Bitmap bm = bitmapCache.get(id).get();
    if (bm == null) {
      bm = loadBitmap(id);
      bitmapCache.put(id, new SoftReference<Bitmap>(bm));
    }
    return bm;
  }

  private float[][] buttonBounds;

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // save/restore undoes the translate and rotations that drawContent applies.
    canvas.save();
    if (PalPlayerManager.getInstance().isVoiceAssistantMode()) {
      palHelper.onDraw(canvas);
    } else {
      drawContent(canvas);
    }
    canvas.restore();
  }

  /**
   * After the left-side icons, play/pause and title, a 90 degree rotation draws the close bitmap
   * at row 0's offsets with x and y swapped, which lands it at the mirror of the minimize icon on
   * the right, turned a quarter. A second rotation, 180 in total, draws the previous bitmap at row
   * 1's offsets, which puts it at the mirrored spot on the right, flipped, as the next button.
   */
  private void drawContent(Canvas canvas) {
    canvas.translate(barWidth / 2, centerY);
    // 画最小化按钮
    canvas.drawBitmap(getCachedBitmap(R.drawable.tts_float_min), buttonBounds[0][0], buttonBounds[0][1], paint);
    // 画上一曲按钮
    canvas.drawBitmap(getCachedBitmap(R.drawable.tts_float_last), buttonBounds[1][0], buttonBounds[1][1], paint);
    // The pause icon shows only while the player reports state 1; every other state shows the
    // start icon.
    if (isTts) {
      // 画播放按钮
      if (TtsPlayManager.getInstance().getPlayState(0) == 1) {
        // 播放中，就显示暂停
        canvas.drawBitmap(getCachedBitmap(R.drawable.tts_float_stop), buttonBounds[2][0], buttonBounds[2][1], paint);
      } else {
        // 已暂停，展示播放
        canvas.drawBitmap(getCachedBitmap(R.drawable.tts_float_start), buttonBounds[2][0], buttonBounds[2][1], paint);
      }
    } else {
      if (PalPlayerManager.getInstance().getPlayState() == 1) {
        canvas.drawBitmap(getCachedBitmap(R.drawable.tts_float_stop), buttonBounds[2][0], buttonBounds[2][1], paint);
      } else {
        canvas.drawBitmap(getCachedBitmap(R.drawable.tts_float_start), buttonBounds[2][0], buttonBounds[2][1], paint);
      }
    }

    // 画标题
    canvas.drawText(title, buttonBounds[3][0], buttonBounds[3][1], paint);

    canvas.rotate(90);
    // 画关闭按钮
    canvas.drawBitmap(getCachedBitmap(R.drawable.tts_float_close), buttonBounds[0][1], buttonBounds[0][0], paint);
    canvas.rotate(90);
    // 画下一曲按钮
    canvas.drawBitmap(getCachedBitmap(R.drawable.tts_float_last), buttonBounds[1][0], buttonBounds[1][1], paint);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Ignores the measure specs and always uses the size from updateLayoutSizes.
    setMeasuredDimension(barWidth, barHeight);
  }

  // 刷新播放按钮及标题
  private void refreshState() {
    // In TTS mode it only redraws while the bar is visible. Otherwise the linked ball must be set:
    // if both ball and bar are hidden the bar reopens at the ball's centre, and if the bar is
    // visible its title is refreshed; a visible ball with a hidden bar opens nothing.
    // postInvalidate lets the redraw request come from any thread.
    if (isTts) {
      if (getVisibility() != VISIBLE) {
        return;
      }
    } else {
      if (ball.getVisibility() != VISIBLE) {
        if (getVisibility() != VISIBLE) {
          float cx = ball.getX() + ball.getDiam() / 2;
          float cy = ball.getY() + ball.getDiam() / 2;
          show(cx, cy);
        } else {
          setTitle(PalPlayerManager.getInstance().getTitle());
        }
      } else {
        if (getVisibility() == VISIBLE) {
          setTitle(PalPlayerManager.getInstance().getTitle());
        }
      }
    }
    postInvalidate();
  }

  @Override
  public void onInitFail(String msg, int errorCode) {
    refreshState();
  }

  @Override
  public void onReadyToStart(String msg, int errorCode) {
  }

  @Override
  public void onPlayStart(String msg, int errorCode) {
    refreshState();
  }

  @Override
  public void onFirstPlayStart(String msg, int errorCode) {
  }

  @Override
  public void onPlayPause(String msg, int errorCode) {
    refreshState();
  }

  @Override
  public void onPlayResume(String msg, int errorCode) {
    refreshState();
  }

  @Override
  public void onPlayStop(String msg, int errorCode) {
    // TTS的播放完成，发送报表
    TtsStatistics.report("voice_list", "over", false, TtsPlayManager.getInstance().getCurrentIndex());
  }

  @Override
  public void onLastPlayStop(String msg, int errorCode) {
    refreshState();
  }

  @Override
  public void onPlayStopByNoOrUpdateData(boolean isnoData, String msg, int errorCode) {
    refreshState();
  }

  @Override
  public void onPlayError(String msg, int errorCode) {
    refreshState();
  }

  @Override
  public void onLoadStart(String msg, int errorCode) {
    // Posted through UiThreadHelper rather than called directly, so setTitle and its invalidate
    // run from that queue, as the timers in this class do.
    UiThreadHelper.post(new Runnable() {

      @Override
      public void run() {
        setTitle("加载中...");
      }
    });
  }

  @Override
  public void onLoadOver(String msg, int errorCode) {
    // 数据加载完成
    UiThreadHelper.post(new Runnable() {

      @Override
      public void run() {
        String title = "";
        // A missing current item gives an empty title, which setTitle ignores, so the loading text
        // stays on screen.
        final TtsData txtMessage = TtsPlayManager.getInstance().getCurrentItem();
        if (txtMessage != null) {
          title = txtMessage.title;
        }
        setTitle(title);
      }
    });
  }

  @Override
  public void onLoadError(String msg, int errorCode) {
    UiThreadHelper.post(new Runnable() {

      @Override
      public void run() {
        String title = "";
        // Same as the load-over case: with no current item the previous title is kept.
        final TtsData txtMessage = TtsPlayManager.getInstance().getCurrentItem();
        if (txtMessage != null) {
          title = txtMessage.title;
        }
        setTitle(title);
      }
    });
  }

  @Override
  public void onActionCallBack(PalActionManager.ActionResult res) {
    // Every action except 4 takes the bar out of TTS mode and refreshes it; 4 hides at once
    // through changeVisibility. Action 1 starts the helper animation, 0, 2 and 3 stop it; 0
    // reports an error, and 2 reports the end and tells the helper the list is over.
    switch (res.action) {
      case 1:
        isTts = false;
        refreshState();
        palHelper.startAnimation();
        break;
      case 0:
        isTts = false;
        StatisticsReporter.report("voice_float", "error");
        refreshState();
        palHelper.stopAnimation();
        break;
      case 2:
        isTts = false;
        if (PalPlayerManager.getInstance().isVoiceAssistantMode()) {
          StatisticsReporter.report("voice_float_yyzs", "over");
        } else {
          StatisticsReporter.report("voice_float", "over");
        }
        refreshState();
        palHelper.stopAnimation();
        palHelper.onPlayListOver();
        break;
      case 4:
        changeVisibility(INVISIBLE);
        palHelper.stopAnimation();
        break;
      case 3:
        palHelper.stopAnimation();
        isTts = false;
        refreshState();
        break;
    }
  }
}
