/*
 * Draws a slide-to-verify control made of a track, a progress fill, centered tip text and a
 * draggable block bitmap. Touch events drive slideOffset. Each draw recomputes sizes, so
 * slideRange follows the current width minus height. When the offset reaches slideRange, the view
 * switches to success text and the done block, then calls the listener after TIME_DELAY
 * milliseconds. Once reached, that state is kept, because later moves are ignored and touch-up no
 * longer resets the offset.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class MoveVerifyView extends View {
    /**
     * Delay in milliseconds between reaching the end and calling onVerified.
     */
    public static final int TIME_DELAY = 500;
    // 色值相关配置
    private int trackColor;
    private int progressColor;
    private int blockDrawableRes;
    private int textColor;
    private float textSize;
    private String tipText;
    private Paint paint;

    // 尺寸相关参数
    private int viewWidth;
    private int viewHeight;
    /**
     * slideRange is the furthest x position of the block's left edge. For example, a width of 600
     * and a height of 80 give 520.
     */
    private int slideRange;

    // 交互相关参数
    private int slideOffset = 0;
    private int touchDownX = 0;

    private MoveVerifyListener verifyListener;
    private PorterDuffXfermode xfermode;

    public MoveVerifyView(Context context) {
        super(context);
        paint = new Paint();
        initView(context);
    }

    public MoveVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        initView(context);
    }

    public MoveVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        initView(context);
    }

    private void initView(Context context) {
        tipText = getResources().getString(R.string.weituo_safety_verify_tip);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.font_28);
        progressColor = ThemeManager.getColor(getContext(), R.color.weituo_safety_verify_green);
        trackColor = ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_divider_color);
        textColor = getResources().getColor(R.color.gray_666666);
        blockDrawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.ic_verify_move_block);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);//抗锯齿
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);//结合模式：显示上层
        Bitmap block = BitmapFactory.decodeResource(getResources(), blockDrawableRes);
        if (null != block) {
            // This height is used only by onMeasure in wrap_content mode. Once the view has been
            // drawn, resetViewSize overwrites it with the real height.
            viewHeight = block.getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (modeHeight == MeasureSpec.AT_MOST) {//高度为wrap_content时取滑块图片高度
            // In AT_MOST mode, the height comes from the block image and the width is the full
            // size from the spec. In other modes, the measurement from super is kept.
            setMeasuredDimension(width, viewHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are refreshed before drawing, so every draw method uses the current width, height
        // and range.
        resetViewSize();
        drawTrack(canvas, paint);
        drawProgress(canvas, paint);
        drawBlock(canvas, paint);
    }

    /**
     * 更新控件尺寸及可滑动距离
     */
    private void resetViewSize() {
        viewHeight = getHeight();//控件尺寸发生变换，要重新取高
        viewWidth = getWidth();
        slideRange = viewWidth - viewHeight;
    }

    /**
     * 背景
     */
    private void drawTrack(Canvas canvas, Paint paint) {
        paint.setColor(trackColor);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
    }

    /**
     * 进度色块及提示文字
     */
    private void drawProgress(Canvas canvas, Paint paint) {
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, slideOffset, viewHeight, paint);
        //文字画在单独的图层上，被进度覆盖的部分改用另一颜色
        Bitmap textBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // The ascent is negative, so this sum is usually negative. Subtracting half of it moves
        // the baseline down so that the text is centered vertically. For example, a height of 80
        // with ascent -22 and descent 6 gives -16, so y = 40 + 8 = 48.
        float fontHeight = paint.descent() + paint.ascent();
        int y = (int) (viewHeight / 2 - fontHeight / 2);//基线
        int x = viewWidth / 2 - (int) paint.measureText(tipText, 0, tipText.length()) / 2;
        textCanvas.drawText(tipText, x, y, paint);
        // SRC_IN paints only where text pixels already exist. The rectangle therefore recolors
        // just the part of the text that the progress covers.
        paint.setXfermode(xfermode);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.switch_circle));
        textCanvas.drawRect(0, 0, slideOffset, viewHeight, paint);
        canvas.drawBitmap(textBitmap, 0, 0, null);
        // The xfermode is cleared because the same paint is used for the block next, and for the
        // track on the next draw.
        paint.setXfermode(null);
    }

    /**
     * 绘制滑块
     */
    private void drawBlock(Canvas canvas, Paint paint) {
        Bitmap srcBlock = BitmapFactory.decodeResource(getResources(), blockDrawableRes);
        // The block is drawn at slideOffset with its top at 0, so its left edge travels from 0 to
        // slideRange.
        canvas.drawBitmap(srcBlock, slideOffset, 0, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
        }
        // Returning true for every event keeps this view receiving the MOVE and UP events that
        // follow a DOWN.
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        touchDownX = (int) event.getX();
    }

    private void onTouchMove(MotionEvent event) {
        // The distance is measured from the DOWN position, not from the previous move, so the
        // block follows the finger from where the touch began.
        int disX = (int) (event.getX() - touchDownX);
        //如果滑动完成后再点击，不做操作
        if (slideOffset >= slideRange) {
            return;
        }
        if (disX > slideRange) {
            // A drag past the end is clamped to slideRange, which triggers the success branch
            // below.
            slideOffset = slideRange;
        } else {
            slideOffset = disX;
        }
        // Success fires once: after the first move that reaches slideRange, the guard above
        // ignores further moves.
        if (slideOffset >= slideRange) {
            this.tipText = getResources().getString(R.string.weituo_safety_verify_success);
            blockDrawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.ic_verify_move_block_done);
            if (null != verifyListener) {
                //滑动成功，延迟回调
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        verifyListener.onVerified();
                    }
                }, TIME_DELAY);
            }
        }
        if (slideOffset <= 0) {
            // A drag to the left of the start point gives a negative distance. It is clamped to 0
            // so the block never moves left of the track.
            slideOffset = 0;
        }
        postInvalidate();
    }

    private void onTouchUp() {
        if (slideOffset < slideRange) {
            // A drag that is released before the end snaps the block back to the start. A
            // completed slide keeps its offset.
            slideOffset = 0;
        }
        postInvalidate();
    }

    public void setOnMoveVerifyListener(MoveVerifyListener listener) {
        this.verifyListener = listener;
    }

    /**
     * 滑动验证回调接口
     *
     */
    public interface MoveVerifyListener {
        void onVerified();
    }
}
