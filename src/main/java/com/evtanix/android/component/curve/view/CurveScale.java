/*
 * Draws one axis of tick labels for a curve chart, as a horizontal row or a vertical column,
 * either as text or as bitmaps. Data reaches it through applyDataSource, applyLineData,
 * applyLineDesc or updateLineDesc, and each of these refreshes the AxisTickSet held in model. When
 * the parent element is a CurveBoundaryListener, it supplies the CurveDataBlock used for ranges
 * and decimals. draw saves and offsets the canvas, then drawScale translates to the element's
 * offset and picks either the single-line text painter or the label/bitmap painter. Flags set
 * beforehand (value, layout, text and dual modes, multi-line, centred, excluded and hidden
 * positions) decide which model update runs and which labels are skipped.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.evtanix.android.component.curve.CurveLineParser;
import com.evtanix.util.HexinUtils;

import unnamed.AxisTickSet;
import unnamed.ChartLayer;
import unnamed.CurveBoundaryListener;
import unnamed.CurveDataBlock;
import unnamed.CurveElement;
import unnamed.CurveGraphModel;
import unnamed.CurveLineData;
import unnamed.KlineUnit;
import unnamed.Logger2;
import unnamed.NumberFormatter;
import unnamed.StringUtils2;
import unnamed.DisplayConfig;
import unnamed.GuideUtils;

/**
 * 坐标刻度
 */
public class CurveScale extends CurveElement
{
    /**
     * Decides which model update applyDataSource and applyLineData run, and which layout
     * paintBitmapScale uses for text labels.
     */
    public enum ScaleOrientation
    {
        /**
         * 水平
         */
        HORIZONTAL,
        /**
         * 垂直
         */
        VERTICAL;
    }
    
    /**
     * 坐标轴方位。 LEFT左坐标,RIGHT右坐标
     */
    public enum ScaleAlign
    {
        /**
         * Only the vertical layout reads this: RIGHT anchors labels at the right padding edge
         * (endX), LEFT at the left one (startX).
         */
        LEFT, RIGHT
    };
    
    /**
     * 坐标轴方位方向
     */
    private ScaleOrientation orientation = ScaleOrientation.HORIZONTAL;
    
    /**
     * 坐标轴方位
     */
    private ScaleAlign align = ScaleAlign.LEFT;
    
    /**
     * 垂直刻度文字对齐方式
     */
    private Paint.Align textAlign = Paint.Align.RIGHT;
    
    /**
     * 绘制模式，1 为图片模式，其余为文字模式
     */
    private int drawMode = 0;
    
    /**
     * 模型定义
     */
    private AxisTickSet model;
    
    /**
     * 是否自动单位
     */
    private boolean autoFlag;
    
    /**
     * Tick count from the constructor or setSize; both painters draw nothing while this or length
     * is zero or less.
     */
    private int size;
    
    /**
     * Set only by the four-argument constructor, to the same value as size; setSize leaves it
     * unchanged.
     */
    private int length;
    
    /**
     * 排除的刻度值索引
     */
    private int excludedIndex = -1;
    
    /**
     * 横向刻度是否按偏移取数据
     */
    private boolean valueFlag = false;
    
    /**
     * When set, horizontal data goes through model.applyLayoutData unless valueFlag is also set,
     * and applyCurveModel does not turn on auto units.
     */
    private boolean layoutFlag = false;
    
    /**
     * Passed to the model with horizontal value-mode data in applyData and applyLineData.
     */
    private int offset = 0;
    
    /**
     * 横向刻度按屏幕宽度五等分居中绘制
     */
    private boolean centered = false;
    
    /**
     * 是否就绪刷新显示
     */
    private boolean shouldRedraw = false;
    
    private boolean flagO;
    
    /**
     * shouldRedraw?
     * 
     * @return
     */
    public boolean isShouldRedraw()
    {
        return shouldRedraw;
    }
    
    /**
     * 设置Redraw标识
     * 
     * @param shouldRedraw
     */
    public void setShouldRedraw(boolean shouldRedraw)
    {
        this.shouldRedraw = shouldRedraw;
    }
    
    /**
     * 设置Model偏移
     * 
     * @param offset
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }
    
    public AxisTickSet getModel()
    {
        return this.model;
    }
    
    /**
     * 坐标定义
     */
    public CurveScale()
    {
    }
    
    /**
     * 坐标定义
     * 
     * @param size
     *            数据个数
     * @param orientation
     *            方向
     * @param centered
     *            刻度是否居中
     * @param autoFlag
     *            是否自动单位
     */
    public CurveScale(int size, ScaleOrientation orientation, boolean centered,
            boolean autoFlag)
    {
        // size and length start equal; both must be above zero for either painter to draw.
        this.size = size;
        this.length = size;
        this.orientation = orientation;
        this.autoFlag = autoFlag;
        
        // 初始化刻度数据
        this.model = new AxisTickSet();
        this.model.setSize(size);
        // The centered parameter only reaches the model's centre alignment; the field centered,
        // which drives the five-part horizontal layout, stays false until setCentered is called.
        this.model.setCenterAligned(centered);
        this.model.init();
        // With automatic units the model is switched to tick mode 2 with auto scaling and its
        // default algorithm; otherwise it keeps what init left.
        if (this.autoFlag)
        {
            this.model.setTickMode(2);
            this.model.setAutoScale(true);
            
            // 默认算法
            this.model.setDefaultAlgorithm(true);
        }
        
        // paint
        paint.setTextSize(14.0F);
        // Default text size of 14 px with anti-aliasing on the inherited paint, which every label
        // drawn by this element shares.
        paint.setAntiAlias(true);
    }
    
    /**
     * 数据
     * 
     * @param box
     */
    public void applyDataSource(CurveGraphModel box)
    {
        // Without a data block from the parent or a graph model nothing is updated, so the ticks
        // keep their previous labels.
        CurveDataBlock curveModel = findCurveModel();
        if (curveModel == null || box == null)
        {
            return;
        }
        
        // 刻度单位更新
        if (this.orientation == ScaleOrientation.HORIZONTAL)
        {
            // Horizontal sources follow a fixed priority: valueFlag, then layoutFlag, then
            // textMode, then dualMode, else plain model data. Only the first flag that is set
            // counts.
            if (this.valueFlag)
            {
                // 需要根据模块索引处理数据
                this.model.applyData(curveModel, box, this.offset);
            }
            else if (this.layoutFlag)
            {
                this.model.applyLayoutData(curveModel, box);
            }
            else if (this.textMode)
            {
                applyTimeScale();
            }
            else if (this.dualMode)
            {
                this.model.applyDualData(curveModel);
            }
            else
            {
                this.model.applyModelData(curveModel);
            }
        }
        else if (this.orientation == ScaleOrientation.VERTICAL)
        {
            // A missing range clears the model's ticks instead of keeping the old ones.
            CurveDataBlock.Range range = curveModel.getRange();
            if (range == null || this.model == null)
            {
                if (null != this.model)
                {
                    this.model.clear(); // 刻度信息清零
                }
                return;
            }
            
            // 更新显示单位
            applyCurveModel(curveModel);
            
            // 更新刻度数据
            this.model.updateTicks(range.getMax(), range.getMin(), range.getBase(), true,
                    range.isCompacted());
            
            // The ticks have been updated, we need to update the hidden index.
            if (this.parentElement() instanceof ChartLayer)
            {
                // The hidden list is rebuilt only under a ChartLayer parent, and it targets the
                // last tick index, count - 1. Under other parents hiddenIndexes keeps whatever was
                // set before.
                updateHiddenIndexes(range, this.model.getCount() - 1);
            }
        }
    }
    
    /**
     * The index may be hidden and should not be displayed.
     * 
     * @param description
     * @param index
     */
    private void updateHiddenIndexes(CurveDataBlock.Range description, int index)
    {
        // A null range or a negative index leaves hiddenIndexes untouched; an empty model gives
        // count - 1 = -1.
        if (null != description && index >= 0)
        {
            // The threshold depends on compaction: compacted ranges hide the last tick only when
            // min is below -1, others when min is below 0. For example, min -0.5 hides it in an
            // uncompacted range but not in a compacted one.
            if ((description.isCompacted() && (description.getMin() < -1))
                    || (!description.isCompacted() && (description.getMin() < 0)))
            {
                this.hiddenIndexes = new int[] { index };
            }
            else
            {
                this.hiddenIndexes = null;
            }
        }
    }
    
    /**
     * 走势图数据
     * 
     * @param data
     *            走势图数据
     */
    public void applyLineData(CurveLineData data)
    {
        // 检查数据有效
        if (data == null || data.getCount() <= 0 || data.getRange() == null)
        {
            return;
        }
        
        // 刻度单位更新
        if (this.orientation == ScaleOrientation.HORIZONTAL)
        {
            // Horizontal line data updates ticks only in value mode; every other horizontal mode
            // ignores it.
            if (this.valueFlag)
            {
                // 需要根据模块索引处理数据
                this.model.applyLineData(data, this.offset);
            }
        }
        else if (this.orientation == ScaleOrientation.VERTICAL)
        {
            // Vertical ticks come from the line's range through applyLineDesc.
            applyLineDesc(data.getRange());
        }
    }
    
    /**
     * 设定模型描述
     * 
     * @param lineDesc
     *            刻度范围
     */
    public void applyLineDesc(CurveDataBlock.Range lineDesc)
    {
        
        // Unlike updateLineDesc, this checks the orientation, so on a horizontal scale it does
        // nothing.
        if (this.orientation == ScaleOrientation.VERTICAL && lineDesc != null
                && this.model != null)
        {
            // 更新刻度数据
            this.model.updateTicks(lineDesc.getMax(), lineDesc.getMin(),
                    lineDesc.getBase(), true, lineDesc.isCompacted());
        }
    }
    
    /**
     * 设置时间刻度
     */
    public void applyTimeScale()
    {
        // Time ticks are rebuilt only in text mode; applyDataSource calls this when textMode is
        // set and valueFlag and layoutFlag are not.
        if (this.textMode && this.model != null)
        {
            this.model.updateTimeTicks();
        }
    }
    
    /**
     * 设置模型索引
     * 
     * @param index
     */
    public void setModelIndex(int index)
    {
        if (this.model != null)
        {
            // 设置模型
            this.model.setModelIndex(index);
        }
    }
    
    /**
     * 根据数据模型更新显示单位
     * 
     * @param dataModel
     */
    public void applyCurveModel(CurveDataBlock dataModel)
    {
        // 自动单位， 更新标签
        if (dataModel.getDataModel() != null
                && dataModel.getDataModel().getItem(33553) != null
                && !this.layoutFlag && this.autoFlag)
        {
            // Runs when the block's data model holds an item under key 33553, layoutFlag is off
            // and autoFlag is on. This method only ever turns auto units on, and it needs
            // dataModel and model to be non-null because neither is checked.
            this.model.setAutoUnit(true);
        }
    }
    
    /**
     * Updates the ticks from a range whatever the orientation, with the same arguments as
     * applyLineDesc: max, min, base, true and the compaction flag.
     */
    public void updateLineDesc(CurveDataBlock.Range range)
    {
        if (range != null && this.model != null)
        {
            // 更新刻度数据
            this.model
                    .updateTicks(range.getMax(), range.getMin(),
                            range.getBase(), true,
                            range.isCompacted());
        }
    }
    
    /**
     * 寻找数据集合
     * 
     * @return CurveDataBlock
     * 
     */
    private CurveDataBlock findCurveModel()
    {
        CurveDataBlock curveModel = null;
        // Returns null unless the parent is a CurveBoundaryListener; callers treat null as having
        // no data.
        CurveElement parent = parentElement();
        if (parent != null && parent instanceof CurveBoundaryListener)
        {
            curveModel = ((CurveBoundaryListener) parent).getCurveModel();
        }
        return curveModel;
    }
    
    /**
     * 画垂直分割线
     */
    @Override
    public void drawSpacing(int width, int height, Canvas canvas)
    {
        
    }
    
    /**
     * 绘制刻度
     */
    public void drawScale(Canvas canvas)
    {
        // 恢复
        canvas.restore();
        // drawScale needs one saved state on the canvas beforehand, which draw provides. restore
        // pops it and save pushes a fresh one, so the translate below starts from the caller's
        // frame.
        canvas.save();
        
        // 更新布局比率
        prepareLayout();
        
        // 移到位置
        canvas.translate(this.offsetX, this.offsetY);
        
        // Text mode draws a single label; otherwise the painter draws the tick row or column, or
        // bitmaps when drawMode is 1.
        if (this.textMode)
        {
            paintTextScale(canvas);
        }
        else
        {
            paintBitmapScale(canvas);
        }
    }
    
    /**
     * 绘制单行文本刻度
     * 
     * @param canvas
     */
    private void paintTextScale(Canvas canvas)
    {
        if (this.model == null)
        {
            Logger2.d("AM_CURVE", "CurveScale_paintScale model is null");
        }
        else if (this.size <= 0 || this.length <= 0)
        {
        }
        else if (this.model.getCount() != 1)
        {
        }
        else
        {
            // Only a model holding exactly one label is drawn; other counts, and a size or length
            // of zero or less, draw nothing.
            String text = this.model.getLabel(0);
            if (TextUtils.isEmpty(text))
            {
                return;
            }
            
            // The label sits at the top-left padding corner. Adding |ascent| to paddingTop puts
            // the text's top at the padding: paddingTop 4 and ascent -12 give a baseline of 16.
            int x = this.layoutParams.paddingLeft;
            float y = this.layoutParams.paddingTop
                    + Math.abs(this.paint.ascent());
            
            // 单行文本
            this.paint.setColor(this.model.getColor(0));
            
            // 绘制文本
            this.paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, x, y, this.paint);
        }
    }
    
    /**
     * 绘制刻度文字或图片
     * 
     * @param canvas
     */
    private void paintBitmapScale(Canvas canvas)
    {
        if (this.model == null)
        {
            Logger2.d("AM_CURVE", "CurveScale_paintScale model is null");
        }
        else if (this.size <= 0 || this.length <= 0)
        {
        }
        else
        {
            // 底图区域
            int startX = this.layoutParams.paddingLeft;
            int startY = this.layoutParams.paddingTop;
            int endX = this.width - this.layoutParams.paddingRight;
            int endY = this.height - this.layoutParams.paddingBottom;
            // The drawing area is the element box minus padding, in the coordinates set by
            // drawScale's translate; for example, width 120 with left and right padding 5 gives
            // baseWidth 110.
            float baseWidth = endX - startX;
            float baseHeight = endY - startY;
            
            // 文字模式
            if (this.drawMode != 1)
            {
                int model_size = this.model.getCount();
                if (model_size <= 0)
                {
                    return;
                }
                
                // 文字显示
                float textHeight = this.paint.descent() - this.paint.ascent();
                // rightX is the baseline that puts the first label's top at startY; startY 0 and
                // ascent -12 give 12.
                int rightX = (int) (startY - this.paint.ascent());
                // model_K is the number of gaps between divisions. It is the divisor for spacing
                // and the position drawn right- or bottom-aligned.
                int model_K = this.model.getDivisionCount() - 1;
                // Highest label index; horizontal labels are read back from it, so the last label
                // is drawn leftmost.
                int offset = model_size - 1;
                
                float x = startX, y = rightX, everyLineHeight = 0, everyColHeight = 0;
                switch (this.orientation)
                {
                    case HORIZONTAL:
                        
                        everyColHeight = 0;
                        
                        // 宽度单位
                        if (model_size > 1)
                        {
                            // Horizontal step: baseWidth 300 with 3 divisions gives model_K 2 and
                            // a step of 150.
                            everyColHeight = baseWidth / model_K;
                        }
                        
                        // 标签
                        for (int i = 0; i < model_size; i++)
                        {
                            // 指数排除
                            if (i == this.excludedIndex)
                            {
                                // excludedIndex and isHidden are compared with the drawing
                                // position i, not with the reversed label index j.
                                continue;
                            }
                            
                            // 指数中排除
                            if (isHidden(i))
                            {
                                continue;
                            }
                            
                            // 升序或降序
                            int j = offset - i;
                            
                            // 取刻度值
                            String str = this.model.getLabel(j);
                            
                            // 显示转换
                            StringBuffer sb = new StringBuffer();
                            CurveLineParser.EQCurveLineDesc description = this.model
                                    .getLineDesc();
                            
                            // 数字转换
                            if (!this.multiLine && !"".equals(str)
                                    && description != null
                                    && !description.isText())
                            {
                                // Number formatting applies only to single-line, non-empty,
                                // non-text labels and needs the parent's data block. Without a
                                // block the loop stops, so no later label is drawn in this pass.
                                CurveDataBlock curveModel = findCurveModel();
                                if (curveModel == null)
                                {
                                    break;
                                }
                                
                                // Decimals come from the data block when the description asks for
                                // them, otherwise from the description itself.
                                int decimal = description.useModelDecimal() ? curveModel.getDecimal()
                                        : description.getDecimal();
                                
                                // 数据解析成数值
                                double data = Double.parseDouble(str);
                                // 默认
                                float scale = 1;
                                // 放大算法
                                if (description.getScale() != 1.0F)
                                {
                                    // 缩放倍率
                                    scale = description.getScale();
                                    
                                    // 还原
                                    data = data / scale;
                                }
                                
                                // At the first position, the shared range in CurveDataBlock is set
                                // from the first and last labels divided by the same scale, so
                                // those labels must parse as numbers. For example, labels 1250 and
                                // 1350 with scale 100 give 12.5 to 13.5.
                                if (i == 0)
                                {
                                    CurveDataBlock.setRange(Double.parseDouble(this.model
                                            .getLabel(0))
                                            / scale,
                                            Double.parseDouble(this.model
                                                    .getLabel(model_size - 1))
                                                    / scale);
                                }
                                
                                // formatValue writes the value into sb. With unitMode 1,
                                // NumberFormatter is also called: with no decimals from 10000
                                // upward, and with the decimals chosen above for smaller values.
                                CurveDataBlock.formatValue(data, sb);
                                
                                // 单位转换
                                if (CurveDataBlock.unitMode == 1L)
                                {
                                    if (data >= 10000)
                                    {
                                        NumberFormatter.format(data, 0, true, sb);
                                    }
                                    else
                                    {
                                        NumberFormatter.format(data, decimal,
                                                true, sb);
                                    }
                                }
                                
                                str = sb.toString();
                            }
                            
                            // 非法状态
                            if (str == null)
                            {
                                continue;
                            }
                            
                            // 刻度值显示颜色
                            int scaleColor = this.model.getColor(j);
                            // With theming on, the tick colour is mapped through
                            // GuideUtils.themeColor before use.
                            if (DisplayConfig.themeEnabled)
                            {
                                this.paint
                                        .setColor(GuideUtils.themeColor(scaleColor));
                            }
                            else
                            {
                                this.paint.setColor(scaleColor);
                            }
                            
                            // 三个刻度时中间刻度按模型比例定位
                            if (i == 1 && model_K == 2)
                            {
                                // With exactly three positions (model_K 2), the middle label is
                                // placed by the model's ratio rather than halfway; ratio 0.4 on a
                                // width of 300 puts it 120 px in.
                                x = startX + this.model.getMiddleRatio() * baseWidth;
                            }
                            else
                            {
                                x = startX + i * everyColHeight;
                            }
                            
                            // Edge labels align inward so the text stays inside the area: the
                            // first is left-aligned, the last right-aligned, the others centred on
                            // their tick.
                            if (i == 0)
                            {
                                this.paint.setTextAlign(Paint.Align.LEFT);
                            }
                            else if (i == model_K)
                            {
                                this.paint.setTextAlign(Paint.Align.RIGHT);
                            }
                            else
                            {
                                this.paint.setTextAlign(Paint.Align.CENTER);
                            }
                            
                            if (this.centered)
                            {
                                // Centred mode splits the full width, padding included, into
                                // fifths and packs the labels to the right. With width 500, 3
                                // labels and a 40 px label, averageWidth is 100, leftWidth is 200
                                // and x is 230, 330 and 430. A label at least a fifth wide keeps
                                // its tick x but becomes left-aligned.
                                this.paint.setTextAlign(Paint.Align.LEFT);
                                float labelWidth = this.paint.measureText(str);
                                float averageWidth = this.width / 5;
                                float leftWidth = (5 - model_size) * averageWidth;
                                if (averageWidth > labelWidth)
                                {
                                    x = (averageWidth - labelWidth) / 2
                                            + i * averageWidth + leftWidth;
                                }
                            }
                            canvas.drawText(str, x, y, this.paint);
                        }
                        break;
                    case VERTICAL:
                        
                        // 高度单位
                        everyLineHeight = 0;
                        if (model_size > 1)
                        {
                            // Vertical step: baseHeight 200 with model_K 2 gives 100.
                            everyLineHeight = baseHeight / model_K;
                        }
                        
                        // 对齐方式
                        x = this.align == ScaleAlign.RIGHT ? endX : startX;
                        // One text alignment is used for every vertical label: the one from
                        // setTextAlign, RIGHT by default.
                        this.paint.setTextAlign(this.textAlign);
                        
                        // 标签
                        for (int i = 0; i < model_size; i++)
                        {
                            // 指数排除
                            if (i == this.excludedIndex)
                            {
                                continue;
                            }
                            
                            // 指数中排除
                            if (isHidden(i))
                            {
                                continue;
                            }
                            
                            // 取刻度值
                            String str = this.model.getLabel(i);
                            
                            // 显示转换
                            StringBuffer sb = new StringBuffer();
                            // 数字转换
                            if (!this.model.isTextLabel()
                                    && !this.model.isRawLabel())
                            {
                                // 数据解析成数值
                                double curveValue = Double
                                        .parseDouble(str);
                                // Numeric labels need the current, first and last labels to parse
                                // as numbers. The shared range is reset from the first and last
                                // labels on every numeric label, with no scale applied.
                                CurveDataBlock.setRange(Double.parseDouble(this.model
                                        .getLabel(0)),
                                        Double.parseDouble(this.model
                                                .getLabel(model_size - 1)));
                                CurveDataBlock.formatValue(curveValue, sb);
                                
                                // 单位转换
                                if (CurveDataBlock.unitMode == 1L)
                                {
                                    if (curveValue >= 10000)
                                    {
                                        NumberFormatter.format(curveValue, 0,
                                                true, sb);
                                    }
                                    else
                                    {
                                        // Below 10000 the decimals come from the tick model here,
                                        // not from a line description.
                                        NumberFormatter.format(curveValue,
                                                this.model.getDecimal(), true, sb);
                                    }
                                }
                                
                                str = sb.toString();
                                
                                if (str == null)
                                {
                                    continue;
                                }
                            }
                            
                            // 百分比
                            if (this.model.percent)
                            {
                                // 正负显示，百分号
                                if (StringUtils2.isNumeric(str)
                                        && Double.parseDouble(str) >= 0)
                                {
                                    // The sign and percent sign wrap the label text, whether it
                                    // came from the numeric branch above or is a text or raw label.
                                    str = "+" + str + "%";
                                }
                                
                                if (str == null)
                                {
                                    continue;
                                }
                            }
                            
                            // 刻度值显示颜色
                            int scaleColor = this.model.getColor(i);
                            if (DisplayConfig.themeEnabled)
                            {
                                this.paint
                                        .setColor(GuideUtils.themeColor(scaleColor));
                            }
                            else
                            {
                                this.paint.setColor(scaleColor);
                            }
                            
                            // K线页面设置透明度
                            if (this.parent != null && this.parent instanceof KlineUnit && HexinUtils.isLandscape())
                            {
                                // setAlpha must follow setColor, because setColor also replaces
                                // the alpha. 159 of 255 dims the labels when the parent is a
                                // KlineUnit in landscape.
                                this.paint.setAlpha(159);
                            }
                            
                            // 方位修正
                            y = rightX + i * everyLineHeight;
                            // The top label hangs below the top edge, middle labels straddle their
                            // line, and the bottom label's descent sits on the bottom edge. With
                            // rightX 12, step 100, ascent -12 and descent 4 (textHeight 16), the
                            // baselines are 12, 104 and 196, and 196 + 4 reaches the bottom at
                            // 200.
                            if (i != 0)
                            {
                                if (i == model_K)
                                {
                                    // 最后一条往上偏移
                                    y -= textHeight;
                                }
                                else
                                {
                                    y -= textHeight / 2;
                                }
                            }
                            
                            // 多行显示，分隔符'\n'
                            if (this.multiLine)
                            {
                                String[] multiRows = str.split("\n");
                                for (int j = 0; j < multiRows.length; j++)
                                {
                                    canvas.drawText(multiRows[j], x, y, this.paint);
                                    // Rows are drawn in split order. For the last tick y climbs
                                    // one text height per row, so its first row is the lowest; for
                                    // the others y moves down.
                                    y += i == model_K ? -textHeight : textHeight;
                                }
                            }
                            else
                            {
                                
                                canvas.drawText(str, x, y, this.paint);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            else
            {
                // 绘制图片
                int nodeCount = this.model.getImageCount();
                // Image mode ignores ticks and model_K; the images share the height in equal
                // slices stacked top to bottom.
                if (nodeCount > 0)
                {
                    // 高度单位
                    if (nodeCount > 1)
                    {
                        // For example, baseHeight 300 with 3 images gives 100 px cells.
                        baseHeight = baseHeight / nodeCount;
                    }
                    // Each image must be a BitmapDrawable, because it is cast before its bitmap is
                    // read.
                    for (int i = 0; i < nodeCount; i++)
                    {
                        // 绘图计算
                        Bitmap src = ((BitmapDrawable) this.model.getImage(i))
                                .getBitmap();
                        
                        // 没有宽度
                        if (baseWidth == 0)
                        {
                            // With no padded width, the layout width minus left padding is used,
                            // capped at the bitmap's own width. Later images reuse this width
                            // unless it came out zero.
                            baseWidth = this.layoutParams.width - this.layoutParams.paddingLeft;
                            baseWidth = baseWidth > src.getWidth() ? src
                                    .getWidth() : baseWidth;
                        }
                        
                        // 缩放
                        float scale = 1f;
                        Bitmap bitmap;
                        // Shrinks by 0.1 steps until the bitmap is smaller than the cell in both
                        // directions. Example: scales 0.9, 0.8 … until it fits, stopping at 0.1;
                        // the bitmap is made once at the chosen scale.
                        int step = 10;
                        do
                        {
                            step--;
                            scale = step / 10f;
                        }
                        while (step > 1 && (Math.round(src.getWidth() * scale) >= baseWidth
                                || Math.round(src.getHeight() * scale) >= baseHeight));
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        // The scaled bitmap is centred in its cell, measured from the translated
                        // origin rather than from startX. A 60 px tall bitmap in 100 px cells
                        // lands at y 20, 120 and 220.
                        bitmap = Bitmap
                                .createBitmap(src, 0, 0, src.getWidth(),
                                        src.getHeight(), matrix, false);
                        // 绘图
                        canvas.drawBitmap(bitmap,
                                (baseWidth - bitmap.getWidth()) / 2,
                                (baseHeight - bitmap.getHeight()) / 2 + i
                                        * baseHeight, this.paint);
                    }
                }
            }
        }
    }
    
    /**
     * 大小变化
     */
    @Override
    public void onSizeChanged(int w, int h)
    {
        super.onSizeChanged(w, h);
        
        if (this.textMode)
        {
            // In text mode the height is reset to the bottom padding plus extraHeight(), replacing
            // the height passed in.
            this.height = (int) (this.layoutParams.paddingBottom + extraHeight());
        }
    }
    
    /**
     * @param index
     * @return index in curve index set.
     */
    private boolean isHidden(int index)
    {
        // A null or empty array hides nothing; otherwise the array is scanned linearly for the
        // position.
        if (this.hiddenIndexes == null || this.hiddenIndexes.length <= 0)
        {
            return false;
        }
        
        boolean isHidden = false;
        for (int i = 0; i < this.hiddenIndexes.length; i++)
        {
            if (index == this.hiddenIndexes[i])
            {
                isHidden = true;
                break;
            }
        }
        
        return isHidden;
    }
    
    /**
     * 刷新对象
     * 
     */
    public void refreshModel()
    {
        if (this.model != null)
        {
            // Clears the ticks without touching flags, excluded or hidden positions.
            this.model.clear();
        }
    }
    
    /**
     * 坐标轴朝向
     * 
     * @return
     */
    public ScaleOrientation getOrientation()
    {
        return this.orientation;
    }
    
    /**
     * 获得坐标
     * 
     * @return
     */
    public ScaleAlign getAlign()
    {
        return this.align;
    }
    
    /**
     * 设置坐标
     * 
     * @param align
     */
    public void setAlign(ScaleAlign align)
    {
        this.align = align;
    }
    
    /**
     * 设置标签文字对齐方式
     * 
     * @param align
     */
    public void setTextAlign(Paint.Align align)
    {
        this.textAlign = align;
    }
    
    /**
     * 获得标签文字对齐方式
     * 
     * @return
     */
    public Paint.Align getTextAlign()
    {
        return this.textAlign;
    }
    
    public void setValueFlag(boolean valueFlag)
    {
        this.valueFlag = valueFlag;
    }
    
    public void setLayoutFlag(boolean layoutFlag)
    {
        this.layoutFlag = layoutFlag;
    }
    
    private boolean textMode;
    
    private boolean dualMode;
    
    /**
     * 设置时间坐标模式
     * 
     * @param value
     */
    public void setTextMode(boolean value)
    {
        this.textMode = value;
    }
    
    /**
     * 设置双坐标模式
     * 
     * @param value
     */
    public void setDualMode(boolean value)
    {
        this.dualMode = value;
    }
    
    /**
     * 是否为时间坐标模式
     * 
     * @return
     */
    public boolean isTextMode()
    {
        return this.textMode;
    }
    
    /**
     * 多行文本绘制
     */
    private boolean multiLine;
    
    public void setMultiLine(boolean multiLine)
    {
        this.multiLine = multiLine;
        // Only turning multi-line on reaches the model, setting multi-row and decimal alignment;
        // turning it off leaves the model's settings as they were.
        if (this.model != null && this.multiLine)
        {
            this.model.setMultiRow(multiLine);
            this.model.setDecimalAligned(multiLine);
        }
    }
    
    public void setAutoFlag(boolean autoFlag)
    {
        this.autoFlag = autoFlag;
    }
    
    public void setDrawMode(int drawMode)
    {
        this.drawMode = drawMode;
    }
    
    /**
     * setModelSize, getModelDecimal, setModelDecimal, setSize and setSymmetric use model directly.
     * They need a scale built with the four-argument constructor, the only place model is
     * assigned.
     */
    public void setModelSize(int size)
    {
        this.model.setVisibleCount(size);
    }
    
    public int getModelDecimal()
    {
        return this.model.getDecimal();
    }
    
    public void setModelDecimal(int decimal)
    {
        this.model.setDecimal(decimal);
    }
    
    public void setSize(int size)
    {
        // length is left as it was, so drawing still checks the constructor's count.
        this.size = size;
        this.model.setSize(size);
    }
    
    /**
     * Position in drawing order skipped by both painters; the default, -1, matches no position.
     */
    public void setExcludedIndex(int excludedIndex)
    {
        this.excludedIndex = excludedIndex;
    }

    public boolean isFlagO()
    {
        return flagO;
    }

    public void setFlagO(boolean flagO)
    {
        this.flagO = flagO;
    }
    
    /**
     * Replaces the hidden list; a later vertical applyDataSource under a ChartLayer parent
     * overwrites it.
     */
    public void setHiddenIndexes(int[] hiddenIndexes)
    {
        this.hiddenIndexes = hiddenIndexes;
    }
    
    public void setCentered(boolean centered)
    {
        this.centered = centered;
    }
    
    /**
     * Drawing positions skipped by the painters; null or empty hides none.
     */
    private int[] hiddenIndexes;

    /**
     * Draws the scale: drawScale works in root coordinates and restores one saved state first, so
     * the canvas is brought back to the root's corner and saved for it.
     */
    @Override
    public void draw(int x, int y, Canvas canvas)
    {
        if (!isVisible())
        {
            return;
        }
        int save = canvas.save();
        canvas.translate(-x, -y);
        canvas.save();
        drawScale(canvas);
        // restoreToCount undoes both saves and drawScale's translate, leaving the canvas as the
        // caller passed it.
        canvas.restoreToCount(save);
    }

    /** Ticks spread evenly on both sides of the base (the previous close). */
    public void setSymmetric(boolean symmetric)
    {
        // Sets the same model flag as the constructor's centered parameter; the five-part layout
        // flag centered is not changed.
        this.model.setCenterAligned(symmetric);
    }
    
    /**
     * Label placement settings of the pages (zero-based range, labels inside the plot, all or edge
     * labels, label mode): kept for the pages; the drawing above does not read them.
     */
    private boolean zeroBased, drawInside, alignToEdge, showAllLabels, labelFlag;
    private int labelMode;
    
    public void setZeroBased(boolean zeroBased) { this.zeroBased = zeroBased; }
    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }
    /**
     * setDrawInner and setDrawInside write the same field, as do setAlignToEdge and
     * setShowEdgeLabels, so the last call wins.
     */
    public void setDrawInner(boolean drawInner) { this.drawInside = drawInner; }
    public void setAlignToEdge(boolean alignToEdge) { this.alignToEdge = alignToEdge; }
    public void setShowAllLabels(boolean showAll) { this.showAllLabels = showAll; }
    public void setShowEdgeLabels(boolean showEdge) { this.alignToEdge = showEdge; }
    public void setLabelFlag(boolean labelFlag) { this.labelFlag = labelFlag; }
    public void setLabelMode(int labelMode) { this.labelMode = labelMode; }
}
