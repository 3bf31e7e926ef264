/*
 * Opens the first camera facing the chosen way and starts its preview once the surface exists,
 * whichever of startCamera or surfaceCreated comes last. onPreviewFrame decodes each frame with
 * zxing, skipping frames while one is being decoded. A read result is posted to a main-looper
 * handler for the listener. A read does not stop decoding, so each later frame holding a code
 * posts again. A self-reposting task on the same handler asks for autofocus every
 * autofocusInterval ms. stopCamera removes that task and releases the camera, and surfaceDestroyed
 * calls it.
 */
package com.evtanix.plat.android.pcscanlogin.qrcode.view;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * The QR scanner's camera view: shows the camera preview and decodes preview frames with zxing until a code
 * is read, then tells the listener (text and the code's points in frame coordinates) on the main thread.
 */
@SuppressWarnings("deprecation")
public class QRCodeReaderView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private final QRCodeReader reader = new QRCodeReader();
    /**
     * The main looper runs both the listener call and the focus task on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnQRCodeReadListener listener;
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private long autofocusInterval = 2000L;
    private boolean surfaceReady;
    private boolean decoding;

    /**
     * The task reposts itself only while a camera is held, and stopCamera removes any pending run,
     * so the loop ends with the camera.
     */
    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                try {
                    // autoFocus throws a RuntimeException when focusing is unavailable; catching
                    // it keeps the loop alive.
                    camera.autoFocus(null);
                } catch (RuntimeException ignored) {
                    // focusing not supported or preview not running
                }
                main.postDelayed(this, autofocusInterval);
            }
        }
    };

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener l) {
        listener = l;
    }

    public void setAutofocusInterval(long ms) {
        autofocusInterval = ms;
    }

    public void setBackCamera() {
        facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public void startCamera() {
        if (camera == null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            try {
                // The camera == null condition ends the search at the first match. Camera.open
                // throws a RuntimeException if the camera cannot be opened, and the catch leaves
                // camera null.
                for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == facing) {
                        camera = Camera.open(i);
                    }
                }
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        // Without a surface the preview waits; surfaceCreated starts it once the camera is open.
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    public void stopCamera() {
        main.removeCallbacks(focusTask);
        if (camera != null) {
            // The frame callback is cleared before stopping and releasing, so onPreviewFrame is
            // not handed a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            // Only the on-screen preview is turned 90 degrees; frame data keeps the sensor's
            // orientation, so the reported points are in frame coordinates.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
            main.postDelayed(focusTask, autofocusInterval);
        } catch (IOException | RuntimeException e) {
            // Any failure releases the camera entirely; the next startCamera opens it again.
            stopCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Because the camera is released here, a new surface alone does not restart it;
        // startCamera must be called again.
        stopCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The flag drops frames that arrive while one is still being decoded.
        if (decoding || listener == null) {
            return;
        }
        decoding = true;
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // The whole frame is the crop area, unmirrored; only the luminance bytes at the start
            // of the YUV buffer are read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                    size.width, size.height, false);
            // decode throws when no code is found, which lands in the catch below.
            final Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            ResultPoint[] rp = result.getResultPoints();
            final PointF[] points = new PointF[rp == null ? 0 : rp.length];
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointF(rp[i].getX(), rp[i].getY());
            }
            main.post(() -> {
                if (listener != null) {
                    listener.onQRCodeRead(result.getText(), points);
                }
            });
        } catch (Exception notFound) {
            // no code in this frame
        } finally {
            // The finally block always clears the reader's state and the busy flag, even after a
            // failed decode, so the next frame is taken.
            reader.reset();
            decoding = false;
        }
    }
}
