// Stand-in for the live-stream SDK's TextureView renderer (not served by any registry): a TextureView
// that sizes itself to the video and hands its surface to the player.
package com.telnevio.livestream.ijkplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.RenderView;

public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {
    private final MeasureHelper measureHelper = new MeasureHelper();
    private final CopyOnWriteArrayList<RenderViewCallback> callbacks = new CopyOnWriteArrayList<>();
    private SurfaceTexture surfaceTexture;
    private int width, height;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /** The current surface; binding before the texture exists clears the player's surface. */
    public RenderSurfaceHolder getSurfaceHolder() {
        final SurfaceTexture texture = surfaceTexture;
        return new RenderSurfaceHolder() {
            @Override
            public RenderView getRenderView() {
                return TextureRenderView.this;
            }

            @Override
            public void bindToPlayer(IMediaPlayer player) {
                if (player != null) {
                    player.setSurface(texture == null ? null : new Surface(texture));
                }
            }
        };
    }

    @Override public void setVideoSize(int w, int h) { measureHelper.videoWidth = w; measureHelper.videoHeight = h; requestLayout(); }
    @Override public void setVideoSampleAspectRatio(int num, int den) { measureHelper.sarNum = num; measureHelper.sarDen = den; requestLayout(); }
    @Override public void setVideoRotation(int degree) { measureHelper.rotation = degree; setRotation(degree); requestLayout(); }
    @Override public void setAspectRatio(int aspectRatio) { measureHelper.aspectRatio = aspectRatio; requestLayout(); }
    @Override public boolean shouldKeepSize() { return false; }

    @Override
    public void addRenderCallback(RenderViewCallback callback) {
        callbacks.add(callback);
        if (surfaceTexture != null) {
            callback.onSurfaceCreated(getSurfaceHolder(), width, height);
            callback.onSurfaceChanged(getSurfaceHolder(), 0, width, height);
        }
    }

    @Override public void removeRenderCallback(RenderViewCallback callback) { callbacks.remove(callback); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int w, int h) {
        surfaceTexture = texture;
        width = w;
        height = h;
        for (RenderViewCallback c : callbacks) {
            c.onSurfaceCreated(getSurfaceHolder(), w, h);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int w, int h) {
        width = w;
        height = h;
        for (RenderViewCallback c : callbacks) {
            c.onSurfaceChanged(getSurfaceHolder(), 0, w, h);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        for (RenderViewCallback c : callbacks) {
            c.onSurfaceDestroyed(getSurfaceHolder());
        }
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
