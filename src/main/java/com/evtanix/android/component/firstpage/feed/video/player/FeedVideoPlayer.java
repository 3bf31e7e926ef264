/*
 * Wraps a Pili texture view so one feed row can play, pause, resume and seek its article's video,
 * copying every state change to the article, the status listener and the controller. Two fields
 * track the stream: playingUrl is set while a stream is open, and pendingSeek holds a start
 * position until the prepared callback applies it. Progress is written to the article on pause and
 * stop and reset to 0 on completion, so startPlay(false) and resume can reopen a closed stream
 * where it left off. While onForeground is false, playFrom does nothing and a stream that becomes
 * ready is paused.
 */
package com.evtanix.android.component.firstpage.feed.video.player;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;
import com.evtanix.android.component.firstpage.feed.video.view.VideoItem;
import com.evtanix.android.component.pllive.PLFullVideoActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.VideoPlayerManager;

/**
 * The video feed's player (id video_player in a row): a Pili texture view that plays the row's
 * article and reports each state to its row (INIT, PLAYING, PAUSING, FINISH, ERROR), keeping the
 * article's progress. Full screen hands the video to PLFullVideoActivity ("param": url and title).
 * The restart statistic's name is not shown: it follows the row's "prefix.video.module.rNc1" form.
 */
public class FeedVideoPlayer extends FrameLayout {
    public enum SeekType { Normal, Forward, Reverse }

    public interface StatusListener {
        void onStatusChanged(ArticleWrapBean.Status status);
    }

    private final PLVideoTextureView videoView;
    private ArticleWrapBean articleBean;
    private VideoController controller;
    private VideoItem videoItem;
    private VideoPlayerManager playerManager;
    private StatusListener statusListener;
    private String cbasPrefix;
    private int position;
    private boolean fullScreen;
    private boolean onForeground = true;
    private SeekType seekDirection = SeekType.Normal;
    /**
     * Url of the open stream; null after stop, completion or error.
     */
    private String playingUrl;
    /**
     * Start position in ms waiting for the stream to be ready; -1 means none.
     */
    private int pendingSeek = -1;

    public FeedVideoPlayer(Context context) {
        this(context, null);
    }

    public FeedVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new PLVideoTextureView(context);
        addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs on the UI thread via post. A pending seek of 0 is skipped because play starts there
        // anyway, and the pending value is cleared in every case.
        videoView.setOnPreparedListener((mp, time) -> post(() -> {
            if (pendingSeek > 0) {
                videoView.seekTo(pendingSeek);
            }
            pendingSeek = -1;
            // Sent to the background while preparing: the stream stays paused instead of playing.
            if (!onForeground) {
                videoView.pause();
                setStatus(ArticleWrapBean.Status.PAUSING);
                return;
            }
            setStatus(ArticleWrapBean.Status.PLAYING);
        }));
        videoView.setOnCompletionListener(mp -> {
            playingUrl = null;
            if (articleBean != null) {
                // Progress 0 makes the next startPlay(false) begin at the start.
                articleBean.setProgress(0);
            }
            setStatus(ArticleWrapBean.Status.FINISH);
        });
        videoView.setOnErrorListener((mp, code) -> {
            Logger2.i("FeedVideoPlayer", "play error " + code);
            playingUrl = null;
            setStatus(ArticleWrapBean.Status.ERROR);
            return true;
        });
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    public void init(ArticleWrapBean bean, VideoController controller) {
        // stop runs while articleBean still points to the old article, so the old one gets its
        // progress saved before the new bean replaces it.
        if (bean != articleBean) {
            stop();
        }
        this.articleBean = bean;
        this.controller = controller;
        if (controller != null) {
            controller.setVideoPlayer(this);
            controller.setFullScreen(fullScreen);
            VideoArticle article = bean != null ? bean.getArticleInfo() : null;
            controller.setTitle(article != null ? article.getTitle() : "");
        }
    }

    private String videoUrl() {
        VideoArticle article = articleBean != null ? articleBean.getArticleInfo() : null;
        // Null when the article, its video info or the url is missing; playFrom treats that, and
        // an empty url, as an error.
        return article != null && article.getVideoInfo() != null ? article.getVideoInfo().getUrl() : null;
    }

    /**
     * The article is updated first, then the listener, and last the controller, which refreshes
     * its progress from the player.
     */
    private void setStatus(ArticleWrapBean.Status status) {
        if (articleBean != null) {
            articleBean.setStatus(status);
        }
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
        if (controller != null) {
            controller.updateProgress();
        }
    }

    private void saveProgress() {
        long pos = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        // Skipped until the stream knows its length, so an unprepared player does not overwrite
        // saved progress with 0.
        if (articleBean != null && duration > 0) {
            articleBean.setProgress((int) pos);
            articleBean.setDuration((int) duration);
        }
    }

    /** Plays the article from the start, or goes on from where this player stands. */
    public void startPlay(boolean fromStart) {
        // E.g. progress 42000 with fromStart false plays from 42000 ms; without an article it
        // plays from 0.
        playFrom(fromStart ? 0 : (articleBean != null ? articleBean.getProgress() : 0));
    }

    /** Opens the article's video and plays it from ms (a paused stream of it just seeks). */
    public void playFrom(int ms) {
        if (!onForeground) {
            return;
        }
        String url = videoUrl();
        if (url == null || url.length() == 0) {
            setStatus(ArticleWrapBean.Status.ERROR);
            return;
        }
        // Same stream, already prepared: seek and go on without reopening. No prepared callback
        // follows, so the status is set here.
        if (url.equals(playingUrl) && videoView.getDuration() > 0) {
            videoView.seekTo(ms);
            videoView.start();
            setStatus(ArticleWrapBean.Status.PLAYING);
            return;
        }
        playingUrl = url;
        // Applied by the prepared listener, which also sets PLAYING.
        pendingSeek = ms;
        videoView.setVideoPath(url);
        videoView.start();
    }

    /** Goes on with the paused stream; a closed one is opened again at the saved progress. */
    public void resume() {
        // samePlayer is false when the stream was closed or belongs to another url; reopening then
        // uses the saved progress.
        if (!samePlayer()) {
            startPlay(false);
            return;
        }
        videoView.start();
        setStatus(ArticleWrapBean.Status.PLAYING);
    }

    public void pause() {
        saveProgress();
        videoView.pause();
        setStatus(ArticleWrapBean.Status.PAUSING);
    }

    /** Stops and closes the stream; the progress stays on the article. */
    public void stop() {
        // Only an open stream has a position worth saving; otherwise the article keeps what it
        // had.
        if (playingUrl != null) {
            saveProgress();
        }
        playingUrl = null;
        pendingSeek = -1;
        videoView.stopPlayback();
    }

    public void seekTo(int ms) {
        // Before preparation the position is kept and applied once the prepared callback fires.
        if (videoView.getDuration() > 0) {
            videoView.seekTo(ms);
        } else {
            pendingSeek = ms;
        }
    }

    /** This player still holds the article's stream, so play can simply go on. */
    public boolean samePlayer() {
        return playingUrl != null && playingUrl.equals(videoUrl()) && videoView.getDuration() > 0;
    }

    /** Play pressed on a row whose stream was closed: it becomes the current row and plays on. */
    public void actionControllResume() {
        if (playerManager != null && videoItem != null) {
            playerManager.setCurrentItem(videoItem, position);
        }
        // Restarts from 0 when there is no article or it reports isNearStart; otherwise it goes on
        // from the saved progress.
        startPlay(articleBean == null || articleBean.isNearStart());
    }

    public void sendRestartCbas() {
        // E.g. prefix p and position 0 report p.video.restart.r1c1; rows count from 1.
        StatisticsUtil.report(cbasPrefix + ".video.restart.r" + (position + 1) + "c1", false);
    }

    /** Hands the video to the full-screen player; the feed resumes it on its return. */
    public void fullScreen() {
        // Pausing first saves the progress and stops playback before the other activity takes
        // over.
        if (isPlaying()) {
            pause();
        }
        VideoArticle article = articleBean != null ? articleBean.getArticleInfo() : null;
        JSONObject param = new JSONObject();
        try {
            param.put("url", videoUrl());
            param.put("title", article != null ? article.getTitle() : "");
        } catch (JSONException e) {
            Logger2.error(e);
        }
        Intent intent = new Intent(getContext(), PLFullVideoActivity.class);
        intent.putExtra("param", param.toString());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    public boolean canPause() {
        return videoView.canPause();
    }

    /**
     * Seeking in either direction is allowed only once the duration is known.
     */
    public boolean canSeekBackward() {
        return videoView.getDuration() > 0;
    }

    public boolean canSeekForward() {
        return videoView.getDuration() > 0;
    }

    public void setSeekDirection(SeekType seekDirection) {
        this.seekDirection = seekDirection;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (controller != null) {
            controller.setFullScreen(fullScreen);
        }
    }

    /**
     * Going to the background pauses a playing stream and saves its progress; coming back does not
     * restart it here.
     */
    public void setOnForeground(boolean onForeground) {
        this.onForeground = onForeground;
        if (!onForeground && isPlaying()) {
            pause();
        }
    }

    public void setLoadingView(View loadingView) {
        videoView.setBufferingIndicator(loadingView);
    }

    public void setReportNewStatus(StatusListener listener) {
        this.statusListener = listener;
    }

    public void setVideoPlayerManager(VideoPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    public void setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public ArticleWrapBean getArticleWrapBean() {
        return articleBean;
    }

    public String getCbasPrefix() {
        return cbasPrefix;
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
