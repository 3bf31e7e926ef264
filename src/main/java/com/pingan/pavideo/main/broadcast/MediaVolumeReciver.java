/*
 * Watches volume-change broadcasts and, when the voice-call stream drops below a configured
 * fraction of its maximum, schedules one delayed low-volume notice through VolumeNotifier.
 * volumeAlertArmed limits this to one notice per low spell: it is cleared after scheduling and set
 * again only once the ratio is back at or above the threshold.
 */
package com.pingan.pavideo.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import unnamed.LogUtil;
import unnamed.VolumeNotifier;
import unnamed.VolumeConfig;

public class MediaVolumeReciver extends BroadcastReceiver {

    private static String logTag = "MediaVolueReciver";
    /**
     * Shared by every instance of the receiver and fetched lazily from the first Context that
     * delivers a broadcast.
     */
    private static AudioManager audioManager;

    private double lastVolume;
    private boolean volumeAlertArmed = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        String action = intent.getAction();
        if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
            double currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            // Broadcasts that report an unchanged level are ignored; lastVolume starts at 0.0, so
            // a first reading of 0 is skipped as well.
            if (lastVolume != currVolume) {
                lastVolume = currVolume;
                double rate = currVolume / maxVolume;
                LogUtil.debug(logTag, "rate==" + rate + ",current=" + currVolume + ",max=" + maxVolume);
                if (rate < VolumeConfig.VOLUME_RATE_THRESHOLD) {
                    if (volumeAlertArmed) {
                        //延迟提醒
                        lastVolume = currVolume;
                        VolumeNotifier.scheduleNotify(3000, currVolume);
                        LogUtil.debug(logTag, "STREAM_MUSIC_VOLUME==" + currVolume);
                        volumeAlertArmed = false;
                    }
                } else {
                    volumeAlertArmed = true;
                }
            }
        }
    }
}
