/*
 * Draws the quote table as two columns for A-share stocks in portrait when the display type is 1,
 * and otherwise hands every measure and draw to the parent table. onMeasure sets the height from a
 * fixed line count. onDraw walks the table data section by section, and drawRows uses the shared
 * spareValue cursor to consume entries. For stocks without extended quote, onDraw then appends the
 * 涨停基因 block from a ZhangTingJiYinModel. drawZhangTingHeader records the hit area of its 查看更多
 * label, and onTouchEvent uses that area so a tap that starts and ends inside it opens the 涨停基因
 * page, or the login screen first.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.fenshitab.data.ZhangTingJiYinModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserEntity;
import unnamed.MarketUtils;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UserManager;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DimenUtil;
import unnamed.ResourceManager;
import unnamed.JetonColors;
import unnamed.DisplayConfig;

/**
 * 盘口页面-行情表格
 * A股行情表格  增加了涨停基因模块的显示
 *
 */
public class HangQingInfoTableViewHSA extends HangQingInfoTableView {

    /**
     * 涨停基因标题下的行名
     */
    private static final String[][] zhangTingLabels = {
            {"股性评分", "封板成功率"},
            {"近一年涨停", "涨停次日开盘"},
            {"最近涨停", "涨停次日收盘"},
    };


    public HangQingInfoTableViewHSA(Context context) {
        super(context);
    }

    public HangQingInfoTableViewHSA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Latest 涨停基因 data. It stays null until setZTJYData receives a non-null model, and while it is
     * null every cell of the block shows "--".
     */
    private ZhangTingJiYinModel zhangTingModel;

    /**
     * 各分区行数
     */
    private int[] sectionRowCounts = new int[0];
    /**
     * 展示涨停基因时的各分区行数
     */
    private int[] shortSectionRows = new int[]{4, 5, 8};
    /**
     * 不展示涨停基因时的各分区行数
     */
    private int[] longSectionRows = new int[]{4, 7, 10};

    /**
     * 记录触摸事件的起点，是否在查看更多区域内
     */
    private static boolean touchStartedOnMoreButton = false;

    /**
     * Hit rectangle of the 查看更多 label, rebuilt each time the 涨停基因 header is drawn. It is null
     * until that header has been drawn once, so no touch matches before then.
     */
    private HelpHitArea moreButtonArea = null;

    @Override
    public void initPop() {
        super.initPop();
        // Replaces the parent's gap with the space between the two columns; columnWidth and the
        // column step in drawRows both depend on it.
        wideGap = DimenUtil.instance.getPixelSize(R.dimen.mgkh_default_320dp_of_39);
    }

    /**
     * 是否使用A股样式
     * 仅A股品种，且竖屏时使用
     *
     * @return true: A股样式；false：父类的原始表格样式
     */
    private boolean isSingleStockLayout() {
        // The null checks run before any stock-info call, so a missing table or stock falls back
        // to the parent style instead of failing.
        return type == 1 && tableData != null && tableData.getStockInfo() != null
                && tableData.getStockInfo().isMarketIdValiable()
                && MarketUtils.isHsaStock(tableData.getStockInfo())
                && !HexinUtils.isLandscape();
    }

    /**
     * 获取股票信息 ， 用于判断当前具体的股票
     *
     * @return EQBasicStockInfo
     */
    private EQBasicStockInfo getStockInfo() {
        return tableData != null ? tableData.getStockInfo() : null;
    }

    @Override
    protected void updateColumnCount() {
        if (isSingleStockLayout()) {
            // drawHeader indexes the two-entry rows of zhangTingLabels with this count, so the
            // A-share style relies on it being 2.
            this.columnCount = 2;
        } else {
            super.updateColumnCount();
        }
    }

    /**
     * 计算A股样式下各行间隔的总高度，包含 8dp 的底部边距
     *
     * @param rowCount 行数
     * @return 间隔总高度
     */
    @Override
    protected int computeSpacingHeight(int rowCount) {
        int spacingHeight;
        if (!isSingleStockLayout()) {
            spacingHeight = super.computeSpacingHeight(rowCount);
        } else {
            spacingHeight = 0;
            if (rowCount > 0) {
                // Worked example: 14 lines with a verticalSpacing of 6 px give 3 + 15 × 6 = 93 px
                // before the 8dp margin is added; zero rows give zero spacing.
                spacingHeight = 3 + (rowCount - 2 + 3) * verticalSpacing;
                spacingHeight += getResources().getDimensionPixelOffset(R.dimen.dp_8);
            }
        }
        return spacingHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the width spec is handled as usual; in the A-share style the height
        // it set is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isSingleStockLayout()) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            Paint paint = getPaint();

            float lineHeight = getFontHeight(paint);
            float rowHeight;
            int spacing;

            // With two entries per line, extended-quote stocks draw 12 lines: the title, then 2, 4
            // and 5 lines for sections of 4, 7 and 10 entries. Other stocks draw 14: the title, 2,
            // 3 and 4 lines for sections of 4, 5 and 8, the 涨停基因 header and its 3 label rows. Each
            // "null" title ends a line early.
            if (MarketUtils.hasExtendedQuote(getStockInfo())) {
                rowHeight = lineHeight * 12 + getPaddingTop() + getPaddingBottom();
                spacing = computeSpacingHeight(12);
            } else {
                rowHeight = lineHeight * 14 + getPaddingTop() + getPaddingBottom();
                spacing = computeSpacingHeight(14);
            }
            // Rounds up so the measured height is never below the fractional total.
            int height = (int) Math.ceil(rowHeight + spacing);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected boolean hasValidData() {
        // Loads the table arrays into the fields that drawRows reads, so onDraw must call this
        // before drawing any rows.
        cellTexts = tableData.getCellTexts();
        cellColorTypes = tableData.getCellColors();

        if (null == cellTexts || null == cellColorTypes) {
            return false;
        }

        int row = cellTexts.length;
        int row2 = cellColorTypes.length;

        cellTypes = tableData.getDataTypes();
        rowNames = tableData.getRowNames();

        // Every per-entry array must match rowNames in length. For example, 21 names with 21 text
        // rows, 21 color rows and 21 types pass, but 21 names with 20 types return false and
        // onDraw then draws nothing.
        return (null != rowNames
                && row == row2
                && cellTypes.length == rowNames.length
                && row == cellTypes.length);
    }

    /**
     * 更新初始化一些颜色值
     */
    @Override
    protected void updateColors() {
        // A global custom text color overrides the theme. Otherwise display types 1 and 2 share
        // one theme color and every other type gets a second one.
        if (DisplayConfig.useCustomTextColor) {
            textColor = JetonColors.textColor;
        } else {
            if (type == 1 || type == 2) {
                textColor = ThemeManager.getColor(getContext(), R.color.fenshi_pop_text);
            } else {
                textColor = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color);
            }
        }
        dividerColor = ThemeManager.getColor(getContext(), R.color.pankou_hangqing_divider_color);

    }

    /**
     * 初始化画笔
     */
    @Override
    protected void initPaint() {
        // These cached values let drawRows and drawHeader restore the typeface after values switch
        // to digitTypeface, and place every baseline from one line height.
        paint = getPaint();
        defaultTypeface = paint.getTypeface();
        lineHeight = getFontHeight(paint);
        fontMetrics = paint.getFontMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (!isSingleStockLayout()) {
                super.onDraw(canvas);
                return;
            }
            float x, y;
            // Rebuilt from empty on each frame; drawRows appends every title and value it draws.
            contentDescription = "";

            // Recomputed on each draw because the layout choice depends on orientation and table
            // data, which can change between draws.
            updateColumnCount();
            if (!hasValidData()) {
                return;
            }
            updateColors();

            x = (float) getPaddingLeft();
            y = (float) getPaddingTop();

            // The two columns share the content width minus one wideGap. For example, width 1080,
            // padding of 40 on each side and a wideGap of 60 give (1080 - 80 - 60) / 2 = 470 per
            // column.
            columnWidth = (getWidth() - x - (float) getPaddingRight() - wideGap) / columnCount;

            initPaint();

            y = drawQuoteTitle(canvas, paint, x, y);
            // drawQuoteTitle leaves the paint bold, and the rows must be drawn regular.
            paint.setFakeBoldText(false);

            //数据从头开始
            spareValue = 0;

            float lineY;
            // 根据股票类型选择各分区的行数
            if (MarketUtils.hasExtendedQuote(getStockInfo())) {
                sectionRowCounts = longSectionRows;
            } else {
                sectionRowCounts = shortSectionRows;
            }
            // drawRows may return early on a "null" title, skipping that entry and advancing i.
            for (int rows : sectionRowCounts) {
                // i counts the entries drawn in this section, not lines. A section of 5 entries
                // therefore takes three lines, which end at i = 2, 4 and 5.
                int i = 0;
                while (i < rows) {
                    // lineY is the baseline: the line top plus lineHeight minus the font's bottom
                    // descent. y then moves to the next line top, one verticalSpacing below the
                    // descent.
                    lineY = y + (lineHeight - fontMetrics.bottom);
                    y = lineY + fontMetrics.bottom + verticalSpacing;
                    i = drawRows(canvas, x, lineY, i, rows);
                }
                // Each section boundary adds one more verticalSpacing and a 1 px gap.
                y = y + verticalSpacing + 1;
            }
            // 减去最后一个行间隔，再加上 8dp 的底部边距
            y = y - verticalSpacing + getResources().getDimensionPixelOffset(R.dimen.dp_8);
            // 非扩展行情的股票才显示 涨停基因模块
            if (!MarketUtils.hasExtendedQuote(getStockInfo())) {
                // Drawn only for stocks without extended quote, which is why onMeasure counts 14
                // lines for them.
                drawHeader(canvas, x, y);
            }
        } catch (Exception e) {
            // An exception while drawing is logged and not rethrown, and the rest of the frame
            // stays undrawn.
            Logger2.error("HangQingInfoTableView", "onDraw: " + e.getMessage());
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Draws one line of up to columnCount entries, starting at the entry spareValue points to and
     * advancing spareValue once per entry consumed. It returns the section's updated count i, and
     * it stops as soon as i reaches maxRow, so a section with an odd count ends with a single
     * left-column entry.
     */
    protected int drawRows(Canvas canvas, float startX, float y, int i, int maxRow) {
        int count = columnCount;
        for (int j = 0; j < count; j++) {
            String title = rowNames[spareValue];
            int cellType = cellTypes[spareValue];
            String[] dataText = cellTexts[spareValue];
            // A missing text row shows "--" and a missing color row uses color type -1, so sparse
            // data still draws.
            if (null == dataText) {
                dataText = new String[]{"--"};
            }

            int[] colorTypes = cellColorTypes[spareValue];
            if (null == colorTypes) {
                colorTypes = new int[]{-1};
            }

            int colorType = colorTypes[0];
            String text = dataText[0];
            if (text == null) {
                text = "--";
            }
            text = trimNumber(text);

            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(fontSize);
            paint.setTypeface(defaultTypeface);

            // A title of "null" skips the entry and stops the row.
            if ("null".equals(title)) {
                spareValue++;
                return i + 1;
            }

            // 特殊数据项的标题使用专门的绘制方式
            float lineX;
            // Cell type 36049 draws its title through drawTtmText and sets showTtm. Types 34304
            // and 91 go through drawPriceText, with the flag true only for 34304, and 91 also gets
            // a help icon after the title.
            if (36049 == cellType) {
                drawTtmText(paint, canvas, startX, y, title);
                showTtm = true;
            } else if (34304 == cellType || 91 == cellType) {
                lineX = drawPriceText(paint, canvas, startX, y, title, 34304 == cellType);
                if (91 == cellType) {
                    drawHelpIcon(canvas, paint, startX, y, lineX);
                }
            } else {
                lineX = startX;
                canvas.drawText(title, lineX, y, paint);
            }

            contentDescription += title;
            // The value is right-aligned at the column's right edge.
            lineX = startX + columnWidth;
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(HexinUtils.getTransformedColor(colorType, getContext()));

            if (digitTypeface != null) {
                paint.setTypeface(digitTypeface);
            }

            if (valueTextSize != -1) {
                paint.setTextSize(valueTextSize);
            }
            // The room passed to shrinkTextToFit is the column width, minus the title width
            // measured with the value typeface and size, minus a 10 px margin.
            shrinkTextToFit(text, columnWidth - paint.measureText(title) - 10f, paint);
            canvas.drawText(text, lineX, y, paint);

            contentDescription += text;
            setContentDescription(contentDescription);

            // The next column starts one wideGap past this column's right edge.
            startX = lineX + wideGap;
            spareValue++;
            i++;
            if (i >= maxRow) {
                return i;
            }
        }

        return i;
    }


    /**
     * 绘制 涨停基因模块
     *
     * @param canvas 画布
     * @param x      起始点x
     * @param y      起始点y
     */
    @Override
    protected void drawHeader(Canvas canvas, float x, float y) {
        // The header is drawn bold in the theme gray; drawHeader clears bold again before the
        // label rows.
        paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(fontSize);
        paint.setTypeface(defaultTypeface);
        paint.setFakeBoldText(true);

        //绘制 涨停基因
        y = drawZhangTingHeader(canvas, paint, x, y);

        //绘制标题 和 数据
        paint.setFakeBoldText(false);
        paint.setTextSize(fontSize);

        // Both lists hold six entries in the row-by-row order of zhangTingLabels, so spareValue 0
        // to 5 walks them alongside the labels.
        List<String> dataTextList = getZhangTingJiYinData();
        List<Integer> dataColorList = getZhangTingJiYinColor();

        // 模拟 行情数据 的 index
        spareValue = 0;
        // 逐行绘制
        for (String[] zhangTingLabel : zhangTingLabels) {
            float lineY = y + (lineHeight - fontMetrics.bottom);
            // 每行两列
            for (int j = 0; j < columnCount; j++) {
                // This assumes columnCount is 2, the width of each label row.
                String title = zhangTingLabel[j];
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(textColor);
                paint.setTypeface(defaultTypeface);
                paint.setTextSize(fontSize);
                canvas.drawText(title, x, lineY, paint);
                float titleWidth = paint.measureText(title);
                // x moves to the column's right edge, where the right-aligned value ends.
                x += columnWidth;

                String text = dataTextList.get(spareValue);
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setColor(dataColorList.get(spareValue));
                if (digitTypeface != null) {
                    paint.setTypeface(digitTypeface);
                }
                if (valueTextSize != -1) {
                    paint.setTextSize(valueTextSize);
                }
                shrinkTextToFit(text, columnWidth - titleWidth - 10f, paint);
                canvas.drawText(text, x, lineY, paint);

                // Here the next column starts wideGap - 10 past the value's right edge, unlike the
                // full wideGap used in drawRows.
                x += (wideGap - 10);
                spareValue++;
            }

            y = lineY + fontMetrics.bottom + verticalSpacing;
            // Each row restarts at the left padding.
            x = getPaddingLeft();
        }

    }

    /**
     * 绘制 行情数据标题
     *
     * @param canvas 画布
     * @param paint 画笔
     * @param x      起始点x坐标
     * @param y      起始点y坐标
     * @return lineY
     */
    protected float drawQuoteTitle(Canvas canvas, Paint paint, float x, float y) {
        String title = "行情数据";
        float lineHeight = getFontHeight(paint);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The baseline sits lineHeight minus the descent below y, the same placement onDraw uses
        // for rows.
        float lineY = y + (lineHeight - fontMetrics.bottom);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        paint.setFakeBoldText(true);
        canvas.drawText(title, x, lineY, paint);
        // Returns the top of the next line; the paint is left bold and left-aligned.
        float resultY = lineY + fontMetrics.bottom + verticalSpacing;
        return resultY;
    }

    /**
     * 绘制 【涨停基因】标题，包含 title ， icon ， 查看更多字样
     *
     * @param canvas 画布
     * @param paint 画笔
     * @param x      坐标
     * @param y      坐标
     * @return y
     */
    protected float drawZhangTingHeader(Canvas canvas, Paint paint, float x, float y) {
        //绘制 【涨停基因标题】
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float lineHeight = getFontHeight(paint);
        // The bottom of the header line, used for both the hit area and the returned y.
        float lineBottom = lineHeight + y;
        float lineY = lineHeight - fontMetrics.bottom + y;

        String title = "涨停基因";
        canvas.drawText(title, x, lineY, paint);

        //绘制icon
        Bitmap bitmap = ThemeManager.getTransformedBitmap(getContext(),
                ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
        float left = getWidth() - getPaddingRight() - bitmap.getWidth();
        //Paint.FontMetrics 计算bitmap的起始点
        float top = lineY - (lineHeight - fontMetrics.bottom) + (lineHeight - bitmap.getHeight()) / 2f;
        canvas.drawBitmap(bitmap, left, top, null);

        //绘制 查看更多
        paint.setFakeBoldText(false);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.systemsetting_status_text));
        // The 13dp size stays set on return, and drawHeader restores fontSize afterwards.
        paint.setTextSize(getResources().getDimension(R.dimen.dp_13));
        String moreStr = "查看更多";
        // 查看更多 在标题行内垂直居中
        float moreStrStartX = left - getResources().getDimension(R.dimen.dp_4);
        // Removes the centering offset, so moreStrStartY equals y, the top of the header line.
        float moreStrStartY = top - (lineHeight - bitmap.getHeight()) / 2f;
        // The metrics are read again after the size change so the baseline formula uses the 13dp
        // font.
        paint.getFontMetrics(fontMetrics);
        // Putting the baseline at y + (lineHeight - top - bottom) / 2 places the middle of the
        // text body at y + lineHeight / 2.
        canvas.drawText(moreStr, moreStrStartX,
                moreStrStartY + (lineHeight - fontMetrics.top - fontMetrics.bottom) / 2, paint);

        // 设置点击区域
        float right = getWidth() - getPaddingRight();
        left = moreStrStartX - paint.measureText(moreStr);
        // The area runs from the left edge of 查看更多 to the right padding, so it covers the icon as
        // well, and spans the full header line from y to lineBottom.
        moreButtonArea = new HelpHitArea(left, right, y, lineBottom);

        lineY = lineBottom + verticalSpacing;
        return lineY;
    }

    /**
     * 设置某只股票的涨停基因数据
     *
     * @param model 数据
     */
    @Override
    public void setZTJYData(ZhangTingJiYinModel model) {
        // A null model is ignored and the previous data stays in place.
        if (model != null) {
            this.zhangTingModel = model;
            // post runs the relayout and redraw later on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                    invalidate();
                }
            });
        }
    }

    @Override
    public void clearData() {
        // Keeps the model reference, so the 涨停基因 block reads from the reset model and does not
        // fall back to the "--" placeholders.
        if (zhangTingModel != null) {
            zhangTingModel.resetData();
        }

        if (tableData != null) {
            tableData.clear();
        }

        requestLayout();
        // postInvalidate can be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 获取【涨停基因】的行情数据
     *
     * @return 数据
     */
    @NonNull
    private List<String> getZhangTingJiYinData() {
        List<String> list = new ArrayList<>();
        if (zhangTingModel == null) {
            // With no model there are rows × columns of zhangTingLabels placeholders, 3 × 2 = 6
            // "--" entries.
            for (int i = 0, rowCount = zhangTingLabels.length, columnCount = zhangTingLabels[0].length; i < rowCount * columnCount; i++) {
                list.add("--");
            }
        } else {
            // The order must follow zhangTingLabels row by row, because drawHeader pairs labels
            // and values by index.
            list.add(zhangTingModel.getScore().getData());
            list.add(zhangTingModel.getSuccessLimitUp());

            list.add(zhangTingModel.getLimitUpTimes());
            list.add(zhangTingModel.getNextDayOpen().getData());

            list.add(zhangTingModel.getLastLimitUp());
            list.add(zhangTingModel.getNextDayClose().getData());
        }
        return list;
    }

    /**
     * 获取【涨停基因】的行情数据颜色
     *
     * @return 数据颜色
     */
    private List<Integer> getZhangTingJiYinColor() {
        List<Integer> list = new ArrayList<>();

        if (zhangTingModel == null) {
            for (int i = 0, rowCount = zhangTingLabels.length, columnCount = zhangTingLabels[0].length; i < rowCount * columnCount; i++) {
                list.add(HexinUtils.getTransformedColor(-1, getContext()));
            }
        } else {
            //默认颜色只取一次
            int defaultColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
            // Only score, next-day open and next-day close take their color from the model; the
            // other three use the fixed gray.
            list.add(HexinUtils.getTransformedColor(Integer.valueOf(zhangTingModel.getScore().getColor()), getContext()));
            list.add(defaultColor);

            list.add(defaultColor);
            list.add(HexinUtils.getTransformedColor(Integer.valueOf(zhangTingModel.getNextDayOpen().getColor()), getContext()));

            list.add(defaultColor);
            list.add(HexinUtils.getTransformedColor(Integer.valueOf(zhangTingModel.getNextDayClose().getColor()), getContext()));
        }
        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                // The flag is static, so every instance of this view shares it.
                touchStartedOnMoreButton = isInsideHelpArea(currentX, currentY);
                if (touchStartedOnMoreButton) {
                    // Returning true claims the gesture so the later MOVE and UP events arrive
                    // here; the parent handler does not see this DOWN.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchStartedOnMoreButton) {
                    // The page opens only when the touch both started and ended inside the area.
                    if (isInsideHelpArea(currentX, currentY)) {
                        openZhangTingPage();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 20 px on either axis away from the DOWN point cancels the tap.
                if (Math.abs(currentX - downX) > 20 || Math.abs(currentY - downY) > 20) {
                    touchStartedOnMoreButton = false;
                }
            default:
                break;
        }

        // Every other event, including MOVE and UP, also reaches the parent handler.
        return super.onTouchEvent(event);
    }


    private boolean isInsideHelpArea(float x, float y) {
        return moreButtonArea != null && moreButtonArea.contains(x, y);
    }

    /**
     * 打开涨停基因页面，未登录时先跳转登录
     */
    private void openZhangTingPage() {
        // Without a login only the login screen opens, and this method does not open the page
        // afterwards.
        if (UserManager.instance.isNotLoggedIn()) {
            //未登录时，跳转登录
            StatisticsUtil.reportLoginJump(1, "fenshi_head.zhangting.login", getStockInfo(), false);
            MiddlewareProxy.gotoLoginActivity();
        } else {
            //登录状态下，直接跳转页面

            StatParam statParam = new StatParam(String.valueOf(2804), null, "pdt_pms_269");
            StatisticsUtil.reportJump(1, "fenshi_head.zhangting", false, null, getStockInfo(), statParam);

            String title = ResourceManager.getInstance().getString(R.string.fenshi_header_next_icon);
            // Builds a browser page request titled from a string resource with its title bar
            // shown, then hands it to the middleware to execute.
            ActionRequest myRequest = new ActionRequest(1, 2804);
            final BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity(null, title);

            browserEntity.showTitleBar = true;

            myRequest.setParam(new EQGotoParam(19, browserEntity));
            MiddlewareProxy.executorAction(myRequest);
        }
    }
}
