/*
 * Draws a camera overlay made of a card-shaped mask bitmap inside a computed rectangle, a
 * translucent fill over everything around that rectangle, and a scan line that sweeps across it.
 * computeRect sizes the rectangle from the view's size, a card aspect ratio of 0.63084 (height
 * over width) and a scale, then places it according to card type and orientation. setCardMode
 * reloads the bitmaps and rotates them for landscape. Each onDraw recomputes the rectangle, and
 * drawScanLine advances the sweep and schedules another redraw 5 ms later, so the view keeps
 * animating for as long as a scan line bitmap exists.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import unnamed.DeviceUtils;
import unnamed.Logger;
import com.evtanix.plat.monitrade.R;

public class OcrMaskView extends View {
	private static final String TAG = "OcrMaskView";
    private Paint overlayPaint;
    private Bitmap backBitmap;
    private Bitmap frontBitmap;
    private Bitmap scanLine;
    private Rect maskRect;
    /**
     * This field is static and mutable, so changing it alters the rectangle for every instance on
     * its next draw.
     */
    public static float maskScale = 0.85F;
    private int cardType = 5;
    private boolean portrait = true;
    private boolean front = true;
    private Paint bitmapPaint;
    private Paint scanLinePaint;
    private Rect scanDestRect;
    private Rect scanSrcRect;
    /**
     * Holds how many pixels of the scan line are currently revealed; it grows by 15 each frame and
     * wraps to 0.
     */
    private int scanOffset;
    private Context context;
    
    public OcrMaskView(Context ctx, int cardType) {
        super(ctx);
        this.cardType = cardType;
        this.context = ctx;
        // The context is assigned before loadBitmaps because loadBitmaps reads it to decode the
        // scan line.
        this.loadBitmaps();
        this.initPaints();
    }

    private void loadBitmaps() {
        this.frontBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.kaihu_card_normal_mask);
        this.backBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.kaihu_card_normal_mask);
        scanLine = BitmapFactory.decodeResource(context.getResources(), R.drawable.kaihu_scan_line_portrait_verti);
        // When useNormalMask is true, both masks stay the normal one. Otherwise updateBitmaps
        // chooses the front mask by card type.
        if(!DeviceUtils.useNormalMask(context)) {
        	updateBitmaps();
        }
    }

    private void updateBitmaps() {
        // A card type other than 5, 1 or 2 keeps the front bitmap that was decoded earlier.
        // backBitmap is never replaced here.
        if(this.cardType == 5) {
            this.frontBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.kaihu_card_normal_mask);
        } else if(this.cardType == 1) {
            this.frontBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.kaihu_id_card_positive);
        } else if(this.cardType == 2) {
            this.frontBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.kaihu_id_card_negative);
        }

        scanLine = BitmapFactory.decodeResource(context.getResources(), R.drawable.kaihu_scan_line_portrait_verti);
        if(!this.portrait) {
            // Rotation reads the current bitmaps; the scan line is reloaded above, so it is rotated
            // once from its portrait state; a failed rotation leaves the field null and
            // stops that drawing.
            this.frontBitmap = this.rotateBitmap(this.frontBitmap, -90);
            
            this.scanLine = this.rotateBitmap(scanLine, -90);
        }

    }

    private void initPaints() {
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setDither(true);
        this.overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.overlayPaint.setColor(this.getResources().getColor(R.color.black));
        this.overlayPaint.setStyle(Paint.Style.FILL);
        // An alpha of 76 out of 255 is about 30% opacity; the scan line's 204 is about 80%.
        this.overlayPaint.setAlpha(76);
        
        scanLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanLinePaint.setColor(getResources().getColor(R.color.black));
        scanLinePaint.setStyle(Paint.Style.FILL);
        scanLinePaint.setAlpha(204);
        
        scanDestRect = new Rect();
        this.scanSrcRect = new Rect();
    }

    /**
     * This always runs updateBitmaps, even where useNormalMask would have kept the normal mask. It
     * does not invalidate; the new bitmaps appear on the next draw that the scan loop schedules.
     */
    public void setCardMode(int cardType, boolean portrait) {
        this.cardType = cardType;
        this.portrait = portrait;
        this.updateBitmaps();
    }

    public Rect getWideMaskRect() {
        // With the default scale of 0.85 this computes the rectangle at 0.95.
        return this.computeRect(maskScale + 0.1F);
    }

    public int getCardType() {
        return this.cardType;
    }

    protected void onDraw(Canvas canvas) {

        int mWid = getWidth();
        int mHei = getHeight();

        Log.d("OcrMaskView", "onDraw left 0 top 0 wid " + mWid + " hei " + mHei );

        this.maskRect = this.computeMaskRect();

        
        if(this.front) {
            if(this.frontBitmap != null) {
                canvas.drawBitmap(this.frontBitmap, (Rect) null, this.maskRect, this.bitmapPaint);
            }

            // The color and alpha are reset every frame because the other branch switches them to
            // an opaque fill.
            this.overlayPaint.setColor(this.getResources().getColor(R.color.black));
            this.overlayPaint.setAlpha(76);
        } else {
            if(this.backBitmap != null) {
                canvas.drawBitmap(this.backBitmap, (Rect) null, this.maskRect, this.bitmapPaint);
            }

            this.overlayPaint.setColor(this.getResources().getColor(R.color.ff222222));
            this.overlayPaint.setAlpha(255);
        }

        canvas.save();
        
        // The four rectangles tile everything outside the mask without overlapping: full-width
        // bands above and below, then side strips between top and bottom. This keeps any area from
        // being painted twice and doubling the alpha.
        canvas.drawRect(0, 0, mWid, this.maskRect.top, this.overlayPaint);
        canvas.drawRect(0, this.maskRect.bottom, mWid, mHei, this.overlayPaint);
        canvas.drawRect(0, this.maskRect.top, this.maskRect.left, this.maskRect.bottom, this.overlayPaint);
        canvas.drawRect(this.maskRect.right, this.maskRect.top, mWid, this.maskRect.bottom, this.overlayPaint);
        
        canvas.restore();
        drawScanLine(canvas, maskRect);

        super.onDraw(canvas);
    }
    
    private void drawScanLine(Canvas canvas, Rect scanRect){
    	if(scanLine != null){
	    	if(this.portrait){
	    		// In portrait the bottom scanOffset rows of the bitmap are stretched into a strip
	    		// that grows down from the mask's top. For example, an offset of 15 maps the last
	    		// 15 rows onto top to top+15. Once the offset reaches the mask height it returns
	    		// to 0 and nothing is drawn that frame.
	    		int len = scanRect.bottom - scanRect.top;
	    		this.scanOffset += 15;
	    		if(this.scanOffset < len){
	    			canvas.save();
	    			scanSrcRect.set(0,  
		    				scanLine.getHeight() - this.scanOffset, 
		    				scanLine.getWidth(), 
		    				scanLine.getHeight());
	    			scanDestRect.set(
	    					scanRect.left, 
	    					scanRect.top, 
	    					scanRect.right, 
	    					scanRect.top + this.scanOffset);
	    			canvas.drawBitmap(scanLine, scanSrcRect, scanDestRect, this.scanLinePaint);
	    			canvas.restore();
	    		}else{
	    			this.scanOffset = 0;
	    		}
	    	}else{
	    		// In landscape the rightmost scanOffset columns fill a strip that grows rightward
	    		// from the mask's left edge.
	    		int len = scanRect.right - scanRect.left;
	    		this.scanOffset += 15;
	    		if(this.scanOffset < len){
	    			canvas.save();
	    			scanSrcRect.set(
		    				scanLine.getWidth() - this.scanOffset, 
		    				0, 
		    				scanLine.getWidth(), 
		    				scanLine.getHeight());
	    			scanDestRect.set(
	    					scanRect.left, 
	    					scanRect.top, 
	    					scanRect.left + this.scanOffset,
	    					scanRect.bottom);
	    			canvas.drawBitmap(scanLine, scanSrcRect, scanDestRect, this.scanLinePaint);
	    			canvas.restore();
	    		}else{
	    			this.scanOffset = 0;
	    		}
	    	}
	    	// The next frame is scheduled only inside the null check, so a null scan line stops
	    	// the animation.
	    	this.postInvalidateDelayed(5);
    	}
    }

    /**
     * This constructor keeps the default card type of 5.
     */
    public OcrMaskView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        this.loadBitmaps();
        this.initPaints();
    }

    protected Rect computeMaskRect() {
        return this.computeRect(maskScale );
    }

    protected Rect computeRect(float scale) {
        int mWid = this.getWidth();
        int mHei = this.getHeight();
        Logger.d(TAG, "mWid " + mWid + " mHei " + mHei);
        float rate = (float) mWid / (float) mHei;
        Log.d(TAG, "rate " + rate);
        float mCardAspect = 0.63084F;
        
        int wid;
        int hei;
        // For a 1080x1920 view, rate is 0.5625, which is below 0.667, so wid is 918 and hei is
        // 918/0.63084, about 1455, giving a tall card. For 1920x1080, rate is about 1.78, so hei
        // is 918 and wid about 1455, giving a wide card. Ratios from 1 to 1.5 size by width, and
        // ratios from 0.667 to 1 size by height.
        if(rate > 1.0F) {
            if(rate > 1.5D) {
                hei = (int)((float)mHei * scale);
                wid = (int)((float)hei / mCardAspect);
            } else {
                wid = (int)((float)mWid * scale);
                hei = (int)((float)wid * mCardAspect);
            }
        } else if(rate < 0.6666667F) {
            wid = (int)((float)mWid * scale);
            hei = (int)((float)wid / mCardAspect);
        } else {
            hei = (int)((float)mHei * scale);
            wid = (int)((float)hei * mCardAspect);
        }
        
        int lTitleHei = context.getResources().getDimensionPixelSize(R.dimen.dimen_50_dip);
        int lBottomHei = this.context.getResources().getDimensionPixelSize(R.dimen.dimen_50_dip);

        Rect rect;
        // A portrait normal card is centred horizontally, with its top set to a third of the
        // vertical space left after reserving 50dip. At 150 px for that reserve, a 1920-high view
        // and a 1455-high card give a top of 105.
        if (this.cardType == 5 && this.portrait) {
            int left = (mWid - wid) / 2;
            int top = (mHei - lTitleHei - hei) / 3;
            Logger.d(TAG, "rect wid " + wid + " hei " + hei);
            // the offset copy is discarded; the returned rect stays view-relative
            new Rect(left, top, left + wid, top + hei).offset(getLeft(), getTop());
            rect = new Rect(left, top, left + wid, top + hei);
        } else {
            // Otherwise the card is centred vertically, and its left is a third of the horizontal
            // space left after reserving 50dip.
            int left = (mWid - lBottomHei - wid) / 3;
            int top = (mHei - hei) / 2;
            Logger.d(TAG, "rect wid " + wid + " hei " + hei);
            new Rect(left, top, left + wid, top + hei).offset(getLeft(), getTop());
            rect = new Rect(left, top, left + wid, top + hei);
        }
        return rect;
    }
    
    private Bitmap rotateBitmap(Bitmap source, int orientationDegree) {
     Matrix matrix = new Matrix();
     // The rotation pivots on the bitmap's centre; createBitmap returns a new bitmap sized to the
     // rotated bounds, with filtering on.
     matrix.setRotate(orientationDegree, (float)source.getWidth() / 2, (float)source.getHeight() / 2);
     Bitmap rotatedBitmap = null;
     try {
         rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

     } catch (OutOfMemoryError e) {
         // returns null when the rotated copy cannot be allocated
     }

     return rotatedBitmap;
    }
}
