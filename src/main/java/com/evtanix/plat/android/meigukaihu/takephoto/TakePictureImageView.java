/*
 * Draws a frame over its image. Every constructor calls the base class's init, and onDraw calls
 * drawFrame after the image is drawn, so the frame stays on top.
 */
package com.evtanix.plat.android.meigukaihu.takephoto;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 拍照界面根据证件要求，添加矩形框
 *
 */
public class TakePictureImageView extends BasicImageView {
	
	public TakePictureImageView(Context context) {
		super(context);
		init();
	}
	
	public TakePictureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TakePictureImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	drawFrame(canvas);
    }
}
