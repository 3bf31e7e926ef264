/*
 * Hosts a camera preview: openCamera opens the camera through CameraManager, stacks a SurfaceView
 * with a MaskView on top and registers for surface callbacks. onLayout picks a preview size for
 * the view's bounds and lays both children out centred at that size's aspect ratio. surfaceChanged
 * then picks a picture size, attaches the surface, configures the camera with both sizes and
 * starts the preview. Touches on the mask trigger autofocus, takePicture crops the shot to a mask
 * rectangle, and PreviewListener hears errors, resets and the surface height. openCamera must run
 * before the other camera calls, since they use the manager and views it creates.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import unnamed.CameraManager;
import com.evtanix.plat.monitrade.R;
import unnamed.Logger;
import unnamed.ToastUtils;

public class Preview extends ViewGroup implements SurfaceHolder.Callback, View.OnTouchListener {

    private boolean frontCamera;
    private CameraManager cameraManager;
    private Camera.Size previewSize;
    private Camera.Size picSize;
    private SurfaceView surfaceView;
    private MaskView maskView;
    private PreviewListener listener;
    /**
     * Stays true until the first surfaceChanged that finds a picture size; later such changes
     * report onReset before the new height.
     */
    private boolean firstSurface = true;

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public Rect getMaskRect() {
        return maskView != null ? maskView.getDefaultCropRect() : null;
    }

    public Camera.Size getPicSize() {
        return picSize;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public Preview(Context context) {
        super(context);
    }

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Throws NullPointerException before any child view is created when the camera cannot be
     * opened. The mask is added second so it draws over the preview.
     */
    public void openCamera(Context context, boolean frontCamera, int headMode) throws RuntimeException {
        this.frontCamera = frontCamera;
        cameraManager = new CameraManager();
        if (cameraManager.open(frontCamera) == null) {
            throw new NullPointerException("camera open is null, so fail");
        }
        surfaceView = new SurfaceView(context);
        maskView = new MaskView(context, frontCamera, headMode);
        maskView.setOnTouchListener(this);

        addView(surfaceView);
        addView(maskView);

        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void takePicture(CameraManager.PhotoCallback callback, String savePath) throws Exception {
        CameraManager.ScreenSize screenSize = new CameraManager.ScreenSize(surfaceView.getWidth(), surfaceView.getHeight());
        // The front camera crops to the mask's default rectangle and the back camera to its large
        // one, both measured against the surface's current pixel size.
        Rect cropRect = frontCamera ? maskView.getDefaultCropRect() : maskView.getLargeCropRect();
        cameraManager.takePicture(getContext(), savePath, new CameraManager.PhotoCallback() {
            @Override
            public void onPictureTaken(String path) {
                maskView.setDimmed(false);
                callback.onPictureTaken(path);
            }
        }, screenSize, cropRect);
    }

    public void startPreview() throws Exception {
        // Clears any frame callback before starting, then dims the mask; takePicture's callback
        // undims it once the picture is saved.
        cameraManager.setPreviewCallback((Camera.PreviewCallback) null);
        cameraManager.startPreview();
        maskView.setDimmed(true);
    }

    public void releaseCamera() throws Exception {
        if (surfaceView != null) {
            // Unhooks the surface callbacks first so later surface events no longer reach the
            // manager after it is released.
            surfaceView.getHolder().removeCallback(this);
        }
        cameraManager.release();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.debug("Preview", "onLayout changed " + changed + " l= " + l + " t= " + t + " r= " + r + " b= " + b);
        if (changed && getChildCount() > 0) {
            int width = r - l;
            int height = b - t;
            Logger.debug("Preview", "onLayout wid " + width + " hei " + height);
            if (cameraManager != null) {
                previewSize = cameraManager.getOptimalPreviewSize(width, height, isPortrait());
                // With a listener, a missing preview size is reported and layout stops; without
                // one, children are laid out at the view's own aspect ratio.
                if (previewSize == null) {
                    if (listener != null) {
                        listener.onError(new NullPointerException("previewsize==null"));
                        return;
                    }
                }
            }

            int previewWidth = width;
            int previewHeight = height;
            if (previewSize != null) {
                Logger.debug("Preview", "getOptimalPreSize wid " + previewSize.width + " hei " + previewSize.height);
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
                // Camera sizes are landscape, so in portrait width and height are swapped to match
                // the view.
                if (isPortrait()) {
                    previewWidth = previewSize.height;
                    previewHeight = previewSize.width;
                }
            }

            final int childCount = this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                // Compares aspect ratios by cross-multiplying: a wider view gets full-height
                // children centred horizontally, otherwise full-width children centred vertically.
                // Example: view 1080x2160 with portrait preview 1080x1920: 1080*1920 is not
                // greater than 2160*1080, so scaleHeight is 1080*1920/1080 = 1920 and children
                // span y 120 to 2040.
                if (width * previewHeight > height * previewWidth) {
                    final int scaleWidth = height * previewWidth / previewHeight;
                    view.layout((width - scaleWidth) / 2, 0, (width + scaleWidth) / 2, height);
                } else {
                    final int scaleHeight = width * previewHeight / previewWidth;
                    view.layout(0, (height - scaleHeight) / 2, width, (height + scaleHeight) / 2);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives the spec size for EXACTLY, the smaller of the suggested minimum and
        // the limit for AT_MOST, and the minimum when unspecified, so the view takes its full size
        // only from an exact spec.
        final int measuredWidth = ViewGroup.resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        final int measuredHeight = ViewGroup.resolveSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        this.setMeasuredDimension(measuredWidth, measuredHeight);
        Logger.debug("Preview", "onMeasure wid " + measuredWidth + " hei " + measuredHeight);
    }

    long lastTouchTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        Logger.debug("Preview", "onTouch " + action);
        if (action == MotionEvent.ACTION_DOWN) {
            final long nowTime = System.currentTimeMillis();
            // Autofocus runs at most once per 2000 ms of touch-downs, and lastTouchTime starts at
            // 0 so the first touch always focuses. The result returned is this view's own
            // onTouchEvent, not the mask's.
            if ((nowTime - lastTouchTime) > 2000) {
                lastTouchTime = nowTime;
                cameraManager.autoFocus();
            }
        }
        return super.onTouchEvent(event);
    }

    public interface PreviewListener {
        void onError(Exception e);
        void onHeightChanged(int height);
        void onReset();
    }

    public void setPreviewListener(PreviewListener l) {
        listener = l;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug("Preview", "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Logger.debug("Preview", "surfaceChanged w " + w + " h " + h);
        // The picture size comes from the surface's new size; if none is found, everything below
        // is skipped.
        picSize = cameraManager.getOptimalPictureSize(w, h, isPortrait());
        if (picSize != null) {
            Logger.debug("Preview", "getOptimalPicSize wid " + picSize.width + " hei " + picSize.height);

            if (listener != null) {
                if (!firstSurface) {
                    listener.onReset();
                }
                listener.onHeightChanged(h);
            }
            firstSurface = false;

            final SurfaceHolder surfaceHolder = holder;
            // The surface is attached and the camera configured with the layout's preview size and
            // this picture size before the preview starts. A start failure is shown as a toast and
            // passed to the listener instead of thrown.
            cameraManager.setPreviewDisplay(surfaceHolder);
            cameraManager.configure(getContext(), previewSize, picSize);
            try {
                startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(getContext(), R.string.kaihu_start_preview_error);
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug("Preview", "surfaceDestroyed");
        try {
            cameraManager.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
