/*
 * Draws one watermark image over and over across the padded area of a view, following a
 * WatermarkConfig. The config comes from the constructor, from XML attributes or from refreshView.
 * createWatermarkBitmap builds watermarkBitmap from the config's bitmap, or from a rendering of
 * its text view when there is no usable bitmap, then scales and rotates it. onDraw tiles that
 * bitmap either by spacing or by row and column counts. refreshView works in a fixed order: it
 * releases old bitmaps when the source bitmap changes, applies the new config, rebuilds
 * watermarkBitmap, and then requests layout and a redraw. Views built from XML or with only a
 * context have no watermarkBitmap, so they draw nothing until createWatermarkBitmap or refreshView
 * runs.
 */
package com.hx.hxwatermark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.BitmapUtils;
import unnamed.WatermarkConfig;
import unnamed.WatermarkStyleable;

/**
 * 水印，可通过xml配置相关属性
 */

public class WatermarkView extends View {

    /**
     * Only its alpha is set, in createWatermarkBitmap, and every drawBitmap call in onDraw uses
     * it.
     */
    public Paint paint = new Paint();
    /** 水印图实际绘制在view上的图片*/
    public Bitmap watermarkBitmap;
    /** 水印配置相关参数*/
    public WatermarkConfig config = new WatermarkConfig.Builder().build();

    public WatermarkView(Context context) {
        super(context);
    }

    /**
     * 传入一个配置文件，可以不需要在xml文件中配置
     *
     * @param context 上下文
     * @param config  一个水印相关配置对象，可以通过WatermarkConfig.Builder获取，如果为空，则使用默认配置文件
     */
    public WatermarkView(Context context, WatermarkConfig config) {
        super(context);
        //让布局尽量占满父view
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        if (config != null) {
            this.config = config;
        }
        // The bitmap is built right away, so a view made this way can draw on its first onDraw.
        createWatermarkBitmap();

    }

    /**
     * 从xml中配置了该view的所有参数，可以在运行时调用getConfigBuilder获取，并通过其set方法设置
     *
     * @param context 上下文
     * @param attrs   xml文件中加载的配置，查看attrs文件获取
     */
    public WatermarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    /**
     * 获取显示方式
     *
     * @return 1 按间距平铺，2 按行列数平铺
     */
    private int getShowType() {
        int type;
        // If either count is zero, spacing mode is chosen; for example, rowCount 3 with
        // columnCount 0 still tiles by spacing.
        if (config.columnCount == 0 || config.rowCount == 0) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    /**
     * 释放已生成的bitmap
     */
    public final void releaseBitmaps() {
        // This recycles the source bitmap that was handed in through the config, so the caller
        // must not draw that bitmap afterwards.
        if (config.bitmap != null) {
            config.bitmap.recycle();
            // Only the bitmap is cleared from config; the other settings are kept.
            config = config.toBuilder().setBitmap(null).build();
        }
        if (watermarkBitmap != null) {
            watermarkBitmap.recycle();
            watermarkBitmap = null;
        }
    }

    /**
     * 创建图片
     */
    public final void createWatermarkBitmap() {

        // Alpha is set on the paint rather than baked into the bitmap, so it takes effect when
        // each tile is drawn.
        paint.setAlpha(config.alpha);
        //根据构造方法传入或者bitmap创建基础bmp
        if (config.bitmap == null || config.bitmap.isRecycled()) {
            // A missing or already recycled source bitmap falls back to rendering config.textView.
            watermarkBitmap = BitmapUtils.fromTextView(config.textView);
        } else {
            watermarkBitmap = Bitmap.createBitmap(config.bitmap);
        }

        //设置水印大小
        if (config.scaledHeight != 0 && config.scaledWidth != 0) {
            // The first matching size rule wins: both sizes give an exact size, then height alone,
            // then width alone, then scaledRate. If all four are zero the size is kept. Sizes are
            // cut to int, so 40.7 becomes 40, and rotation is applied after scaling.
            watermarkBitmap = BitmapUtils.scale(watermarkBitmap, (int) config.scaledWidth, (int) config.scaledHeight);
        } else if (config.scaledHeight != 0) {
            watermarkBitmap = BitmapUtils.scaleToHeight(watermarkBitmap, (int) config.scaledHeight);
        } else if (config.scaledWidth != 0) {
            watermarkBitmap = BitmapUtils.scaleToWidth(watermarkBitmap, (int) config.scaledWidth);
        } else if (config.scaledRate != 0) {
            watermarkBitmap = BitmapUtils.scaleByRate(watermarkBitmap, config.scaledRate);
        }
        //设置水印旋转角度
        watermarkBitmap = BitmapUtils.rotate(watermarkBitmap, config.rotation);

    }

    /**
     * 从attrs 文件获取属性，注意，xml里面没定义的需要在此指定默认值
     *
     * @param attrs xml文件中加载的配置
     */
    public final void parseAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, WatermarkStyleable.WatermarkView);
        //默认值与xml中的default不一致的需要在此注明
        int columnCount = typedArray.getInteger(WatermarkStyleable.WatermarkView_columnCount, 0);
        int rowCount = typedArray.getInteger(WatermarkStyleable.WatermarkView_rowCount, 0);
        float itemHorizontalDistance = typedArray.getDimension(WatermarkStyleable.WatermarkView_itemHorizontalDistance, 0);
        float itemVerticalDistance = typedArray.getDimension(WatermarkStyleable.WatermarkView_itemVerticalDistance, 0);
        // getLayoutDimension also accepts match_parent, which gives -1, the value onDraw treats as
        // the default start. wrap_content gives -2, which is handled as an ordinary negative
        // offset.
        float positionXStart = typedArray.getLayoutDimension(WatermarkStyleable.WatermarkView_positionXStart, 0);
        float positionYStart = typedArray.getLayoutDimension(WatermarkStyleable.WatermarkView_positionYStart, 0);
        boolean showInEdge = typedArray.getBoolean(WatermarkStyleable.WatermarkView_showInEdge, true);
        boolean dislocation = typedArray.getBoolean(WatermarkStyleable.WatermarkView_dislocaiton, false);
        boolean overlap = typedArray.getBoolean(WatermarkStyleable.WatermarkView_overlap, false);
        int alpha = typedArray.getInteger(WatermarkStyleable.WatermarkView_itemAlpha, 255);
        float rotation = typedArray.getFloat(WatermarkStyleable.WatermarkView_rotation, 0);
        float scaledRate = typedArray.getFloat(WatermarkStyleable.WatermarkView_scaledRate, 0);
        float scaledWidth = typedArray.getDimension(WatermarkStyleable.WatermarkView_scaledWidth, 0);
        float scaledHeight = typedArray.getDimension(WatermarkStyleable.WatermarkView_scaledHeight, 0);
        // Every value has been copied out before recycle, because the TypedArray must not be read
        // after it.
        typedArray.recycle();

        // A fresh config is built, so nothing from the previous config carries over; bitmap and
        // text view keep the builder defaults.
        this.config = new WatermarkConfig.Builder()
                .setItemDistance(itemHorizontalDistance, itemVerticalDistance)
                .setRowAndColumnCount(rowCount, columnCount)
                .setPositionStart(positionXStart, positionYStart)
                .setShowInEdge(showInEdge)
                .setDislocation(dislocation)
                .setOverlap(overlap)
                .setAlpha(alpha)
                .setRotation(rotation)
                .setScaledRate(scaledRate)
                .setScaledSize(scaledWidth, scaledHeight)
                .build();
    }

    /**
     * invalidate  和 requestLayout
     */
    public final void redraw() {
        //刷新后如果图片大小发生改变，需要重新调用测量方法
        requestLayout();
        invalidate();
    }

    /**
     * 设置新的config
     *
     * @param newConfig 新的配置，为空时使用默认配置
     */
    public final void applyConfig(WatermarkConfig newConfig) {
        // This only swaps the config; callers must still rebuild the bitmap and redraw, as
        // refreshView does.
        if (newConfig != null) {
            this.config = newConfig;
        } else {
            this.config = new WatermarkConfig.Builder().build();
        }
    }

    /**
     * Returns the scaled and rotated bitmap, or null before one is built and after releaseBitmaps.
     */
    public Bitmap getBitmap() {
        return watermarkBitmap;
    }

    /**
     * Build实例可以通过修改属性再调用build创建新的实例
     *
     * @return Builder
     */
    public WatermarkConfig.Builder getConfigBuilder() {
        // The builder starts from the current values, so each refreshView overload changes one
        // field and keeps the rest.
        return config.toBuilder();
    }

    /**
     * 重置配置,重新绘制图片
     */
    public void refreshView(WatermarkConfig newConfig) {
        // Bitmaps are compared by reference. If the new config has a different Bitmap object,
        // including null, the current source bitmap and watermarkBitmap are recycled.
        if (config.bitmap != newConfig.bitmap) {
            //bitmap不同则释放原bitmap
            releaseBitmaps();
        }
        // The new config has to be applied before the bitmap is rebuilt.
        applyConfig(newConfig);
        createWatermarkBitmap();
        redraw();
    }


    /**
     * 通过资源id重置Bitmap
     *
     * @param resourceId 图片资源id
     */
    public void refreshView(int resourceId) {

        refreshView(getConfigBuilder().setBitmapResource(resourceId, getContext()).build());

    }

    /**
     * 通过bitmap重置bitmap
     *
     * @param bitmap 新的水印图片
     */
    public void refreshView(Bitmap bitmap) {

        // Unless the same Bitmap object is passed again, refreshView recycles the previous source
        // bitmap first.
        refreshView(getConfigBuilder().setBitmap(bitmap).build());

    }

    /**
     * 通过textView重置bitmap
     *
     * @param textView 用于生成水印图片的textView
     */
    public void refreshView(TextView textView) {

        // The text view is used only when the config holds no usable bitmap, so while a bitmap is
        // set this changes nothing on screen.
        refreshView(getConfigBuilder().setTextView(textView).build());

    }

    @Override
    public void onDraw(Canvas canvas) {

        if (watermarkBitmap == null || watermarkBitmap.isRecycled()) {
            //没有可用bitmap不绘制
            return;
        }

        int showType = getShowType();
        //画布宽高
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        //实际bitmap大小,这里偷了个懒，真实的水印大小例如文字，可能在bitmap存在padding
        float bitmapWidth = watermarkBitmap.getWidth();
        float bitmapHeight = watermarkBitmap.getHeight();
        //应用padding
        canvas.clipRect(getPaddingLeft(), getPaddingTop(),
                viewWidth - getPaddingRight(), viewHeight - getPaddingBottom());
        //初始位置
        float positionXS;
        float positionYS;
        //绘制内容的边界
        float xEnd = viewWidth - getPaddingRight();
        float yEnd = viewHeight - getPaddingBottom();

        // -1 means the default start. With showInEdge, paddingLeft 10 and a 40-wide bitmap, the
        // first column starts at 10 - 20 = -10, so the clip cuts it in half.
        if (config.positionXStart == -1) {
            //默认起始位置
            positionXS = getPaddingLeft() + (config.showInEdge ? -bitmapWidth / 2 : 0);
        } else {
            // Other negative values use Java's remainder, which keeps the sign: -50 with a 40-wide
            // bitmap gives -10, and adding paddingLeft 10 gives 0.
            if (config.positionXStart >= 0) {
                positionXS = config.positionXStart + getPaddingLeft();
            } else {
                //负值对图片宽度取余
                positionXS = config.positionXStart % bitmapWidth + getPaddingLeft();
            }

        }

        // The same rules apply vertically, using paddingTop and the bitmap height.
        if (config.positionYStart == -1) {
            //默认起始位置
            positionYS = getPaddingTop() + (config.showInEdge ? -bitmapHeight / 2 : 0);
        } else {
            if (config.positionYStart >= 0) {
                positionYS = config.positionYStart + getPaddingTop();
            } else {
                //负值对图片高度取余
                positionYS = config.positionYStart % bitmapHeight + getPaddingTop();
            }
        }


        // Unless overlap is on, these become the minimum step, so tiles never overlap.
        float subStepX = config.overlap ? 0 : bitmapWidth;
        float subStepY = config.overlap ? 0 : bitmapHeight;

        //位移默认值
        float stepX;
        float stepY;
        switch (showType) {
            case 1:
                // In spacing mode a zero distance means twice the bitmap size; a 40x20 bitmap
                // steps 80 across and 40 down.
                stepX = config.itemHorizontalDistance == 0 ? bitmapWidth * 2 : config.itemHorizontalDistance;
                stepY = config.itemVerticalDistance == 0 ? bitmapHeight * 2 : config.itemVerticalDistance;
                break;
            case 2:
                // Grid mode divides the distance to the inner edge by the counts: width 400 with
                // no right padding and 4 columns gives stepX 100. Without showInEdge, the start
                // offset is subtracted first.
                if (config.showInEdge) {
                    //铺满绘制内容区域
                    stepX = xEnd / config.columnCount;
                    stepY = yEnd / config.rowCount;
                } else {
                    //铺满绘制内容区域
                    stepX = (xEnd - positionXS) / config.columnCount;
                    stepY = (yEnd - positionYS) / config.rowCount;
                }

                break;
            default:
                // getShowType returns only 1 or 2, so this branch is not reached.
                stepX = 0;
                stepY = 0;
                break;
        }
        //步进不能小于实际图片的宽高
        stepX = Math.max(stepX, subStepX);
        stepY = Math.max(stepY, subStepY);

        //每行绘制的初始x
        float startX = positionXS;
        // line counts rows only while dislocation is on, and it decides which rows are shifted.
        int line = 0;
        while (positionYS < yEnd) {
            positionXS = startX;
            // Odd rows shift right by half a step: with stepX 80, row 1 starts 40 further right
            // and row 2 goes back to startX.
            if (config.dislocation) {
                //错位时奇数行偏移半个步进
                positionXS += line % 2 * stepX / 2;
                line += 1;
            }
            // With showInEdge every tile is drawn and the clip trims the edges. Otherwise only
            // tiles fully inside the padded area are drawn; with xEnd 400, a 40-wide tile at x 370
            // is skipped.
            while (positionXS < xEnd) {
                //图片内容绘制区域超出绘制内容区域不绘制
                if (config.showInEdge
                        || (!(positionXS < getPaddingLeft())
                        && !(positionYS < getPaddingTop())
                        && !(positionXS > xEnd - bitmapWidth)
                        && !(positionYS > yEnd - bitmapHeight))) {
                    canvas.drawBitmap(watermarkBitmap, positionXS, positionYS, paint);
                }
                positionXS += stepX;
            }
            positionYS += stepY;
        }

    }
}
