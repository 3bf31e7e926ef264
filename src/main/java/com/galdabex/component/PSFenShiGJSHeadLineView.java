/*
 * Draws a one-line headline straight onto the canvas: a fixed leading label, then the first value,
 * then title and value pairs taken from index 3 onward. Titles, string values and colours come as
 * parallel arrays from fenShiData. Drawing stops with three dots once the next pair would pass the
 * content width. Nothing is drawn when fenShiData is null or when either value array is shorter
 * than the titles. In landscape, extra offsets are added to the padding. onMeasure keeps the exact
 * sizes from the measure specs.
 */
package com.galdabex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evtanix.util.HexinUtils;

import unnamed.ColorResources4;

public class PSFenShiGJSHeadLineView extends PSFenShiHeadLineView {



    public PSFenShiGJSHeadLineView(Context context) {
        super(context);
    }

    public PSFenShiGJSHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (this.fenShiData == null) {
            return;
        }

        int paddingleft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        // Landscape adds the offsets to the padding, which shrinks the width and height used below
        // for layout and for the overflow check.
        if (HexinUtils.isLandscape()) {
            paddingTop += this.topOffset;
            paddingBottom += bottomOffset;
            paddingleft += leftOffset;
        }
        int width = this.getWidth() - paddingleft - paddingRight;
        int height = this.getHeight() - paddingTop - paddingBottom;

        float offsetRight = paddingleft;

        String[][] strings = this.fenShiData.getStringValues();
        int[][] colors = this.fenShiData.getColorValues();
        String[] titles = this.fenShiData.getTitles();
        int size = titles.length;
        // Every title index is used to index strings and colors, so shorter value arrays would
        // throw; the whole headline is skipped instead.
        if(!(size <= strings.length && size <= colors.length)) {
            return;
        }

        int textColor = ColorResources4.defaultColor;
        Paint paint = this.getPaint();
        Typeface oldTypeface = paint.getTypeface();

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float x = offsetRight;
        // Only the vertical centre of this rect is used; the width of 1000 plays no part.
        Rect rect = new Rect(0,0,1000,height);
        // Puts the text baseline so the glyph box is vertically centred: with height 40, ascent
        // -30 and descent 10, centerY 20 + (10+30)/2 - 10 gives a baseline of 30.
        float textY = rect.centerY() + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;

        String format = "现";
        int[][] isSwitch = colors;

        paint.setColor(textColor);
        // The paint is shared with later draws, which switch to digitalTypeface, so the label
        // typeface is reset here first.
        paint.setTypeface(oldTypeface);
        float f = measureTextWidth(paint, format);
        canvas.drawText(format, x, textY, paint);
        x += f + headLineGap;

        String curData = trimToDisplayLength(this.getFirstValueOrDefault(strings,0));
        f = measureTextWidth(paint, curData);
        // The first value takes its colour from the first entry of colour row 0, passed through
        // the theme transform.
        int curColorNew = isSwitch[0][0];
        paint.setColor(HexinUtils.getTransformedColor(curColorNew, getContext()));

        canvas.drawText(curData, x, textY, paint);
        x += f + valueGap;

        for(int index = 3; index < size; index++) {
            int[] valueColors = colors[index];
            if(valueColors == null) {
                // A missing colour row falls back to the plain text colour, so the value is drawn
                // like a title.
                valueColors = new int[]{textColor};
            }
            String valueText = trimToDisplayLength(this.getFirstValueOrDefault(strings,index));
            paint.setTypeface(oldTypeface);
            float titleWidth = measureTextWidth(paint, titles[index]);
            int valueColor = valueColors[0];

            paint.setColor(textColor);
            paint.setTypeface(oldTypeface);
            canvas.drawText(titles[index], x, textY, paint);

            paint.setColor(HexinUtils.getTransformedColor(valueColor, getContext()));
            paint.setTypeface(digitalTypeface);
            // The value starts one headLineGap after its title, and the next title starts one
            // valueGap after the value.
            float valueStartX = x + (titleWidth + headLineGap);
            canvas.drawText(valueText, valueStartX, textY, paint);

            float nextTitleX = valueStartX + (measureTextWidth(paint, valueText) + valueGap);
            // The last pair is drawn without checking whether it fits; only the pair after it is
            // measured.
            if(index + 1 >= size) {
                break;
            }

            float nextTitleWidth = measureTextWidth(paint, titles[index + 1]);
            String nextValueText = trimToDisplayLength(this.getFirstValueOrDefault(strings,index + 1));
            // Not enough room for the next item: draw an ellipsis of three dots instead
            if (nextTitleWidth + headLineGap + measureTextWidth(paint, nextValueText) + nextTitleX > (float) width) {
                // The dots start just after the end of the value that was drawn, 5, 10 and 15 px
                // to the right of it, on the same centre line the text was centred on.
                float dotX = nextTitleX - valueGap;
                paint.setStrokeWidth(2.0F);
                paint.setColor(Color.WHITE);

                for (int dot = 0; dot < 3; dot++) {
                    dotX += 5.0F;
                    canvas.drawPoint(dotX, (float) rect.centerY(), paint);
                }
                break;
            }
            x = nextTitleX;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as they are, whatever mode they carry, replacing the size from
        // super.onMeasure.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
