/*
 * Stand-in for the speech SDK's recognizer (its recognition server can't be had): records from the
 * microphone, measures the level, and on stop reports the end of speech and that no recognition
 * service answered. Member names are those SpeechRecognizer calls.
 */
package com.zenvivo.recognize.library.recognizer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zenvivo.recognize.library.RecognitionListener;

public class AudioRecognizer {
    private static final int RATE = 16000;
    private volatile boolean recording;
    private volatile boolean cancelled;
    private volatile double decibel;
    private volatile int bytes;
    private RecognitionListener listener;
    private Thread worker;

    public AudioRecognizer(Context context) {
    }

    public void setRecognitionListener(RecognitionListener l) {
        listener = l;
    }

    public synchronized void start() {
        if (recording) {
            return;
        }
        recording = true;
        cancelled = false;
        bytes = 0;
        worker = new Thread(this::record, "AudioRecognizer");
        worker.start();
    }

    public synchronized void stop() {
        recording = false;
    }

    public synchronized void cancel() {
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
            bytes += n * 2;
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
            listener.onEndOfSpeech(bytes);
            listener.onError(-2, "no recognition service");
        }
    }
}
