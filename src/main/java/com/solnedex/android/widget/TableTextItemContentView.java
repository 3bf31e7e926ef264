/*
 * A LinearLayout row that shows one text cell per table column, set up from XML attributes read in
 * the constructor. The base column width comes from an explicit dimension, or the screen width
 * split by tableColumnSize (4 when unset), or the screen width minus a fixed column divided among
 * the scrollable columns. An optional comma-separated weight string can scale that width per
 * column. When layoutInflateEnable is set, addItemViews builds the cells. setItemTextData then
 * refreshes the existing children through updateContentItemView, which takes text, color, gravity
 * and content width per data position from ItemTextData, falls back to defaults, and can shrink
 * the font so the text fits.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.widget.BorderTextView;
import com.evtanix.util.HexinUtils;

import java.util.regex.Pattern;

import unnamed.WidgetStyleables;
import unnamed.DisplayUtils;
import unnamed.ResourceCacheManager;
import unnamed.ThemeColors;
import unnamed.RangeUtils;
import unnamed.Dimens;
import unnamed.ItemTextData;

/**
 * 自动格式化表格中的文本项，包括自定义字体，颜色，大小等
 */
public class TableTextItemContentView extends LinearLayout {

    /**
     * Fallback cell text. isAutoSizable compares against this exact string, even when
     * tableTextDefault was set to something else.
     */
    public static final String DEFAULT_VALUE = "--";
    /**
     * Values of tableTextTypeface. createContentView uses a plain TextView only for "normal"; any
     * other value gives a DigitalTextView.
     */
    public static final String TYPEFACE_DIGITAL = "digital";
    public static final String TYPEFACE_NORMAL = "normal";
    /**
     * Number of columns the row width is split across, or -1 when unset. When set, onMeasure
     * recalculates tableColumnWidth from the measured width.
     */
    public int tableColumnSize;
    /**
     * Raw integer attributes ext1 to ext3, each -1 when absent.
     */
    public int tableColumnWidthColumn1;
    public int tableColumnWidthColumn2;
    public int tableColumnWidthColumn3;
    public ItemTextData itemTextData;
    /**
     * Width weights indexed by data position minus tableDataStart, each multiplied by
     * tableColumnWidth. Null when the attribute string is empty or missing.
     */
    public float[] tableColumnWidthArray;
    public String tableColumnWidthArrayString;
    /**
     * Right padding in px that createItemView gives every cell. For gravity codes 4 and 5 it is
     * replaced by updateContentItemViewTableGravity.
     */
    public int tableTextPaddingRight;

    @ViewDebug.ExportedProperty(category = "table")
    public String[] tableTextData = null;

    @ViewDebug.ExportedProperty(category = "table")
    public int tableDataStart;

    @ViewDebug.ExportedProperty(category = "table")
    public int tableColumnStart;

    @ViewDebug.ExportedProperty(category = "table")
    public int tableColumnEnd;

    @ViewDebug.ExportedProperty(category = "table")
    public int tableColumnCount;

    @ViewDebug.ExportedProperty(category = "table")
    public int tableColumnWidth;//每个textview的宽度

    @ViewDebug.ExportedProperty(category = "table")
    public boolean layoutInflateEnable;//默认情况下为false

    //字体宽度自适应相关字段
    public boolean tableAutoTextSize;

    @ViewDebug.ExportedProperty(category = "table")
    public int tableTextSize;

    @ViewDebug.ExportedProperty(category = "table")
    public int mTableTextColor;

    @ViewDebug.ExportedProperty(category = "table")
    public String tableTextDefault;

    /**
     * Gravity codes 1 to 5. Codes 4 and 5 align text left or right and also add a centering
     * padding in updateContentItemViewTableGravity.
     */
    @ViewDebug.ExportedProperty(category = "table", mapping = {
            @ViewDebug.IntToString(from = 1, to = "LEFT"),
            @ViewDebug.IntToString(from = 2, to = "RIGHT"),
            @ViewDebug.IntToString(from = 3, to = "CENTER"),
            @ViewDebug.IntToString(from = 4, to = "CENTER_LEFT"),
            @ViewDebug.IntToString(from = 5, to = "CENTER_RIGHT")

    })
    public int tableTextGravity;

    /**
     * Defaults to "digital" when the attribute is absent.
     */
    public String tableTextTypeface;
    /**
     * When true, cells are BorderTextViews, and this takes precedence over the typeface choice.
     */
    public boolean tableTextColumnLineEnable = false;

    /**
     * 非数字开头文本使用的字号，为-1时不生效
     */
    @ViewDebug.ExportedProperty(category = "table")
    public int tableCharTextSize;

    public TableTextItemContentView(Context context) {
        this(context, null);
    }

    public TableTextItemContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every attribute into locals, recycles the TypedArray, then resolves defaults into the
     * fields. Cells are built last because addItemViews reads all of these fields.
     */
    public TableTextItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, WidgetStyleables.TableTextItemContentView);
        int tableDataStart = arr.getInt(WidgetStyleables.TableTextItemContentView_tableDataStart, 0);
        int tableTextDataId = arr.getResourceId(WidgetStyleables.TableTextItemContentView_tableTextData, -1);
        int tableColumnStart = arr.getInt(WidgetStyleables.TableTextItemContentView_tableColumnStart, 0);
        int tableColumnEnd = arr.getInt(WidgetStyleables.TableTextItemContentView_tableColumnEnd, 0);
        int tableColumnWidth = arr.getDimensionPixelSize(WidgetStyleables.TableTextItemContentView_tableColumnWidth, -1);
        int tableColumnCount = arr.getInt(WidgetStyleables.TableTextItemContentView_tableColumnCount, 0);
        int tableColumnSize = arr.getInt(WidgetStyleables.TableTextItemContentView_tableColumnSize, -1);
        int tableColumnScrollNumber = arr.getInt(WidgetStyleables.TableTextItemContentView_tableColumnScrollNumber, -1);
        int tableFixColumnLength = arr.getDimensionPixelSize(WidgetStyleables.TableTextItemContentView_tableFixColumnWidth, -1);
        int tableTextSize = arr.getDimensionPixelSize(WidgetStyleables.TableTextItemContentView_tableTextSize, -1);
        tableCharTextSize = arr.getDimensionPixelSize(WidgetStyleables.TableTextItemContentView_tableCharTextSize, -1);
        int tableTextColor = arr.getColor(WidgetStyleables.TableTextItemContentView_tableTextColor, -1);
        String tableTextDefault = arr.getString(WidgetStyleables.TableTextItemContentView_tableTextDefault);
        boolean layoutInflateEnable = arr.getBoolean(WidgetStyleables.TableTextItemContentView_layoutInflateEnable, false);
        boolean autoTextSize = arr.getBoolean(
                WidgetStyleables.TableTextItemContentView_tableAutoTextSize, false);
        tableTextColumnLineEnable = arr.getBoolean(WidgetStyleables.TableTextItemContentView_tableTextColumnLineEnable,
                false);
        int gravity = arr.getInt(WidgetStyleables.TableTextItemContentView_tableTextGravity, -1);
        // Holds the resource id behind the color attribute, or -1 when the color was not given as
        // a resource reference.
        this.textColorResId = arr.getResourceId(WidgetStyleables.TableTextItemContentView_tableTextColor, -1);
        this.tableColumnWidthColumn1 = arr.getInt(WidgetStyleables.TableTextItemContentView_tableColumnExt1, -1);
        this.tableColumnWidthColumn2 = arr.getInt(WidgetStyleables.TableTextItemContentView_tableColumnExt2, -1);
        this.tableColumnWidthColumn3 = arr.getInt(WidgetStyleables.TableTextItemContentView_tableColumnExt3, -1);
        this.tableColumnWidthArrayString = arr.getString(WidgetStyleables.TableTextItemContentView_tableColumnWidthArray);
        // Parsed here so the weights already exist when addItemViews runs at the end of the
        // constructor.
        parseColumnWidthArray(this.tableColumnWidthArrayString);
        String tableTextTypeface = arr.getString(WidgetStyleables.TableTextItemContentView_tableTextTypeface);
        tableTextPaddingRight = arr.getDimensionPixelSize(WidgetStyleables.TableTextItemContentView_tableTextPaddingRight, 0);
        arr.recycle();
        this.tableDataStart = tableDataStart;
        this.tableColumnCount = tableColumnCount;
        this.tableColumnSize = tableColumnSize;
        this.tableColumnStart = tableColumnStart;
        this.tableColumnEnd = tableColumnEnd;
        this.layoutInflateEnable = layoutInflateEnable;
        // -1 means no string-array resource was given.
        if (-1 != tableTextDataId) {
            this.tableTextData = context.getResources().getStringArray(tableTextDataId);
        }

        // Example: a screen width of 1080 with tableColumnSize unset falls back to 4 columns,
        // giving a width of 270.
        if (tableColumnWidth == -1) {
            int findTableColumnSize = this.tableColumnSize;
            if (findTableColumnSize == -1) {
                findTableColumnSize = 4;
            }
            this.tableColumnWidth = DisplayUtils.getScreenWidth(getContext()) / findTableColumnSize;
        } else {
            this.tableColumnWidth = tableColumnWidth;
        }
        //根据固定列宽和可滚动列数计算列宽
        if (tableColumnScrollNumber != -1 && tableFixColumnLength != -1) {
            this.tableColumnWidth = (DisplayUtils.getScreenWidth(getContext()) - tableFixColumnLength) / tableColumnScrollNumber;
        }
        // -1 is the "absent" sentinel for each of the attribute values below.
        if (tableTextSize == -1) {
            this.tableTextSize = context.getResources().getDimensionPixelSize(Dimens.font_standard_30);
        } else {
            this.tableTextSize = tableTextSize;
        }
        if (tableTextColor == -1) {
            this.mTableTextColor = ResourceCacheManager.getInstance().getResourceId(ThemeColors.style_font_black_light);
        } else {
            this.mTableTextColor = tableTextColor;
        }
        if (tableTextDefault == null) {
            this.tableTextDefault = DEFAULT_VALUE;
        } else {
            this.tableTextDefault = tableTextDefault;
        }
        if (tableTextTypeface == null) {
            this.tableTextTypeface = TYPEFACE_DIGITAL;
        } else {
            this.tableTextTypeface = tableTextTypeface;
        }
        this.tableAutoTextSize = autoTextSize;
        // A gravity code that fails the range check falls back to 3, which is center.
        if (RangeUtils.isInRange(gravity)) {
            this.tableTextGravity = gravity;
        } else {
            // 默认居中
            this.tableTextGravity = 3;
        }
        // Builds the cells only after every field above is set.
        if (layoutInflateEnable) {
            addItemViews();
        }
    }

    /**
     * Children added without explicit params get the base width and the full height.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(tableColumnWidth, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * super.onMeasure runs first with the current child params, so the widths written below take
     * effect on the next measure pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tableColumnSize != -1) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Rounded to the nearest pixel. Example: 1000 / 3 = 333.33 + 0.5 gives 333, and 1000 /
            // 6 = 166.67 + 0.5 gives 167.
            tableColumnWidth = (int) (1.0 * widthSize / tableColumnSize + 0.5);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.getLayoutParams().width = getTableColumnWidth(tableDataStart + i);
        }
    }

    /**
     * Rebuilds all cells from scratch. Example: tableDataStart 2, tableColumnStart 1 and
     * tableColumnEnd 4 create cells for positions 2, 3 and 4.
     */
    public void addItemViews() {
        removeAllViewsInLayout();
        for (int i = tableDataStart, size = tableDataStart + tableColumnEnd - tableColumnStart; i < size; i++) {
            View itemView = createItemView(i);
            addView(itemView, createItemLayoutParams(i));
        }
    }

    /**
     * Text comes from tableTextData when it covers the position, otherwise from ItemTextData or
     * the default. The size is set in up to three steps: base size, then the non-numeric size,
     * then the auto-fit size, and each step overrides the one before.
     */
    public View createItemView(int position) {
        TextView textView = (TextView) createContentView();
        String text = tableTextData != null && tableTextData.length > position ? tableTextData[position] : getItemContentText(position);
        final int itemTextSize = getItemTextSize(position, text);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tableTextSize);
        applyCharTextSize(textView, position, text);
        textView.setMaxLines(2);
        textView.setTextColor(getItemContentColor(position));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(toGravityFlags(getItemContentGravity(position)));
        textView.setPadding(0, 0, tableTextPaddingRight, 0);
        if (tableAutoTextSize) {
            autoChangedTextSize(
                    textView, text, getTableColumnWidth(position), itemTextSize);
        }
        return textView;
    }

    /**
     * Example: "AB" is not number-prefixed, so it gets tableCharTextSize when that is set. "12.5%"
     * starts with a digit and keeps tableTextSize.
     */
    public int getItemTextSize(int position, String text) {
        int itemTextSize = tableTextSize;
        if (isAutoSizable(position, text) && tableCharTextSize != -1) {
            itemTextSize = tableCharTextSize;
        }
        return itemTextSize;
    }

    /**
     * Table子列元素数据是否需要自动字体自适应
     *
     * @param columnIndex 子列位置
     * @param data        数据
     * @return 非默认值且不以数字开头的数据返回true
     */
    public boolean isAutoSizable(int columnIndex, String data) {
        // Null data counts as number-prefixed (see below), so it is never auto-sizable.
        return !TextUtils.equals(data, DEFAULT_VALUE)
                && columnIndex >= 0
                && !isNumberPrefixed(data);
    }

    public static boolean isNumberPrefixed(String data) {
        if (data != null) {
            // Matches an optional sign, at least one digit, then anything. "-3abc" matches, while
            // ".5" and "" do not.
            Pattern pattern = Pattern.compile("^[-+]?[0-9]+(.*)$");
            return pattern.matcher(data).matches();
        }
        return true;
    }

    /**
     * Uses a fresh Paint with the default typeface, so the result may differ from how a
     * DigitalTextView renders. The width is truncated to whole pixels.
     */
    public static final int measureFontWidth(float textSize, String text) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(text);
    }

    /**
     * Width follows the per-column weight, when one exists, for this data position.
     */
    public LayoutParams createItemLayoutParams(int position) {
        return new LayoutParams(getTableColumnWidth(position), LayoutParams.MATCH_PARENT);
    }

    public View createContentView() {
        View view = null;
        if (tableTextColumnLineEnable) {
            BorderTextView borderTextView = new BorderTextView(getContext());
            borderTextView.setBorderWidth(getResources().getDimensionPixelSize(Dimens.standard_line_height));
            borderTextView.setBorderColor(ResourceCacheManager.getInstance().getResourceId(ThemeColors.theme_style_line));
            borderTextView.setBorderEnable(true);
            view = borderTextView;
        } else {
            if (TYPEFACE_NORMAL.equals(tableTextTypeface)) {
                view = new TextView(getContext());
            } else {
                view = new DigitalTextView(getContext());
            }
        }
        return view;
    }

    /**
     * Only refreshes cells that already exist; it creates no new children.
     */
    public void setItemTextData(ItemTextData data) {
        this.itemTextData = data;
        updateContentItemView();
    }

    /**
     * For each child, in order: before hook, text and color, gravity, side padding, auto-fit size,
     * after hook. Auto-fit runs after the text is set, and the after hook runs last, so it can
     * override anything.
     */
    public void updateContentItemView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            int dataPosition = tableDataStart + i;
            beforeUpdateContentItemView(itemView, dataPosition);
            updateContentItemViewTextData(itemView, dataPosition);
            final int gravity = getItemContentGravity(dataPosition);
            int blockWidth = getTableColumnWidth(dataPosition);
            //文本内容宽度
            int contentWidth = getItemContentTextWidth(dataPosition);
            if (itemView instanceof TextView) {
                TextView textView = (TextView) itemView;
                textView.setGravity(toGravityFlags(gravity));
            }
            updateContentItemViewTableGravity(
                    itemView, gravity, blockWidth, contentWidth);
            //自动字体大小适应
            if (tableAutoTextSize) {
                autoChangedTextSize(
                        itemView, dataPosition);
            }
            afterUpdateContentItemView(itemView, dataPosition);
        }
    }

    /**
     * Takes the text from ItemTextData or the default, not from tableTextData.
     */
    public void autoChangedTextSize(View itemView, int dataPosition) {
        if (itemView instanceof TextView) {
            String text = getItemContentText(dataPosition);
            TextView textView = (TextView) itemView;
            int columnWidth = getTableColumnWidth(dataPosition);
            final int textSize = getItemTextSize(dataPosition, text);
            autoChangedTextSize(
                    textView, text, columnWidth, textSize);
        }
    }

    /**
     * Example: block 300 and content 200 give a margin of 50. Gravity 4 sets left padding 50,
     * replacing all four paddings including tableTextPaddingRight. Content wider than the block
     * gives a margin of 0, and codes 1 to 3 leave the padding untouched.
     */
    public void updateContentItemViewTableGravity(
            View itemView, int gravity, int blockWidth, int contentWidth) {
        // 4: CENTER_LEFT, 5: CENTER_RIGHT
        if (gravity == 4 || gravity == 5) {
            int margin = (blockWidth - contentWidth) / 2;
            if (margin < 0) {
                margin = 0;
            }
            if (gravity == 4) {
                itemView.setPadding(margin, 0, 0, 0);
            } else if (gravity == 5) {
                itemView.setPadding(0, 0, margin, 0);
            }
        }
    }

    /**
     * 文本宽度超出列宽时按比例缩小字号
     *
     * @param textView    表格内容View
     * @param text        文本
     * @param columnWidth 列宽
     * @param textSize    原字号
     */
    public void autoChangedTextSize(
            TextView textView, String text, int columnWidth, int textSize) {
        // Scales the size by available width over measured width. Example: size 40, measured 300
        // and available 150 give 20, which is raised to font_standard_16 if it falls below that.
        // The else branch restores the original size, undoing any earlier shrink.
        int measureFontWidth = measureFontWidth(textSize, text);
        int hpadding = getResources().getDimensionPixelSize(Dimens.default_2dp);
        int avaibleColumnWidth = columnWidth - hpadding;
        if (measureFontWidth > avaibleColumnWidth) {
            int newSize =
                    (int) ((1.0 * textSize * avaibleColumnWidth) / measureFontWidth);
            int minTextSize = getResources().getDimensionPixelSize(Dimens.font_standard_16);
            if (newSize < minTextSize) {
                newSize = minTextSize;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 每次调用updateContentItemView更新子项前都会调用该回调
     *
     * @param itemView 任何目前textview以及非textview等都可以再这个方法中进行个性化自定义处理
     * @param position 数据位置
     */
    public void beforeUpdateContentItemView(View itemView, int position) {

    }

    /**
     * Called for each child after all other updates in updateContentItemView, so an override here
     * has the last word.
     */
    public void afterUpdateContentItemView(View itemView, int position) {

    }

    /**
     * The size is applied before the text is set, and the color takes per-cell ItemTextData values
     * first.
     */
    public void updateContentItemViewTextData(View itemView, int position) {
        if (itemView instanceof TextView) {
            String text = getItemContentText(position);
            TextView textView = (TextView) itemView;
            applyCharTextSize(textView, position, text);
            textView.setText(text);
            textView.setTextColor(getItemContentColor(position));
        }
    }

    /**
     * With tableCharTextSize at -1 the size is left as is, so any size set earlier (base or
     * auto-fit) stays.
     */
    public void applyCharTextSize(TextView itemView, int columnPosition, String dataText) {
        if (itemView != null) {
            if (tableCharTextSize == -1) {
                return;
            }
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getItemTextSize(columnPosition, dataText));
        }
    }

    // 1: LEFT, 2: RIGHT, 3: CENTER, 4: CENTER_LEFT, 5: CENTER_RIGHT，结果始终垂直居中
    public int toGravityFlags(int gravity) {
        // Unknown codes keep CENTER. The vertical component is always centered.
        int gravityFlags = Gravity.CENTER;
        if (gravity == 2) {
            gravityFlags = Gravity.RIGHT;
        } else if (gravity == 1) {
            gravityFlags = Gravity.LEFT;
        } else if (gravity == 3) {
            gravityFlags = Gravity.CENTER;
        } else if (gravity == 4) {
            gravityFlags = Gravity.LEFT;
        } else if (gravity == 5) {
            gravityFlags = Gravity.RIGHT;
        }
        return gravityFlags | Gravity.CENTER_VERTICAL;
    }

    /**
     * Indexed by data position. A per-cell entry of -1 means "use mTableTextColor".
     */
    public int getItemContentColor(int position) {
        if (itemTextData != null) {
            int[] colors = itemTextData.getColors();
            if (colors != null && colors.length > position) {
                int temp = colors[position];
                if (temp != -1)
                    return colors[position];
            }
        }
        return mTableTextColor;
    }

    /**
     * Returns the raw per-cell object, or null when ItemTextData or its entry is missing.
     */
    public Object getItemContentData(int position) {
        if (itemTextData != null) {
            Object[] objects = itemTextData.getItemData();
            if (objects != null && objects.length > position) {
                return objects[position];
            }
        }
        return null;
    }

    /**
     * Pre-measured content width used for the centering padding of gravity codes 4 and 5.
     */
    public int getItemContentTextWidth(int position) {
        if (itemTextData != null) {
            int[] textWidths = itemTextData.getTextWidths();
            if (textWidths != null && textWidths.length > position) {
                return textWidths[position];
            }
        }
        return getTableColumnWidth(position);
    }

    public int getItemContentGravity(int position) {
        if (itemTextData != null) {
            int[] textGravities = itemTextData.getGravities();
            if (textGravities != null && textGravities.length > position) {
                return textGravities[position];
            }
        }
        return tableTextGravity;
    }

    /**
     * A null or empty per-cell text falls back to tableTextDefault.
     */
    public String getItemContentText(int position) {
        if (itemTextData != null) {
            String[] texts = itemTextData.getTexts();
            if (texts != null && texts.length > position) {
                String temp = texts[position];
                if (!TextUtils.isEmpty(temp)) {
                    return texts[position];
                }
            }
        }
        return tableTextDefault;
    }

    public ItemTextData getItemTextData() {
        return itemTextData;
    }

    public int getTableColumnCount() {
        return tableColumnCount;
    }

    public void setTableColumnCount(int tableColumnCount) {
        this.tableColumnCount = tableColumnCount;
    }

    public int getTableColumnEnd() {
        return tableColumnEnd;
    }

    public int getTableColumnStart() {
        return tableColumnStart;
    }

    public int getTableColumnWidth() {
        return tableColumnWidth;
    }

    /**
     * Weights apply only within the array's range, with rounding. Example: base 270 and weight
     * 0.75 give 202.5 + 0.5, which becomes 203. Positions outside the array get the base width.
     */
    public int getTableColumnWidth(int columnPosition) {
        if (tableColumnWidthArray != null) {
            if ((columnPosition - tableDataStart) >= 0
                    && (columnPosition - tableDataStart) < tableColumnWidthArray.length) {
                return (int) (tableColumnWidth * tableColumnWidthArray[columnPosition - tableDataStart] + 0.5);
            }
        }
        return tableColumnWidth;
    }

    public String getTableColumnWidthArrayString() {
        return tableColumnWidthArrayString;
    }

    /**
     * Stores a weight, not pixels, and triggers no relayout. The change shows once onMeasure or
     * addItemViews runs again.
     */
    public void setColumnWidth(int column, float w) {
        int index = column - tableDataStart;
        if (tableColumnWidthArray != null && (index < tableColumnWidthArray.length) && index >= 0) {
            tableColumnWidthArray[index] = w;
            updateTableColumnCount();
        }
    }

    /**
     * count += f truncates to int at every step. Example: weights 1.5 and 1.5 give 0 + 1.5 = 1,
     * then 1 + 1.5 = 2, so the count is 2, not 3.
     */
    public void updateTableColumnCount() {
        if (tableColumnWidthArray != null) {
            int count = 0;
            for (float f : tableColumnWidthArray) {
                count += f;
            }
            tableColumnCount = count;
            Log.d("hexin", "updateTableColumnCount: mTableColumnCount = " + tableColumnCount);
        }
    }

    public int getTableDataStart() {
        return tableDataStart;
    }

    public int getTableTextColor() {
        return mTableTextColor;
    }

    public String[] getTableTextData() {
        return tableTextData;
    }

    public String getTableTextDefault() {
        return tableTextDefault;
    }

    public int getTableTextGravity() {
        return tableTextGravity;
    }

    public int getTableTextSize() {
        return tableTextSize;
    }

    /**
     * Cells with their own color in ItemTextData keep it; only the other cells get this color.
     */
    public void setTextColor(int color) {
        this.mTableTextColor = color;
        updateTableTextColor();
    }

    public void updateTableTextColor() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView instanceof TextView) {
                int color = getItemContentColor(tableDataStart + i);
                ((TextView) childView).setTextColor(color);
            }
        }
    }

    /**
     * A null or empty array keeps the previous texts. The range fields and column count are always
     * replaced, and cells are rebuilt only when layoutInflateEnable is true.
     */
    public void setScrollViewTableData(String[] datas, int tableDataStart, int tableColumnStart, int tableColumnEnd, int totalPageSize) {
        if (datas != null && datas.length > 0) {
            tableTextData = datas;
        }
        this.tableDataStart = tableDataStart;
        this.tableColumnStart = tableColumnStart;
        this.tableColumnEnd = tableColumnEnd;
        this.tableColumnCount = totalPageSize;
        if (layoutInflateEnable) {
            addItemViews();
        }
    }

    public int textColorResId;

    /**
     * Example: "1,abc,2" gives [1, 1, 2], because entries that fail the numeric check become
     * weight 1.
     */
    public final void parseColumnWidthArray(String columnStr) {
        if (!TextUtils.isEmpty(columnStr)) {
            String[] columnNumStr = columnStr.split(",");
            tableColumnWidthArray = new float[columnNumStr.length];
            for (int i = 0; i < columnNumStr.length; i++) {
                if (!HexinUtils.isNumerical(columnNumStr[i])) {
                    tableColumnWidthArray[i] = 1;
                    continue;
                }
                tableColumnWidthArray[i] = Float.valueOf(columnNumStr[i]);
            }
        } else {
            tableColumnWidthArray = null;
        }
    }
}
