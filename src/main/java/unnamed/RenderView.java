package unnamed;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

/** A view that shows video frames: it takes the video's size, rotation and aspect ratio, and tells callbacks about its surface. */
public interface RenderView {
    void setVideoSize(int width, int height);

    /**
     * The sample aspect ratio as numerator and denominator; for example 4 and 3 mean pixels four
     * units wide for three high.
     */
    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    /**
     * The rotation is given in degrees.
     */
    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    /** True when the view keeps its size whatever the video reports. */
    boolean shouldKeepSize();

    /**
     * Callbacks added here receive the surface events below until they are removed.
     */
    void addRenderCallback(RenderViewCallback callback);

    void removeRenderCallback(RenderViewCallback callback);

    /** The surface of a render view, which a player draws into. */
    interface RenderSurfaceHolder {
        RenderView getRenderView();

        void bindToPlayer(IMediaPlayer player);
    }

    /** Told when the surface is created, changes and is destroyed. */
    interface RenderViewCallback {
        void onSurfaceCreated(RenderSurfaceHolder holder, int width, int height);

        void onSurfaceChanged(RenderSurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(RenderSurfaceHolder holder);
    }
}
