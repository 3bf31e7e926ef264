/*
 * A vertical letter index bar. It takes its letters, text size and colours when inflation finishes
 * and splits the padded height evenly into one row per letter, drawing each letter centred near
 * the right edge. A touch down inside the right-hand strip selects a row. Moving into another row
 * fires the listener and moves the selection, and lifting the finger on the selected row fires it
 * again. While a row is selected and the view is clickable, that row gets a red dot plus a bubble
 * bitmap showing an enlarged letter to its left. onDraw stores the row height that pointToIndex
 * uses, so hit-testing depends on an earlier draw.
 */
package com.evtanix.uicomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.R;
import unnamed.ThemeUtils;

/**
 * 字母索引
 */
public class LetterIndicatorView extends View {

    /**
     * Replaced through setData; when null or empty, nothing is drawn and no touch maps to a row.
     */
    private String[] letters;

    /**
     * Written in onDraw and read by pointToIndex. It stays 0 until the first draw.
     */
    private float itemHeight;

    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * Fill colour of the dot behind the selected row.
     */
    private int highlightColor;
    /**
     * Text colour of the selected letter when it is drawn over the dot.
     */
    private int whiteColor;
    /**
     * 字体大小
     */
    private float textSize;
    /**
     * 字体画笔
     */
    private Paint paint;
    /**
     * 默认选中的索引（-1为没有选中）
     */
    private int selectedIndex = -1;
    /**
     * 是否正在按下
     */
    private boolean pressed = false;
    /**
     * 监听器
     */
    private OnItemLetterClickListener itemClickListener;

    public LetterIndicatorView(Context context) {
        super(context);
    }

    public LetterIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views built in code rather than inflated skip this method, so letters, theme colours and
        // the paint stay unset until the setters run. With no paint, drawLetters draws nothing.
        textSize = getResources().getDimension(R.dimen.dp_10);
        letters = getResources().getStringArray(R.array.letter_array);
        initTheme();
        initPaint();
    }

    /**
     * 初始化画笔等
     */
    private void initPaint() {
        //初始化画笔等
        paint = new Paint();
        // 抗锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public void setData(String[] letterArray) {
        this.letters = letterArray;
        postInvalidate();
    }

    /**
     * 设置文字尺寸
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // The paint is created on demand so the setter works before inflation has finished.
        // initPaint takes the current size and colour.
        if (paint == null) initPaint();
        paint.setTextSize(this.textSize);
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        this.textColor = color;
        if (paint == null) initPaint();
        paint.setColor(textColor);
    }

    public void initTheme() {
        textColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);
        highlightColor = ThemeUtils.getColor(getContext(), R.color.red_E93030);
        whiteColor = getResources().getColor(R.color.white_FFFFFF_DG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 没有文字 不绘制
        if (letters == null || letters.length <= 0)
            return;
        // 绘制每一个字母
        // 视图宽度
        int width = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // 视图高度
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // 有多少个字母要绘制
        int letterCount = letters.length;
        // 计算绘制的每一项的高度
        int onceHeight = (height - paddingTop - paddingBottom) / letterCount;
        itemHeight = onceHeight;
        // 开始从上到下依次绘制字母
        drawLetters(paint, onceHeight, width - paddingLeft - paddingRight, canvas);
    }

    /**
     * 绘制字母们
     */
    private void drawLetters(Paint paint, int onceHeight, int innerWidth, Canvas canvas) {
        // 没有画笔 没有文字 不绘制
        if (paint == null || letters == null || letters.length <= 0)
            return;
        // 有多少个字母要绘制
        int letterCount = letters.length;
        //按需设置坐标
        float rightX = innerWidth - getResources().getDimension(R.dimen.dp_14);
        float locationX = innerWidth - getResources().getDimension(R.dimen.dp_34);
        // 开始从上到下依次绘制字母
        for (int i = 0; i < letterCount; i++) {
            boolean isSelected = false;
            String text = letters[i];
            //如果选中
            if (isClickable() && selectedIndex != -1) {
                if (i == selectedIndex) {
                    isSelected = true;
                    //绘制选中位置红色圆点
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(highlightColor);
                    // cy is the middle of row i, that is paddingTop + i*h + h/2. For example,
                    // padding 10, h 20 and i 3 give 80.
                    float cy = (getPaddingTop() + i * onceHeight + getPaddingTop() + i * onceHeight + onceHeight) / 2f;
                    canvas.drawCircle(rightX, cy, getResources().getDimension(R.dimen.dp_8), this.paint);
                    //加载选中Bitmap
                    Bitmap bmp = ThemeUtils.getBitmap(getContext(), 2012, R.drawable.indicator_icon);
                    canvas.drawBitmap(bmp, locationX - bmp.getWidth(), cy - bmp.getHeight() / 2, paint);
                    //重置画笔字体大小
                    paint.setTextSize(getResources().getDimension(R.dimen.dp_21));
                    paint.setColor(ThemeUtils.getColor(getContext(), R.color.indicator_white_bg));
                    //bmp.getWidth()*0.556f：偏移数值、微调矫正
                    float startX = locationX - bmp.getWidth() * 0.556f - measureTextWidth(letters[i]) / 2;
                    // Centres the text in the row: (h minus font height)/2 minus ascent, plus the
                    // row top. getFontHeight reads the enlarged size set just above.
                    int baseLine = (int) ((onceHeight - getFontHeight()) / 2 - paint.ascent()) + onceHeight * i + getPaddingTop();
                    canvas.drawText(letters[i], startX, baseLine, paint);
                }
            }
            // The entry equal to this marker is drawn as a location icon instead of text. For an
            // exact match, replaceFirst leaves an empty string to draw.
            if (text.equalsIgnoreCase("\u2606\ufe0f")) {
                String fenText = text.replaceFirst("\u2606\ufe0f", "");
                Bitmap bmp = ThemeUtils.getBitmap(getContext(), 2755, R.drawable.icon_location_common);
                // The icon is centred horizontally on rightX and vertically on the row's middle.
                float cx = rightX - bmp.getWidth() / 2;
                float cy = (getPaddingTop() + i * onceHeight + getPaddingTop() + i * onceHeight + onceHeight) / 2f;
                canvas.drawBitmap(bmp, cx, cy - bmp.getHeight() / 2, paint);
                canvas.drawText(fenText, cx, cy, paint);
            } else {
                // Restores the normal size, which the selected branch may have enlarged.
                paint.setTextSize(textSize);
                // 获取文字的宽高(文字不需要旋转）
                float startX = rightX - measureTextWidth(text) / 2;
                // 开始纵坐标位置=每一项的一半高度-字体高度的一半+基线到字体上边框的距离
                int startY = (int) ((onceHeight - getFontHeight()) / 2 - paint.ascent()) + onceHeight * i + getPaddingTop();
                // 开始绘制
                paint.setStyle(Paint.Style.FILL);
                // The selected row's letter is white so it stays readable over the dot.
                paint.setColor(isSelected ? whiteColor : textColor);
                canvas.drawText(text, startX, startY, paint);
            }
        }
    }

    /**
     * 获取文字高度
     */
    private float getFontHeight() {
        // Uses the paint's current text size, so the result changes whenever the size is changed
        // mid-draw.
        return (paint.descent() - paint.ascent());
    }

    /**
     * 测量文字宽度
     */
    private float measureTextWidth(String text) {
        return paint.measureText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down left of the right-hand strip is passed to View and reported unhandled.
                // The rest of that gesture is then not delivered to this view.
                if (x < getWidth() - getResources().getDimension(R.dimen.dp_22)) {
                    super.onTouchEvent(event);
                    return false;
                }
                // A down only selects the row and sets pressed; it does not fire the listener.
                selectedIndex = pointToIndex(x, y);
                if (selectedIndex != -1) {
                    pressed = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveIndex = pointToIndex(x, y);
                // Fires only on entering a different row. For example, sliding from row 2 into row
                // 3 fires (3, letters[3]). fireItemClick returns false for -1, so sliding off all
                // rows keeps the last selection.
                if (moveIndex != selectedIndex) {
                    consumed = fireItemClick(moveIndex);
                    if (consumed) {
                        selectedIndex = moveIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int upIndex = pointToIndex(x, y);
                // Cancel shares this branch. A release on the currently selected row fires it, so
                // a drag that ends on a row reports that row once more. Selection and pressed are
                // cleared in all cases.
                if (upIndex == selectedIndex) {
                    fireItemClick(upIndex);
                }
                pressed = false;
                selectedIndex = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Every event other than an off-strip down is reported as handled.
        return true;
    }

    private boolean fireItemClick(int item) {
        boolean firedSuccess = false;
        // Requires a down that hit a row and a valid index. It returns true even with no listener,
        // so the selection still follows the finger.
        if (pressed && item != -1) {
            if (itemClickListener != null) {
                int l = arrayLength(letters);
                if (l > 0) {
                    // item comes from pointToIndex, which yields only indexes below
                    // letters.length.
                    String text = letters[item];
                    itemClickListener.onLetterClick(item, text);
                }
            }
            firedSuccess = true;
        }
        return firedSuccess;
    }

    /**
     * Row i spans from paddingTop + i*itemHeight up to, but not including, one itemHeight lower,
     * and the last row is extended by paddingBottom. For example, with itemHeight 20 and padding
     * 10, y = 55 falls in row 2 (50 to 70). x must lie strictly inside the view width; otherwise
     * the result is -1.
     */
    private int pointToIndex(float x, float y) {
        if (letters == null || letters.length <= 0)
            return -1;
        int length = letters.length;
        for (int i = 0; i < length; i++) {
            float paddingTop = getPaddingTop();
            float top = paddingTop + i * itemHeight;
            float bottom = top + itemHeight;
            // 加上paddingBottom，让首尾两个字母更好点击。
            if (i == length - 1) {
                bottom += getPaddingBottom();
            }
            // 某一个字母的区域中，返回row
            if (x > 0 && x < getWidth() && y >= top && y < bottom) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 安全计算数组长度
     *
     * @param array 数组
     * @return 长度值
     */
    private int arrayLength(Object[] array) {
        // A null array counts as length 0.
        return array != null ? array.length : 0;
    }

    /**
     * 设置字母点击监听器
     */
    public void setOnItemLetterClickListener(OnItemLetterClickListener onItemLetterClickListener) {
        this.itemClickListener = onItemLetterClickListener;
    }

    public interface OnItemLetterClickListener {
        /**
         * 点击某个字母了。子类可更新 UI 突出选中项、更新列表等。
         *
         * @param letterIndex 字母的角标。0开始。
         * @param text        对应的 String.
         */
        void onLetterClick(int letterIndex, String text);
    }
}
