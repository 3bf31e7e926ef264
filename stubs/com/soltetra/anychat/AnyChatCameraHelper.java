package com.soltetra.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Stand-in for the video engine's camera capture (part of a native SDK that no registry serves). It
 * shows the chosen camera's preview on the local surface; no frame is sent on, as there is no server.
 * The callback gets the preview's width and height once it runs (what the engine passes is not known).
 */
public class AnyChatCameraHelper implements SurfaceHolder.Callback {
    public interface OnCameraCallback {
        void onPreviewSetCallback(int width, int height);
    }

    private Context context;
    private OnCameraCallback callback;
    private SurfaceHolder holder;
    private Camera camera;
    private int cameraIndex;

    public int GetCameraNumber() {
        return Camera.getNumberOfCameras();
    }

    public void SetContext(Context context) {
        this.context = context;
        if (context == null) closeCamera();
    }

    public void setCameraCallback(OnCameraCallback callback) {
        this.callback = callback;
    }

    public synchronized void SelectVideoCapture(int index) {
        if (index < 0 || index >= GetCameraNumber() || index == cameraIndex) return;
        cameraIndex = index;
        if (camera != null) {
            closeCamera();
            openCamera();
        }
    }

    public void SwitchCamera() {
        int n = GetCameraNumber();
        if (n > 1) SelectVideoCapture((cameraIndex + 1) % n);
    }

    private synchronized void openCamera() {
        if (holder == null || context == null || camera != null) return;
        try {
            camera = Camera.open(cameraIndex);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (callback != null && size != null) callback.onPreviewSetCallback(size.width, size.height);
        } catch (Exception e) {
            closeCamera();
        }
    }

    private synchronized void closeCamera() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        closeCamera();
        holder = null;
    }
}
