/*
 * Draws the scrollable cells of one stock row straight onto a canvas and turns taps on those cells
 * into column clicks. setData stores the widths, cell types and touch offset. onDrawExtra then
 * walks the raw column texts, skips hidden ones, and draws only columns near the visible window,
 * choosing a link, detail, plain, shrunk or two-line layout for each cell. The layout drawn for
 * each visible column index is cached in showTypes, and onShowPress and onClick read that cache,
 * so hit tests follow the last draw. CellMetrics holds baselines and sizes that depend on the
 * measured height and is refreshed from onMeasure.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.evtanix.android.component.hangqing.HangQingTableItem;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.LogUtil;
import unnamed.ScreenUtils;
import unnamed.SelfHeadItem;
import unnamed.SelfStockManager;
import unnamed.ThemeUtils;

/**
 * Uses paint, stockValueSize, rightPadding, columnTexts, columnColors and hiddenColumns from
 * HangQingTableItem; raw text index 0 is never drawn here, so visible column k maps to raw index k
 * + 1 plus the hidden columns before it.
 */
public class SelfStockListViewContent extends HangQingTableItem {

    /**
     * drawCell can also return SHOW_TYPE_EXPAND + 1 (shrunk to one line) and SHOW_TYPE_EXPAND + 2
     * (two full lines); neither is clickable.
     */
    public static final int SHOW_TYPE_LINK = 1;

    public static final int SHOW_TYPE_DETAIL = 2;

    public static final int SHOW_TYPE_NORMAL = 3;

    public static final int SHOW_TYPE_EXPAND = 4;

    /**
     * Screen width minus leftOffset; getColumnIndex(visibleWidth) finds the last on-screen column.
     */
    private int visibleWidth = 0;

    /**
     * Inputs of the last failed measureFitLength call, added to the drawSplitText log.
     */
    private String calculateInfo = "";

    /**
     * Right-aligned copy of the base paint at font_30, used for link and detail cells, so its x
     * values are cell right edges.
     */
    private TextPaint ellipsisPaint;

    /**
     * Width per visible column, indexed from 0 after the fixed column; must match cellTypes in
     * length or nothing is drawn or hit-tested.
     */
    private int[] columnWidths;

    private int[] cellTypes;

    /**
     * Distance from the touch origin to this view's first column; it is subtracted from touch x.
     */
    private int leftOffset;

    private OnColumnClickListener columnClickListener;

    /**
     * Maps a visible column index to the show type drawn last; a column never drawn reads as
     * SHOW_TYPE_NORMAL.
     */
    private SparseIntArray showTypes;

    private CellMetrics cellMetrics;

    public SelfStockListViewContent(Context context) {
        super(context);

        Resources resources = getResources();
        ellipsisPaint = new TextPaint(paint);
        ellipsisPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.font_30));
        ellipsisPaint.setTextAlign(Paint.Align.RIGHT);
        showTypes = new SparseIntArray();

        cellMetrics = new CellMetrics(resources);
    }

    /**
     * texts and colors are indexed by raw column with hidden columns included, while columnWidths
     * and cellTypes are indexed by visible column; returns without change when texts or colors is
     * null.
     */
    public void setData(String[] texts, int[] colors, int[] columnWidths,
                        int[] cellTypes,
                        int leadingWidth, ArrayList<Integer> hiddenColumns, int leftOffset) {
        if (texts == null || colors == null) {
            return;
        }

        // toRawColumnIndex walks hiddenColumns in order and needs ascending order to add up its
        // shifts correctly.
        Collections.sort(hiddenColumns);
        this.columnWidths = columnWidths;
        this.cellTypes = cellTypes;
        this.leftOffset = leftOffset;
        visibleWidth = ScreenUtils.getScreenWidth(getContext()) - leftOffset;
        setData(texts, colors, columnWidths[0], leadingWidth, hiddenColumns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after measuring so the metrics see the new height; updateMetrics does nothing when
        // the height is unchanged.
        cellMetrics.updateMetrics();
    }

    @Override
    public void onDrawExtra(Canvas canvas, int count) {
        // init() is true when widths or types are missing, empty or of different lengths, and then
        // nothing is drawn.
        if (init()) {
            return;
        }

        int columnCount = columnWidths.length;
        // Each draw starts at the normal value size; drawCell puts it back after shrinking.
        paint.setTextSize(stockValueSize);
        ellipsisPaint.setColor(ThemeUtils.getColor(
                getContext(), R.color.blue_4691EE));

        // Both bounds include the parent's scroll, e.g. widths of 100 each with scrollX 250 give
        // first column 2 (250 - 100 - 100 - 100 = -50).
        int firstVisibleColumn = getColumnIndex(0);
        int lastVisibleColumn = getColumnIndex(visibleWidth);
        // -1 means the visible width reaches past the last column, so every column to the end
        // counts as visible.
        if (lastVisibleColumn < 0) {
            lastVisibleColumn = columnCount - 1;
        }

        int x = 0;
        int hiddenLeadingColumns = 0;

        for (int i = 1; i < count; i++) {
            if (hiddenColumns != null && hiddenColumns.contains(i)) {
                hiddenLeadingColumns++;
                continue;
            }

            // Example: with raw column 2 hidden, raw 3 maps to visible index 3 - 1 - 1 = 1.
            int index = i - 1 - hiddenLeadingColumns;
            if (index >= columnCount) {
                return;
            }

            // Columns more than 8 outside the visible range are skipped; earlier ones still
            // advance x so later cells keep their offsets, and later ones end the loop because x
            // only grows.
            if (index < firstVisibleColumn - 8) {
                x += columnWidths[index];
                continue;
            } else if (index > lastVisibleColumn + 8) {
                return;
            }

            // A null text leaves the cell blank and keeps whatever show type was cached for it
            // before.
            String value = columnTexts[i];
            if (value == null) {
                x += columnWidths[index];
                continue;
            }

            // Text is right-aligned to this edge, leaving rightPadding before the next column.
            int cellWidth = columnWidths[index] - rightPadding;

            int showTypeToCache;

            // The placeholder "--" always draws as plain text whatever the column's type, so it is
            // never clickable.
            int type = "--".equals(value) ? SHOW_TYPE_NORMAL : cellTypes[index];
            switch (type) {
                case SHOW_TYPE_LINK:
                    showTypeToCache = SHOW_TYPE_LINK;
                    drawEllipsized(canvas, value, cellWidth, x);
                    break;
                case SHOW_TYPE_DETAIL:
                    showTypeToCache = SHOW_TYPE_DETAIL;
                    drawDetailText(canvas, cellWidth, x);
                    break;
                default:
                    showTypeToCache = drawCell(canvas, value, i, cellWidth, x);
                    break;
            }

            x += columnWidths[index];
            showTypes.put(index, showTypeToCache);
        }
    }

    private boolean init() {
        return columnWidths == null
                || cellTypes == null
                || columnWidths.length == 0
                || columnWidths.length != cellTypes.length;
    }

    /**
     * Picks a layout, draws it and returns it: NORMAL when the text fits, EXPAND + 1 when some
     * size of at least minTextSize fits on one line, EXPAND + 2 when two lines at minTextSize hold
     * it all, and EXPAND when even two lines overflow. colorIndex is the raw text index.
     */
    private int drawCell(Canvas canvas, String value, int colorIndex, int cellWidth, int x) {

        int firstLineEnd = 0, showTypeToCache;
        float lineFeedWidth = 0;
        float textWidth = paint.measureText(value);

        // 当前文本在列宽度内
        if (textWidth <= cellWidth) {
            showTypeToCache = SHOW_TYPE_NORMAL;
        } else {
            int fitTextSize = fitTextSize(paint, value, cellWidth, textWidth);
            if (fitTextSize >= cellMetrics.minTextSize) {
                // 缩小字号单行显示
                showTypeToCache = SHOW_TYPE_EXPAND + 1;
                paint.setTextSize(fitTextSize);
            } else {
                // At minTextSize, lineFeedWidth is the space left after the first line; both lines
                // start at x + lineFeedWidth, so the first line ends flush right and the second is
                // held to the same width.
                paint.setTextSize(cellMetrics.minTextSize);
                // 第一行显示宽度
                firstLineEnd = measureFitLength(paint, value, 0, cellWidth);
                // 计算换行偏移x
                lineFeedWidth = cellWidth - paint.measureText(value, 0, firstLineEnd);
                // 换行后第二行超出列宽
                if (paint.measureText(value, firstLineEnd, value.length()) > cellWidth - lineFeedWidth) {
                    // The second line would overflow, so drawSplitText trims it and adds the
                    // detail text; of the layouts here only this one is clickable.
                    showTypeToCache = SHOW_TYPE_EXPAND;
                } else {
                    // 两行可完整显示
                    showTypeToCache = SHOW_TYPE_EXPAND + 2;
                }
            }
        }

        // Set for every cell because drawSplitText leaves the paint in the accent color.
        paint.setColor(HexinUtils.getTransformedColor(columnColors[colorIndex], getContext()));

        switch (showTypeToCache) {
            case SHOW_TYPE_NORMAL:
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(value, x + cellWidth, cellMetrics.cellBaseline, paint);
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case SHOW_TYPE_EXPAND:
            case SHOW_TYPE_EXPAND + 2:
                drawSplitText(canvas, value, firstLineEnd, showTypeToCache, cellWidth, x, lineFeedWidth);
                // Puts the shrunk size back so the next cell starts at stockValueSize.
                paint.setTextSize(stockValueSize);
                break;
            case SHOW_TYPE_EXPAND + 1:
                paint.setTextAlign(Paint.Align.RIGHT);
                // Re-centered with the shrunk paint's ascent, since cellBaseline was computed at
                // the normal size.
                canvas.drawText(value, x + cellWidth, (getHeight() - paint.ascent()) / 2f, paint);
                paint.setTextSize(stockValueSize);
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            default:
                break;
        }

        return showTypeToCache;
    }

    /**
     * 单行适配文本长度
     */
    private int fitTextSize(@NonNull Paint paint, @NonNull String value, int cellWidth, float textWidth) {
        // Starts from a size scaled by the width ratio, e.g. cellWidth 180, textWidth 240,
        // stockValueSize 40 gives floor(30) = 30, then corrects it one pixel at a time; the paint
        // keeps the last size tried.
        int fitTextSize = (int) Math.floor(cellWidth / textWidth * stockValueSize);
        paint.setTextSize(fitTextSize);

        // 当前字号下单行放不下
        if (paint.measureText(value) > cellWidth) {
            // 减小字号尝试
            for (int i = fitTextSize; i >= cellMetrics.minTextSize; i--) {
                paint.setTextSize(i);
                if (paint.measureText(value) < cellWidth) {
                    return i;
                }
            }
            // Below minTextSize, which tells drawCell that no single-line size fits and it must
            // wrap.
            return cellMetrics.minTextSize - 1;
        } else { // 当前字号下单行放的下
            // 增大字号保证放得下
            for (int i = fitTextSize; i < stockValueSize; i++) {
                // Grows while the text still fits and returns the last fitting size; the loop
                // stops at stockValueSize, so text is never drawn larger than normal.
                paint.setTextSize(i);
                if (paint.measureText(value) > cellWidth) {
                    return i - 1;
                }
            }
            return (int) stockValueSize;
        }
    }

    /**
     * Draws the first line above center. For EXPAND + 2 it draws the rest on the second line; for
     * EXPAND it draws only the part that fits beside detailWidth, then the detail text
     * right-aligned in the accent color.
     */
    private void drawSplitText(Canvas canvas, String value, int firstLineEnd,
                               int showTypeToCache, int cellWidth, int x, float lineFeedWidth) {
        // 第一行显示字符串
        canvas.drawText(value, 0, firstLineEnd,
                x + lineFeedWidth, cellMetrics.firstLineY, paint);

        // 第二行显示字符串
        if (showTypeToCache == SHOW_TYPE_EXPAND + 2) {
            canvas.drawText(value, firstLineEnd, value.length(),
                    x + lineFeedWidth, cellMetrics.secondLineY, paint);
        } else {
            // Stays 0 if measuring throws, so the second line draws empty and drawing goes on.
            int lastLineEnd = 0;
            try {
                // Width left for the second line after the detail text and the leading gap.
                lastLineEnd = measureFitLength(paint, value, firstLineEnd,
                        (int) (cellWidth - cellMetrics.detailWidth - lineFeedWidth));
            } catch (IndexOutOfBoundsException e) {
                LogUtil.log("SelfStockException",
                        String.format(Locale.getDefault(),
                                "textSize = %f, content = %s, firstLineEnd = %d, cellWidth = %d, " +
                                        "detailStrWidth = %f, x = %f, calculateInfo = %s, " +
                                        "values = %s, heads = %s, wHeight = %d, wWidth = %d, dimen-home = %s",
                                paint.getTextSize(), value, firstLineEnd, cellWidth,
                                cellMetrics.detailWidth, lineFeedWidth, calculateInfo,
                                Arrays.toString(columnTexts), getHeader(),
                                ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()),
                                getResources().getString(R.string.values_home)));
            }
            // lastLineEnd is a length, so the end index adds firstLineEnd.
            canvas.drawText(value, firstLineEnd, firstLineEnd + lastLineEnd,
                    x + lineFeedWidth, cellMetrics.secondLineY, paint);
            paint.setColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(cellMetrics.detailText, x + cellWidth, cellMetrics.secondLineY, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * Joins the header item names for the log message; a null list gives an empty string.
     */
    private String getHeader(){
        List<SelfHeadItem> heads = SelfStockManager.getInstance().getHeadItems();
        StringBuilder headerBuilder = new StringBuilder();
        if(heads != null) {
            for (SelfHeadItem item : heads) {
                headerBuilder.append(item.getName());
            }
        }
        return headerBuilder.toString();
    }

    /**
     * 测量从指定字符开始可获得测量宽度的string长度，向后取整长度
     */
    private int measureFitLength(Paint paint, @NonNull String value,
                                 int start, int remainingLength) {
        // Returns how many characters from start fit within remainingLength (a length, not an end
        // index). Example: 10 chars, start 0, width 200 and remainingLength 120 give an estimate
        // of 6, which is then adjusted one character at a time.
        int textLength = value.length();
        if (start >= textLength) {
            return 0;
        }
        float textWidth = paint.measureText(value, start, textLength);
        int fitEnd = Math.min((int) (remainingLength / textWidth * textLength) + start,
                textLength);
        try {
            // 需要缩小
            if (paint.measureText(value, start, fitEnd) > remainingLength) {
                // Shrinks from the estimate until the width is strictly below remainingLength; if
                // no count fits, the method falls through to return 0.
                for (int i = fitEnd; i > start; i--) {
                    if (paint.measureText(value, start, i) < remainingLength) {
                        return i - start;
                    }
                }
            } else { // 需要放大或保持长度
                // Grows from the estimate and returns the count just before the first overflow; if
                // the whole rest fits, returns its full length.
                for (int i = fitEnd; i <= textLength; i++) {
                    if (paint.measureText(value, start, i) > remainingLength) {
                        return i - start - 1;
                    }
                }
                return textLength - start;
            }
        } catch (IndexOutOfBoundsException e) {
            // Records the inputs for the log in drawSplitText and rethrows so that caller can
            // catch it.
            calculateInfo = String.format(Locale.getDefault(),
                    "{textWidth = %f, with = %d, length = %d, start = %d, end = %d}",
                    textWidth, remainingLength, textLength, start, fitEnd);
            throw e;
        }
        return 0;
    }

    /**
     * Cuts the text with a trailing ellipsis to fit cellWidth and draws it right-aligned at the
     * cell's right edge.
     */
    private void drawEllipsized(Canvas canvas, String value, int cellWidth, int x) {
        canvas.drawText(
                (String) TextUtils.ellipsize(value, ellipsisPaint,
                        cellWidth, TextUtils.TruncateAt.END),
                x + cellWidth, cellMetrics.ellipsisBaseline, ellipsisPaint);
    }

    private void drawDetailText(Canvas canvas, int cellWidth, int x) {
        canvas.drawText(cellMetrics.detailLabel, x + cellWidth, cellMetrics.ellipsisBaseline, ellipsisPaint);
    }

    /**
     * True when the touch is on a clickable column; SelfStockListViewItem highlights the row only
     * when this is false.
     */
    public boolean onShowPress(MotionEvent e) {
        return isClickableColumn(getColumnIndex(e));
    }

    private boolean isClickableColumn(int column) {
        if (column < 0) {
            return false;
        }

        // Reads the type cached by the last draw, so a column not yet drawn counts as NORMAL and
        // is not clickable.
        switch (showTypes.get(column, SHOW_TYPE_NORMAL)) {
            case SHOW_TYPE_LINK:
            case SHOW_TYPE_EXPAND:
            case SHOW_TYPE_DETAIL:
                return true;
        }

        return false;
    }

    /**
     * Passes the visible index, the raw text index and the cached type; false when the column is
     * not clickable or no listener is set.
     */
    public boolean onClick(MotionEvent e) {
        int column = getColumnIndex(e);
        if (isClickableColumn(column) && columnClickListener != null) {
            int showType = showTypes.get(column, SHOW_TYPE_NORMAL);
            return columnClickListener.onColumnClick(column, toRawColumnIndex(column), showType);
        }

        return false;
    }

    /**
     * Maps a visible column index to a raw text index: +1 for the fixed column, then +1 for each
     * hidden raw index at or below the running value. Example: hidden [2, 4] and visible 2 give 3,
     * then 4, then 5.
     */
    private int toRawColumnIndex(int index) {
        if (index >= 0) {
            index += 1;
        }

        for (Integer hiddenColumn : hiddenColumns) {
            if (index >= hiddenColumn) {
                index += 1;
            }
        }

        return index;
    }

    private int getColumnIndex(MotionEvent event) {
        return getColumnIndex(event.getX() - leftOffset);
    }

    /**
     * Adds the parent's horizontal scroll, then subtracts widths until the position is used up; a
     * point exactly on a column's right edge belongs to that column. Gives -1 without a View
     * parent, with invalid column data, or past the last column.
     */
    private int getColumnIndex(float leadingWidth) {
        ViewParent parent = getParent();

        if (!(parent instanceof View) || init()) {
            return -1;
        }

        int columnCount = columnWidths.length;

        leadingWidth += ((View) parent).getScrollX();

        for (int i = 0; i < columnCount; i++) {
            leadingWidth -= columnWidths[i];
            if (leadingWidth <= 0) {
                return i;
            }
        }

        return -1;
    }

    public void setOnColumnClickListener(OnColumnClickListener columnClickListener) {
        this.columnClickListener = columnClickListener;
    }

    /**
     * position is a raw text index that counts the fixed and hidden columns; out of range gives
     * null.
     */
    public String getValueByPosition(int position) {
        if (columnTexts == null || position < 0 || position >= columnTexts.length) {
            return null;
        }

        return columnTexts[position];
    }

    public interface OnColumnClickListener {

        /**
         * column is the visible index, rawColumn the index into the row's texts, and showType the
         * cached layout.
         */
        boolean onColumnClick(int column, int rawColumn, int showType);

    }

    /**
     * Inner class so it can read the outer paint and measured height; refreshed from onMeasure.
     */
    class CellMetrics {

        private int minTextSize;

        /**
         * Baseline of the first wrapped line, half the padding above the vertical center.
         */
        private int firstLineY;

        /**
         * Half the padding below center plus the ascent at minTextSize, e.g. height 100, padding
         * 10 and ascent -24 give 45 for the first line and 79 for this one.
         */
        private float secondLineY;

        /**
         * Room kept on the second line for detailText plus padding, measured at minTextSize.
         */
        private float detailWidth;

        private String detailLabel;

        private String detailText;

        /**
         * Baselines that center a single line at the normal size and at the ellipsis size.
         */
        private int cellBaseline;

        private int ellipsisBaseline;

        private int detailPadding;

        /**
         * Last measured height; it starts at 0, so the first non-zero measure computes everything.
         */
        private int cachedHeight;

        private CellMetrics(Resources resources) {
            minTextSize = resources.getDimensionPixelSize(R.dimen.font_28);
            detailLabel = resources.getString(R.string.stock_diary_dialog_detail);
            detailText = resources.getString(R.string.follow_item_detail);
            detailPadding = resources.getDimensionPixelOffset(R.dimen.dp_5);
        }

        private void updateMetrics() {
            int measuredHeight = getMeasuredHeight();
            if (cachedHeight != measuredHeight) {
                cachedHeight = measuredHeight;

                // Line positions and detailWidth use minTextSize, the size of wrapped text; the
                // paint goes back to stockValueSize afterwards.
                paint.setTextSize(minTextSize);

                firstLineY = measuredHeight / 2 - cellMetrics.detailPadding / 2;
                secondLineY = measuredHeight / 2 + cellMetrics.detailPadding / 2 - paint.ascent();

                detailWidth = detailPadding + paint.measureText(detailText);

                paint.setTextSize(stockValueSize);

                // (height - ascent) / 2 centers the ascent box within the view's height.
                cellBaseline = (int) ((measuredHeight - paint.ascent()) / 2);
                ellipsisBaseline = (int) ((measuredHeight - ellipsisPaint.ascent()) / 2);
            }
        }

    }

}
