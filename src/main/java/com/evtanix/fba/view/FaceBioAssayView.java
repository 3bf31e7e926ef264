/*
 * Face-check view that ties the inherited checker controller to a shared camera controller
 * instance. Callers first pass a configuration to ready, which stores it and initializes the
 * checker; when camera permission is missing it reports error 992 through the config callback and
 * logs a warning. start or reCheck then runs the check, and stop ends it and releases the camera.
 * onResume sends each camera frame to the checker and opens the camera on this view, while onPause
 * removes the listener and releases the camera. The surface callbacks open, attach and release the
 * camera as the surface appears, changes and goes away.
 */
package com.evtanix.fba.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;

import unnamed.CameraController;
import unnamed.FaceCallback;
import unnamed.FaceConfig;
import unnamed.FaceError;
import unnamed.FaceLogger;
import unnamed.FrameListener;
import unnamed.Intrinsics;

public final class FaceBioAssayView extends FaceBioAssayBaseView {
    public FaceBioAssayView(Context context) {
        // Passes a null AttributeSet on to the two-argument base constructor.
        super(context, (AttributeSet) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }


    public FaceBioAssayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike the base class, these constructors reject a null AttributeSet.
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public FaceBioAssayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }


    public final FaceBioAssayView ready(FaceConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        getCheckerController().init(config);
        // Missing permission does not stop setup: the checker is already initialized and the view
        // is still returned, so the caller must rely on the callback or the log.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            FaceCallback callback = config.getCallback();
            if (callback != null)
                callback.onResult(new FaceError(992, "无相机权限", 0L));
            FaceLogger.instance.warn("无相机权限");
        }
        return this;
    }

    public final void start() {
        reCheck();
    }

    public final void reCheck() {
        // Calling this before ready fails inside getConfig, which throws when no config is set.
        if (getConfig() == null) throw FaceBioAssayView.<RuntimeException>sneakyThrow(new IllegalAccessException("First init please !!!!"));
        getCheckerController().check();
    }

    public final void stop() {
        getCheckerController().stop();
        // Also releases the camera, so onResume must run again before frames reach the checker.
        onPause();
    }


    public final void onResume() {
        // The listener is installed before the camera opens, so the first frames already reach the
        // checker.
        CameraController.Companion.getInstance()
                .setFrameListener(new FrameListener() {
                    @Override
                    public void onFrame(byte[] imageData, int width, int height) {
                        Intrinsics.checkNotNullParameter(imageData, "imageData");
                        FaceBioAssayView.this.getCheckerController().onFrame(imageData, width, height);
                    }
                });
        CameraController.open$default(CameraController.Companion.getInstance()
                .configure(getConfig()).build(), (SurfaceView) this, false, 2, null);
    }

    public final void onPause() {
        // The listener is cleared before release, so the checker gets no more frames from this
        // view.
        CameraController.Companion.getInstance().setFrameListener((FrameListener) null);
        CameraController.Companion.getInstance().release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Opens the shared controller without applying this view's config again; onResume is the
        // path that configures it.
        CameraController.open$default(CameraController.Companion.getInstance(), (SurfaceView) this, false, 2, null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CameraController.Companion.getInstance().attach((SurfaceView) this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A destroyed surface is handled like a pause: frames stop and the camera is released.
        onPause();
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable is rethrown unchanged; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
