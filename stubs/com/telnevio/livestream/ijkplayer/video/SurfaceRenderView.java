// Stand-in for the live-stream SDK's SurfaceView renderer (not served by any registry): a SurfaceView
// that sizes itself to the video and hands its SurfaceHolder to the player.
package com.telnevio.livestream.ijkplayer.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.RenderView;

public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {
    private final MeasureHelper measureHelper = new MeasureHelper();
    private final CopyOnWriteArrayList<RenderViewCallback> callbacks = new CopyOnWriteArrayList<>();
    private final RenderSurfaceHolder surfaceHolder = new RenderSurfaceHolder() {
        @Override
        public RenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public void bindToPlayer(IMediaPlayer player) {
            if (player != null) {
                player.setDisplay(created ? getHolder() : null);
            }
        }
    };
    private boolean created;
    private int format, width, height;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public RenderSurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override public void setVideoSize(int w, int h) { measureHelper.videoWidth = w; measureHelper.videoHeight = h; requestLayout(); }
    @Override public void setVideoSampleAspectRatio(int num, int den) { measureHelper.sarNum = num; measureHelper.sarDen = den; requestLayout(); }
    /** A SurfaceView cannot be rotated; the rotation only swaps the measured sides. */
    @Override public void setVideoRotation(int degree) { measureHelper.rotation = degree; requestLayout(); }
    @Override public void setAspectRatio(int aspectRatio) { measureHelper.aspectRatio = aspectRatio; requestLayout(); }
    @Override public boolean shouldKeepSize() { return true; }

    @Override
    public void addRenderCallback(RenderViewCallback callback) {
        callbacks.add(callback);
        if (created) {
            callback.onSurfaceCreated(surfaceHolder, width, height);
            callback.onSurfaceChanged(surfaceHolder, format, width, height);
        }
    }

    @Override public void removeRenderCallback(RenderViewCallback callback) { callbacks.remove(callback); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        created = true;
        for (RenderViewCallback c : callbacks) {
            c.onSurfaceCreated(surfaceHolder, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
        format = f;
        width = w;
        height = h;
        for (RenderViewCallback c : callbacks) {
            c.onSurfaceChanged(surfaceHolder, f, w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        created = false;
        for (RenderViewCallback c : callbacks) {
            c.onSurfaceDestroyed(surfaceHolder);
        }
    }
}
