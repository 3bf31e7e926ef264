/*
 * Lays out and draws a table of up to five rows from string rows. Each row has a title, a bordered
 * tag box, a progress bar, a label and a percentage. setContent and onMeasure both lead to
 * refreshLayout, which runs only once a non-zero width is known. layoutItems first normalizes the
 * rows in place through measureLabelWidth, then fills one cell per column and stores the cells in
 * drawItems, which onDraw replays. One Paint serves both measuring and drawing, so every method
 * that switches it to the tag text size restores textSize afterwards.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * 多行表格：标题、标签、进度条、标签、百分比
 */
public class IndividualGridProgressView extends View {

    /**
     * Rows as given to setContent. Per row, index 0 is the title, 1 the tag, 2 the label, 3 the
     * percent number and 4 the percent text with a '%' sign. The lists are edited in place
     * (shortened, padded, percent rewritten), so they must allow set and add, and later layouts
     * start from the already shortened text.
     */
    private List<List<String>> content;
    private Paint paint;
    /**
     * Layout result: one list of five cells per laid-out row, in the order onDraw paints them.
     * refreshLayout clears and rebuilds it.
     */
    private List<List<CellItem>> drawItems = new ArrayList<>();
    /**
     * Picks the title colour in getTextColor. Setting it neither lays out nor redraws, so the new
     * colour only shows after the next setContent or width change.
     */
    private boolean readed;
    /**
     * Space added after a non-empty label, before the percent text.
     */
    private int textGap = getResources().getDimensionPixelOffset(R.dimen.dp_4);
    private int rowSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_12);
    private int columnGap = getResources().getDimensionPixelOffset(R.dimen.dp_8);
    /**
     * Part of the room kept free beside the tag when fillTitle limits the title width.
     */
    private int tagPadding = getResources().getDimensionPixelOffset(R.dimen.dp_20);//还有进度条信息词条之间的间距
    /**
     * Fixed width of the tag box; tag text is cut until it fits inside it.
     */
    private int tagWidth = getResources().getDimensionPixelOffset(R.dimen.dp_32);
    /**
     * Corner radius shared by the progress bar and the tag box.
     */
    private int progressRadius = getResources().getDimensionPixelOffset(R.dimen.dp_2);

    /**
     * Last non-zero width seen. Layout is skipped while it is 0, and onMeasure compares against it
     * to decide whether to lay out again.
     */
    private int measuredWidth = 0;
    /**
     * Size of all text except the tag text; methods that switch the shared paint to tagTextSize
     * set it back to this value.
     */
    private int textSize = getResources().getDimensionPixelSize(R.dimen.font_24);
    private int tagTextSize = getResources().getDimensionPixelSize(R.dimen.font_18);

    public IndividualGridProgressView(Context context) {
        super(context);
        initPaint();
    }

    public IndividualGridProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public IndividualGridProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        // Only a default colour; onDraw sets each item's own colour before drawing it.
        paint.setColor(Color.RED);
    }

    public List<List<String>> getContent() {
        return content;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    /**
     * Lays out right away if a width has already been cached; otherwise the first layout happens
     * once onMeasure supplies a width.
     */
    public void setContent(List<List<String>> content) {
        this.content = content;
        refreshLayout();
        invalidate();
    }


    /**
     * Full line height from top to bottom at the main text size. It also resets the paint to
     * textSize, which layoutItems relies on because it calls this before the other metric getters.
     */
    protected float getFontHeight() {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    private float getFontDescent() {
        return paint.getFontMetrics().descent;
    }

    private float getFontBottom() {
        return paint.getFontMetrics().bottom;
    }

    /**
     * Height from ascent to bottom at the paint's current size, slightly less than getFontHeight;
     * used to center the bar and the tag box against the text. Gives 0 if the paint is not yet
     * created.
     */
    protected float getTextHeight() {
        float textHeight = 0;
        if (paint != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            textHeight = fm.bottom - fm.ascent;
        }
        return textHeight;
    }

    /**
     * Line height at the tag size; switches the shared paint and back so that later main-text
     * measures are unaffected.
     */
    private float getTagTextHeight() {
        paint.setTextSize(tagTextSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        paint.setTextSize(textSize);
        return textHeight;
    }

    private float getTagTextBottom() {
        paint.setTextSize(tagTextSize);
        float bottom = paint.getFontMetrics().bottom;
        paint.setTextSize(textSize);
        return bottom;
    }

    public Paint getDrawPaint() {
        return paint;
    }

    /**
     * Caches a non-zero measured width, then rebuilds drawItems. Returns early without touching
     * the old items when there is no content or no width yet.
     */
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
     * Builds the cells of each of the first five non-empty rows, then asks the parent for a height
     * that fits all rows. Cells are placed from the right edge inward. Label and percent share a
     * right-aligned block as wide as the widest label plus percent. The bar sits columnGap left of
     * that block. The title is filled last because its width limit depends on both, and the tag
     * follows the title.
     */
    protected void layoutItems() {
        int rowCount = content.size();

        float fontHeight = getFontHeight();
        float textHeight = getTextHeight();
        float fontDescent = getFontDescent();
        float fontBottom = getFontBottom();

        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int percentColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
        int tagHeight = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        int progressHeight = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        int progressWidth = getResources().getDimensionPixelOffset(R.dimen.dp_80);

        // Must run before the fill methods: it shortens labels, clamps percents and pads each row
        // so that indices 3 and 4 exist.
        int labelWidth = measureLabelWidth();

        CellItem mTitleItem;
        TagItem mTagItem;
        ProgressItem mProgressItem;
        CellItem mLabelItem;

        CellItem mPercentItem;
        // Caps the rows that are laid out and drawn; the height set after the loop still counts
        // every row.
        int rowItemCount = 5;
        for (int i = 0; i < rowCount && i < rowItemCount; i++) {
            List<String> list = content.get(i);
            List<CellItem> drawItem = new ArrayList<>();
            // A null or empty row makes no cells but still uses its index i, so later rows keep
            // their vertical position and a gap is left.
            if (list == null || list.size() <= 0) {
                continue;
            }

            mTitleItem = new CellItem();//第一列 项目标题
            mTagItem = new TagItem();//第二列 标签
            mProgressItem = new ProgressItem();//第三列 进度条
            mLabelItem = new CellItem();//第四列 标签
            mPercentItem = new CellItem();//第五列 百分比

            //第一列因为还要算列宽，放在最后来处理
            drawItem.add(mTitleItem);
            drawItem.add(mTagItem);
            drawItem.add(mProgressItem);
            drawItem.add(mLabelItem);
            drawItem.add(mPercentItem);

            drawItems.add(drawItem);

            //第四列
            float labelX = measuredWidth - labelWidth;
            // Text baseline of row i is the bottom of the i-th line box minus the font's bottom
            // extent. With fontHeight 30, rowSpacing 12 and fontBottom 7, row 0 gets 23 and row 1
            // gets 2*30 + 12 - 7 = 65.
            float labelBaseLine = (i + 1) * fontHeight + rowSpacing * i - fontBottom;
            fillLabel(mLabelItem, list, labelX, labelBaseLine, textColor, fontHeight);

            //第五列
            float mPercentX = measuredWidth - labelWidth + mLabelItem.width;
            float mPercentBaseLine = (i + 1) * fontHeight + rowSpacing * i - fontBottom;
            fillPercent(mPercentItem, list, mPercentX, mPercentBaseLine, percentColor, fontHeight);


            //进度条
            float progressX = measuredWidth - labelWidth - progressWidth - columnGap;
            //进度条高度
            float progressTop = (i + 1) * fontHeight + rowSpacing * i - fontBottom;
            // Bar top chosen so the bar's center matches the center of a text box of height
            // textHeight that ends at baseline plus descent: that center minus half the bar
            // height.
            float progressBottom = progressTop + fontDescent - (progressHeight + textHeight) / 2;
            fillProgressBar(mProgressItem, progressWidth, progressHeight, progressX, progressTop, progressBottom, list);

            //第一列
            float titleX = 0;
            float titleBaseLine = (i + 1) * fontHeight + rowSpacing * i - fontBottom;
            // Passes the label block width and bar width as the title's limits, and fontHeight,
            // which fillTitle stores in baselineY.
            fillTitle(mTitleItem, list, labelWidth, progressWidth, titleX, titleBaseLine, fontHeight);

            //第二列
            float tagX = mTitleItem.x + mTitleItem.width;
            float tagTop = (i + 1) * fontHeight + rowSpacing * i;
            // Tag box top, centered against the text the same way as the bar; tagTop minus
            // fontBottom is this row's baseline.
            float tagBaseLine = tagTop - fontBottom + fontDescent - (tagHeight + textHeight) / 2;
            // Baseline of the smaller tag text: the tag-size line box is centered in the main text
            // box, then its bottom extent is subtracted to reach the baseline.
            float tagTextBaseLine = tagTop - fontBottom + fontDescent - (textHeight - getTagTextHeight()) / 2 - getTagTextBottom();

            fillTag(mTagItem, list, tagX, tagTop, tagBaseLine, tagTextBaseLine, tagHeight);

        }//行循环

        //自适应高度
        int height = (int) (rowCount * fontHeight + rowSpacing * (rowCount - 1)) + 2;
        if (height != getMeasuredHeight()) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            }
        }
    }

    //第四列 标签
    private void fillLabel(CellItem item, List<String> data, float x, float baseLine, int textColor, float textHeight) {
        if (data == null || item == null) {
            return;
        }
        int labelIndex = 2;
        String labelText = "";
        if (data.size() > labelIndex) {
            labelText = data.get(labelIndex);
        }
        item.text = labelText;
        item.x = x;
        item.y = baseLine;

        float labelWidth = TextUtils.isEmpty(labelText) ? 0 : paint.measureText(labelText) + textGap;
        item.width = labelWidth;
        item.color = textColor;
        item.baselineY = textHeight;
        item.textSize = textSize;
    }

    //第五列 百分比
    private void fillPercent(CellItem item, List<String> data, float x, float baseLine, int percentColor, float textHeight) {
        if (data == null || item == null) {
            return;
        }

        // Index 4 holds the text measureLabelWidth built with a '%' sign; index 3 plus '%' is only
        // used for rows with fewer than five entries.
        int percentDataIndex = 4;
        int percentIndex = 3;
        String percentText;
        if (data.size() > percentDataIndex) {
            percentText = data.get(percentDataIndex);
        } else {
            percentText = data.get(percentIndex) + "%";
        }
        item.text = percentText;
        item.x = x;
        item.y = baseLine;
        float percentWidth = TextUtils.isEmpty(percentText) ? 0 : paint.measureText(percentText);
        item.width = percentWidth;
        item.color = percentColor;
        item.baselineY = textHeight;
        item.textSize = textSize;
    }

    //第三列 进度条
    private void fillProgressBar(ProgressItem item, float width, float baseLine, float left, float progressTop, float progressBottom, List<String> data) {
        if (item == null) {
            return;
        }
        item.width = width;
        item.baselineY = baseLine;
        item.x = left;
        item.y = progressTop;
        int backgroundColor = ThemeManager.getColor(getContext(), R.color.individual_progress_bg);
        int progressColor = ThemeManager.getColor(getContext(), R.color.individual_progress_draw);

        item.backgroundColor = backgroundColor;
        item.progressColor = progressColor;
        item.cornerRadius = progressRadius;

        float percent = 0.0f;
        // The percent is read only from rows with five entries. For other rows, or when index 3
        // fails to parse, it stays 0 and the bar is empty.
        if (data != null && data.size() > 4) {
            try {
                percent = Float.valueOf(data.get(3));
            } catch (Exception e) {
                Logger.logException(e);
                percent = 0.0f;
            }
        }
        item.percent = percent;

        float progressLeft = item.x;
        float progressRight = item.x + item.width;
        item.backgroundRect = new RectF(progressLeft, progressBottom, progressRight, progressBottom + baseLine);


        progressLeft = item.x;
        // The filled part scales with the percent: width 200 at 35 gives a fill ending 70 px right
        // of x. measureLabelWidth clamps index 3 to 0..100, which keeps the fill inside the
        // background.
        progressRight = item.width * item.percent / 100.0f + item.x;
        item.progressRect = new RectF(progressLeft, progressBottom, progressRight, progressBottom + baseLine);

        item.textSize = textSize;
    }

    //第一列 标题
    private void fillTitle(CellItem item, List<String> list, float label, float progress, float titleX, float y, float baseLine) {
        if (item == null || list == null || list.size() < 0) {
            return;
        }

        String titleText = list.get(0);
        float titleWidth = 0;
        if (!TextUtils.isEmpty(titleText)) {
            //限定字数
            if (titleText.length() > 7) {
                list.set(0, titleText.substring(0, 7) + "...");
                titleText = list.get(0);
            }

            float titleShowWidth = paint.measureText(titleText);
            titleWidth = titleShowWidth;
            // Room for the title: the view width minus the label block, the bar, the tag box,
            // tagPadding and columnGap.
            float wordsLimitWidth = measuredWidth - label - progress - tagWidth - tagPadding - columnGap;//词条可以显示的宽度
            if (titleShowWidth > wordsLimitWidth) {//超出指定宽度就省略
                int length = titleText.length();
                // Tries ever shorter prefixes; the first one that fits is also stored back in the
                // row.
                while (length >= 0) {
                    String tempFlag = titleText.substring(0, length) + "...";
                    float tempWidth = paint.measureText(tempFlag);
                    if (tempWidth < wordsLimitWidth) {
                        titleText = tempFlag;
                        titleWidth = tempWidth;
                        list.set(0, titleText);
                        break;
                    }
                    length--;
                }
            }
        }

        item.text = titleText;
        item.x = titleX;
        item.y = y;
        // Colour follows readed as it stands at layout time.
        item.color = getTextColor();
        item.width = titleWidth + columnGap;
        item.baselineY = baseLine;

        item.textSize = textSize;
    }

    private int getTextColor() {
        return ThemeManager.getColor(getContext(),
                readed ? R.color.text_light_color : R.color.text_dark_color);
    }

    //第二列 标签
    private void fillTag(TagItem tagItem, List<String> list, float tagX, float tagTop, float tagBaseLine, float tagTextBaseLine, int tagHeight) {
        if (tagItem == null || list == null) {
            return;
        }

        int tagIndex = 1;
        String tagText = "";
        if (list.size() > tagIndex) {
            tagText = list.get(tagIndex);
        }
        if (!TextUtils.isEmpty(tagText) && tagText.length() > 5) {
            tagText = tagText.substring(0, 5);
            list.set(tagIndex, tagText);
        }
        tagItem.textSize = tagTextSize;
        // Tag text has to be measured at the tag size; the main size is restored below because
        // later measures share this paint.
        paint.setTextSize(tagTextSize);
        float tagTextWidth = paint.measureText(tagText);
        if (tagTextWidth > tagWidth) {
            int tempLength = tagText.length();
            while (tempLength >= 0) {
                String tempFlag = tagText.substring(0, tempLength);
                tagTextWidth = paint.measureText(tempFlag);
                if (tagTextWidth <= tagWidth) {
                    tagText = tempFlag;
                    break;
                }
                tempLength--;
            }
        }
        paint.setTextSize(textSize);

        tagItem.text = tagText;
        tagItem.width = tagWidth;// tag背景宽度, 固定为32 DP
        tagItem.x = tagX;
        tagItem.y = tagTop;
        tagItem.cornerRadius = progressRadius;

        int borderColor = ThemeManager.getColor(getContext(), R.color.yellow_FEA31E);
        tagItem.borderColor = borderColor;
        tagItem.strokeWidth = 1;
        // The tag text gets the border colour too, so text and box match.
        tagItem.color = borderColor;
        tagItem.baselineY = tagHeight;

        tagItem.borderRect = new RectF(tagItem.x, tagBaseLine, tagItem.x + tagItem.width, tagHeight + tagBaseLine);
        // Horizontal centering: with tagWidth 40 and text width 24, the text starts 8 px into the
        // box.
        tagItem.textX = (int) (tagItem.x + (tagWidth - tagTextWidth) / 2.0f);
        tagItem.textY = (int) tagTextBaseLine;
    }

    //计算标签和百分比两列的宽度
    private int measureLabelWidth() {
        int listCount = content != null ? content.size() : 0;
        float maxLabelWidth = 0;
        float labelWidth;
        int labelIndex = 2;//标签
        int percentIndex = 3;//百分比

        paint.setTextSize(textSize);
        // Walks all rows, not only the five that are laid out, so rows that are not drawn can
        // still widen the block.
        for (int i = 0; i < listCount; i++) {
            List<String> list = content.get(i);
            if (list == null || list.size() <= 0) {
                continue;
            }
            String labelText = "";
            if (list.size() > labelIndex) {
                labelText = list.get(labelIndex);
            }
            if (!TextUtils.isEmpty(labelText)) {
                //限定3个字
                if (labelText.length() > 3) {
                    list.set(labelIndex, labelText.substring(0, 3));
                    labelText = list.get(labelIndex);
                }
                labelWidth = paint.measureText(labelText) + textGap;
            } else {
                labelWidth = 0;
            }

            //百分比重新取值
            String percentText = "";
            if (list.size() > percentIndex) {
                percentText = list.get(percentIndex);
            }
            percentText = clampPercent(percentText);

            //小数点后保留一位
            int indexPointer = percentText.indexOf('.');
            if (indexPointer >= 0 && percentText.length() > indexPointer + 1) {
                percentText = percentText.substring(0, indexPointer + 2);
            }

            while (list.size() < 3) {
                list.add("");
            }
            if (list.size() > 3) {
                list.set(3, percentText);
            } else {
                list.add(percentText);
            }
            String percentStr = percentText + "%";
            if (list.size() <= 4) {
                list.add(percentStr);
            } else {
                list.set(4, percentStr);
            }

            //计算宽度
            float percentWidth = paint.measureText(percentStr);
            labelWidth = labelWidth + percentWidth;
            if (labelWidth > maxLabelWidth) {
                maxLabelWidth = labelWidth;
            }
        }
        return (int) maxLabelWidth;
    }

    /**
     * Parses the text as a float, limits it to 0..100 and drops the fraction. Examples: '-3' gives
     * '0', '42.9' gives '42', and empty or other unparsable text logs the exception and gives '0'.
     */
    private String clampPercent(String percent) {
        float percentInt = 0;
        try {
            percentInt = Float.valueOf(percent);
            if (percentInt > 100.0f) {
                percentInt = 100.0f;
            } else if (percentInt < 0) {
                percentInt = 0;
            }
        } catch (NumberFormatException e) {
            Logger.logException(e);
            percentInt = 0;
        }
        return String.valueOf((int) percentInt);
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
        // The view lays out again only when the measured width changes. The latest non-zero width
        // is cached in measuredWidth.
        if (getMeasuredWidth() != measuredWidth) {
            refreshLayout();
        }

    }

    /**
     * Replays drawItems. Each branch sets its own style and colour, because the shared paint keeps
     * whatever the previous item left. Tag cells draw a 1 px stroked rounded box, then filled text
     * at textX and textY. Progress cells draw the background, then the filled part. Other cells
     * draw non-empty text at x with y as the baseline.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (content == null || content.size() == 0) {
            return;
        }

        int rowCount = drawItems.size();
        for (int i = 0; i < rowCount; i++) {
            List<CellItem> items = drawItems.get(i);
            for (int j = 0; j < items.size(); j++) {
                CellItem item = items.get(j);
                paint.setColor(item.color);
                paint.setTextSize(item.textSize);
                if (item instanceof TagItem) {
                    TagItem tagItem = (TagItem) item;
                    if (tagItem.borderRect != null) {
                        paint.setColor(tagItem.borderColor);
                        paint.setStrokeWidth(1f);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawRoundRect(tagItem.borderRect, tagItem.cornerRadius, tagItem.cornerRadius, paint);
                    }
                    if (!TextUtils.isEmpty(tagItem.text)) {
                        paint.setColor(tagItem.color);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawText(tagItem.text, tagItem.textX, tagItem.textY, paint);
                    }

                } else if (item instanceof ProgressItem) {
                    ProgressItem progressItem = (ProgressItem) item;
                    paint.setColor(progressItem.backgroundColor);
                    if (progressItem.backgroundRect != null) {
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(progressItem.backgroundRect, progressItem.cornerRadius, progressItem.cornerRadius, paint);
                    }

                    if (progressItem.progressRect != null) {
                        paint.setColor(progressItem.progressColor);
                        canvas.drawRoundRect(progressItem.progressRect, progressItem.cornerRadius, progressItem.cornerRadius, paint);
                    }

                } else {
                    if (TextUtils.isEmpty(item.text)) {
                        continue;
                    }
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(item.text, item.x, item.y, paint);
                }
            }//end column

        }//end row
    }


    /**
     * 以下 为数据模型
     */
    class CellItem {
        float x;
        float y;
        float width;//宽度
        String text;
        float baselineY;
        int color;
        int textSize;
    }

    /**
     * onDraw uses borderRect, borderColor, cornerRadius and textX/textY rather than x and y; y
     * holds the row's line-box bottom.
     */
    class TagItem extends CellItem {
        RectF borderRect;//边框
        int strokeWidth;// 线宽
        int borderColor;// 边框颜色
        int cornerRadius;//圆角
        int textX;
        int textY;
    }

    /**
     * percent is already applied to progressRect during layout; onDraw only paints the two
     * rectangles.
     */
    class ProgressItem extends CellItem {
        int progressColor; // 进度颜色
        int backgroundColor; // 背景颜色
        int cornerRadius; //圆角
        float percent; //进度百分比
        RectF backgroundRect;//背景
        RectF progressRect; //进度矩形
    }


}
