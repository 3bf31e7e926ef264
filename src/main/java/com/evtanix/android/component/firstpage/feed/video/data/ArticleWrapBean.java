package com.evtanix.android.component.firstpage.feed.video.data;

import android.graphics.Bitmap;

import unnamed.ArticleVideoInfo.ArticleDetail.CategoryInfo;
import unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle;

/**
 * A video article of the feed list with its play state: status, position and duration (ms), the
 * cover frame and whether the player has loaded it. "Near the start" is a position under one
 * second (the threshold is not given in the code).
 */
public class ArticleWrapBean {
    public enum Status { INIT, PLAYING, PAUSING, FINISH, WIFI_NOTIFY, ERROR }

    /**
     * Positions are in ms, so 999 counts as near the start and 1000 does not.
     */
    private static final int NEAR_START_MS = 1000;

    private final VideoArticle articleInfo;
    private final CategoryInfo channel;
    private Status status = Status.INIT;
    /**
     * Progress and duration are in ms and stay 0 until the player saves them.
     */
    private int progress;
    private int duration;
    private Bitmap coverBitmap;
    private boolean loaded;

    public ArticleWrapBean(VideoArticle articleInfo, CategoryInfo channel) {
        this.articleInfo = articleInfo;
        this.channel = channel;
    }

    public VideoArticle getArticleInfo() { return articleInfo; }

    public CategoryInfo getChannel() { return channel; }

    public Status getStatus() { return status; }

    public void setStatus(Status status) { this.status = status; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }

    public Bitmap getCoverBitmap() { return coverBitmap; }

    public void setCoverBitmap(Bitmap coverBitmap) { this.coverBitmap = coverBitmap; }

    public boolean isLoaded() { return loaded; }

    public void setLoaded(boolean loaded) { this.loaded = loaded; }

    public boolean isNearStart() { return progress < NEAR_START_MS; }

    /** Back to the unplayed state: status INIT, position 0. */
    public void reset() {
        status = Status.INIT;
        progress = 0;
    }
}
