/*
 * Zooms and pans a drawee picture through one Matrix that onDraw applies before the drawee draws.
 * The scale field mirrors the matrix's zoom, so limits are checked without reading the matrix
 * back. Touches feed a ScaleGestureDetector and a GestureDetector; their callbacks change the
 * matrix through zoomBy, or through a translate followed by keepInside. setController hooks load
 * events, which update imageState and the callback.
 */
package com.evtanix.android.zx.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import unnamed.ClickToExitCallback;

/**
 * A full-screen news picture: pinch or double-tap to zoom (1x to 4x), drag to move the zoomed
 * picture, tap to leave. It keeps the state of its image request: -1 loading, 0 failed, 1 loaded.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix transform = new Matrix();
    /**
     * The current zoom, always kept between 1 and MAX_SCALE by zoomBy.
     */
    private float scale = 1f;
    private int imageState = -1;
    private ClickToExitCallback clickToExitCallback;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickToExitCallback != null) {
                    clickToExitCallback.onClickToExit();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At 1x the factor is 2/1, which zooms to 2x. When zoomed in, for example at 3x,
                // the factor is 1/3, which brings the picture back to 1x.
                zoomBy((scale > 1f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x nothing can be moved, and returning false leaves the drag unhandled.
                if (scale <= 1f) {
                    return false;
                }
                // The detector passes distances as the previous position minus the current one, so
                // negating them moves the picture with the finger.
                transform.postTranslate(-dx, -dy);
                keepInside();
                invalidate();
                return true;
            }
        });
    }

    public void setClickToExitCallback(ClickToExitCallback callback) {
        clickToExitCallback = callback;
    }

    /** -1 while loading, 0 when the load failed, 1 when the picture is shown. */
    public int getImageState() {
        return imageState;
    }

    @Override
    public void setController(DraweeController controller) {
        // Only AbstractDraweeController accepts listeners. With any other controller, imageState
        // and the callback are never updated.
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                    imageState = -1;
                    if (clickToExitCallback != null) {
                        clickToExitCallback.onLoadStarted();
                    }
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    imageState = 1;
                    if (clickToExitCallback != null) {
                        clickToExitCallback.onLoadSucceeded();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    imageState = 0;
                    if (clickToExitCallback != null) {
                        clickToExitCallback.onLoadFailed();
                    }
                }
            });
        }
        // The listener is attached before the controller is handed to the view, so its first
        // events can reach it.
        super.setController(controller);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The requested zoom is clamped to 1..4, and the factor is then recomputed from the
        // clamped value. At 3x, a pinch factor of 2 asks for 6x, so the target becomes 4 and the
        // applied factor 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        transform.postScale(factor, factor, focusX, focusY);
        // Back at 1x, the matrix is cleared, so any leftover translation or rounding drift cannot
        // shift the unzoomed picture.
        if (scale == 1f) {
            transform.reset();
        }
        keepInside();
        invalidate();
    }

    /** Keeps the zoomed picture covering the view, so it cannot be dragged off screen. */
    private void keepInside() {
        float[] values = new float[9];
        transform.getValues(values);
        // At scale s the content is s times the view's size, so the offset may range from
        // size*(1-s) to 0. For a 1000-pixel width at 2x, that is -1000 to 0.
        float minX = getWidth() * (1 - scale);
        float minY = getHeight() * (1 - scale);
        values[Matrix.MTRANS_X] = Math.max(minX, Math.min(0, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0, values[Matrix.MTRANS_Y]));
        transform.setValues(values);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so drags pan the picture instead of
        // scrolling a parent.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true claims every touch sequence, which both detectors need to see the later
        // events of a gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is saved before the transform is concatenated and restored afterwards, so the
        // zoom applies only to the drawee's content.
        int saved = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
