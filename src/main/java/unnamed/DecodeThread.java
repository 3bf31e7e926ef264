/*
 * Runs its own Looper so that frames are decoded one at a time off the caller's thread. The
 * constructor sets the ZXing hints once. getHandler waits for a latch that run opens, so the
 * thread must be started before getHandler is called or that call waits. Each frame is cropped to
 * CameraManager's framing rectangle and decoded, and the result goes to the callback's capture
 * handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.plat.monitrade.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The scanner's decode thread: decodes each preview frame it is sent (R.id.decode, frame in obj, size in
 * arg1 × arg2) inside the camera's framing rectangle, and answers the capture handler with R.id.decode_succeeded
 * (Result, decode_time) or R.id.decode_failed; R.id.decode_quit ends it.
 */
public class DecodeThread extends Thread {
    private final Context context;
    private final DecodeCaptureCallback callback;
    /**
     * One reader serves every frame; it is used only on this thread and reset after each one.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Opened once run has created the handler.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(Context context, DecodeCaptureCallback callback, Vector<BarcodeFormat> formats, String characterSet,
                        ResultPointCallback pointCallback) {
        this.context = context;
        this.callback = callback;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With null or empty formats, no format hint is set, and the reader falls back to its own
        // default set.
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        reader.setHints(hints);
    }

    public Handler getHandler() {
        try {
            // If interrupted, sets the interrupt flag again and returns the handler, which may
            // still be null.
            ready.await();
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper has to exist before a Handler can be bound to it on this thread.
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == R.id.decode_quit) {
                    // Ends loop(), so run returns and the thread finishes; messages still queued
                    // are dropped.
                    Looper.myLooper().quit();
                }
            }
        };
        // Counted down only after handler is assigned, so a waiter in getHandler sees it set.
        ready.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result result = null;
        // Converts the framing rectangle to preview coordinates for this frame size, so only that
        // region is decoded.
        Rect r = CameraManager.get(context.getApplicationContext()).getFramingRectInPreview(width, height);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, r.left, r.top,
                    r.width(), r.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception notFound) {
            // no code in this frame
        } finally {
            // Reset in finally so that state from this frame never carries into the next one.
            reader.reset();
        }
        Handler target = callback.getCaptureHandler();
        // When the capture handler is gone, the outcome is dropped.
        if (target == null) {
            return;
        }
        if (result != null) {
            Message m = Message.obtain(target, R.id.decode_succeeded, result);
            Bundle b = new Bundle();
            // Time from the start of decode, including the crop, until the result is ready.
            b.putLong("decode_time", System.currentTimeMillis() - start);
            m.setData(b);
            m.sendToTarget();
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget();
        }
    }
}
