/*
 * Stand-in for the account-opening (kh) speech SDK's recognizer (its recognition server can't be
 * had): records from the microphone, measures the level, and on stop reports the end of speech and
 * that no recognition service answered. Member names are those kh.SpeechRecognizer calls.
 */
package com.zenvivo.recognize.library.kh.recognizer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zenvivo.recognize.library.kh.RecognitionListener;

public class AudioRecognizer {
    private static final int RATE = 16000;
    private volatile boolean recording;
    private volatile boolean cancelled;
    private volatile double decibel;
    private RecognitionListener listener;

    public AudioRecognizer(Context context) {
    }

    public void setRecognitionListener(RecognitionListener l) {
        listener = l;
    }

    public synchronized void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        cancelled = false;
        new Thread(this::record, "khAudioRecognizer").start();
    }

    public synchronized void stopRecord() {
        recording = false;
    }

    public synchronized void cancelRecord() {
        cancelled = true;
        recording = false;
    }

    public double getDecibel() {
        return decibel;
    }

    private void record() {
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord rec;
        try {
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            rec.startRecording();
        } catch (RuntimeException e) {
            recording = false;
            if (listener != null) {
                listener.onError(-1, "record failed: " + e.getMessage());
            }
            return;
        }
        if (listener != null) {
            listener.onStartOfSpeech();
        }
        short[] buf = new short[1024];
        while (recording) {
            int n = rec.read(buf, 0, buf.length);
            if (n <= 0) {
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
        decibel = 0;
        if (listener != null && !cancelled) {
            listener.onEndOfSpeech(0);
            listener.onError(-2, "no recognition service");
        }
    }
}
