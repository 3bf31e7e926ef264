/*
 * Draws a news item's title and source straight onto the canvas. setData stores both strings and
 * requests a redraw, and onDraw draws nothing until both are non-null. In the default mode the
 * title and the source each take one line and are cut with an ellipsis to the content width. In
 * notice-list mode the title wraps onto a second line, the source is right-aligned on that line,
 * and the second line is cut to leave room for it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.NewsItemData;

/**
 * <p>
 * Description:
 * 显示一条快讯的标题和来源。
 * 1、标题超过一行时截断并加省略号，
 * 2、通知列表模式下标题可折成两行，来源靠右显示。
 * </p>
 */
public class HQNewsItem extends View {

    /**
     * Sizes go straight to Paint.setTextSize, so they are in pixels.
     */
    private float titleTextSize = 18f;

    private float sourceTextSize = 11f;

    private Paint titlePaint;

    private Paint sourcePaint;

    private String title;
    private String source;
    /**
     * Margins and the line gap are in pixels: leftMargin is the text x, rightMargin spaces the
     * right-aligned source, and lineGap separates the lines.
     */
    private int topMargin = 8;
    private int bottomMargin = 8;
    private int leftMargin = 5;
    private int rightMargin = 10;
    private int lineGap = 10;
    private boolean noticeList = false;

    public HQNewsItem(Context context) {
        this(context, null,0);
    }

    public HQNewsItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HQNewsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initPaints() {
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getTitleTextSize());
        titlePaint.setColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        sourcePaint = new Paint();
        sourcePaint.setAntiAlias(true);
        sourcePaint.setTextSize(getSourceTextSize());
        sourcePaint.setColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (title == null || source == null) {
            return;
        }
        int startY;
        int x = leftMargin;
        int y = topMargin;
        // Places the first line one text size above the vertical middle: with height 100 and size
        // 18, startY is 32, and the baseline then adds -ascent.
        startY = (int) (getHeight() / 2 - titlePaint.getTextSize());
        int txtBaseline = -(int) titlePaint.ascent();

        char[] strs = title.toCharArray();
        int wordCount = strs.length;
        // 通用处理
        if (!noticeList) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // 下面是处理title省略
            int txtLength = 0;
            // Adds up per-character widths as an int. At the first index i where the total exceeds
            // the width, the text keeps characters 0..i-2 plus "…". For example, with 18 px
            // characters and width 100, the total passes 100 at i=5 and four characters remain.
            // The title field itself is overwritten, so the shortened text stays until the next
            // setData.
            for (int i = 0; i < wordCount; i++) {
                // 获取每一个字符
                String strCurrent = String.valueOf(strs[i]);
                // 累加长度
                txtLength += titlePaint.measureText(strCurrent);
                if (txtLength > width) {
                    title = title.substring(0, i - 1) + "…";
                    break;
                }
            }
            canvas.drawText(title, x, startY + txtBaseline, titlePaint);
            // 第二行
            startY += titlePaint.getTextSize() + lineGap;
            // The source line starts one title size plus lineGap below the title; it is shortened
            // the same way and also overwrites its field.
            int txtSourceBaseline = -(int) sourcePaint.ascent();
            // 下面是处理source省略
            char[] sourceStrs = source.toCharArray();
            int sourceWordCount = sourceStrs.length;
            int txtSourceLength = 0;
            for (int i = 0; i < sourceWordCount; i++) {
                // 获取每一个字符
                String strCurrent = String.valueOf(sourceStrs[i]);
                // 累加长度
                txtSourceLength += sourcePaint.measureText(strCurrent);
                if (txtSourceLength > width) {
                    source = source.substring(0, i - 1) + "…";
                    break;
                }
            }
            canvas.drawText(source, x, startY + txtSourceBaseline, sourcePaint);
            startY += sourcePaint.getTextSize() + bottomMargin;
        } else {
            //滚动通知特殊处理
            int lineWidth = getWidth() - leftMargin;
            // In notice mode the first line may use the whole width except leftMargin.
            String firstLine = title;
            int txtLength = 0;
            boolean hasSecondLine = false;
            String secondLine = null;
            for (int i = 0; i < wordCount; i++) {
                // 获取每一个字符
                String strCurrent = String.valueOf(strs[i]);
                // 累加长度
                txtLength += titlePaint.measureText(strCurrent);
                if (txtLength > lineWidth) {
                    // Splits at i-1, so the character that overflowed and the one before it both
                    // move to the second line and no text is dropped.
                    firstLine = title.substring(0,i -1);
                    secondLine = title.substring(i - 1);
                    hasSecondLine = true;
                    break;
                }
            }
            canvas.drawText(firstLine, x,   txtBaseline + startY, titlePaint);
            startY += titlePaint.getTextSize() + lineGap;
            int txtSourceBaseline = -(int) sourcePaint.ascent();
            //画来源，靠右
            int txtSourceLength = (int)sourcePaint.measureText(source);
            // The source is right-aligned, ending rightMargin px from the view's right edge.
            canvas.drawText(source, getWidth()- txtSourceLength - rightMargin, txtSourceBaseline + startY, sourcePaint);
            if (hasSecondLine) {
                char[] secondLineChars = secondLine.toCharArray();
                int secondWordCount = secondLineChars.length;
                txtLength = 0;
                // The second line gets the width left of the source; Math.max keeps the cut from
                // going below index 0.
                int width = getWidth() - txtSourceLength - rightMargin;
                for (int i = 0; i < secondWordCount; i++) {
                    // 获取每一个字符
                    String strCurrent = String.valueOf(secondLineChars[i]);
                    // 累加长度
                    txtLength += titlePaint.measureText(strCurrent);
                    if (txtLength > width) {
                        secondLine = secondLine.substring(0, Math.max(0, i - 1)) + "…";
                        break;
                    }
                }
                // The second title line is drawn lineGap below the source baseline.
                canvas.drawText(secondLine, x,  startY + txtSourceBaseline + lineGap, titlePaint);
            }
        }
    }

    public void setData(NewsItemData newsItemData) {
        if (newsItemData != null) {
            this.title = newsItemData.getTitle();
            this.source = newsItemData.getSource();
            // Data is applied only when non-null, and the redraw is posted so this can be called
            // from any thread.
            postInvalidate();
        }
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * The setters update the paints but do not redraw; the new size shows at the next draw.
     */
    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        titlePaint.setTextSize(titleTextSize);
    }

    public float getSourceTextSize() {
        return sourceTextSize;
    }

    public void setSourceTextSize(float sourceTextSize) {
        this.sourceTextSize = sourceTextSize;
        sourcePaint.setTextSize(sourceTextSize);
    }

    /**
     * Switches between the two layouts; like the size setters, it does not redraw.
     */
    public void setNoticeList(boolean noticeList) {
        this.noticeList = noticeList;
    }
}
