/*
 * Holds the settings and state for building a shareable picture with an optional QR code. The
 * picture comes from a bitmap or a file path, and the QR code from text content. It also holds
 * captions, size, a timeout, a channel, a style and an optional function that merges three bitmaps
 * into one. Callers fill it through setters and then ask three derived questions: isPathOnly,
 * needsQrCode and isUsable. Each answer counts a recycled bitmap as absent and an empty string as
 * null.
 */
package com.evtanix.android.component.share.picshare;

import android.graphics.Bitmap;

import java.io.Serializable;

import kotlin.jvm.functions.Function3;

public final class QRData implements Serializable {

    private String filePath;
    private Bitmap bitmap;
    private boolean ready;
    private String content;
    private Bitmap qrCode;
    private boolean watermarked;
    private String title;
    private String footer;
    private Integer width;
    private Integer height;
    /**
     * Starts at 3000; getTimeout also falls back to 3000 whenever the stored value is zero or
     * negative.
     */
    private long timeout = 3000;
    private String channel;
    /**
     * Stays -1 until setStyle is called.
     */
    private int style = -1;
    /**
     * Read only by isUsable, where true keeps the data usable even with no bitmap and no path.
     */
    private boolean recyclable;
    /**
     * Stored with wildcard types so that a merger declared for any supertype of Bitmap can be set.
     * It takes three bitmaps and returns one.
     */
    private Function3<? super Bitmap, ? super Bitmap, ? super Bitmap, Bitmap> bitmapMerger;
    private String subtitle;

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Bitmap getQrCode() {
        return qrCode;
    }

    public void setWatermarked(boolean watermarked) {
        this.watermarked = watermarked;
    }

    public boolean isWatermarked() {
        return watermarked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        return footer;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getHeight() {
        return height;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setChannel(String enCn) {
        this.channel = enCn;
    }

    public String getChannel() {
        return channel;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void setRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    public void setBitmapMerger(Function3<? super Bitmap, ? super Bitmap, ? super Bitmap, Bitmap> bitmapMerger) {
        this.bitmapMerger = bitmapMerger;
    }

    /**
     * Narrows the wildcard type so that callers can pass plain Bitmaps. The cast is unchecked and
     * erased at run time, so it never throws here.
     */
    public Function3<Bitmap, Bitmap, Bitmap, Bitmap> getBitmapMerger() {
        return (Function3<Bitmap, Bitmap, Bitmap, Bitmap>) bitmapMerger;
    }

    /**
     * For example, after setTimeout(0) or setTimeout(-5) this returns 3000, and after
     * setTimeout(1500) it returns 1500.
     */
    public long getTimeout() {
        return timeout > 0 ? timeout : 3000;
    }

    /**
     * True when there is no live bitmap but the path is non-empty. A recycled bitmap with a path
     * gives true, and a live bitmap gives false whatever the path.
     */
    public boolean isPathOnly() {
        return (bitmap == null || bitmap.isRecycled()) && (filePath != null && filePath.length() > 0);
    }

    /**
     * True when there is non-empty content to encode and no QR bitmap is held yet. Null or empty
     * content gives false.
     */
    public boolean needsQrCode() {
        return (content != null && content.length() > 0) && qrCode == null;
    }

    // Unusable only when there is no live bitmap, no file path and recycling is not allowed
    public boolean isUsable() {
        // Example: with a recycled bitmap, an empty path and recyclable false, the result is
        // false. Changing any one of the three makes it true.
        return !((bitmap == null || bitmap.isRecycled()) && (filePath == null || filePath.length() == 0) && !recyclable);
    }
}
