/*
 * Draws justified text character by character on API levels above 25; on 25 and below, measuring
 * and drawing fall back entirely to AppCompatTextView. onMeasure and onDraw both call updateLines,
 * which splits the text into paragraphs on newlines and breaks each paragraph greedily by measured
 * width. It records the last line of each paragraph so that line is not stretched. onDraw spreads
 * each remaining line's spare width evenly across its character gaps and places the unstretched
 * lines according to tailAlign or singleLineAlign.
 */
package com.evtanix.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);
    }

    //内容每一行的集合
    private List<String> lines = new ArrayList<>();
    //段落末行的行号，这些行不做两端对齐
    private List<Integer> justifiedLineIndices = new ArrayList<>();
    // 记录上一次的内容，用于检测内容变化
    private String lastText;
    // 记录上一次的宽度，用于检测宽度变化
    private int lastWidth;


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first, so getMeasuredWidth is set before updateLines breaks lines
        // by that width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 在7.1及以下，不进行额外处理
        if (android.os.Build.VERSION.SDK_INT > 25) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            updateLines();

            if (heightMode == MeasureSpec.EXACTLY) {
                setMeasuredDimension(getMeasuredWidth(), heightSize);
            } else {
                // Height is the line count times the rounded font height, with no padding added.
                // For example, 3 lines at 20 px give 60, and the larger of that and the base
                // height is kept.
                int height = (int) (lines.size() * getFontHeight());
                setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), height));
            }
        }
    }

    /**
     * Rounds the font's descent minus its (negative) ascent up to whole pixels. This value is the
     * line pitch in both measure and draw; for example, ascent -15.2 and descent 4.1 give 20.
     */
    private float getFontHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT <= 25) {
            super.onDraw(canvas);
        } else {
            // 检测内容是否发生变化
            updateLines();

            TextPaint textPaint = getPaint();
            textPaint.setColor(getCurrentTextColor());
            textPaint.drawableState = getDrawableState();

            // 计算首行基线的纵向偏移
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracts the extra room above ascent and below descent from the text size, then
            // centres the result in the line height. For example, with top -20, ascent -16,
            // descent 4, bottom 6 and size 20: 6 is removed to give 14, and 14 + (20-14)/2 gives a
            // baseline 17 px into each line.
            float descent = fm.bottom - fm.descent + fm.ascent - fm.top;
            descent = getTextSize() - descent;
            descent += (getFontHeight() - descent) / 2;

            int paddingTop = getPaddingTop();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int contentWidth = getMeasuredWidth() - paddingLeft - paddingRight;
            // A text of exactly one line uses singleLineAlign. The assignment writes into
            // tailAlign itself, so the value stays in place for later draws.
            if (1 == lines.size()) {
                tailAlign = singleLineAlign;
            }
            for (int i = 0; i < lines.size(); i++) {
                float currentLineY = i * getFontHeight() + descent;
                String lineText = lines.get(i);
                float offsetX = paddingLeft;
                float spaceLeft = contentWidth - textPaint.measureText(lineText);
                // Spare width is split across the gaps between characters. For example, with a
                // content width of 300 and text measuring 270 over 10 characters, each of the 9
                // gaps gets 30/9, about 3.33 px.
                float space = spaceLeft / (lineText.length() - 1);
                // The last line of a paragraph is not stretched. It is shifted by half of the
                // spare width for centre, or by all of it for right.
                if (justifiedLineIndices.contains(i)) {
                    if (tailAlign == Align.ALIGN_CENTER) {
                        offsetX += spaceLeft / 2f;
                    } else if (tailAlign == Align.ALIGN_RIGHT) {
                        offsetX += spaceLeft;
                    }
                    space = 0;
                }

                for (int j = 0; j < lineText.length(); j++) {
                    // Each character's x is the measured width of the preceding prefix plus j
                    // gaps. Measuring prefixes makes drawing cost grow with the square of the line
                    // length.
                    float left = j * space + textPaint.measureText(lineText.substring(0, j));
                    canvas.drawText(lineText.substring(j, j + 1), left + offsetX, paddingTop + currentLineY, textPaint);
                }
            }
        }
    }

    private Align tailAlign = Align.ALIGN_LEFT;
    private Align singleLineAlign = Align.ALIGN_LEFT;

    public enum Align {
        ALIGN_LEFT,
        ALIGN_CENTER,
        ALIGN_RIGHT
    }

    /**
     * Returns this for chaining. Alignment does not affect line breaking, so a redraw is enough
     * and no remeasure is requested.
     */
    public AlignTextView setTailAlign(Align align) {
        this.tailAlign = align;
        invalidate();
        return this;
    }

    public AlignTextView setSingleLineAlign(Align align) {
        this.singleLineAlign = align;
        invalidate();
        return this;
    }

    /**
     * Rebuilds lines only when the text or width changes and the view has a width. Text set before the
     * first measure is laid out on a later pass.
     */
    private void updateLines() {
        String currentText = getText().toString();
        if ((currentText.equals(lastText) && getMeasuredWidth() == lastWidth) || getMeasuredWidth() == 0) {
            // 文本没变化或尚未测量，不检测
            return;
        }
        TextPaint textPaint = getPaint();

        // 检测内容变化
        lastText = currentText;
        lastWidth = getMeasuredWidth();
        // Both lists are rebuilt together because justifiedLineIndices holds positions in lines.
        lines.clear();
        justifiedLineIndices.clear();

        // 以换行符分割行
        String[] paragraphs = currentText.split("\\n");
        for (String paragraph : paragraphs) {
            layoutLine(textPaint, paragraph);
        }
    }

    /**
     * 布局每一行
     */
    private void layoutLine(Paint textpaint, String paragraph) {
        // 如果此段为空行，则直接增加
        if (paragraph.length() == 0) {
            // An empty paragraph is stored as a one-character placeholder so it takes up a line.
            // It is not added to justifiedLineIndices.
            lines.add("\n");
        } else {
            // 控件宽度
            int measureWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            // 当前行的内容
            StringBuilder currentLineString = new StringBuilder();
            int startIndex = 0;
            // 测量字符串每一个字符
            for (int i = 0; i < paragraph.length(); i++) {
                // Greedy fill: the character that overflows starts the next line and is measured
                // again. A character wider than the whole width is kept on a line of its own.
                if (textpaint.measureText(paragraph.substring(startIndex, i + 1)) > measureWidth
                        && currentLineString.length() > 0) {
                    // 若此行的长度已经超过屏幕宽度，则此行结束，将之前的字符保存为行
                    lines.add(currentLineString.toString());
                    // 重置当前行内容
                    currentLineString = new StringBuilder();
                    // 再次检测当前的字符
                    startIndex = i;
                    // Together with the loop's i++, this re-tests the same character as the first
                    // one of the new line.
                    i--;
                } else {
                    // 当前行内容没有超过屏幕宽度，继续增加内容
                    currentLineString.append(paragraph.charAt(i));
                }
            }
            // 检测最后一行内容是否为空
            if (currentLineString.length() > 0) {
                lines.add(currentLineString.toString());
            }
            // 记录段落末行，该行不做两端对齐
            justifiedLineIndices.add(lines.size() - 1);
        }
    }
}
