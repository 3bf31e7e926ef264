/*
 * A transparent overlay view that outlines detected face rectangles in the success color, centring
 * them by the difference between the view size and the preview size. Drawing uses the faces array,
 * which the handler's message 1 replaces with pendingFaces before redrawing.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

public class FaceView extends View {
    private RectF[] faces;
    /**
     * While true, onDraw skips the outlines; it is volatile so a write from another thread is seen
     * when drawing.
     */
    private volatile boolean suspended;
    private int faceColor;
    private Paint paint;

    private RectF[] pendingFaces;

    private RectF tempRect = new RectF();
    private int previewWidth, previewHeight;
    private boolean updating = false;

    /**
     * Message 1 publishes pendingFaces as the drawn set and clears updating, so the swap happens
     * on the handler's thread before invalidate.
     */
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updating = false;
                    faces = pendingFaces;
                    invalidate();
                    break;
            }
        }
    };

    public FaceView(Context context) {
        super(context);
    }

    public FaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        faceColor = getResources().getColor(R.color.kaihu_face_detect_success);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.dimen_2_dip));
    }

    public FaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the preview in the view; for example, a width of 1080 and a preview width of 720
        // give dx = 180.
        int dx = (getWidth() - previewWidth) / 2;
        int dy = (getHeight() - previewHeight) / 2;
        if (!suspended && faces != null && faces.length > 0) {
            canvas.save();
            for (int i = 0; i < faces.length; ++i) {
                // Copied into tempRect so the offset doesn't alter the stored face rects.
                tempRect.set(faces[i]);
                tempRect.offset(dx, dy);
                paint.setColor(faceColor);
                canvas.drawRect(tempRect, paint);
            }
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
