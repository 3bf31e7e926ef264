/*
 * A scrolling FPS line chart. addNewFPS turns each reading into a y coordinate, keeps at most 50
 * of them, and invalidates the view. onDraw then draws three white reference lines at one, two and
 * three quarters of the height, prints the latest value in green, and joins consecutive points
 * with thick green segments. The chart geometry is worked out lazily on the first draw, and
 * addNewFPS reads it, so the view must have drawn once before its readings get real coordinates.
 */
package com.evtanix.performancemonitor.fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.performancemonitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FPS直线显示控件
 */
public class FPSView extends View  {


    private static final boolean DEBUG=false;


    private static final int COLUMN_COUNT=50;//在一屏上显示的数量
    /**
     * The colours are resolved once, at field initialisation, from the view's resources.
     */
    private int whiteColor= getResources().getColor(R.color.white);
    private int greenColor=getResources().getColor(R.color.green);
    private Paint drawPaint;
    /**
     * Y coordinates in pixels, not raw FPS values; the oldest entry is dropped once 50 are held.
     */
    private List<Float> fpsDataList;
    /**
     * X positions, filled once at 0, cwidth, 2*cwidth … and never shifted, so dropping the oldest
     * y makes the line scroll left.
     */
    private List<Float>xPonitList;
    /**
     * The label shows 60 until the first reading arrives.
     */
    private int lastFps=60;
    private float height=0;
    private float width=0;
    private float unitH=0;
    private float mlineH=0;
    private float blineH=0;
    private float cwidth=0;
    /**
     * Pixels per one FPS below 60, chosen so that each 20 FPS step moves the line by one quarter
     * of the height.
     */
    private float aveH=0;
    public FPSView(Context context) {
        super(context);
        init();
    }

    public FPSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FPSView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        drawPaint=new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setTextSize(getResources().getDimension(R.dimen.font_24));
        setBackgroundResource(R.color.black_know);
        fpsDataList=new ArrayList<>(COLUMN_COUNT);
        xPonitList=new ArrayList<>(COLUMN_COUNT);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.nanoTime();
        // A height of 0 marks the geometry as not yet measured, so it is computed once, from the
        // first laid-out draw.
        if (height==0){
            height=getHeight();
            width=getWidth();
            unitH=height/4f;
            mlineH=unitH*2f;
            blineH=unitH*3f;
            cwidth=width/COLUMN_COUNT;
            aveH=height/80f;
        }
        int size = fpsDataList.size();
        // At least two points are needed to draw a segment.
        if (size<2){
            return;
        }
        drawPaint.setStrokeWidth(1f);
        drawPaint.setColor(whiteColor);
        canvas.drawLine(0,unitH,width,unitH,drawPaint);
        canvas.drawLine(0,mlineH,width,mlineH,drawPaint);
        canvas.drawLine(0,blineH,width,blineH,drawPaint);
        drawPaint.setColor(greenColor);
        // The text sits just above the top reference line, which is where 60 FPS is plotted.
        canvas.drawText(String.valueOf(lastFps),20,unitH-10,drawPaint);
        drawPaint.setStrokeWidth(4f);
        for (int i = 0; i < size-1; i++) {
            float x=xPonitList.get(i);
            float y=fpsDataList.get(i);
            float xEnd=xPonitList.get(i+1);
            float yEnd=fpsDataList.get(i+1);
            canvas.drawLine(x,y,xEnd,yEnd,drawPaint);
        }
        System.nanoTime();
    }

    /**
     * Example with a height of 400 and a width of 500: unitH is 100, aveH is 5 and cwidth is 10.
     * Then 60 FPS maps to y=100 (top line), 40 FPS maps to 200 (middle line), 20 FPS maps to 300
     * (bottom line) and 0 maps to 400.
     */
    public void addNewFPS(int fps){
        lastFps=fps;
        int size=fpsDataList.size();
        // When the list is full, only the oldest y is removed and the x list stays as it is;
        // otherwise the next x slot is appended, so the two lists grow in step up to 50 entries.
        if (size>=COLUMN_COUNT){
            fpsDataList.remove(0);
        }else {
            xPonitList.add(size*cwidth);
        }
        fpsDataList.add(unitH+(60-fps)*aveH);
        invalidate();
    }
}
