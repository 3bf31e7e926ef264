/*
 * Draws a single bitmap centered in the view, rotated by the current angle and scaled so that its
 * rotated bounds fill 90% of the tighter view dimension, over a white rectangle covering those
 * bounds. addBit stores a new bitmap and resets the angle to 0, rotateImage sets the angle, and
 * both invalidate, so draw() recomputes placement, rotated bounds and scale on every pass.
 * getImageNewRect returns the rotated bounds before scaling.
 */
package dalravex.cardrec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Logger4;

/**
 * 自定义的 View，其上只有一张图片，可以对图片进行旋转操作
 */
public class RotateImageView extends View {

	private Drawable drawable;     // 每一帧的画面，实质上是一个图片
	private RectF imageBounds;     // 图片的实际位置
	private Rect frameRect;
	private Rect viewRect;         // view 的位置

	private float scale;           // 旋转图片时的缩放倍数，以保证图片不会漏出边框外

	private Paint paint;

	// Matrix for transformations
	Matrix matrix = new Matrix();
	// Rectf for holding layout bounds after rotation
	RectF rotatedRect = new RectF();
	
	// 存放旋转后的 rect
	private RectF newRect;

	
	private int rotateAngle;  // 旋转角度
	private Bitmap bitmap;
	private boolean hasBitmap; // 是否有 bitmap

	public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFields(context);
	}

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFields(context);
	}

	public RotateImageView(Context context) {
		super(context);
		initFields(context);
	}

	public void addBit(Bitmap bit) {
		bitmap = bit;
		hasBitmap = true;
		rotateAngle = 0;
		invalidate();
	}

	/**
	 * 根据 bitmap 的大小重新布置内容
	 */
	private void layoutBitmap() {
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();
		// Centers the bitmap at its natural size: a 600x400 bitmap in a 1000x800 view gets bounds
		// 200,200,800,600, and a bitmap larger than the view gets a negative left or top.
		int left = (getWidth() - bWidth) / 2;
		int top = (getHeight() - bHeight) / 2;
		int right = left + bWidth;
		int bottom = top + bHeight;

		Logger4.error("ROTATEIMAGE getwidth:"+getWidth()+"getheight:"+getHeight()+"width:"+bWidth+"height:"+bHeight+"left:"+left+"top:"+top+"right:"+right+"bottom:"+bottom);

		Rect bounds = new Rect(left, top, right, bottom);
		imageBounds.set(left, top, right, bottom);
		drawable = new BitmapDrawable(bitmap);
		drawable.setBounds(left, top, right, bottom);
	}

	private void initFields(Context context) {
		frameRect = new Rect();
		imageBounds = new RectF();
		viewRect = new Rect();

		// The Paint keeps its default fill style, so drawRect paints a solid white rectangle under
		// the image, and for angles that are not a multiple of 90 its corners show around the
		// image.
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3.0f);
		
		newRect = new RectF();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		if (bitmap == null) {
			return;
		}
		layoutBitmap();
		viewRect.set(0, 0, getWidth(), getHeight());

		// Calculate the position of the new bounds
		updateRotatedRect();

		float vWidth = getWidth();
		float vHeight = getHeight();
		scale = 1;
		// 当图片需要放大显示时，需要对图片进行缩放操作，否则会超出框外
		scale = Math.min(vWidth / rotatedRect.width(), vHeight / rotatedRect.height()) * 0.9f;

		// Scale is applied before the rectangle is drawn and rotation only after it, because
		// rotatedRect is already rotated; the image alone gets both. save and restore keep these
		// transforms from reaching later drawing.
		canvas.save();

		// Fit transformed rect within bounds, scale down if needed
		canvas.scale(scale, scale, canvas.getWidth() >> 1,
				canvas.getHeight() >> 1);

		// 绘制边框
		canvas.drawRect(rotatedRect, paint);
		// should start from center of the screen according to image size.
		canvas.rotate(rotateAngle, canvas.getWidth() / 2,
				canvas.getHeight() / 2);
		// 绘制图片
		drawable.draw(canvas);

		canvas.restore();

	}

	// 计算用于监视和缩放的 rect
	private void updateRotatedRect() {

		rotatedRect.set(imageBounds);

		matrix.reset();
		int cx = getWidth() >> 1;
		int cy = getHeight() >> 1;
		matrix.postRotate(rotateAngle, cx, cy);
		matrix.mapRect(rotatedRect);
	}

	/**
	 * 获取旋转后的 rect，之后 rect 中存放的就是旋转后的 rect
	 * @return
	 */
	public RectF getImageNewRect(){
		// 将 newRect 旋转 rotateAngle 度，存放在 newRect 中
		newRect.set(imageBounds);
		// Rotates around the image's own center, which matches updateRotatedRect's view-center
		// pivot up to rounding because layoutBitmap centers the image; imageBounds stays empty
		// until the first draw with a bitmap.
		Matrix matrix1 = new Matrix();
		matrix1.postRotate(rotateAngle, newRect.centerX(), newRect.centerY());
		matrix1.mapRect(newRect);
		
		return newRect;
	}

	public synchronized int getRotateAngle() {
		return rotateAngle;
	}

	public synchronized float getScale() {
		return scale;
	}

	public void rotateImage(int angle) {
		rotateAngle = angle;
		invalidate();
	}
}
