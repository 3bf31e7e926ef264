/*
 * Draws a table of name/value pairs as a custom View in two or three columns. It can pop up a help
 * dialog when a help icon is tapped. The constructor reads a type attribute (0, 1 or 2) that picks
 * font size, spacing, column gap and whether a digit typeface is loaded. setData stores a table
 * model and queues a relayout. onMeasure and onDraw each first call updateColumnCount, so the
 * column count used for height and for drawing follows the model's page type and stock info.
 * drawTable walks the rows and, for each name, may record one help-icon hit area that onTouchEvent
 * later tests to open the dialog.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.data.ZhangTingJiYinModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MarketUtils;
import unnamed.HangQingTableData;
import unnamed.DialogFactory;
import unnamed.ResourceIds;
import unnamed.Logger2;
import unnamed.DrawableFactory;
import unnamed.CommonDialog;
import unnamed.DimenUtil;
import unnamed.JetonColors;
import unnamed.DisplayConfig;

/**
 * 横屏盘口浮窗详情、手机盘口浮窗详情、五档盘口浮窗 展示行情信息View
 */
public class HangQingInfoTableView extends View {
    public static final String TAG = "HangQingInfoTableView";

    /**
     * Vertical bounds use screen coordinates in reverse of their names: 'bottom' holds the smaller
     * y (above the text) and 'top' the larger y (below the baseline), which is what contains()
     * expects.
     */
    public class HelpHitArea {

        public float left = 0;
        public float bottom = 0;
        public float top = 0;
        public float right = 0;

        public HelpHitArea(float left, float right, float bottom, float top) {
            this.top = top;
            this.right = right;
            this.left = left;
            this.bottom = bottom;
        }

        /**
         * 点击区域是否在点击范围
         * @param x
         * @param y
         * @return
         */
        public boolean contains(float x, float y) {
            // Edges are inclusive on all four sides; the test only works when left <= right and
            // bottom <= top, as drawHelpIcon builds it.
            return x >= left && x <= right && y <= top && y >= bottom;
        }
    }

    /**
     * Only one help hit area is kept per view; drawHelpIcon replaces it and the touch handling
     * reads it.
     */
    private HelpHitArea helpArea = null;
    private CommonDialog helpDialog = null;

    public static final int TOTAL_COLUMN_2 = 2;
    public static final int TOTAL_COLUMN_3 = 3;
    private TextView ttmTextView;
    private TextView ttmExplainTextView;

    protected float downX = 0;
    protected float downY = 0;
    /**
     * Set on ACTION_DOWN inside the help area and cleared when the finger moves too far, so
     * ACTION_UP opens the dialog only for a press that started and ended on the icon.
     */
    private static boolean pressedInHelp = false;
    // 行高(px)
    protected float lineHeight;

    // 行间的间隔(px)
    protected int verticalSpacing = 10;

    protected Paint paint;
    
    protected Paint.FontMetrics fontMetrics;

    protected int spareValue;

    // 数值的字体
    protected Typeface digitTypeface;

    protected Typeface defaultTypeface;

    // 字号(物理像素)，px
    protected int fontSize;

    protected float columnWidth;

    protected int textColor;

    /**
     * Model supplying names, texts, colors, data types, page type and stock info; null means
     * nothing is measured or drawn.
     */
    protected HangQingTableData tableData;

    /**
     * Indexed by cell position (row * columnCount + column); only the first string of each inner
     * array is drawn.
     */
    protected String[][] cellTexts;

    /**
     * Parallel to cellTexts; only the first color type per cell is used, and it is passed to the
     * theme color transform before drawing.
     */
    protected int[][] cellColorTypes;

    // 数据类型
    protected int[] cellTypes;

    // 列名
    protected String[] rowNames;

    protected int dividerColor;

    protected int dividerHeight;

    /**
     * Rebuilt from an empty string on every onDraw by appending each drawn name and value, then
     * set as the view's accessibility description.
     */
    protected String contentDescription;

    // 列与列的间隔(px)
    protected int columnPadding;

    // 控制是否显示TTM
    protected boolean showTtm = false;

    /**
     * 0 is the inline quote table, 1 the portrait pop-up and 2 the landscape pop-up; it picks the
     * size set at construction and also changes colors, divider drawing and small baseline offsets
     * while drawing.
     */
    protected int type = 0;

    // 控制弹窗数值部分的字体大小
    protected int valueTextSize = -1;

    // 控制列数 2,3
    protected int columnCount = 3;

    /**
     * Horizontal gap used between the two columns in two-column mode instead of columnPadding.
     */
    protected int wideGap = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_20);

    public HangQingInfoTableView(Context context) {
        this(context, null);
    }

    public HangQingInfoTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the styleable array is read as the type, defaulting to 0 when the attribute
        // is absent or attrs is null.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.HangQingInfoTableView);
        type = ta.getInteger(0, 0);
        // Sizes are fixed here once; a later setType call changes only the type field, not these
        // sizes or the digit typeface.
        setTypeMethod(type);
        ta.recycle();
    }

    private void setTypeMethod(int type) {
        switch (type) {
        case 0:
            // 分时、K线、手机盘口、卖5买5信息表初始化
            initCommonSizes();
            break;
        case 1:
            // 竖屏弹窗初始化
            initPop();
            break;
        case 2:
            // 横屏弹窗初始化
            initLandPop();
            break;
        default:
            break;
        }
    }
    
    /**
     * 分时 k线 盘口信息 卖5买5行情信息表字体初始化
     */
    private void initCommonSizes() {
        // Type 0 never loads the digit typeface, so values in this mode keep the default typeface.
        verticalSpacing = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_7);
        if(DisplayConfig.usePsSize){
            fontSize = getResources().getDimensionPixelSize(R.dimen.view_ps_ten);
        }else{
            fontSize = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_content_fontsize);
        }
        columnPadding = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_view_paddingleft);
        dividerHeight = DimenUtil.INSTANCE.getDimensionPixelOffset(R.dimen.dp_18);
    }

    /**
     * 空实现
     * 
     * @param zhangTingJiYinModel
     */
    public void setZTJYData(ZhangTingJiYinModel zhangTingJiYinModel) {

    }

    /**
     * 填充表格数据
     * 
     * @param tableData
     */
    public void setData(HangQingTableData tableData) {
        // The model is stored at once, but requestLayout and invalidate are queued through post(),
        // so they run on the view's UI thread after this method returns.
        this.tableData = tableData;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Empties the existing model in place and only redraws; no relayout is requested, so the
        // measured height stays as before.
        if (tableData != null) {
            tableData.clear();
            postInvalidate();
        }
    }

    /**
     * 判断数据是否合法
     * 
     * @return
     */
    protected boolean hasValidData() {
        boolean isValid;
        // The four arrays are copied into fields here, so drawTable and drawRow read the values
        // fetched on this call.
        cellTexts = tableData.getCellTexts();
        cellColorTypes = tableData.getCellColors();

        if (cellTexts == null || cellColorTypes == null) {
            return false;
        }
        int rowNumber1 = cellTexts.length;
        int rowNumber2 = cellColorTypes.length;
        cellTypes = tableData.getDataTypes();
        rowNames = tableData.getRowNames();

        // Valid only when names are present and the texts, colors, types and names arrays all have
        // the same length; if the data types array is null, the exception is caught and logged in
        // onDraw.
        isValid = rowNames != null && rowNumber1 == rowNumber2 && cellTypes.length == rowNames.length && rowNumber1 == cellTypes.length;

        return isValid;
    }

    /**
     * 初始化并返回文字颜色
     * 
     * @return
     */
    public int initAndGetTextColor() {
        updateColors();
        return textColor;
    }

    /**
     * 更新颜色
     */
    protected void updateColors() {
        // The ps-size display setting overrides the type-based text color; the divider color is
        // the same in every mode.
        if (DisplayConfig.usePsSize){
            textColor = JetonColors.TEXT_COLOR;
        }else{
            if (type == 1 || type == 2){
                textColor = ThemeManager.getColor(getContext(), R.color.fenshi_pop_text);
            }else{
                textColor = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color);
            }
        }
        dividerColor = ThemeManager.getColor(getContext(), R.color.pankou_hangqing_divider_color);
    }

    /**
     * 更新paint
     */
    protected void initPaint() {
        // Builds a fresh Paint at fontSize on every draw, so lineHeight and fontMetrics always
        // match the current font size.
        paint = this.getPaint();
        defaultTypeface = paint.getTypeface();
        lineHeight = getFontHeight(paint);
        fontMetrics = paint.getFontMetrics();
    }


    /**
     * 更新列数并绘制表格
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception while drawing is logged and the rest of the frame is skipped, leaving
        // whatever was drawn so far.
        contentDescription = "";
        try {
            if (tableData != null) {
                updateColumnCount();
                if (hasValidData()) {
                    drawTable(canvas);
                }
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }
    
    protected void drawTable(Canvas canvas) {
        // The row count comes from the data types array, which hasValidData has checked against
        // the other arrays.
        int rowCount = cellTypes.length;
        updateColors();
        float startX = this.getPaddingLeft();
        float startY = this.getPaddingTop();
        float w = this.getWidth();

        float tempStartX = startX;
        float tempStartY = startY;

        float contentW = w - tempStartX - this.getPaddingRight();

        int totalRows;
        // Ceiling division, for example 7 cells in 3 columns give 7 / 3 + 1 = 3 rows.
        if (rowCount % columnCount == 0) {
            totalRows = rowCount / columnCount;
        } else {
            totalRows = (rowCount / columnCount) + 1;
        }

        // With contentW 300 and columnPadding 15, three columns give (300 - 2 * 15) / 3 = 90 px
        // each; two columns give (300 - wideGap) / 2.
        if (isTwoColumn()) {
            columnWidth = (contentW - wideGap) / columnCount;
        } else {
            columnWidth = (contentW - columnPadding * (columnCount - 1)) / columnCount;
        }

        // Must run after the column width is set and before any text is drawn, since drawRow reads
        // paint, lineHeight and fontMetrics.
        initPaint();

        for (int rowIndex = 0; rowIndex < totalRows; rowIndex++) {
            int rowPosition = rowIndex * columnCount;
            // Only the first cell of a row is checked; a name equal to "divider" there turns the
            // whole row into blank vertical space.
            if (rowPosition < rowNames.length && TextUtils.equals(rowNames[rowPosition], "divider")) {
                // 分隔行只留出空白
                tempStartY += dividerHeight;
            } else {
                // lineHeight - bottom equals -top, so the baseline is placed at the font's full
                // ascent below the running top edge tempStartY.
                startY = lineHeight - fontMetrics.bottom + tempStartY;
                tempStartY = startY;
                boolean isRowDraw = drawRow(canvas, startX, tempStartY, rowIndex);
                // drawRow returns false when the row runs past the last name, so a partly filled
                // final row is drawn and then drawing stops.
                if (!isRowDraw) {
                    return;
                }
                // Moves below the descent of this row plus the row spacing, giving the top edge of
                // the next row.
                tempStartY += fontMetrics.bottom + verticalSpacing;

                // 每两行画一条分割线
                if ((rowIndex + 1) % 2 == 0 && totalRows > 2 && isNeedDividerLine()) {

                    // The extra space after every second row is always reserved when these
                    // conditions hold, but the line itself is drawn only in type 0.
                    if (type == 0) {
                        paint.setColor(dividerColor);
                        canvas.drawLine(startX, tempStartY + 1, startX + contentW, tempStartY, paint);
                    }

                    // The extra verticalSpacing + 1 matches the per-divider one pixel and spacing
                    // counted in computeSpacingHeight.
                    tempStartY += verticalSpacing + 1;
                }
            }
        }
    }

    /**
     * Draws up to columnCount cells for one row, each a left-aligned name at the column start and
     * a right-aligned value at the column end, and returns false once the cell index passes the
     * last name.
     */
    private boolean drawRow(Canvas canvas, float startX, float startY, int rowIndex) {

        boolean isRowDraw = true;
        int i;

        int rowSize = rowNames.length;
        for (i = 0; i < columnCount; i++) {

            int rowPosition = rowIndex * columnCount + i;

            // Leaves the loop without drawing further cells; the false result makes drawTable
            // stop.
            if (rowPosition >= rowSize) {
                isRowDraw = false;
                break;
            }

            String name = rowNames[rowPosition];
            int dataType = cellTypes[rowPosition];

            String[] texts = cellTexts[rowPosition];

            // A missing text array or a null first text is shown as "--".
            if (texts == null) {
                texts = new String[] { "--" };
            }

            String text;

            int[] colorTypes = cellColorTypes[rowPosition];

            // A missing color array becomes a single -1 color type, which is then passed to the
            // color transform like any other value.
            if (colorTypes == null) {
                colorTypes = new int[] { -1 };
            }
            int color = colorTypes[0];

            // trimNumber then limits the value to at most 10 characters, or keeps a trailing CJK
            // unit after dropping decimals.
            text = texts[0];
            if (text == null)
                text = "--";

            // 数值最多10个字符
            String valueText = trimNumber(text);

            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(fontSize);
            paint.setTypeface(defaultTypeface);

            // A cell whose name is the literal string "null" draws nothing and does not advance
            // startX, so the next cell in the row starts at the same x.
            if (!"null".equals(name)) {
                // 画标题；

                float preTextHeight = -1;
                // 判断名称是否显示为TTM 36049
                if (36049 == dataType) {
                    // Data type 36049 draws its name with a smaller "(TTM)" suffix and marks the
                    // view so the help dialog shows its TTM rows.
                    drawTtmText(paint, canvas, startX, startY, name);
                    showTtm = true;
                } else if (34304 == dataType || isSpecialCode(dataType)) { // 动态市盈率
                    // Data type 34304 gets a "(动)" suffix, other matches get "(静)"; special codes
                    // then get a help icon placed after the returned width.
                    float offsetX = drawPriceText(paint, canvas, startX, startY, name, 34304 == dataType);
                    if (isSpecialCode(dataType)) {
                        drawHelpIcon(canvas, paint, startX, startY, offsetX);
                    }
                } else {
                    // The name width is measured at fontSize, but the value is measured at
                    // valueTextSize when that override is set (-1 means no override).
                    float textWidth = paint.measureText(name);
                    float preNameSize = paint.getTextSize();

                    if (valueTextSize != -1){
                        paint.setTextSize(valueTextSize);
                    }
                    // 计算数值的宽度
                    float valueWidth = paint.measureText(valueText);

                    // Restores the name size after measuring the value so the name is drawn at its
                    // own size.
                    paint.setTextSize(preNameSize);
                    // 如果预计的内容比栏目要宽，则缩小字号
                    if (textWidth + valueWidth + 10 > columnWidth) {
                        // 注意，第一个内容一定是Value，第二个是Name
                        String greyAndRed = valueText + name;
                        // The shrink is measured on name and value joined, so for example a 120 px
                        // sum in an 80 px column shrinks until both fit in 70 px; the paint keeps
                        // the smaller size.
                        shrinkTextToFit(greyAndRed, columnWidth - 10, paint);
                        preTextHeight = paint.getTextSize();

                        // The name is drawn at the shrunk size, and preTextHeight carries that
                        // size so the value is drawn to match.
                        canvas.drawText(name, startX, startY, paint);
                        paint.setTextSize(preNameSize);

                    } else {
                        canvas.drawText(name, startX, startY, paint);
                    }
                }

                // 显示描述;
                contentDescription += name;

                // 画数值
                startX += columnWidth;

                // 数值右对齐
                paint.setTextAlign(Paint.Align.RIGHT);
                // startX was advanced by one column width, and with right alignment the value's
                // right edge sits at the end of the column.
                paint.setColor(HexinUtils.getTransformedColor(color, getContext()));
                if (digitTypeface != null)
                    paint.setTypeface(digitTypeface);

                if (valueTextSize != -1){
                    paint.setTextSize(valueTextSize);
                }

                // In the shrunk case the value uses the shrunk size even when valueTextSize is
                // set, keeping name and value at one size.
                if (preTextHeight > 0) {
                    // 与名称缩小后的字号保持一致
                    paint.setTextSize(preTextHeight);
                    canvas.drawText(valueText, startX, startY, paint);
                    preTextHeight = -1;
                } else {
                    // Otherwise the value alone is shrunk to the width left after the name plus 10
                    // px, measured with the value's typeface and size.
                    shrinkTextToFit(valueText, columnWidth - paint.measureText(name) - 10, paint);
                    canvas.drawText(valueText, startX, startY, paint);
                }

                // 显示描述
                contentDescription += valueText;
                // The description is reset each frame in onDraw, so it holds the names and values
                // drawn in the current pass.
                setContentDescription(contentDescription);

                // Moves past the inter-column gap so the next name starts at the next column; the
                // gap differs between two- and three-column layouts.
                if (isTwoColumn()) {
                    startX += wideGap;
                } else {
                    startX += columnPadding;
                }

            }
        }

        // Stays true when every column in this row had a name, even if some of those names were
        // "null".
        return isRowDraw;
    }

    /**
     * 判断是否是有问号的特殊提示代码
     * @param dataType
     * @return
     */
    private boolean isSpecialCode(int dataType) {
        // The data type that gets a help icon depends on the page type: 1705 for page type 3 and
        // 91 for all others.
        if (hasTypeThree()) {
            return 1705 == dataType;
        }else{
            return 91 == dataType;
        }
    }
    
    /**
     * 判断数据的类型是否为3
     * @return
     */
    private boolean hasTypeThree() {
        // Null model counts as not page type 3.
        return tableData != null && tableData.getPageType() == 3;
    }

    /**
     * 是否绘制左边的Title
     * 
     * @param canvas
     * @param startX
     * @param startY
     */
    protected void drawHeader(Canvas canvas, float startX, float startY) {

    }

    /**
     * 绘制TTM字样
     * 
     * @param paint
     * @param canvas
     * @param startX
     * @param startY
     * @param name
     */
    protected void drawTtmText(Paint paint, Canvas canvas, float startX, float startY, String name) {

        // Sets showTtm even when nothing is drawn below.
        showTtm = true;

        if (!TextUtils.isEmpty(name)) {
            String[] words;
            int index = name.indexOf('T');
            // The name is cut before its first 'T'; when 'T' is missing or is the first character,
            // nothing is drawn. For example, "PE TTM" draws "PE " then "(TTM)".
            if (index > 0) {
                words = new String[] { name.substring(0, index), "(TTM)" };
                drawTwoPartText(paint, canvas, startX, startY, words[0], words[1]);
            }
        }
    }

    /**
     * 绘制动态或静态标记
     * 
     * @param paint
     * @param canvas
     * @param startX
     * @param startY
     * @param name
     * @param dynamic
     * @return
     */
    protected float drawPriceText(Paint paint, Canvas canvas, float startX, float startY, String name, boolean dynamic) {
        // Returns the total drawn width of name and suffix, or 0 when the name has no '(' and is
        // drawn whole, so a following help icon then starts 3 px after startX.
        float offsetX = 0;
        if (!TextUtils.isEmpty(name)) {
            String words[];
            int index = name.indexOf('(');
            // Everything from the first '(' is dropped and replaced by the fixed suffix for
            // dynamic or static.
            if (index >= 0) {
                String prename = name.substring(0, index);
                if (dynamic) {
                    words = new String[] { prename, "(动)" };
                    offsetX = drawTwoPartText(paint, canvas, startX, startY, words[0], words[1]);
                } else {
                    words = new String[] { prename, "(静)" };
                    offsetX = drawTwoPartText(paint, canvas, startX, startY, words[0], words[1]);
                }
            } else {
                // Drawn as is with no suffix; the returned offset stays 0.
                canvas.drawText(name, startX, startY, paint);
            }

        }

        return offsetX;
    }

    /**
     * Draws name at the current size and suffix at two thirds of fontSize right after it, and
     * returns their combined width; nothing is drawn and 0 is returned if either part is empty.
     */
    private float drawTwoPartText(Paint paint, Canvas canvas, float startX, float startY, String name, String suffix) {
        float offsetX = 0;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(suffix)) {

            canvas.drawText(name, startX, startY, paint);
            // 获取名称采用的宽度
            float offset = paint.measureText(name);
            float preTextHeight = getFontHeight(paint);

            // The suffix size comes from fontSize, not from the paint's current size, so a shrunk
            // name still gets a suffix two thirds of fontSize.
            paint.setTextSize(fontSize * 0.6666667F);

            // Shifts the smaller suffix up by half the difference in font heights so it is
            // centered against the name; type 0 adds another 0.5 px.
            float afterStartY = startY - (preTextHeight - getFontHeight(paint)) / 2 + 0.5f;
            canvas.drawText(suffix, startX + offset, type == 0? afterStartY + 0.5f : afterStartY, paint);
            offsetX = paint.measureText(suffix) + offset;
            // Leaves the paint at fontSize, which later name drawing and drawHelpIcon rely on.
            paint.setTextSize(fontSize);
        }

        return offsetX;
    }

    /**
     * 获取文本高度
     * 
     * @param paint
     * @param text
     * @return
     */
    private float measureTextHeight(Paint paint, String text) {
        // Uses the glyph bounds of the given text, which are tighter than the font-metric height
        // from getFontHeight.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return (float) bounds.height();
    }

    /**
     * 绘制帮助图标，并记录其点击区域
     * 
     */
    protected void drawHelpIcon(Canvas canvas, Paint paint, float startX, float startY, float offset) {

        // 帮助图片预设以[i]的样式为例；
        Bitmap helpIcon = ThemeManager.getTransformedBitmap(getContext(), R.drawable.pankou_icon_help);
        // Draws the themed help bitmap 3 px after the label, centered in the font height measured
        // up from baseline plus descent, and records a hit area from the label start to the icon's
        // right edge.
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textTop = startY + fm.descent;

        float iconLeft = startX + offset + 3;
        float iconTop = textTop - (getFontHeight(paint) - helpIcon.getHeight()) / 2 - helpIcon.getHeight();
        canvas.drawBitmap(helpIcon, iconLeft, type == 0? iconTop +0.5f: iconTop, null);

        float iconRight = iconLeft + helpIcon.getWidth();
        // The hit area runs from 3 px above the height of "(动)" above the baseline to 3 px below
        // the baseline.
        float iconBottom = startY - measureTextHeight(paint, "(动)") - 3;
        float iconTop2 = startY + 3;

        // Arguments follow the constructor's order (left, right, bottom, top), so this y above the
        // text is stored as 'bottom' and the y below as 'top'.
        HelpHitArea rect = new HelpHitArea(startX, iconRight, iconBottom, iconTop2);
        // An existing area is kept when it already contains this label's start point, so redraws
        // at the same place keep it; a label elsewhere replaces it.
        if (null == helpArea) {
            helpArea = rect;
        } else if (!helpArea.contains(startX, startY)) {
            helpArea = rect;
        }

    }

    /**
     * 缩小字体大小直到文本不超过最大长度
     * 
     * @param realText
     *            真实字符串
     * @param maxWidth
     *            最大长度
     * @param paint
     */
    protected void shrinkTextToFit(String realText, float maxWidth, Paint paint) {

        // Does nothing for null or empty text or a non-positive width; otherwise it leaves the
        // paint at the reduced size, and callers restore the size they need.
        if (realText == null || "".equals(realText) || maxWidth <= 0)
            return;

        float preTextSize = paint.getTextSize();
        float textSize = preTextSize;

        float currentWidth = paint.measureText(realText);

        // Steps down 0.2 px at a time, re-measuring after each step until the text fits; there is
        // no lower limit on the size.
        while (currentWidth > maxWidth) {
            textSize = textSize - 0.2F;
            paint.setTextSize(textSize);
            currentWidth = paint.measureText(realText);
        }

    }

    /**
     * trim数字，最长到10
     * 
     * @param text
     * @return
     */
    protected String trimNumber(String text) {
        // Limits a value to 10 characters, except that a value ending with its first run of CJK
        // characters has its decimal part dropped instead.
        int len = text.length();

        // For example, "123456789." becomes "123456789".
        if (len == 10 && text.endsWith(".")) {
            // 数字最长到10，如果第10位是.则去掉最后一个字符
            text = text.substring(0, 9);
        } else if (len > 10) {
            // With no CJK run or one not at the end, "12345.678901" is cut to "12345.6789"; a cut
            // ending in '.' loses that dot too.
            String subStr = extractChineseSuffix(text);
            if (TextUtils.isEmpty(subStr) || !text.endsWith(subStr)){
                text = text.substring(0, 10);
                if (text.endsWith(".")){
                    text = text.substring(0, 9);
                }
            }else{
                // For example, "1234567.89亿" becomes "1234567亿"; with no '.' or a '.' at index 0
                // the text is left whole, even if longer than 10.
                int pointIndex = text.indexOf(".");
                if (pointIndex > 0){
                    //有.号去掉后面小数
                    text = text.substring(0,pointIndex) + subStr;
                }
            }
        }

        return text;
    }
    
    /**
     * Returns the first run of characters in the U+4E00 to U+9FA5 range, or null for empty text or
     * no match, whether or not that run is at the end.
     */
    private String extractChineseSuffix(String text){
        String chineseSuffix = null;
        if (!TextUtils.isEmpty(text)){
            Pattern chinesePattern = Pattern.compile("([\\u4e00-\\u9fa5]+)");
            Matcher matcher = chinesePattern.matcher(text);
            if (matcher.find()){
                chineseSuffix = matcher.group(1);
            }
        }
        return chineseSuffix;
    }

    /**
     * 创建画笔对象
     * 
     * @return
     */
    protected Paint getPaint() {
        // Measuring and drawing both start from this anti-aliased paint at fontSize; its theme
        // color is replaced by textColor before cells are drawn.
        Paint paint = new Paint();
        paint.setColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * 获取字的高度
     * 
     * @param paint
     * @return
     */
    protected float getFontHeight(Paint paint) {
        // Full line height from bottom - top, which is larger than ascent plus descent.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * 根据行数，计算最佳高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is only set when a model exists; otherwise the default measurement from super
        // stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tableData != null) {
            updateColumnCount();
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int dataType[] = tableData.getDataTypes();

            // Counts cells and does ceiling division by columnCount, for example 11 cells in 3
            // columns give 4 rows.
            int validCount = countVisibleRows(dataType);

            int rowCount;
            if (validCount % columnCount == 0) {
                rowCount = validCount / columnCount;
            } else {
                rowCount = validCount / columnCount + 1;
            }

            Paint paint = getPaint();
            // The font height is cast to int before multiplying, so fractional height is dropped
            // once per row, not once in total.
            int textHeight = (int) getFontHeight(paint) * rowCount + this.getPaddingTop() + this.getPaddingBottom();
            int spacingHeight = computeSpacingHeight(rowCount);

            setMeasuredDimension(width, textHeight + spacingHeight);

        }
    }

    /**
     * Subtracts one cell per full group of columnCount cells of data type -2; for example, 12
     * types with four of them -2 in 3 columns give 12 - 4 / 3 = 11.
     */
    private int countVisibleRows(int dataType[]) {
        int invisibility = 0;
        for (int i : dataType) {
            if (i == -2) {
                invisibility++;
            }
        }
        return dataType.length - (invisibility / columnCount);
    }

    /**
     * 返回需要额外添加的行间距信息
     * 
     * @return
     */
    protected int computeSpacingHeight(int rowCount) {
        // Returns the extra height beyond the text lines; rowCount 0 or less gives 0.
        int spacingHeight = 0;
        if (rowCount > 0) {
            // 需要画分割线的行数
            int dLineRows = ((rowCount + 1) / 2) - 1;
            // For example, 4 rows give dLineRows (5 / 2) - 1 = 1, so spacing is 1 + (4 + 1 - 1) *
            // verticalSpacing = 1 + 4 * verticalSpacing.
            spacingHeight = dLineRows * 1 + (rowCount + dLineRows - 1) * verticalSpacing;
        }

        return spacingHeight;
    }

    /**
     * 更新column值
     */
    protected void updateColumnCount() {
        // Two columns for type 0 tables with a two-column page type or a B-share stock, and for
        // any type when isStockTypeB holds; three columns otherwise.
        if ((hasTypeOne() && type == 0) || isStockTypeB()) {
            columnCount = 2;
        } else {
            columnCount = 3;
        }
    }

    /**
     * 判断股票或数据类型是否属于两列显示的类型
     * 
     * @return
     */
    private boolean hasTypeOne() {
        // True for a B-share stock code or page type 1, 2, 3, 12, 13, 17, 18, 19 or 21.
        return tableData != null && ((tableData.getStockInfo() != null && MarketUtils.isBStock(tableData.getStockInfo().mStockCode)) || tableData.getPageType() == 2
                || tableData.getPageType() == 3 || tableData.getPageType() == 12 || tableData.getPageType() == 13 || tableData.getPageType() == 1
                || tableData.getPageType() == 18 || tableData.getPageType() == 19 || tableData.getPageType() == 17 || tableData.getPageType() == 21);
    }

    /**
     * 是否为B股相关类型，需要二列显示
     * 
     * @return
     */
    private boolean isStockTypeB() {
        // Because && binds tighter than ||, the portrait check applies only to page type 20;
        // B-share stocks and page types 18, 19 and 21 pass in either orientation.
        return tableData != null
                && ((tableData.getStockInfo() != null && MarketUtils.isBStock(tableData.getStockInfo().mStockCode)) || tableData.getPageType() == 18
                        || tableData.getPageType() == 21 || tableData.getPageType() == 19 || tableData.getPageType() == 20
                        && !HexinUtils.isLandscape());
    }

    /**
     * 判断是否需要画 分割线
     * 
     * @return
     */
    public boolean isNeedDividerLine() {
        // Needs stock info to be present and a page type other than 1, 17 or 20.
        return tableData != null && (tableData.getStockInfo() != null && tableData.getPageType() != 1 && tableData.getPageType() != 20 && tableData.getPageType() != 17);
    }

    /**
     * 判断是否为两列数据
     * 
     * @return
     */
    protected boolean isTwoColumn() {
        return columnCount == 2;
    }

    /**
     * 竖屏弹窗Value大小一致的初始化
     */
    public void initPop() {
        // Only this mode sets valueTextSize, so only the portrait pop-up draws values at a
        // different size than names.
        verticalSpacing = DimenUtil.INSTANCE.getDimensionPixelOffset(R.dimen.dp_5);
        fontSize = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_item_text);
        valueTextSize = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_item_value_size);
        columnPadding = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.fenshi_pop_item_margin_hor);
        // 加载数字字体
        loadDigitTypeface();
    }

    /**
     * 横屏弹窗字体大小初始化
     */
    public void initLandPop() {
        // The digit typeface is loaded in both branches; only the sizes depend on the ps-size
        // setting.
        if(DisplayConfig.usePsSize){
            fontSize = getResources().getDimensionPixelSize(R.dimen.view_ps_ten);
            verticalSpacing = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.pankou_hangqing_view_item_rowheight);
            columnPadding = getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingleft);
        }else{
            fontSize = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_land_text);
            verticalSpacing = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_5);
            columnPadding = getResources().getDimensionPixelSize(R.dimen.dp_25);
        }

        // 加载数字字体
        loadDigitTypeface();
    }

    /**
     * 设置 当前类型
     * 
     * @param type
     */
    public void setType(int type) {
        // Changes only the field that drawing reads; sizes and typeface chosen by the constructor
        // are not re-initialized.
        this.type = type;
    }

    /**
     * 加载数字字体
     */
    private void loadDigitTypeface() {
        // The typeface is cached on the application object, so the asset font is loaded at most
        // once and then shared by later views.
        digitTypeface = ((HexinApplication) getContext().getApplicationContext()).getTypeface();
        if (digitTypeface == null) {
            digitTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.ttf");
            ((HexinApplication) getContext().getApplicationContext()).setTypeface(digitTypeface);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tracks a press on the help area and opens the dialog on release; all events still reach
        // super.onTouchEvent except a DOWN that lands in the help area.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;

            pressedInHelp = isInsideHelpArea(x, y);
            if (pressedInHelp) {
                // Consuming the DOWN is needed for this view to receive the MOVE and UP events of
                // that press.
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving more than 20 px on either axis cancels the help press.
            if (Math.abs(x - downX) > 20 || Math.abs(y - downY) > 20) {
                pressedInHelp = false;
            }
            break;
        case MotionEvent.ACTION_UP:
            // The release point must also be inside the area, so sliding off and back within 20 px
            // still opens the dialog.
            if (pressedInHelp && isInsideHelpArea(x, y)) {
                showHelpDialog();
            }
            break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 是否帮助区域
     * 
     * @param x
     * @param y
     * @return
     */
    private boolean isInsideHelpArea(float x, float y) {

        // False until a help icon has been drawn at least once.
        return helpArea != null && helpArea.contains(x, y);
    }

    /**
     * 展示帮助弹窗
     */
    private void showHelpDialog() {

        // Builds the help dialog from a layout, applies theme colors, background and margins,
        // hides or shows the TTM rows, and shows it on the current activity.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pankou_help, null, false);
        // 顺序号
        TextView tv_shiyinglv_dong = (TextView) dialogView.findViewById(R.id.tv_shiyinglv_dong);
        TextView tv_shiyinglv_jing = (TextView) dialogView.findViewById(R.id.tv_shiyinglv_jing);
        ttmTextView = (TextView) dialogView.findViewById(R.id.tv_shiyinglv_ttm);

        // 说明文字
        TextView tv_explain_shiyinglv_dong = (TextView) dialogView.findViewById(R.id.tv_explain_shiyinglv_dong);
        TextView tv_explain_shiyinglv_jing = (TextView) dialogView.findViewById(R.id.tv_explain_shiyinglv_jing);
        ttmExplainTextView = (TextView) dialogView.findViewById(R.id.tv_explain_shiyinglv_ttm);

        // 色弹
        tv_shiyinglv_jing.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        tv_shiyinglv_dong.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        ttmTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

        tv_explain_shiyinglv_dong.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        tv_explain_shiyinglv_jing.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        ttmExplainTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

        int dialogPadding = (int) getResources().getDimension(R.dimen.dp_4);

        // 弹窗边框颜色
        Drawable dialogBg = DrawableFactory.createRoundRectDrawable(
                ThemeManager.getColor(getContext(), R.color.dialog_standrad_bg_color),
                dialogPadding, ThemeManager.getColor(getContext(), R.color.dialog_standrad_bg_color), 0);
        dialogView.setBackgroundDrawable(dialogBg);

        // 找ok按钮，使其响应点击事件
        TextView okButton = (TextView) dialogView.findViewById(R.id.ok);
        okButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
        okButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

        // 底部横线
        View line = dialogView.findViewById(R.id.line);
        line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.pankou_dialog_line_color));

        // Must run after the TTM views are looked up above, or it returns without changing them.
        updateTtmVisibility();

        // 设置内容横向间距
        View tableLayout = dialogView.findViewById(R.id.table_layout);
        // Margins are written into the existing layout params objects and take effect when the
        // dialog lays out.
        if (tableLayout != null) {
            if (tableLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                int margin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_24);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tableLayout.getLayoutParams();
                params.rightMargin = margin;
                params.leftMargin = margin;

                params.topMargin = margin;
                params.bottomMargin = margin;
            }

            // 设置第二排到第三排间距
            View line2 = tableLayout.findViewById(R.id.row_second_line);
            if (line2 != null && line2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) line2.getLayoutParams();
                params.topMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16);
            }
            View line3 = tableLayout.findViewById(R.id.row_third_line);
            if (line3 != null && line3.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) line3.getLayoutParams();
                params.topMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16);
            }
        }

        // 生成Dialog
        helpDialog = DialogFactory.createDialog(MiddlewareProxy.getCurrentActivity(), dialogView, false);

        // When no dialog could be created, nothing is shown and the OK listener is not attached.
        if (null != helpDialog) {
            // In landscape the content width is fixed, with height wrapping the content.
            if (HexinUtils.isLandscape()) {
                int dialogWidth = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_340);
                if ( dialogView.getLayoutParams() != null ) {
                    dialogView.getLayoutParams().width = dialogWidth;
                } else {
                    dialogView.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            // The listener dismisses the helpDialog field, which holds the dialog created in the
            // latest call.
            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    helpDialog.dismiss();
                }
            });


            helpDialog.show();
        }

    }

    /**
     * 更新TTM字段
     */
    private void updateTtmVisibility() {

        // Does nothing until showHelpDialog has looked up the TTM views.
        if (ttmTextView == null || ttmExplainTextView == null)
            return;

        if (!showTtm) {
            ttmTextView.setVisibility(View.GONE);
            ttmExplainTextView.setVisibility(View.GONE);
        } else {
            ttmTextView.setVisibility(View.VISIBLE);
            ttmExplainTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消失弹窗解释view
     */
    public void dismissHelpDialog() {
        // Safe to call when the dialog was never created or is already closed.
        if (helpDialog != null && helpDialog.isShowing()) {

            helpDialog.dismiss();
        }
    }
}
