/*
 * A list-page bar with a play/pause button and a "next" button. Each bar is tied to one player
 * type and one TtsPlayer through setters, and all commands go through ComponentContainer with that
 * type. A play press pauses, resumes or restarts by state. In any other state it registers and
 * starts this bar's player, then plays the next item unless the container is loading. Statistics
 * go both to TtsStatistics and to StatisticsUtil events named with cbasPrefix. Player callbacks
 * refresh the bar on the UI thread only while it is visible and the event's type is 0 or this
 * bar's type.
 */
package com.evtanix.android.baidutts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionCallback;
import unnamed.ComponentContainer;
import unnamed.ForegroundAware;
import unnamed.Logger2;
import unnamed.PlayerListener;
import unnamed.StatisticsUtil;
import unnamed.TtsConfig;
import unnamed.TtsPlayer;
import unnamed.TtsStatistics;
import unnamed.UiThreadHelper;

public class TtsPlayerBar extends RelativeLayout implements View.OnClickListener, ForegroundAware, PlayerListener {

    private String cbasPrefix;
    /**
     * Defaults to 0, the type that listener events use to reach every visible bar.
     */
    private int playerType = 0;
    /**
     * Must be set by relatePlayer before the first play press that reaches registerPlayer, and
     * before onPlayStop, which reads player.getIndex().
     */
    private TtsPlayer player;
    private TextView playAllView;
    private TextView playNextView;
    private View lineView;

    /**限制按钮频繁点击*/
    private boolean nextEnabled = true;
    private Runnable enableNextRunnable = new Runnable() {
        @Override
        public void run() {
            nextEnabled = true;
        }
    };

    public TtsPlayerBar(Context context) {
        super(context);
    }

    public TtsPlayerBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TtsPlayerBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playAllView = (TextView)findViewById(R.id.tts_bar_play_all);
        playAllView.setOnClickListener(this);
        playNextView = (TextView)findViewById(R.id.tts_bar_play_next);
        playNextView.setOnClickListener(this);
        lineView = findViewById(R.id.tts_bar_play_line);
    }

    /**
     * Hides the bar when TtsConfig.enabled is false. Otherwise it shows and refreshes the bar,
     * then records statistics. The enter time, in epoch seconds as a string, is stored only if
     * this bar's type is the current player type. A "hide" is reported for the other type if a
     * different type is current and player 0's state is 1. A "show" is always reported for this
     * type.
     */
    public void onForeground() {
        if(!TtsConfig.enabled){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            refreshState();
            int state = ComponentContainer.instance().getPlayState(0);
            int playerType = ComponentContainer.instance().getCurrentPlayerType();
            if(playerType == this.playerType){
                ComponentContainer.instance().setEnterTime(String.valueOf(System.currentTimeMillis() / 1000));
            }
            if(playerType != this.playerType && state == 1){
                TtsStatistics.report("voice_list","hide"
                        ,false,playerType);
            }
            TtsStatistics.report("voice_list", "show"
                    ,false,this.playerType);
            ComponentContainer.instance().setScene("voice_list");
        }
    }

    public void relatePlayer(TtsPlayer player){
        this.player = player;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    public String getCbasPrefix(){
        return cbasPrefix;
    }

    public int getPlayerType(){
        return playerType;
    }

    private void refreshState(){
        int state = ComponentContainer.instance().getPlayState(this.playerType);
        int textColor = ThemeManager.getColor(getContext(),R.color.gray_666666);
        playAllView.setTextColor(textColor);
        lineView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.gray_EEEEEE));
        // States 1, 2 and 3 show the next button with its normal text and icon. Any other state
        // hides it.
        if(state == 1 || state == 2 || state == 3){
            updateNextButton(true,getResources().getString(R.string.tts_player_next));
        }else{
            /**
             * 其余状态隐藏下一条按钮
             */
            playNextView.setVisibility(GONE);
        }
        updatePlayIcon(state);
    }

    /**
     * The start icon is used unless the state is 1, in which case the stop icon is shown. Both
     * come through ThemeManager so the theme can swap them.
     */
    private void updatePlayIcon(int state){
        int startIcon = ThemeManager.getDrawableRes(getContext(), R.drawable.tts_start);
        if(state == 1){
            startIcon = ThemeManager.getDrawableRes(getContext(),R.drawable.tts_stop);
        }
        Drawable drawable = getResources().getDrawable(startIcon);
        playAllView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }

    /**
     * enabled false removes the icon but keeps the button visible, which is how the loading text
     * is shown.
     */
    private void updateNextButton(boolean enabled,String text){
        int textColor = ThemeManager.getColor(getContext(),R.color.gray_666666);
        int nextIcon = ThemeManager.getDrawableRes(getContext(),R.drawable.tts_next);
        Drawable drawable = enabled ? getResources().getDrawable(nextIcon) : null;
        playNextView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        playNextView.setTextColor(textColor);
        playNextView.setText(text);
        playNextView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // States 1, 2 and 3 each act and return. Any other state falls through to register and
        // start this bar's player.
        if(view.getId() == R.id.tts_bar_play_all){
            int state = ComponentContainer.instance().getPlayState(this.playerType);
            if(state == 1){
                ComponentContainer.instance().pause(this.playerType);
                sendCbasEvent(1,"pause");
                TtsStatistics.report("voice_list","pause",false,this.playerType);
                return;
            }else if(state == 2){
                ComponentContainer.instance().resume(this.playerType);
                sendCbasEvent(1,"continue");
                TtsStatistics.report("voice_list","continue",false,this.playerType);
                return;
            }else if(state == 3){
                startPlayback();
                return;
            }

            Logger2.log("PlayerBar","Tts--register-type: " + this.playerType);
            int playerType = ComponentContainer.instance().getCurrentPlayerType();
            int activeState = ComponentContainer.instance().getPlayState(0);
            // Before switching, "othpause" is reported if another player type is current and
            // player 0 is playing.
            if (playerType != this.playerType && activeState == 1) {
                sendCbasEvent(1, "othpause");
                TtsStatistics.report("voice_list", "othpause", false,
                        0);
            }

            ComponentContainer.instance().registerPlayer(player);
            player.start();

            // startPlayback is skipped while the container reports it is loading.
            if(!ComponentContainer.instance().isLoading()){
                startPlayback();
            }
        }
        // A separate if, not else. The two ids differ, so at most one branch runs per click.
        if(view.getId() == R.id.tts_bar_play_next){
            if(nextEnabled){
                ComponentContainer.instance().playNext(this.playerType, new ActionCallback() {
                    @Override
                    public void onAction() {
                        // playerType here resolves to this.playerType, because the local variable
                        // of that name is scoped to the play branch.
                        TtsStatistics.report("voice_list","next",false,
                                playerType);
                    }
                });
                sendCbasEvent(1,"next");
                nextEnabled = false;
                // The flag blocks repeated next presses for 300 ms. Only the next button is
                // throttled.
                UiThreadHelper.postDelayed(enableNextRunnable, 300);
                Logger2.log("PlayerBar", "Tts--play Next-type: " + this.playerType);
            }
        }
    }

    /**
     * 开始播放并上报统计。
     */
    private void startPlayback(){
        ComponentContainer.instance().playNext(this.playerType, new ActionCallback() {
            @Override
            public void onAction() {
                // The "start" statistic waits for the container's onAction callback, while the
                // StatisticsUtil "start" event is sent at once.
                TtsStatistics.report("voice_list","start",
                        false, playerType);
            }
        });
        sendCbasEvent(1, "start");
    }

    private void sendCbasEvent(int eventId, String action) {
        // The button tag is set before sendEvent, built from the source tag for this bar's type,
        // e.g. "bt_" followed by that tag.
        StatisticsUtil.setButtonTag("bt_" + ComponentContainer.instance().getSourceTag(this.playerType));
        StatisticsUtil.sendEvent(eventId, cbasPrefix+".voicecast."+action, null, false);
    }

    private void refreshIfRelevant(int playerType){
        // Hidden bars skip the refresh. Type 0 refreshes every visible bar, and any other type
        // refreshes only the matching bar.
        if(getVisibility() == VISIBLE && (playerType == 0 || playerType == this.playerType)){
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    refreshState();
                }
            });
        }
    }

    @Override
    public void onInitFail(String ttsId, int type) {
        refreshIfRelevant(type);
    }

    @Override
    public void onReadyToStart(String ttsId, int type) {

    }

    @Override
    public void onPlayStart(String ttsId, int type) {
        refreshIfRelevant(type);
    }

    @Override
    public void onFirstPlayStart(String ttsId, int type) {}

    @Override
    public void onPlayPause(String ttsId, int type) {
        refreshIfRelevant(type);
    }

    @Override
    public void onPlayResume(String ttsId, int type) {
        refreshIfRelevant(type);
    }

    @Override
    public void onPlayStop(String ttsId, int type) {
        // "over" is reported only when this bar's type is the current one and its player index is
        // above -1.
        if (this.playerType == ComponentContainer.instance().getCurrentPlayerType() && player.getIndex() > -1) {
            sendCbasEvent(0, "over");
            TtsStatistics.report("voice_list", "over", false, this.playerType);
        }
    }

    @Override
    public void onLastPlayStop(String ttsId, int type) {
        refreshIfRelevant(type);
    }

    @Override
    public void onPlayStopByNoOrUpdateData(boolean isFinish, String ttsId, int type) {
        // An "othpause" event is sent only when the finished stop belongs to this bar's type. The
        // refresh runs either way.
        if (this.playerType == type && isFinish) {
            sendCbasEvent(0, "othpause");
        }
        refreshIfRelevant(type);
    }

    @Override
    public void onPlayError(String ttsId, int type) {
        refreshIfRelevant(type);
        if (this.playerType == ComponentContainer.instance().getCurrentPlayerType()) {
            sendCbasEvent(0, "error");
        }
    }

    @Override
    public void onLoadStart(String ttsId, int type) {
        if(type == this.playerType){
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // While this type loads, the next button shows the loading text without an
                    // icon. onLoadError restores it. After a successful load the text returns
                    // through refreshState on later callbacks such as onPlayStart, when the state
                    // is 1 to 3.
                    updateNextButton(false, "加载中...");
                }
            });
        }
    }

    @Override
    public void onLoadOver(String ttsId, int type) {

    }

    @Override
    public void onLoadError(String ttsId, int type) {
        if(type == this.playerType){
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    String text = getResources().getString(R.string.tts_player_next);
                    updateNextButton(true,text);
                }
            });
        }
    }
}
