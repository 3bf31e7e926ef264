/*
 * Draws its text as its own wrapped lines, breaking wherever the next character would overflow the
 * width inside the horizontal padding, capping the line count and ending cut text with "...".
 * loadState re-reads text, size, colour, padding and the cap from the TextView before each measure
 * and draw, and pushes size and colour into one shared Paint. onMeasure sizes the view from the
 * wrapped line count. onDraw relies on the contentWidth stored during measuring when splitLines
 * breaks the text.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Vector;

public class ZtAnalysisNewsTextView extends TextView {

    private Vector<String> lines;

    /**
     * One Paint serves both width measurement and drawing, so the break points match the glyphs
     * actually drawn.
     */
    private Paint paint = new Paint();

    private boolean loaded = false;

    private String text;

    private float textSize, contentWidth;

    private int textColor, maxLines;

    private float paddingLeft, paddingRight;

    public ZtAnalysisNewsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadState();
    }

    private void loadState() {
        // get state
        loaded = false;
        text = getText().toString();
        textSize = getTextSize();
        textColor = getCurrentTextColor();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        // getMaxLines exists only from API 16; older devices use a fixed cap of 3.
        if (Build.VERSION.SDK_INT >= 16) {
            maxLines = getMaxLines();// 控制最大行数
        } else {
            maxLines = 3;
        }
        // set state to paint
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) measureHeight(width);
        setMeasuredDimension(width, height);
    }

    private float measureHeight(int width) {
        loadState();
        // Example: a width of 720 with 20 px padding on each side leaves 680 for text.
        contentWidth = width - paddingLeft - paddingRight;
        int lines = 1;
        float h = 0;
        if (text != null) {
            float codeWidth = 0, sum = 0;
            int len = text.length();
            for (int i = 0; i < len; i++) {
                codeWidth = paint.measureText(text, i, i + 1);
                if (text.charAt(i) == '\n') { // 换行符另起一行
                    ++lines;
                    sum = 0;
                } else if (contentWidth - sum < codeWidth) { // 换行
                    ++lines;
                    sum = codeWidth;
                } else {
                    sum += codeWidth;
                }
            }
            if (lines > maxLines) {
                lines = maxLines;
            }
            h = calcHeight(lines);
        }
        return h;
    }

    private float calcHeight(int lines) {
        // The int cast covers textSize + 5 before multiplying, so textSize 40 with 3 lines gives
        // 45 * 3 + 5 = 140, and a fractional size such as 40.5 is also truncated to 45 per line.
        int h = (int) (textSize + 5) * lines + 5;
        return h;
    }

    private void splitLines() {
        lines = new Vector<String>();
        float codeWidth = 0, sum = 0;
        char[] chars = text.toCharArray();
        int len = chars.length;
        int s = 0;
        for (int i = 0; i < len; i++) {
            codeWidth = paint.measureText(chars, i, 1);
            if (text.charAt(i) == '\n') {
                // Reaching here with maxLines - 1 lines already stored means this line is the last
                // one allowed, so text after the newline is dropped.
                if (lines.size() >= maxLines - 1) {
                    // 最后一行遇到换行符, 截断并添加省略号
                    if (codeWidth * 2 < contentWidth) {
                        String str = text.substring(s, i);
                        str += "...";
                        lines.add(str);
                    } else {
                        if (s < i - 1) {
                            String str = text.substring(s, i - 1);
                            str += "...";
                            lines.add(str);
                        }
                    }
                    break;
                }
                String str = text.substring(s, i);
                lines.add(str);
                s = i + 1;
                sum = 0;
            } else {
                if (contentWidth - sum < codeWidth) {
                    // 如果最后一行, 则添加省略号
                    if (lines.size() >= maxLines - 1) {
                        String str = null;
                        // The substring stops before i - 1, so both the overflowing character and
                        // the one before it give way to the ellipsis; a line holding at most one
                        // character becomes just "...".
                        if (s >= i - 1) {
                            str = "...";
                        } else {
                            str = text.substring(s, i - 1);
                            str += "...";
                        }
                        lines.add(str);
                        break;
                    }
                    String str = null; // 确保换行后上一行仍有字符
                    if (s >= i) {
                        str = "";
                    } else {
                        str = text.substring(s, i);
                    }
                    lines.add(str);
                    s = i;// 从上一行的最后一个字符开始
                    sum = 0;
                }
                sum += codeWidth;
                // At the final character, the text adds its last line. The substring runs through
                // index i, so the final character is included.
                if (i == len - 1) {
                    if (lines.size() < maxLines - 1) {
                        String str = "";
                        if (s <= i)
                            str = text.substring(s, i + 1);
                        lines.add(str);
                    } else {
                        String str = text.substring(s, i + 1);
                        lines.add(str);
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        loadState();
        if (text != null) {
            splitLines();
            if (lines != null) {
                int size = Math.min(lines.size(), maxLines);
                for (int i = 0; i < size; i++) {
                    String part = lines.get(i);
                    float x = paddingLeft;
                    // y is the baseline of line i + 1 and steps by textSize + 5, like calcHeight;
                    // with textSize 40 the baselines are 45, 90 and 135.
                    float y = (textSize + 5) * (i + 1);
                    canvas.drawText(part, x, y, paint);
                }
            }
        }
    }
}
