/*
 * Draws a TextView's text itself, one character at a time, so each wrapped line stretches to the
 * full view width. onDraw walks the lines of the view's Layout and asks needsJustify whether each
 * line is mid-paragraph. drawJustifiedLine then spreads the characters, and the gap used by the
 * latest justified line is kept in spaceWidth to cap the gaps of paragraph-final lines.
 */
package com.evtanix.android.weituo.interact2;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

    private int lineY = 0;
    private int viewWidth;
    private int textLength;
    private float spaceWidth;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();

        String text = (String) getText();
        textLength = text.length();

        lineY = 0;
        // The first baseline sits one text size below the top, and each later line moves down by
        // getLineHeight.
        lineY += getTextSize();

        Layout layout = getLayout();
        int startPosition = 0;
        int endPosition;
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            // endPosition is the running total of line lengths, which equals lineEnd, so comparing
            // it with textLength picks out the text's last line.
            endPosition = startPosition + line.length();
            if (needsJustify(line, endPosition)) {
                drawJustifiedLine(canvas, lineStart, line, width, false);
            } else {
                drawJustifiedLine(canvas, lineStart, line, width, true);
            }
            startPosition += line.length();
            lineY += getLineHeight();
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float width, boolean isLastLine) {
        float x = 0;
        // A line starting with two spaces draws those two spaces first and then skips them, so the
        // rest of the line follows from the third character.
        if (hasIndent(lineStart, line)) {
            canvas.drawText("  ", x, lineY, getPaint());
            float w = StaticLayout.getDesiredWidth("  ", getPaint());
            x += w;
            line = line.substring(2);
        }
        // The leftover width is shared among the gaps between characters. A view 300 wide with a
        // 240-wide line of 7 characters gives (300 - 240) / 6 = 10 per gap.
        float spacingWidth = (viewWidth - width) / (line.length() - 1);

        if (!isLastLine) {
            spaceWidth = spacingWidth;
        } else if (spacingWidth > spaceWidth) {
            spacingWidth = spaceWidth;
        }
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, lineY, getPaint());
            if (i == line.length() - 1) {
                x += cw;
            } else {
                x += cw + spacingWidth;
            }
        }
    }

    private boolean hasIndent(int lineStart, String line) {
        return line.length() > 3 &&
            line.charAt(0) == ' ' &&
            line.charAt(1) == ' ';
    }

    /**
     * Lines that are empty, end the whole text, or end with a newline are drawn as final lines.
     */
    private boolean needsJustify(String line, int endPosition) {
        return line.length() != 0 &&
            endPosition != textLength &&
            line.charAt(line.length() - 1) != '\n';
    }

}
