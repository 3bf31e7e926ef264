/*
 * Holds the settings for playing one media item: a surface to draw on, whether it is shown on top,
 * an encryption key, a media type and a path, each with a getter and setter.
 */
package com.soltetra.anychat.pptcontrol;

import android.view.SurfaceView;

import androidx.annotation.NonNull;

public class MediaPlayerOpt {

    private SurfaceView surfaceView;

    private boolean isShowTop = true; // 是否显示出来
    private String encryptionKey;
    /**
     * Defaults are shown on top and media type 0; the other fields stay null until set.
     */
    private int mediaType = 0;
    private String path;

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPath() {
        return path;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPath(@NonNull  String path) {
        this.path = path;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public void setSurfaceView(@NonNull  SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public String toString() {
        // Joins the getter values into one comma-separated line, leaving out the surface.
        StringBuffer sb = new StringBuffer();
        sb.append("path=" + getPath());
        sb.append(",isShowTop=" + isShowTop());
        sb.append(",encryptionKey=" + getEncryptionKey());
        sb.append(",mediaType=" + getMediaType());
        return sb.toString();
    }
}
