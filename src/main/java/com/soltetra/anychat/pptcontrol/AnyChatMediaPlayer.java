/*
 * Runs one SDK stream-play task, named by the string read from SDK option 29 when the player is
 * built; every later call on this player passes that name. The constructors start the stream in a
 * given mode and some bind a SurfaceView for video. start closes microphone input, sends PLAY and
 * starts a Handler poller that reads the play status every loopEventTime ms while it is 1. Once
 * the status is anything else, mDelayRunnable runs finishDelayTime ms later, reopens microphone
 * input and reports FINISH. pause and stop cancel the poller; destroy stops the stream and then
 * destroys the task.
 */
package com.soltetra.anychat.pptcontrol;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.record.recordtag.AnyChatRecordTag;
import com.soltetra.anychat.record.recordtag.QuestionTagOpt;
import com.soltetra.anychat.record.recordtag.ReadTagOpt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name AnyChatMediaPlayer
 * @package com.soltetra.anychat.pptcontrol
 * @fileName AnyChatMediaPlayer.java
 * @description 创建播放Ppt的管理对象
 **/

public class AnyChatMediaPlayer {
    private AnyChatCoreSDK anychatSDK;
    private String Taskguid;
    /**
     * Constants 1 to 3 are sent as control codes to StreamPlayControl and also passed to the
     * listener; FINISH is only passed to the listener.
     */
    private static final int PLAY = 1;
    private static final int PAUSE = 2;
    private static final int STOP = 3;
    private static final int FINISH = 4;
    private AnyChatMediaPlayerEvent playStatusListener;
    // 播放完成后的延时时间
    private int finishDelayTime = 100;
    // 播放过程中的循环事件
    private int loopEventTime = 1000;
    /**
     * Makes the record tag be added on the first start only, even if start is called again.
     */
    private boolean isAddTag = false;
    /**
     * Set only by the constructor that takes a MediaTagOpt; with the other constructors
     * addRecordTag returns at once.
     */
    private MediaTagOpt tagOpt;

    /**
     * The no-argument Handler uses the Looper of the thread that builds the player, so it must be
     * built on a thread that has one.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String playStatus = getPlayStatus();
                JSONObject object = new JSONObject(playStatus);
                // A missing field gives 0, which counts as finished; JSON that does not parse ends
                // polling without ever reporting FINISH.
                int playstatus = object.optInt("playstatus");
                // Status 1 keeps polling; with the default 1000 ms the status is read once a
                // second.
                if (1 == playstatus) {
                    mHandler.postDelayed(mRunnable, loopEventTime);
                } else if (STOP == playstatus) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mDelayRunnable, finishDelayTime);
                } else {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mDelayRunnable, finishDelayTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Reopens the microphone input that start closed.
            AnyChatCoreSDK.mAudioHelper.setRecordInputOpen(true);
            if (null!=playStatusListener){
                playStatusListener.onPlayStatus(FINISH);
            }
            mHandler.removeCallbacks(mDelayRunnable);
        }
    };

    /*建议使用AnyChatMediaPlayer(MediaPlayerOpt,AnyChatMediaPlayerEvent)配置播放器对象*/
    public AnyChatMediaPlayer(String mediaPath, AnyChatMediaPlayerEvent playStatusListener) {
        this.playStatusListener = playStatusListener;
        anychatSDK = AnyChatCoreSDK.getInstance(null);
        // Taskguid is read once here and reused by every stream call on this player.
        Taskguid = AnyChatCoreSDK.GetSDKOptionString(29);
        anychatSDK.StreamPlayInit(Taskguid, mediaPath, 1, "{\"streamindex\":5}");
    }

    /*建议使用AnyChatMediaPlayer(MediaPlayerOpt,AnyChatMediaPlayerEvent)配置播放器对象*/
    public AnyChatMediaPlayer(String mediaPath, MediaTagOpt tagOpt, AnyChatMediaPlayerEvent playStatusListener) {
        this.playStatusListener = playStatusListener;
        this.tagOpt = tagOpt;
        anychatSDK = AnyChatCoreSDK.getInstance(null);
        Taskguid = AnyChatCoreSDK.GetSDKOptionString(29);
        // The init result is only logged.
        int check = anychatSDK.StreamPlayInit(Taskguid, mediaPath, 1, "{\"streamindex\":5}");
        Log.e("StreamPlayInit", "state:" + check);
    }

    /*建议使用AnyChatMediaPlayer(MediaPlayerOpt,AnyChatMediaPlayerEvent)配置播放器对象*/
    public AnyChatMediaPlayer(String mediaPath, SurfaceView surfaceView, boolean isShowOnTop, AnyChatMediaPlayerEvent playStatusListener) {
        this.playStatusListener = playStatusListener;
        anychatSDK = AnyChatCoreSDK.getInstance(null);
        Taskguid = AnyChatCoreSDK.GetSDKOptionString(29);
        // This constructor uses mode 3 with a surface; the mode-1 constructors bind none.
        anychatSDK.StreamPlayInit(Taskguid, mediaPath, 3, "{\"streamindex\":5}");
        surfaceView.setZOrderOnTop(isShowOnTop);
        surfaceView.setZOrderMediaOverlay(isShowOnTop);
        int index = anychatSDK.mVideoHelper.bindVideo(surfaceView.getHolder());
        anychatSDK.mVideoHelper.SetVideoUser(index, 0);
        //设置背景透明
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 根据MediaPlayerOpt配置媒体播放器对象
     */
    public AnyChatMediaPlayer(@NonNull MediaPlayerOpt opt, AnyChatMediaPlayerEvent playStatusListener) {
        String path = opt.getPath();
        boolean showTop = opt.isShowTop();
        String secretkey = null;
        // The key is trimmed, and an empty result is left out of the JSON.
        if (opt.getEncryptionKey() != null) {
            secretkey = opt.getEncryptionKey().trim();
        }
        SurfaceView mSurfaceView = opt.getSurfaceView();
        this.playStatusListener = playStatusListener;
        JSONObject object = new JSONObject();

        try {
            object.put("streamindex", 5);
            // Only media type 2 sends this JSON; types 1 and 3 send the fixed stream index without
            // the key.
            if (secretkey != null && !"".equals(secretkey)) {
                object.put("enckey", secretkey);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        anychatSDK = AnyChatCoreSDK.getInstance(null);
        Taskguid = AnyChatCoreSDK.GetSDKOptionString(29);

        AnyChatSDK.getInstance().setMediaPlayByPptStream(playStatusListener);

        // For type 3 a result of 0 plays the stream at once through the SDK, not through start, so
        // the poller, the microphone closing and the PLAY callback are skipped.
        if (!TextUtils.isEmpty(opt.getPath()) && 3 == opt.getMediaType()) {
            String pathTxt = opt.getPath().trim();
            if ("".equalsIgnoreCase(pathTxt)) {
                return;
            }
            int i = anychatSDK.StreamPlayInit(Taskguid, pathTxt, 131, "{\"streamindex\":5}");
            if (i == 0) {
                anychatSDK.StreamPlayControl(Taskguid, PLAY, 0, 0, "");
            }
        } else if (!TextUtils.isEmpty(opt.getPath()) && 1 == opt.getMediaType()) {
            anychatSDK.StreamPlayInit(Taskguid, path, 1, "{\"streamindex\":5}");
            // Type 1 returns here, so no surface is bound.
            return;
        } else if (!TextUtils.isEmpty(opt.getPath()) && 2 == opt.getMediaType()) {
            anychatSDK.StreamPlayInit(Taskguid, path, 3, object.toString());
        }

        // Reached for type 2, for type 3 with a path that is not blank, and for an empty path or
        // any other type, so the surface in opt must not be null in those cases.
        mSurfaceView.setZOrderOnTop(showTop);
        mSurfaceView.setZOrderMediaOverlay(showTop);
        int index = anychatSDK.mVideoHelper.bindVideo(mSurfaceView.getHolder());
        anychatSDK.mVideoHelper.SetVideoUser(index, 0);
        //设置背景透明
        mSurfaceView.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * With finishDelayTime at 0, microphone input is not closed.
     */
    public int start() {
//        播放ppt时关闭麦克风采集
        if (finishDelayTime != 0) {
            AnyChatCoreSDK.mAudioHelper.setRecordInputOpen(false);
        }
        int playStatus = anychatSDK.StreamPlayControl(Taskguid, PLAY, 0, 0, "");
        if (null != mHandler) {
            // Removing first keeps a second start from running two polling chains.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, loopEventTime);
        }
        if (null != playStatusListener) {
            playStatusListener.onPlayStatus(PLAY);
        }
        if (!isAddTag) {
            // isAddTag is set even when addRecordTag returns early, so a later start does not try
            // the tag again.
            addRecordTag();
            isAddTag = true;
        }
        return playStatus;
    }

    public int stop() {
        if (null != mHandler) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Polling is cancelled before STOP, so FINISH is not delivered by the poller after an
        // explicit stop; microphone input closed by start() is reopened here.
        int stop = anychatSDK.StreamPlayControl(Taskguid, STOP, 0, 0, "");
        AnyChatCoreSDK.mAudioHelper.setRecordInputOpen(true);
        if (null != playStatusListener) {
            playStatusListener.onPlayStatus(STOP);
        }
        return stop;
    }

    /**
     * 添加录像标签
     */
    private void addRecordTag() {
        if (tagOpt == null) {
            return;
        }

        if (!AnyChatSDK.getInstance().isTagFlag()) {
            return;
        }

        int type = tagOpt.getType();
        // A blank title gets a default, and the default is written into the caller's tagOpt.
        if (tagOpt.getTitle() == null || "".equals(tagOpt.getTitle())) {
            if (type == 3) {
                tagOpt.setTitle("问题");
            } else if (type == 5) {
                tagOpt.setTitle("朗读声明");
            }
        }
        // Only types 3 and 5 add a tag; any other type adds nothing.
        if (type == 3) {
            QuestionTagOpt opt = new QuestionTagOpt();
            opt.setCheckQuestion(tagOpt.getCheckQuestion());
            opt.setExpectAnswer(tagOpt.getExpectAnswer());
            opt.setUserData(tagOpt.getUserData());
            opt.setTitle(tagOpt.getTitle());
            AnyChatRecordTag.getInstance().addQuestionTag(opt);
        } else if (type == 5) {
            ReadTagOpt opt = new ReadTagOpt();
            opt.setExpectAnswer(tagOpt.getExpectAnswer());
            opt.setCheckQuestion(tagOpt.getCheckQuestion());
            opt.setUserData(tagOpt.getUserData());
            opt.setTitle(tagOpt.getTitle());
            AnyChatRecordTag.getInstance().addReadTag(opt);
        }
    }


    public int seekTo(int seekTime) {
        // Control code 4 asks the SDK to seek to seekTime.
        int state = anychatSDK.StreamPlayControl(Taskguid, 4, seekTime, 0, "");
        return state;
    }

    public String getPlayStatus() {
        // Info kind 1 returns the JSON that the poller reads for playstatus.
        String playStatus = anychatSDK.StreamPlayGetInfo(Taskguid, 1);
        return playStatus;
    }

    public int pause() {
        if (null != mHandler) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Microphone input stays closed while paused; only stop or the finish runnable reopen it.
        int pause = anychatSDK.StreamPlayControl(Taskguid, PAUSE, 0, 0, "");
        if (null != playStatusListener) {
            playStatusListener.onPlayStatus(PAUSE);
        }
        return pause;
    }

    /**
     * 销毁媒体播放器对象
     *
     * @return 返回媒体播放器对象关闭状态
     */
    public int destroy() {
        // stop runs first, so the listener gets STOP and the microphone is reopened before the
        // task is destroyed.
        stop();
        int destroy = anychatSDK.StreamPlayDestroy(Taskguid, 0);
        return destroy;
    }

    /**
     * 获取AnyChatMediaPlayer播放器对象ID
     */
    public String getTaskguid() {
        return Taskguid;
    }

    /**
     * 设置完成后的延时
     */
    public void setFinishDelayTime(int finishDelayTime) {
        // 0 also makes start leave microphone input open; the value is read each time the finish
        // runnable is scheduled.
        this.finishDelayTime = finishDelayTime;
    }

    /**
     * 设置播放时操作的循环延时
     */
    public void setLoopEventTime(int loopEventTime) {
        // Read each time the next poll is scheduled, so a change applies from the next poll.
        this.loopEventTime = loopEventTime;
    }

    /**
     * AnyChatMediaPlayer播放器播放/暂停/停止状态回调
     */
    public interface AnyChatMediaPlayerEvent {
        /**
         * Gets 1 for play, 2 for pause, 3 for stop and 4 for finish.
         */
        void onPlayStatus(int playstatus);
    }

}
