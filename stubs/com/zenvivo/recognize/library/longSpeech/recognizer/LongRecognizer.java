/*
 * Stand-in for the long-speech SDK's recognizer (its recognition server can't be had): records from
 * the microphone (or measures the audio the app writes in, when the recorder is off), reports the
 * level, pauses and resumes, and on stop reports the end of speech and that no recognition service
 * answered. Member names are those longSpeech.SpeechRecognizer and its CommunicationService use.
 */
package com.zenvivo.recognize.library.longSpeech.recognizer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zenvivo.recognize.library.longSpeech.RecognitionListener;

public class LongRecognizer {
    /** True from start until stop or cancel. */
    public static volatile boolean isRecognizing;
    private static final int RATE = 16000;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile double decibel;
    private boolean useAudioRecorder = true;
    private RecognitionListener listener;

    public LongRecognizer(Context context) {
    }

    public void setRecognitionListener(RecognitionListener l) {
        listener = l;
    }

    public void setUseAudioRecorder(boolean use) {
        useAudioRecorder = use;
    }

    public synchronized void startRecord() {
        if (isRecognizing) {
            return;
        }
        isRecognizing = true;
        paused = false;
        cancelled = false;
        if (listener != null) {
            listener.onStartOfSpeech(null);
        }
        if (useAudioRecorder) {
            new Thread(this::record, "LongRecognizer").start();
        }
    }

    public synchronized void stopRecord() {
        if (!isRecognizing) {
            return;
        }
        isRecognizing = false;
        if (!useAudioRecorder) {
            finish();
        }
    }

    public synchronized void cancelRecord() {
        cancelled = true;
        isRecognizing = false;
    }

    public void pauseRecord() {
        paused = true;
        if (listener != null) {
            listener.onPauseOfSpeech();
        }
    }

    public void resumeRecord() {
        paused = false;
        if (listener != null) {
            listener.onResumeOfSpeech();
        }
    }

    public double getDecibel() {
        return decibel;
    }

    /** Audio the app records itself (recorder off); paused data is not measured. */
    public void writeAudioData(byte[] data, boolean isPause) {
        if (!isRecognizing || isPause || paused || data == null || data.length < 2) {
            return;
        }
        double sum = 0;
        int n = data.length / 2;
        for (int i = 0; i < n; i++) {
            short s = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        decibel = 10 * Math.log10(Math.max(sum / n, 1));
    }

    private void record() {
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord rec;
        try {
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            rec.startRecording();
        } catch (RuntimeException e) {
            isRecognizing = false;
            if (listener != null) {
                listener.onError(-1, "record failed: " + e.getMessage());
            }
            return;
        }
        short[] buf = new short[1024];
        while (isRecognizing) {
            int n = rec.read(buf, 0, buf.length);
            if (n <= 0 || paused) {
                continue;
            }
            double sum = 0;
            for (int i = 0; i < n; i++) {
                sum += (double) buf[i] * buf[i];
            }
            decibel = 10 * Math.log10(Math.max(sum / n, 1));
        }
        rec.stop();
        rec.release();
        finish();
    }

    private void finish() {
        decibel = 0;
        if (listener != null && !cancelled) {
            listener.onEndOfSpeech(0);
            listener.onError(-2, "no recognition service");
        }
    }
}
