/*
 * Draws a horizontal bar split into consecutive rectangles whose widths are proportional to each
 * BarItem's weight, with each non-empty label drawn below its segment. setDataItems stores the
 * items and lays them out. onMeasure records the size and, when it changes, posts another layout,
 * so segments are built once width and height are both known. layoutSegments computes pixel
 * geometry and label alignment into BarSegments, and onDraw only reads them.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.hotbk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按权重分段绘制的颜色条，每段下方可绘制标签
 */
public class ColorBar extends View {
    /**
     * weight is relative: each segment gets weight / sum of all weights of the width.
     */
    public static class BarItem {
        int color;
        String label;
        int weight;

        public BarItem() {
        }

        public BarItem(int color, String label, int weight) {
            this.color = color;
            this.label = label;
            this.weight = weight;
        }
    }

    enum Align {
        LEFT,
        MIDDLE,
        RIGHT,
    }

    /**
     * A copy of an item plus the pixel geometry and label alignment computed by layoutSegments.
     */
    class BarSegment extends BarItem {
        float left;
        float top;
        float width;
        float height;
        Align align;

        public BarSegment(BarItem item) {
            this.color = item.color;
            this.label = item.label;
            this.weight = item.weight;
        }
    }

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    List<BarItem> items;
    List<BarSegment> segments;

    /**
     * Height of every segment. Labels start labelPadding below it.
     */
    int barHeight = getResources().getDimensionPixelSize(R.dimen.dp_12);
    int labelSize = getResources().getDimensionPixelSize(R.dimen.font_24);
    int labelPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
    /**
     * Zero until the first measure. layoutSegments does nothing while either size is zero.
     */
    int viewWidth;
    int viewHeight;

    public ColorBar(Context context) {
        super(context);
    }

    public ColorBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w != viewWidth || h != viewHeight) {
            viewWidth = w;
            viewHeight = h;
            // Layout runs after the measure pass rather than inside it, using the size just
            // recorded.
            post(new Runnable() {
                @Override
                public void run() {
                    layoutSegments();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (segments != null && segments.size() > 0) {
            for (BarSegment segment : segments) {
                paint.setColor(segment.color);
                canvas.drawRect(segment.left, segment.top, segment.left + segment.width, segment.top + segment.height, paint);

                if (!TextUtils.isEmpty(segment.label)) {
                    paint.setTextSize(getResources().getDimension(R.dimen.font_24));
                    paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
                    float w = paint.measureText(segment.label);
                    float x = segment.left;
                    // LEFT centres the label on the segment's left edge, MIDDLE centres it within
                    // the segment, and RIGHT centres it on the right edge. Example: left 100,
                    // width 200, label 40 gives x = 80, 180 or 280.
                    switch (segment.align) {
                        case LEFT:
                            x -= w/2;
                            break;
                        case MIDDLE:
                            x += (segment.width - w)/2;
                            break;
                        case RIGHT:
                            x = x + segment.width - w/2;
                            break;
                    }
                    // 在边缘的时候收缩
                    x = Math.min(Math.max(0f, x), viewWidth - w);

                    Paint.FontMetrics fm = paint.getFontMetrics();
                    float leftbottom = segment.top + segment.height;
                    leftbottom += labelPadding;
                    // ascent is negative, so subtracting it moves the baseline down by the text's
                    // ascent. This puts the top of the label labelPadding below the bar.
                    leftbottom -= fm.ascent;
                    canvas.drawText(segment.label, x, leftbottom, paint);
                }
            }
        }
    }

    public void setDataItems(List<BarItem> dataItems) {
        this.items = dataItems;
        // If the view has not been measured yet, this returns early, and the call posted from
        // onMeasure builds the segments later.
        layoutSegments();
    }

    void layoutSegments() {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Both early returns keep the previous segments, so an empty or null list leaves the old
        // bar drawn.
        if (items == null || items.size() == 0) {
            return;
        }
        segments = new ArrayList<>();
        int totalWeight = 0;
        for (BarItem item : items) {
            BarSegment segment = new BarSegment(item);
            totalWeight += item.weight;
            segments.add(segment);
        }
        // Alignment by position: 5 segments (mid 2) give LEFT, LEFT, MIDDLE, RIGHT, RIGHT. 4
        // segments (mid 2) give LEFT, LEFT, RIGHT, RIGHT.
        int mid = segments.size() / 2;
        float start = 0;
        float w;
        for (int i = 0; i < segments.size(); i++) {
            BarSegment segment = segments.get(i);
            // start is the running fraction of total weight. With weights 1 and 3 on width W, the
            // first segment spans 0 to W/4 and the second spans W/4 to W.
            segment.left = start * viewWidth;
            w = (float) (viewWidth * segment.weight)/ totalWeight;
            segment.width = w;
            segment.top = 0;
            segment.height = barHeight;

            if (mid*2 + 1 == segments.size()) {
                if (i == mid) {
                    segment.align = Align.MIDDLE;
                } else {
                    segment.align = i < mid ? Align.LEFT : Align.RIGHT;
                }
            } else {
                segment.align = i < mid ? Align.LEFT : Align.RIGHT;
            }

            start += (float) segment.weight / totalWeight;
        }
        // Requests a redraw with the new segments.
        postInvalidate();
    }
}
