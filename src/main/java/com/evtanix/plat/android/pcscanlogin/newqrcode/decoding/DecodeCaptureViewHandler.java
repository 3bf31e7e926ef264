/*
 * Drives a scan loop between the camera and a decode thread, using message ids to pass control
 * back and forth. The constructor starts the decode thread and the preview, then restartPreview
 * sends one preview frame to the thread and requests autofocus. The thread replies with
 * decode_succeeded or decode_failed. A failure requests another frame, and a success hands the
 * result to the callback and pauses the loop. The state field gates the autofocus loop, and the
 * quit methods stop the thread and drop pending replies.
 */
package com.evtanix.plat.android.pcscanlogin.newqrcode.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.evtanix.plat.android.pcscanlogin.newqrcode.view.DecodeViewfinderView;
import com.evtanix.plat.monitrade.R;

import java.util.Vector;

import unnamed.CameraManager;
import unnamed.DecodeCaptureCallback;
import unnamed.DecodeThread;
import unnamed.LogManager;

/**
 * 提供消息通知回调方法
 *
 */
public final class DecodeCaptureViewHandler extends Handler {

    private final static String LOG_TAG = DecodeCaptureViewHandler.class.getSimpleName();
    private final DecodeCaptureCallback captureCallback;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while decoding, SUCCESS after a result, and DONE after a quit.
     */
    private State state;
    private Context context;

    enum State {
        PREVIEW, SUCCESS, DONE
    }

    public DecodeCaptureViewHandler(Context context, DecodeCaptureCallback decodeCaptureCallback, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.context = context;
        captureCallback = decodeCaptureCallback;

        // 子线程，负责对扫描到的二维码解码
        decodeThread = new DecodeThread(this.context, decodeCaptureCallback, decodeFormats, characterSet, new DecodeViewfinderView.ViewfinderResultPointCallback(decodeCaptureCallback.getViewfinderView()));
        // Started before any frame is sent, because frames go to this thread's handler.
        decodeThread.start();

        // Set to SUCCESS here, and restartPreview then switches it to PREVIEW.
        state = State.SUCCESS;

        // 启动摄像头预览
        CameraManager.get(this.context.getApplicationContext()).startPreview();
        // 开始预览，并对二维码解码
        restartPreview();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.auto_focus) {
            // Autofocus is re-requested only in PREVIEW, so the loop ends after a success or a
            // quit.
            if (state == State.PREVIEW) {
                CameraManager.get(context.getApplicationContext()).requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (msg.what == R.id.restart_preview) {
            LogManager.getLogger().debug(LOG_TAG, "Got restart preview message");
            restartPreview();
        } else if (msg.what == R.id.decode_succeeded) {
            LogManager.getLogger().debug(LOG_TAG, "Got restart preview message");
            // No new frame is requested on success, so scanning stays paused until a
            // restart_preview message arrives.
            state = State.SUCCESS;
            Bundle bundle = msg.getData();
            Bitmap barcode = null;
            long decodeTime = 0L;
            // Missing keys leave a null bitmap and a decode time of 0.
            if (bundle != null) {
                if (bundle.containsKey("barcode_bitmap")) {
                    barcode = (Bitmap) bundle.getParcelable("barcode_bitmap");
                }
                if (bundle.containsKey("decode_time")) {
                    decodeTime = bundle.getLong("decode_time", 0L);
                }
            }
            // 将解码结果交给回调处理
            captureCallback.handleDecode((Result) msg.obj, barcode, decodeTime);
        } else if (msg.what == R.id.decode_failed) {
            // 解码失败时，再次请求预览帧并发送给解码线程继续解码
            // We're decoding as fast as possible, so when one decode fails, start another.
            state = State.PREVIEW;
            // Each failure requests exactly one frame, so the decode thread has at most one frame
            // to work on at a time.
            CameraManager.get(context.getApplicationContext()).requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        // Unlike quit, this also stops the camera preview. The join below waits for the decode
        // thread to exit, and an interrupt stops the wait.
        CameraManager.get(this.context.getApplicationContext()).stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.decode_quit);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            ;
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }


    public void quit() {
        state = State.DONE;
        // Same shutdown as quitSynchronously, except that the camera preview keeps running.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.decode_quit);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            ;
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    public void restartPreview() {
        state = State.PREVIEW;
        // Failures to request a frame or autofocus are only logged, and the viewfinder is still
        // redrawn.
        try {
            CameraManager.get(this.context.getApplicationContext()).requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get(this.context.getApplicationContext()).requestAutoFocus(this, R.id.auto_focus);
        } catch (Exception e) {
            LogManager.getLogger().debug(LOG_TAG, "restartPreviewAndDecode Exception", e);
        }
        captureCallback.onDrawViewfinder();
    }

}
