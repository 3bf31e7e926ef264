/*
 * Lays out and draws up to five rows of three text columns: a gray name on the left, a title in
 * the middle, and a short value on the right whose colour depends on its exact text. setContent
 * and onMeasure lead to refreshLayout, which needs a cached non-zero width. layoutItems finds the
 * widest name across all rows, fills one IndividualGridCell per column into drawItems, and onDraw
 * only replays those cells. Names, values and fitted titles are shortened inside the caller's row
 * lists, so the lists must allow set.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行表格：名称、标题、评价
 */
public class IndividualGridView extends View {

    private List<List<String>> content;
    private Paint paint;

    private List<List<IndividualGridCell>> drawItems = new ArrayList<>();

    /**
     * Chooses the title colour through getTextColor; setting it does not lay out or redraw, so the
     * change shows after the next layout.
     */
    private boolean readed; //read state

    /**
     * Gap counted after the name and after the title when their widths are measured.
     */
    private int columnGap = getResources().getDimensionPixelOffset(R.dimen.dp_24);
    private int rowSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_12);
    /**
     * Last non-zero width seen; layout waits while it is 0, and onMeasure compares against it to
     * decide whether to lay out again.
     */
    private int measuredWidth = 0;

    public IndividualGridView(Context context) {
        super(context);
        initPaint();
    }

    public IndividualGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public IndividualGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_24));
        paint.setColor(Color.RED);
    }

    public List<List<String>> getContent() {
        return content;
    }

    /**
     * Lays out right away if a width is cached; otherwise the first layout happens in onMeasure.
     */
    public void setContent(List<List<String>> content) {
        this.content = content;
        refreshLayout();
        invalidate();
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    /**
     * Uses the paint's current size, which here is only ever the one set in initPaint.
     */
    protected float getFontHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    private float getFontBottom() {
        return paint.getFontMetrics().bottom;
    }

    public Paint getDrawPaint() {
        return paint;
    }

    private void refreshLayout() {
        if (getMeasuredWidth() > 0) {
            measuredWidth = getMeasuredWidth();
        }
        if (content == null || content.size() == 0 || measuredWidth <= 0) {
            return;
        }

        drawItems.clear();

        layoutItems();
    }

    /**
     * The value is filled before the title because the title's room is what is left after this
     * row's name and value. The title is then placed at the widest name width across all rows, so
     * titles line up in one column.
     */
    protected void layoutItems() {
        int rowCount = content.size();
        float fontHeight = getFontHeight();
        float fontBottom = getFontBottom();
        int labelColor = ThemeManager.getColor(getContext(), R.color.gray_999999);

        IndividualGridCell labelItem;
        IndividualGridCell nameItem;
        IndividualGridCell valueItem;
        // Caps the rows that are laid out and drawn; the height below still counts every row.
        int rowItemCount = 5;

        int nameWidth = measureLabelWidth();
        for (int i = 0; i < rowCount && i < rowItemCount; i++) {
            List<String> list = content.get(i);

            // A null or empty row makes no cells but keeps its index, leaving a gap at its
            // position.
            if (list == null || list.size() <= 0) {
                continue;
            }
            List<IndividualGridCell> drawItem = new ArrayList<>();
            nameItem = new IndividualGridCell();
            labelItem = new IndividualGridCell();//第2列
            valueItem = new IndividualGridCell();//第三列

            drawItem.add(nameItem);
            drawItem.add(labelItem);
            drawItem.add(valueItem);

            this.drawItems.add(drawItem);

            //第一列
            float nameBaseLine = (i + 1) * fontHeight + rowSpacing * i - fontBottom;
            fillName(nameItem, list, nameBaseLine, labelColor);

            //最后一列
            float valueBaseLine = (i + 1) * fontHeight + rowSpacing * i - fontBottom;
            fillValue(valueItem, list, valueBaseLine);

            //第二列
            float usedWidth = nameItem.width + valueItem.width;
            float labelBaseLine = (i + 1) * fontHeight + rowSpacing * i - fontBottom;
            fillTitle(labelItem, list, usedWidth, nameWidth, labelBaseLine);
        }

        // Example: 2 rows with fontHeight 30 and rowSpacing 12 give 60 + 12 + 2 = 74 px; only a
        // different height changes the layout params.
        int height = (int) (rowCount * fontHeight + rowSpacing * (rowCount - 1)) + 2;
        if (height != getHeight()) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            }
        }
    }

    //第一列
    private void fillName(IndividualGridCell nameItem, List<String> list, float y, int nameColor) {
        int maxLen = 4;
        String nameStr = list.size() > 0 ? list.get(0) : "";

        if (!TextUtils.isEmpty(nameStr)) {

            if (nameStr.length() > maxLen) {
                list.set(0, nameStr.substring(0, maxLen));
                nameStr = list.get(0);
            }
            nameItem.width = paint.measureText(nameStr) + columnGap;
        }

        nameItem.text = nameStr;
        nameItem.x = 0;
        nameItem.y = y;
        nameItem.color = nameColor;
    }

    //第三列
    private void fillValue(IndividualGridCell itemData, List<String> list, float valueBaseLine) {
        int maxLen = 4;
        int index = 2;

        String value = list.size() > index ? list.get(index) : "";
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > maxLen) {//保留前4位
                list.set(index, value.substring(0, maxLen));
                value = list.get(index);
            }
            itemData.width = paint.measureText(value);
        }

        itemData.text = value;
        // Example: view width 300 and value width 40 put the value at x 260.
        itemData.x = measuredWidth - itemData.width;
        itemData.y = valueBaseLine;
        itemData.color = labelColor(value);
    }

    //第二列
    private void fillTitle(IndividualGridCell labelItem, List<String> list, float usedWidth, float nameWidth, float y) {
        if (labelItem == null) {
            return;
        }
        int titleIndex = 1;
        int maxLength = 12;

        String title = list.size() > titleIndex ? list.get(titleIndex) : "";
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > maxLength) {//12 ...
                title = title.substring(0, maxLength) + "...";
            }

            float titleWidth = paint.measureText(title) + columnGap;
            // Room uses this row's own name and value widths, while x below uses the widest name
            // across all rows.
            float titleShowWidth = measuredWidth - usedWidth;
            float showWidth = titleWidth;
            if (titleShowWidth < titleWidth) {
                int length = title.length();
                while (length >= 0) {
                    String tempFlag = title.substring(0, length) + "...";
                    float tempWidth = paint.measureText(tempFlag) + columnGap;
                    if (tempWidth < titleShowWidth) {
                        title = tempFlag;
                        showWidth = tempWidth;
                        list.set(titleIndex, title);
                        break;
                    }
                    length--;
                }
            }

            labelItem.width = showWidth;
        }
        labelItem.text = title;
        labelItem.x = nameWidth;
        labelItem.y = y;
        labelItem.color = getTextColor();
    }

    private int getTextColor() {
        return ThemeManager.getColor(getContext(), readed ? R.color.text_light_color : R.color.text_dark_color);
    }


    //计算第一列 宽度
    private int measureLabelWidth() {
        int listCount = content != null ? content.size() : 0;
        float maxLabelWidth = 0;
        float labelWidth;
        int nameLabelIndex = 0;

        for (int i = 0; i < listCount; i++) {
            List<String> list = content.get(i);
            if (list == null || list.size() <= 0) {
                continue;
            }
            String nameLabel = list.get(nameLabelIndex);
            if (!TextUtils.isEmpty(nameLabel)) {
                //限定4个字
                if (nameLabel.length() > 4) {
                    list.set(nameLabelIndex, nameLabel.substring(0, 4));
                    nameLabel = list.get(nameLabelIndex);
                }

                //计算文本宽度
                labelWidth = paint.measureText(nameLabel) + columnGap;
                if (labelWidth > maxLabelWidth) {
                    maxLabelWidth = labelWidth;
                }
            }
        }
        return (int) maxLabelWidth;
    }

    /**
     * Exact-match lists for value colours: a value equal to a positive entry is drawn red, one
     * equal to a negative entry green, anything else in the dark text colour.
     */
    private static final String[] positiveLabels = new String[]{"利好", "有利"};
    private static final String[] negativeLabels = new String[]{"利空", "不利"};

    /**
     * Checks both lists in turn, so only an exact, whole-text match changes the colour from the
     * dark default.
     */
    private int labelColor(String label) {
        int colorId = R.color.text_dark_color;
        for (String positiveLabel : positiveLabels) {
            if (positiveLabel.equals(label)) {
                colorId = R.color.red_E93030;
            }
        }
        for (String negativeLabel : negativeLabels) {
            if (negativeLabel.equals(label)) {
                colorId = R.color.green_009900;
            }
        }
        return ThemeManager.getColor(getContext(), colorId);
    }

    /**
     * Takes the width from the spec and the height from the row count with the same formula as
     * layoutItems. It lays out again only when the measured width differs from the cached one, so
     * the first real width triggers the first layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int count = content == null ? 0 : content.size();
        float rowHeight = getFontHeight() * count + rowSpacing * (count - 1);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) rowHeight + 2;
        setMeasuredDimension(width, height);
        // The view lays out again only on a width change. measuredWidth keeps the latest non-zero
        // width.
        if (getMeasuredWidth() != measuredWidth) {
            refreshLayout();
        }
    }

    /**
     * Each cell is drawn in its own colour at x with baseline y; every cell uses the text size set
     * in initPaint.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (content == null || content.size() == 0) {
            return;
        }
        int rowCount = drawItems.size();
        for (int i = 0; i < rowCount; i++) {
            List<IndividualGridCell> items = drawItems.get(i);
            for (int j = 0; j < items.size(); j++) {
                IndividualGridCell item = items.get(j);
                paint.setColor(item.color);
                canvas.drawText(item.text, item.x, item.y, paint);
            }
        }
    }

    /**
     * 以下 为数据模型
     */
    class IndividualGridCell {
        float x;
        float y;
        float width;//宽度
        String text;
        int color;
    }

}
