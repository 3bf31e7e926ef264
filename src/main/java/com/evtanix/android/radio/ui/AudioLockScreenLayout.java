/*
 * Lock-screen playback panel that mirrors the shared AudioPlayerManager state and sends transport
 * commands to AudioPlayService. initViews wires the three buttons and registers this view as a
 * state callback, and recycler removes that registration again. Each state callback refreshes the
 * title, page title, artwork, play button image and previous/next availability. Button taps become
 * service intents rather than direct player calls.
 */
package com.evtanix.android.radio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.audio.AbsLockScreenLayout;
import com.evtanix.android.radio.AudioEntity;
import com.evtanix.android.radio.player.AudioPlayService;
import com.evtanix.plat.monitrade.R;

import unnamed.AudioPlayerManager;
import unnamed.ServiceStarter;

public class AudioLockScreenLayout extends AbsLockScreenLayout implements View.OnClickListener,
        AudioPlayerManager.StateCallback<AudioEntity>, SwipeDragLayout.TouchCaptureFilter {

    public AudioLockScreenLayout(Context context) {
        super(context);
    }

    public AudioLockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioLockScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void recycler() {
        super.recycler();
        // Undoes the registration made in initViews, so the singleton manager stops calling back
        // into this view.
        AudioPlayerManager.getInstance().removeStateCallback(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playerManager = AudioPlayerManager.getInstance();
        AudioPlayerManager.getInstance().addStateCallback(this);
    }

    @Override
    public void onClick(View v) {
        // The service instance only names the intent's component, and the intent is started
        // through this view's context. All three buttons send action "radio_control" with
        // from_where 3 and differ only in action_extra: 3 for next, 1 for play and 2 for previous.
        // Taps on any other view id match no case, and no intent is started.
        Intent intent = new Intent(AudioPlayService.getInstance(), AudioPlayService.class);
        switch (v.getId()) {
            case R.id.audio_next:
                intent.setAction("radio_control");
                intent.putExtra("action_extra", 3);
                intent.putExtra("from_where", 3);
                ServiceStarter.start(getContext(), intent);
                break;
            case R.id.audio_play:
                intent.setAction("radio_control");
                intent.putExtra("action_extra", 1);
                intent.putExtra("from_where", 3);
                ServiceStarter.start(getContext(), intent);
                break;
            case R.id.audio_pre:
                intent.setAction("radio_control");
                intent.putExtra("action_extra", 2);
                intent.putExtra("from_where", 3);
                ServiceStarter.start(getContext(), intent);
                break;
        }
    }

    @Override
    public void onStateCallBack(int state, AudioEntity mEntity, boolean isVip, float percent, int index, int duration) {
        // When the entity or its item list is null, or the index is outside the list, nothing is
        // updated, including the play button.
        if (mEntity != null && mEntity.audioItems != null) {
            if (index >= 0 && index < mEntity.audioItems.size()) {
                AudioEntity.AudioItem item = mEntity.audioItems.get(index);
                // Text and artwork change only for states 1 and 2, but every state still reaches
                // the button updates below.
                if (item != null && (state == 1
                        || state == 2)) {
                    titleText = item.getTitle();
                    pageTitleText = mEntity.icon;
                    titleView.setText(titleText);
                    pageTitleView.setText(pageTitleText);
                    // Artwork is reloaded only when the item's picture URL differs from the one
                    // already shown.
                    if (!TextUtils.equals(item.getPic(), iconUrl)) {
                        setIconUrl(item.getPic(), mEntity.id);
                    }
                }
                updatePlayButton(state, isVip);
                // The first argument is true when a later item exists and the second when an
                // earlier one does: with three items, index 0 gives (true, false) and index 2
                // gives (false, true).
                updateNavButtons(index < mEntity.audioItems.size() - 1, index > 0);
            }
        }
    }

    /**
     * State 1 shows the stop image, 2 and 3 show the start image, and 4 picks one by isVip. State
     * -3 finishes the hosting activity if the context is one, and any other state leaves the
     * button unchanged.
     */
    private void updatePlayButton(int state, boolean isVip) {
        switch (state) {
            case 1:
                playButton.setImageResource(R.drawable.audio_lock_stop);
                break;
            case 2:
            case 3:
                playButton.setImageResource(R.drawable.audio_lock_start);
                break;
            case 4:
                playButton.setImageResource(isVip ? R.drawable.audio_lock_stop : R.drawable.audio_lock_start);
                break;
            case -3:
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
        }
    }
}
