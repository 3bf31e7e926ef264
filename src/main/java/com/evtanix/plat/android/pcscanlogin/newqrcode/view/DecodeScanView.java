/*
 * Runs the camera only while the page is resumed and the preview surface exists, tracked as
 * resumed and hasSurface. Whichever of onResume or surfaceCreated comes second starts it, and
 * onPause or surfaceDestroyed stops it. While running, the DecodeCaptureViewHandler kept in
 * handler is handed out through getCaptureHandler, and decode results come back in handleDecode.
 * That method either leaves the result with the listener or restarts the preview so scanning goes
 * on.
 */
package com.evtanix.plat.android.pcscanlogin.newqrcode.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.evtanix.plat.android.pcscanlogin.newqrcode.decoding.DecodeCaptureViewHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import unnamed.CameraManager;
import unnamed.DecodeCaptureCallback;
import unnamed.LogManager;

/**
 * The QR scan page's camera: a preview surface with the viewfinder over it. While the page is in front
 * (onResume) the camera runs and frames are decoded; a code read goes to the listener, which says whether it
 * used it (otherwise scanning goes on).
 */
public class DecodeScanView extends FrameLayout implements SurfaceHolder.Callback, DecodeCaptureCallback {
    public interface DecodeScanListener {
        boolean handleDecode(Result result, Bitmap barcode);
    }

    private final SurfaceView surfaceView;
    private final DecodeViewfinderView viewfinderView;
    private DecodeScanListener listener;
    /**
     * Non-null only between a successful startCamera and the next stopCamera, so it doubles as the
     * "camera running" mark.
     */
    private DecodeCaptureViewHandler handler;
    private boolean hasSurface;
    private boolean resumed;

    public DecodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        viewfinderView = new DecodeViewfinderView(context, null);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setOnDecodeScanListener(DecodeScanListener l) {
        listener = l;
    }

    public void onResume(Activity activity) {
        resumed = true;
        if (hasSurface) {
            startCamera(surfaceView.getHolder());
        }
    }

    public void onPause(Activity activity) {
        resumed = false;
        stopCamera();
    }

    public void onDestroy(Activity activity) {
        onPause(activity);
    }

    private void startCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated may call this, so an existing handler means the camera
        // is already open and nothing is done twice.
        if (handler != null) {
            return;
        }
        try {
            CameraManager.get(getContext().getApplicationContext()).openDriver(holder);
            Vector<BarcodeFormat> formats = new Vector<>();
            formats.add(BarcodeFormat.QR_CODE);
            handler = new DecodeCaptureViewHandler(getContext(), this, formats, "UTF-8");
        } catch (Exception e) {
            LogManager.getLogger().debug("DecodeScanView", "camera start failed", e);
            stopCamera();
        }
    }

    private void stopCamera() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // The driver is closed whether or not a handler was made, so a driver opened before a
        // failed handler creation is closed too.
        CameraManager.get(getContext().getApplicationContext()).closeDriver();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // resumed is left as it is, so if the page is still in front a new surface starts the
        // camera again.
        hasSurface = false;
        stopCamera();
    }

    @Override
    public DecodeViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getCaptureHandler() {
        return handler;
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, long decodeTime) {
        // With no listener, or a listener that returns false, the preview is restarted so the next
        // code can be read; a true return leaves further scanning to the listener.
        boolean used = listener != null && listener.handleDecode(result, barcode);
        if (!used && handler != null) {
            handler.restartPreview();
        }
    }

    @Override
    public void onDrawViewfinder() {
        viewfinderView.drawViewfinder();
    }
}
