/*
 * Wraps an IMediaPlayer, built here as an IjkMediaPlayer, in a small state machine: mCurrentState
 * records what the player has reached, and mTargetState records what the caller asked for. A
 * start() made before preparation is carried out later by onPrepared or onSurfaceChanged. Callers
 * set a URI, bind a render view container, then call prepare or _refresh; _refresh tears down the
 * old player, rebuilds the render view, opens the source through openVideo and starts asynchronous
 * preparation. Player and surface callbacks update shared fields (video and surface sizes,
 * rotation, pending seek) and forward events to outside listeners. A Handler on the constructing
 * thread runs a 300 ms progress tick and the delayed retries chosen by an optional
 * LoadErrorHandlingPolicy.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijklib.player.IjkMediaPlayer;
import com.telnevio.livestream.ijkplayer.utils.NetworkUtils;
import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;
import com.telnevio.livestream.ijkplayer.video.SurfaceRenderView;
import com.telnevio.livestream.ijkplayer.video.TextureRenderView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every field is public, but mCurrentState should only be changed through
 * setCurrentStateAndNotify, because that call also starts or cancels the progress tick that
 * matches the new state.
 */
public class BaseIjkPlayer {
    //============================================== Player State Start
    /**
     * The player state is idle, which is the initial state
     */
    public static final int STATE_IDLE = 0;
    /**
     * Player state is preparing
     */
    public static final int STATE_PREPARING = STATE_IDLE + 1;

    /**
     * Player state is ready
     */
    public static final int STATE_PREPARED = STATE_PREPARING + 1;
    /**
     * Player error status
     */
    public static final int STATE_ERROR = STATE_IDLE - 1;
    /**
     * The playback buffer is empty and the playback period has not ended
     */
    public static final int STATE_PLAYING_BUFFERING_START = STATE_PREPARED + 1;

    /**
     * Buffering has ended during playback
     */
    public static final int STATE_PLAYING_BUFFERING_END = STATE_PLAYING_BUFFERING_START + 1;
    /**
     * Accurate seek buffering starts
     */
    public static final int STATE_ACCURATE_SEEK_START = STATE_PLAYING_BUFFERING_END + 1;
    /**
     * Accurate seek buffering ends
     */
    public static final int STATE_ACCURATE_SEEK_COMPLETE = STATE_ACCURATE_SEEK_START + 1;
    /**
     * The player state is playing
     */
    public static final int STATE_PLAYING = STATE_ACCURATE_SEEK_COMPLETE + 1;
    /**
     * The player state is paused
     */
    public static final int STATE_PAUSED = STATE_PLAYING + 1;
    /**
     * The playback ends
     */
    public static final int STATE_PLAYBACK_COMPLETED = STATE_PAUSED + 1;

    /**
     * Prefix put in front of each log message; it is an instance field and can be changed per
     * object.
     */
    public String TAG = "BaseIjkPlayer";

    // all possible internal states
    public int mCurrentState = STATE_IDLE;
    /**
     * The state constants chain from STATE_IDLE: ERROR is -1, PREPARING 1, PREPARED 2, buffering 3
     * and 4, accurate seek 5 and 6, PLAYING 7, PAUSED 8 and PLAYBACK_COMPLETED 9. The code only
     * compares them for equality. mTargetState holds the caller's last request, for example
     * STATE_PLAYING after start() was called while still preparing.
     */
    public int mTargetState = STATE_IDLE;
    /**
     * Set by onSurfaceCreated and cleared by onSurfaceDestroyed; openVideo binds it to each new
     * player when it is non-null.
     */
    public RenderView.RenderSurfaceHolder mSurfaceHolder = null;
    /**
     * Null while no player is open; openVideo assigns it, and _release and _stopPlayback set it
     * back to null.
     */
    public IMediaPlayer mMediaPlayer = null;
    public long mPrepareStartTime = 0;
    public long mPrepareEndTime = 0;
    /**
     * Wall-clock milliseconds, stamped by _seekTo when a seek is issued and by onSeekComplete when
     * it finishes.
     */
    public long mSeekStartTime = 0;
    public long mSeekEndTime = 0;
    /**
     * Zero means no seek is pending. _seekTo stores the position here only when it cannot seek
     * yet. setVideoURI clears it, and so does _refresh unless keepSeekTime is true.
     */
    public long mSeekWhenPrepared;  // record the seek time before the prepared state
    /**
     * Toggled by setHadSeekTouch, which stops progress ticks while it is true.
     */
    public boolean mHadSeekTouch = false;
    /**
     * When true, a normal completion restarts the stream through _refresh instead of reporting
     * completion.
     */
    public boolean enableLoopPlay = false;
    /**
     * onConnected refreshes the player only when this is true and the current state is
     * STATE_ERROR.
     */
    public boolean retryWhenNetConnected = false;
    /**
     * When true, openVideo and _release leave audio focus alone; _stopPlayback abandons focus
     * whatever this value is.
     */
    public boolean controlAudioFocusByOutside = false;

    /**
     * Extra request headers passed to setDataSource together with mUri.
     */
    public Map<String, String> mHeaders;
    /**
     * Filled from the player by the size-changed and prepared callbacks; 0 means the size is not
     * known yet.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Last size reported by onSurfaceChanged; when the render view must keep its size, playback
     * starts only once this equals the video size.
     */
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    /**
     * Sample aspect ratio numerator and denominator, copied to the render view only when both are
     * positive.
     */
    public int mVideoSarNum;
    public int mVideoSarDen;
    /**
     * Null until setVideoPath or setVideoURI is called; prepare, _refresh and openVideo return
     * early while it is null.
     */
    public Uri mUri;
    /**
     * Degrees taken from MEDIA_INFO_VIDEO_ROTATION_CHANGED; 90 and 270 make
     * callbackOnVideoSizeChanged swap the reported width and height.
     */
    public int mVideoRotationDegree;

    /**
     * Outside listeners; the internal listeners below act first and then forward to these.
     */
    public IMediaPlayer.OnCompletionListener mOnCompletionListener;
    public IMediaPlayer.OnPreparedListener mOnPreparedListener;
    public IMediaPlayer.OnErrorListener mOnErrorListener;
    public IMediaPlayer.OnInfoListener mOnInfoListener;


    /**
     * True from the first scheduled retry until cancelRetry; a WHAT_REFRESH message that arrives
     * while it is false is ignored.
     */
    public boolean isRetrying = false;
    /**
     * Number of retries scheduled so far; only cancelRetry resets it to 0.
     */
    public int mRetryTimes = 0;

    public static final int WHAT_CALLBACK_PROGRESS = 1;
    public static final int WHAT_REFRESH = 2;
    /**
     * Milliseconds between progress ticks; mPostProgress tells callbackProgress whether to
     * schedule the next tick.
     */
    public static final long DELAY_MILLIS = 300;
    public boolean mPostProgress;

    /**
     * Bound to the looper of the thread that constructs this object, so progress ticks and retries
     * run on that thread.
     */
    public Handler mHandler = new Handler(Looper.myLooper()) { //与线程myLooper关联
        @Override
        public void handleMessage(Message msg) { //接收并处理Message对象
            super.handleMessage(msg);

            if (msg.what == WHAT_CALLBACK_PROGRESS) {
                callbackProgress();
            }else if (msg.what == WHAT_REFRESH) { //等于存放的消息类型
                // cancelRetry removes pending WHAT_REFRESH messages, and this flag is a second
                // guard against a refresh after the retry was cancelled.
                if (isRetrying) {
                    _refresh();
                } else {
                    Logger6.debug(TAG + " --> handleMessage WHAT_REFRESH retry canceled !");
                }
            }
        }
    };

    // mRenderView 自定义的View必须实现RenderView接口内容，用于显示视频画面。
    public RenderView mRenderView;
    public BaseRenderViewContainer mRenderViewContainer;
    /**
     * Reads the size from the player instead of the callback arguments, then pushes it to the
     * outside callback and to the render view.
     */
    public IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mVideoSarNum = mp.getVideoSarNum();
            mVideoSarDen = mp.getVideoSarDen();

            // Called before the zero check below; callbackOnVideoSizeChanged itself skips a zero
            // size.
            callbackOnVideoSizeChanged();

            // A zero width or height means the size is not known, so the render view keeps its old
            // size.
            if (mVideoWidth != 0 && mVideoHeight != 0) {

                if ( mRenderView != null ) {
                    mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                    mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                }

                // re-measure and layout the render view
                if ( mRenderView != null && mRenderView instanceof View ) {
                    // requestLayout makes the view measure itself again with the new video size.
                    View view = (View) mRenderView;
                    view.requestLayout();
                }
            }
        }
    };

    // Register listener functions
    public IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Handles the end of prepareAsync: it records the time, enters STATE_PREPARED, applies the
        // pending seek and volume, and starts playback only if the caller's target is
        // STATE_PLAYING and the surface is usable.
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mPrepareEndTime = System.currentTimeMillis();

            // The state is set before the outside listener runs, so the listener already sees
            // isInPlaybackState() as true.
            setCurrentStateAndNotify( STATE_PREPARED );

            if ( mOnPreparedListener != null ) {
                mOnPreparedListener.onPrepared(mMediaPlayer);
            }

            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();

            // _seekTo only stored this position while preparing; now that the player is in a
            // playback state, _seekTo seeks and clears it.
            long seekToPosition = mSeekWhenPrepared; //start playup position
            if (seekToPosition != 0) {
                _seekTo( seekToPosition );
            }
            // setVolume may have run before this player existed, so the stored values are applied
            // again here.
            if ( mVolumeLeft != null && mVolumeRight != null ) {
                setVolume( mVolumeLeft,  mVolumeRight);
            }
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                if ( mRenderView == null ) {
                    // Without a render view, playback is not started here even if the target is
                    // STATE_PLAYING.
                    return;
                }
                mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);

                boolean shouldKeepSize = mRenderView.shouldKeepSize();
                // A fixed-size view waits for onSurfaceChanged to report a matching size; that
                // callback then starts playback.
                if ( shouldKeepSize && (mSurfaceWidth != mVideoWidth || mSurfaceHeight != mVideoHeight ) ) {
                    return;
                }

                if ( mTargetState == STATE_PLAYING ) {
                    start();
                } else if ( !isPlaying() && seekToPosition == 0 ) {
                    getCurrentPosition();
                }
            } else {
                // No video size (audio only, or not yet known), so playback starts at once when
                // the target asks for it.
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };

    public IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Outside a playback state getDuration returns -1 and getCurrentPosition returns 0,
            // which sends this case to the error path.
            long duration = getDuration();
            long currentPosition = getCurrentPosition();
            Logger6.info(TAG + " --> onCompletion currentPosition:" + currentPosition + ",duration:" + duration );
            // A completion without a known duration, or 2s or more before the end, is treated as an error,
            // e.g. when the network stream is interrupted.
            if ( duration <= 0 || currentPosition < duration && Math.abs(duration - currentPosition) >= 2000 ) {
                // With duration 60000 and position 50000 the gap is 10000, so this is an error;
                // with position 59000 the gap is 1000, so it is a normal end. Because && binds
                // tighter than ||, any duration of 0 or less counts as an error.
                dealOnErrorInternal( -1 , -1 );
                return;
            }
            if (enableLoopPlay) {
                // _refresh() clears mSeekWhenPrepared and rebuilds the player with startOnPrepared
                // true, so the loop starts again from the beginning.
                _refresh();
            } else {
                setCurrentStateAndNotify( STATE_PLAYBACK_COMPLETED );
                // The target state changes too, so a later onSurfaceChanged does not call start()
                // again.
                mTargetState = STATE_PLAYBACK_COMPLETED;
                if ( mOnCompletionListener != null ) {
                    mOnCompletionListener.onCompletion(mMediaPlayer);
                }
            }
        }
    };

    public IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Buffering start and end only change the state; neither value cancels the progress
            // tick, so ticks continue while buffering.
            if ( what == IMediaPlayer.MEDIA_INFO_BUFFERING_START ) {
                setCurrentStateAndNotify(STATE_PLAYING_BUFFERING_START);
            } else if ( what == IMediaPlayer.MEDIA_INFO_BUFFERING_END ) {
                setCurrentStateAndNotify(STATE_PLAYING_BUFFERING_END);
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                mVideoRotationDegree = extra;
                if ( mRenderView != null ) {
                    mRenderView.setVideoRotation(extra);
                }

                callbackOnVideoSizeChanged();
            }

            // Every info code is forwarded, including the ones handled above; returning true
            // reports the event as handled.
            if ( mOnInfoListener != null ) {
                mOnInfoListener.onInfo(mp, what, extra);
            }

            return true;
        }
    };

    public IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            Logger6.info(TAG + " Error: " + framework_err + "," + impl_err );

            // May schedule a retry instead of reporting the error; see dealOnErrorInternal.
            dealOnErrorInternal( framework_err, impl_err );

            return true;
        }
    };

    public IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, float percent) {
            // Stored so getBufferPercentage can answer; openVideo resets it to 0 for each new
            // player.
            mCurrentBufferPercentage = percent;
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    public float mCurrentBufferPercentage;

    public IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            Logger6.info(TAG + " -->onSeekComplete");
            // Only records the finish time; the seek start time is set in _seekTo.
            mSeekEndTime = System.currentTimeMillis();
        }
    };

    /**
     * Each callback first checks that the holder belongs to the current mRenderView, so late
     * events from a view replaced by setRenderView are ignored.
     */
    public RenderView.RenderViewCallback mSHCallback = new RenderView.RenderViewCallback() {
        @Override
        public void onSurfaceDestroyed(RenderView.RenderSurfaceHolder holder) {
            Logger6.info(TAG + " --> onSurfaceDestroyed()");
            if (holder.getRenderView() != mRenderView) {
                Logger6.warn(TAG + " onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            // Only the display is detached; the player and its state stay, so a new surface can be
            // bound to it later.
            mSurfaceHolder = null;
            releaseWithoutStop();
        }

        @Override
        public void onSurfaceChanged(RenderView.RenderSurfaceHolder holder, int format, int width, int height) {
            Logger6.info(TAG + " --> onSurfaceChanged() format:" + format + ",width:" + width + ",height:" + height);
            if (holder.getRenderView() != mRenderView) {
                Logger6.warn(TAG + " onSurfaceChanged: unmatched render callback\n");
                return;
            }

            mSurfaceWidth = width;
            mSurfaceHeight = height;
            // Playback starts here only when the caller wants STATE_PLAYING and a fixed-size view
            // now matches the video size, such as when onPrepared returned early waiting for this.
            boolean isValidState =  (mTargetState == STATE_PLAYING);
            boolean hasValidSize = !mRenderView.shouldKeepSize() || (mVideoWidth == width && mVideoHeight == height);
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                if (mSeekWhenPrepared != 0) {
                    // Any pending seek is applied first; start() itself does nothing but record
                    // the target while the player is still preparing.
                    _seekTo(mSeekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceCreated(RenderView.RenderSurfaceHolder holder, int width, int height) {
            Logger6.info(TAG + " --> onSurfaceCreated() ,width:" + width + ",height:" + height );
            if (holder.getRenderView() != mRenderView) {
                Logger6.warn(TAG + " onSurfaceCreated: unmatched render callback\n");
                return;
            }

            mSurfaceHolder = holder;
            // An existing player is bound to the new surface; otherwise openVideo creates a
            // player, which binds mSurfaceHolder itself.
            if ( mMediaPlayer != null ) {
                bindSurfaceHolder( mMediaPlayer, holder );
            } else {
                openVideo();
            }
        }
    };

    /**
     * Render view scaling mode; setRenderView applies it to each new view, and setScalingMode
     * updates it.
     */
    public int mCurrentAspectRatio = 0;

    public Context mAppContext;

    public PlayerOptions mOptions;

    /**
     * Extra options applied by setIJKOptionFromOutside after the built-in defaults.
     */
    public List<SpeechResult> mHXLIjkOption;

    /**
     * Both stay null until setVolume is called; onPrepared applies them again only when both are
     * set.
     */
    public Float mVolumeLeft = null;
    public Float mVolumeRight = null;

    /**
     * Only PLAYER_TYPE_IJK is handled by createPlayer; any other type makes it return null.
     */
    public static final int PLAYER_TYPE_IJK = 0;
    public static final int PLAYER_TYPE_EXO = 1;
    public static final int PLAYER_TYPE_ANDROID_MEDIAPLAYER = 2;

    // default use ijk player
    public int mCurrentPlayerType = PLAYER_TYPE_IJK;

    public PlayerEventListener mHXLMediaPlayerCallback;
    public LoadErrorHandlingPolicy mHXLLoadErrorHandlingPolicy;
    public PlayProgressListener mOnPlayProgressListener;

    /**
     * A null holder clears the player's display; otherwise the holder attaches its own surface to
     * the player.
     */
    private void bindSurfaceHolder(IMediaPlayer mp, RenderView.RenderSurfaceHolder holder) {
        if (mp == null) {
            return;
        }

        if (holder == null) {
            mp.setDisplay(null);
            return;
        }

        holder.bindToPlayer(mp);
    }

    /**
     * Must run before playback methods, because openVideo, _release and _stopPlayback use
     * mAppContext for audio focus. The application context is kept instead of the caller's
     * context.
     */
    public void initialize(Context context, PlayerOptions options) {
        mAppContext = context.getApplicationContext();
        mOptions = options;
        initBaseIjkPlayer();
    }

    /**
     * Registers the network listener that _releaseAll unregisters, and resets the video size and
     * both states to idle.
     */
    private void initBaseIjkPlayer() {
        initLog();

        // 注册网络监听
        NetworkUtils.register(mAppContext, mOnNetworkStatusChangedListener);

        mVideoWidth = 0;
        mVideoHeight = 0;

        // Set the player status to idle
        setCurrentStateAndNotify( STATE_IDLE );
        mTargetState = STATE_IDLE;
    }

    private void initLog() {
        boolean enableDebug = false;
        LogWriter2 logWriter = null;

        // Without options, debug logging is off and the log writer is null.
        if ( mOptions != null ) {
            enableDebug = mOptions.isDebugEnabled();
            logWriter = mOptions.getLogWriter();
        }

        Logger6.setDebugEnabled(enableDebug);
        Logger6.setTag("HXLIJKPlayer");
        Logger6.setLogWriter(logWriter);
    }

    /**
     * Set IJKPlay Option
     * @param ijkMediaPlayer instance
     */
    private void setIJKMediaPlayerOptions(IjkMediaPlayer ijkMediaPlayer) {
        Logger6.info(TAG + " --> setIJKMediaPlayerOptions()");
        if ( ijkMediaPlayer == null ) {
            Logger6.warn(TAG  +  " --> setIJKMediaPlayerOptions() ijkMediaPlayer is null !");
            return;
        }

        // A value of 0 keeps the player from starting by itself after preparing, so start() and
        // mTargetState decide when playback begins.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        //Video frame rate
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "r", 29L);
        //set video skip for speed
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 0);
        //set buffer time when stream lost
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3000);
        //playback accurate for skipping
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 0);
        //soundtouch
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        //the unit is microsecond, here it's 30 seconds
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30000000L);
        //analyzemaxduration: Maximum duration to parse media streams
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", -1L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

        //Loop filtering has an impact on decoding performance. 0 is on, 48 is off
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);

        // Outside options are set last, after all the defaults above.
        setIJKOptionFromOutside(ijkMediaPlayer, mHXLIjkOption);
    }

    /**
     * Each entry gives the category through getCode and the option name through getMessage. Kind 0
     * takes its value from getExtra, and any other kind takes it from getDetail. A null or empty
     * list changes nothing.
     */
    private void setIJKOptionFromOutside(IjkMediaPlayer ijkMediaPlayer, List<SpeechResult > list ) {
        if ( list == null || list.size() <=0 ) {
            return;
        }

        for ( SpeechResult option : list) {
            int kind = option.getKind();
            if ( kind == 0 ) {
                ijkMediaPlayer.setOption(option.getCode(), option.getMessage(), option.getExtra());
            } else {
                ijkMediaPlayer.setOption(option.getCode(), option.getMessage(), option.getDetail());
            }
        }
    }

    /**
     * Returns null when the type is not PLAYER_TYPE_IJK or when mUri is still null.
     */
    public IMediaPlayer createPlayer(int playerType /* 0 , 1 ,2*/) {
        IMediaPlayer mediaPlayer = null;
        if ( playerType == PLAYER_TYPE_IJK ) {
            if ( mUri != null ) {
                IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
                setIJKMediaPlayerOptions( ijkMediaPlayer );

                boolean enableDebug = false;
                if ( mOptions != null ) {
                    enableDebug = mOptions.isDebugEnabled();
                }
                int logLevel = enableDebug ? IjkMediaPlayer.IJK_LOG_DEBUG : IjkMediaPlayer.IJK_LOG_SILENT;
                // The native log level is global, so each new player sets it again from the
                // current debug option.
                IjkMediaPlayer.native_setLogLevel(logLevel);
                mediaPlayer = ijkMediaPlayer;
            }
        }

        return mediaPlayer;
    }

    /**
     * Detaches the old view's surface from the player and removes its callback before switching.
     * Size, aspect ratio and rotation that are already known are then given to the new view.
     * mRenderViewContainer must already be set, as bindRenderView does, before a View is passed in
     * here.
     */
    private void setRenderView( RenderView renderView) {
        if( mRenderView != null ) {
            if ( mMediaPlayer != null ) {
                mMediaPlayer.setDisplay(null);
                mMediaPlayer.setSurface(null);
            }

            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView = null;
        }

        if( renderView == null ) {
            return;
        }

        mRenderView = renderView;
        renderView.setAspectRatio(mCurrentAspectRatio);

        if ( mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight);
        }

        if ( mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        }

        // set container
        if ( mRenderView != null && mRenderView instanceof View ) {
            mRenderViewContainer.replaceRenderView( (View) mRenderView );
        }

        mRenderView.addRenderCallback( mSHCallback );
        mRenderView.setVideoRotation(mVideoRotationDegree);
    }

    /**
     * Type 2 gives a TextureRenderView, which binds to an existing player at once. Type 1 gives a
     * SurfaceRenderView, which is bound through onSurfaceCreated. Any other type is logged and
     * gives null.
     */
    public RenderView createRender(Context context,  int renderType ) {
        RenderView renderView = null;

        switch (renderType) {
            case 2:
                TextureRenderView textureRenderView = new TextureRenderView(context);
                renderView = textureRenderView;

                if (mMediaPlayer != null) {
                    textureRenderView.getSurfaceHolder().bindToPlayer(mMediaPlayer);
                    textureRenderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    textureRenderView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
                    textureRenderView.setAspectRatio(mCurrentAspectRatio);
                }

                break;
            case 1:
                SurfaceRenderView surfaceRenderView = new SurfaceRenderView(context);
                renderView = surfaceRenderView;

                break;
            default:
                Log.e(TAG, String.format(Locale.getDefault(), "invalid render %d\n", renderType));
                break;
        }
        return renderView;
    }

    /**
     * Only stores the source and clears the pending seek; the player is opened later by prepare or
     * _refresh.
     */
    private void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        mSeekWhenPrepared = 0;
    }

    /**
     * Prepares without setting the target to STATE_PLAYING; a later start() plays once onPrepared
     * runs.
     */
    public void prepare() {
        if ( mUri == null ) {
            Logger6.debug(TAG + " --> prepare() must invoke setVideoPath first !");
            return;
        }
        _refresh(false);
    }
    /**
     * Before preparation this only records the target, and onPrepared or onSurfaceChanged calls
     * start() again later.
     */
    public void start() {
        if ( isInPlaybackState() ) {
            mMediaPlayer.start();
            setCurrentStateAndNotify( STATE_PLAYING );
        }
        mTargetState = STATE_PLAYING;
    }

    public void _pause() {
        if ( mMediaPlayer == null ) {
            return;
        }

        // The state changes to STATE_PAUSED only when the player was actually playing; the target
        // is recorded either way.
        if ( isInPlaybackState() ) {
            if ( mMediaPlayer.isPlaying() ) {
                mMediaPlayer.pause();
                setCurrentStateAndNotify( STATE_PAUSED );
            }
        }

        mTargetState = STATE_PAUSED;
    }

    public void _refresh() {
        _refresh(true);
    }
    public void _refresh(boolean startOnPrepared) {
        _refresh(startOnPrepared, false);
    }
    /**
     * Order matters: stop and release the old player, recreate the render view for the same
     * container, open a new player, then prepare. Passing false for keepSeekTime drops any pending
     * seek; passing true keeps it for onPrepared.
     */
    public void _refresh(boolean startOnPrepared, boolean keepSeekTime) {
        if ( mUri == null ) {
            Logger6.debug(TAG + " --> refresh() must invoke setVideoPath first !");
            return;
        }

        if ( keepSeekTime == false ) {
            mSeekWhenPrepared = 0 ;
        }

        _stopPlayback();
        _release( true );
        BaseRenderViewContainer backup = mRenderViewContainer;  //cleared so that bindRenderView does not skip the same container
        mRenderViewContainer = null;
        bindRenderView(backup);
        openVideo();
        // mMediaPlayer can still be null here, or the state can be ERROR, when openVideo failed,
        // and then the state is not set to PREPARING.
        if (mMediaPlayer != null && mCurrentState != STATE_ERROR) {
            // Preparation is asynchronous; mPreparedListener or mErrorListener reports how it
            // ends.
            mMediaPlayer.prepareAsync();
            setCurrentStateAndNotify( STATE_PREPARING );
        }
        if (startOnPrepared) {
            // Only records STATE_PLAYING as the target here, because the player is still
            // preparing.
            start();
        }
    }

    /**
     * release all resources include mediaPlayer and the network listener
     *
     */
    public void _releaseAll(boolean cleartargetstate) {
        // Drops pending retries first, so no WHAT_REFRESH message can reopen a player after this
        // release.
        cancelRetry();
        _release( cleartargetstate );

        // 注销网络监听
        NetworkUtils.unregister(mAppContext, mOnNetworkStatusChangedListener);
    }

    /** release resources for mediaPlayer */
    public void _release(boolean cleartargetstate) {
        // reset comes before release; with cleartargetstate false, as in openVideo, a start()
        // request made earlier still applies to the next player.
        if ( mMediaPlayer != null ) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            setCurrentStateAndNotify( STATE_IDLE );
            if ( cleartargetstate ) {
                mTargetState  = STATE_IDLE;
            }

            if ( controlAudioFocusByOutside == false ) {
                AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }
        }

        // Runs even when no player exists, so a pending progress tick is always removed.
        cancelProgressTimer();
    }

    public int getCurrentScalingMode() {
        return getHXLScalingMode( mCurrentAspectRatio );
    }

    // Internally invoked
    static public int getHXLScalingMode( int renderViewScalingMode ) {
        // Values 1 to 5 pass through unchanged; 0 and any other value give 0.
        int uiScaleType = 0;

        switch (renderViewScalingMode) {
            case 1:
                uiScaleType = 1;
                break;
            case 2:
                uiScaleType = 2;
                break;
            case 3:
                uiScaleType = 3;
                break;
            case 4:
                uiScaleType = 4;
                break;
            case 5:
                uiScaleType = 5;
                break;
        }

        return uiScaleType;
    }

    public void setScalingMode( int uiScalingMode ) {
        int renderViewScalingMode = getRenderViewScalingMode( uiScalingMode );

        if ( mRenderView != null ) {
            mRenderView.setAspectRatio(renderViewScalingMode);
        }

        mCurrentAspectRatio = renderViewScalingMode;
    }

    static public int getRenderViewScalingMode( int uiScalingMode ) {
        // Values 0 to 5 pass through unchanged; any other value, such as 7, gives 0.
        int renderViewScalingMode = 0;
        switch (uiScalingMode) {
            case 0:
                renderViewScalingMode = 0;
                break;
            case 1:
                renderViewScalingMode = 1;
                break;
            case 2:
                renderViewScalingMode = 2;
                break;
            case 3:
                renderViewScalingMode = 3;
                break;
            case 4:
                renderViewScalingMode = 4;
                break;
            case 5:
                renderViewScalingMode = 5;
                break;
        }

        return renderViewScalingMode;

    }

    public void setCurrentStateAndNotify(int currentState) {
        Logger6.info(TAG + " --> setCurrentStateAndNotify() state:" + currentState);
        this.mCurrentState = currentState;
        // PREPARED and PLAYING start the progress tick; PAUSED, PLAYBACK_COMPLETED, IDLE and ERROR
        // cancel it; buffering and accurate-seek states leave it as it is.
        switch (currentState) {
            case STATE_PREPARED:
                startProgressTimer();
                break;
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
            case STATE_IDLE:
            case STATE_ERROR:
                cancelProgressTimer();
                break;
            case STATE_PLAYING:
                startProgressTimer();
                break;
            default:
                break;
        }
    }

    private void callbackOnError(int framework_err, int impl_err) {
        Logger6.info(TAG + " -->callbackOnError() what:" + framework_err + ",extra:" + impl_err);

        // Reporting an error ends any retry sequence and sets mRetryTimes back to 0.
        cancelRetry();

        setCurrentStateAndNotify( STATE_ERROR );
        mTargetState = STATE_ERROR;
        if ( mOnErrorListener != null ) {
            mOnErrorListener.onError( mMediaPlayer, framework_err, impl_err);
        }
    }

    private void dealOnErrorInternal(int framework_err, int impl_err) {
        Logger6.info(TAG + " -->dealOnErrorInternal() what:" + framework_err + ",extra:" + impl_err);

        // With a policy whose getMaxRetryCount is 3, the first three errors each schedule a
        // refresh after getRetryDelayMs(1), (2) and (3) ms. The fourth error reaches
        // callbackOnError. Without a policy every error is reported at once.
        if ( mHXLLoadErrorHandlingPolicy != null ) {
            setCurrentStateAndNotify(STATE_ERROR);
            mTargetState = STATE_ERROR;

            isRetrying = true;
            mRetryTimes++;
            int maxRetryCount = mHXLLoadErrorHandlingPolicy.getMaxRetryCount();

            if ( mRetryTimes <= maxRetryCount ) {
                long delayMillis = mHXLLoadErrorHandlingPolicy.getRetryDelayMs(mRetryTimes);
                if ( mHandler != null ) {
                    mHandler.sendEmptyMessageDelayed(WHAT_REFRESH, delayMillis);
                }
                return;
            }
        }

        callbackOnError( framework_err, impl_err );
    }

    private void callbackOnVideoSizeChanged() {
        if ( mVideoWidth == 0 || mVideoHeight == 0 ) {
            Logger6.debug(TAG + " callbackOnVideoSizeChanged mVideoWidth=" + mVideoWidth + ",mVideoHeight=" + mVideoHeight );
            return;
        }

        int videoWidth = mVideoWidth;
        int videoHeight = mVideoHeight;
        // A 1920x1080 stream rotated by 90 is reported as 1080x1920.
        if ( mVideoRotationDegree == 90 || mVideoRotationDegree == 270 ) {
            videoWidth = mVideoHeight;
            videoHeight = mVideoWidth;
        }

        PlayerEventListener listener = mHXLMediaPlayerCallback;
        if ( listener != null ) {
            listener.onRectChanged(videoWidth, videoHeight, mVideoSarNum, mVideoSarDen);
        }
    }

    public int getSelectedTrack(int trackType) {
        return TrackSelector.getSelected(mMediaPlayer, trackType);
    }

    public void selectTrack(int index) {
        TrackSelector.select(mMediaPlayer, index);
    }

    public void deselectTrack(int index) {
        TrackSelector.deselect(mMediaPlayer, index);
    }

    private void cancelProgressTimer() {
        // The flag is cleared first, so a tick that is already running does not post another one.
        mPostProgress = false;
        if ( mHandler != null ) {
            mHandler.removeMessages(WHAT_CALLBACK_PROGRESS);
        }
    }

    private void startProgressTimer() {
        // Cancelling first leaves at most one pending tick.
        cancelProgressTimer();
        mPostProgress = true;
        if ( mHandler != null ) {
            mHandler.sendEmptyMessageDelayed(WHAT_CALLBACK_PROGRESS, DELAY_MILLIS);
        }
    }

    private void callbackProgress() {
        if ( isPlaying() ) {

            long position = getCurrentPosition();
            long duration = getDuration();

            // Position 30000 with duration 120000 gives 25.0. With duration 0 the position is
            // clamped to 0 and the divisor becomes 1, so progress is 0.
            if (position > duration) {
                position = duration;
            }
            float progress = ((position * 1.0f) * 100) / (duration == 0 ? 1 : duration);

            PlayProgressListener listener = mOnPlayProgressListener;
            if ( listener != null ) {
                listener.onProgress( position, duration, progress );
            }
        }

        // Rescheduled even when not playing, for example while buffering, so ticks continue until
        // a state change cancels them.
        if ( mPostProgress && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(WHAT_CALLBACK_PROGRESS, DELAY_MILLIS);
        }
    }

    /**
     * Unlike _release, this stops the player first, sets the target to STATE_IDLE, and abandons
     * audio focus even when focus is controlled from outside.
     */
    public void _stopPlayback() {
        if ( mMediaPlayer == null ) {
            return;
        }
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
        setCurrentStateAndNotify(STATE_IDLE);
        mTargetState = STATE_IDLE;

        AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public boolean isInPlaybackState() {
        // Buffering, seek, paused and completed states count as playback states, so getDuration,
        // getCurrentPosition and seeks reach the player in those states.
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING );
    }

    public long getDuration() {
        if ( isInPlaybackState() ) {
            return mMediaPlayer.getDuration();
        }

        // -1 marks an unknown duration; the completion handler treats it as an error.
        return -1;
    }

    public long getCurrentPosition() {
        if ( isInPlaybackState() ) {
            return mMediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    public void _seekTo(long msec) {
        if ( isInPlaybackState() ) {
            mSeekStartTime = System.currentTimeMillis();
            mMediaPlayer.seekTo(msec);
            // Clearing msec means mSeekWhenPrepared becomes 0 after an immediate seek; before
            // preparation, a call with 5000 stores 5000 for onPrepared.
            msec = 0;
        }

        mSeekWhenPrepared = msec;
    }

    public void setVideoPath(final String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    public void openVideo() {
        if ( mUri == null ) {
            // not ready for playback just yet, will try again later
            return ;
        }

        // Releases any previous player but keeps mTargetState, so an earlier start() request still
        // applies after preparation.
        _release( false );

        if ( controlAudioFocusByOutside == false ) {
            AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        try {
            mMediaPlayer = createPlayer( mCurrentPlayerType );
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mCurrentBufferPercentage = 0;
            // Headers are passed only on API 14 and later; older versions get the URI string
            // alone.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {  // pass headers
                mMediaPlayer.setDataSource(mAppContext, mUri, mHeaders);
            } else {
                mMediaPlayer.setDataSource(mUri.toString());
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (mSurfaceHolder != null) {
                // The surface may already exist, for example from a TextureRenderView, so it is
                // bound now instead of waiting for onSurfaceCreated.
                bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
            }


        } catch (IOException ex) {
            Logger6.error(ex, TAG + " Unable to open content: " + mUri);
            // The failure goes through mErrorListener and so may schedule a retry. The STATE_ERROR
            // set here makes _refresh skip prepareAsync, even though mMediaPlayer can be non-null.
            setCurrentStateAndNotify( STATE_ERROR );
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Logger6.error(ex, TAG + " Unable to open content: " + mUri);
            setCurrentStateAndNotify( STATE_ERROR );
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setMediaPlayerCallback(PlayerEventListener cb) {
        mHXLMediaPlayerCallback = cb;
    }

    public void setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
        mHXLLoadErrorHandlingPolicy = policy;
    }

    public void setOnPlayProgressListener(PlayProgressListener listener) {
        mOnPlayProgressListener = listener;
    }

    public float getBufferPercentage() {
        // Returns 0 while no player is open, even if an old percentage is still stored.
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    public int getAudioSessionId() {
        return 0;
    }

    public void setVolume( float leftVolume, float rightVolume) {
        if ( mMediaPlayer != null ) {
            mMediaPlayer.setVolume( leftVolume, rightVolume);
        }

        // Stored even without a player, so onPrepared can apply the values to the next player.
        mVolumeLeft = leftVolume;
        mVolumeRight = rightVolume;
    }

    /**
     * Detaches only the display; playback and state are left untouched.
     */
    public void releaseWithoutStop() {
        if ( mMediaPlayer != null ) {
            mMediaPlayer.setDisplay(null);
        }
    }

    public void bindRenderView(BaseRenderViewContainer renderViewContainer) {
        if ( renderViewContainer == null ) {
            Logger6.debug(TAG + " --> bindRenderView() renderViewContainer is null !");
            return;
        }

        // Passing the current container again does nothing; _refresh clears the field first so the
        // render view is built again.
        if ( renderViewContainer == mRenderViewContainer ) {
            Logger6.debug(TAG + " --> bindRenderView() renderViewContainer equals mRenderViewContainer!");
            return;
        }

        mRenderViewContainer = renderViewContainer;
        RenderView renderView = createRender( mAppContext, renderViewContainer.getRenderType() );
        setRenderView( renderView );
    }

    public void controlAudioFocusByOutside(boolean controled) {
        controlAudioFocusByOutside = controled;
    }

    public NetworkUtils.OnNetworkStatusChangedListener mOnNetworkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            Logger6.info(TAG + " --> onConnected() networkType:" + networkType );
            // cancelRetry drops any scheduled WHAT_REFRESH first, so the refresh is not repeated
            // by a pending retry.
            if ( retryWhenNetConnected == true && mCurrentState == STATE_ERROR ) {
                // 取消正在重试的操作
                cancelRetry();
                _refresh();
            }
        }

        @Override
        public void onDisconnected() {
            Logger6.info(TAG + " --> onDisconnected()");
        }
    };

    public void cancelRetry() {
        Logger6.info(TAG + "--> cancelRetry");
        // Clears the flag and the count together, so the next error starts counting from 1.
        isRetrying = false;
        mRetryTimes = 0;
        if ( mHandler != null ) {
            mHandler.removeMessages(WHAT_REFRESH);
        }
    }

    public void _setRetryWhenNetConnected(boolean reconnected) {
        retryWhenNetConnected = reconnected;
    }

    public void setEnableLoopPlay(boolean enableLoopPlay) {
        this.enableLoopPlay = enableLoopPlay;
    }

    public void setHadSeekTouch(boolean hadSeekTouch) {
        this.mHadSeekTouch = hadSeekTouch;
        // While the user drags, ticks stop so reported progress does not fight the drag; on
        // release ticks restart, but callbackProgress reports only while playing.
        if ( mHadSeekTouch ) {
            cancelProgressTimer();
        } else {
            startProgressTimer();
        }
    }

    public void setHXLIjkOption(List<SpeechResult> hxlIjkOption) {
        // Read when the next player is created, so it has no effect on a player that is already
        // open.
        this.mHXLIjkOption = hxlIjkOption;
    }
}
