/*
 * Page-lifecycle component that shows a floating audio pop only when the shared AudioPlayerManager
 * says it should. Going to the background hides it. Coming to the foreground clears the dismissed
 * flag, asks the manager whether to show the pop and, if so, sets up the rhythm surface with a
 * playing or stopped image and a click handler that forwards taps to the manager. The remaining
 * lifecycle hooks do nothing.
 */
package com.evtanix.android.radio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.AudioPlayerManager;
import unnamed.PageLifecycle;

public class RhythmPopComponent extends RhythmSurfaceView implements PageLifecycle {

    public RhythmPopComponent(Context context) {
        super(context);
    }

    public RhythmPopComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RhythmPopComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onBackground() {
        setVisibility(GONE);
    }

    @Override
    public void onForeground() {
        // The dismissed flag is cleared before shouldShowPop is consulted.
        AudioPlayerManager.getInstance().setPopDismissed(false);
        boolean isPlaying = AudioPlayerManager.getInstance().isPlaying();
        final boolean visible = AudioPlayerManager.getInstance().shouldShowPop(isPlaying);
        if (visible) {
            // The image is decoded again on every visible foreground, and the rhythm repeats only
            // while audio is playing.
            Bitmap bitmap = isPlaying ? BitmapFactory.decodeResource(getResources(), R.drawable.audio_pop_playing)
                    : BitmapFactory.decodeResource(getResources(), R.drawable.audio_pop_stop);
            new RhythmSurfaceViewBuilder()
                    .setNormalBitmap2(bitmap)
                    .setRect(0.27272728f, 0.4431818f, 0.71590906f, 0.60227275f)
                    .setNormalColor2(Color.WHITE)
                    .setRepeat2(isPlaying)
                    .setStrokeWidth2(getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_1))
                    .apply(this);
            initOnClickListener();
        }
        // Runs in both cases, so a decision not to show also hides a pop left visible earlier.
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    public void initOnClickListener(){

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerManager.getInstance().onPopClick();
            }
        });
    }
}
