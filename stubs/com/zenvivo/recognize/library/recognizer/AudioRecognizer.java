/*
 * Stand-in for the speech SDK's recognizer (its recognition server can't be had): records from the
 * microphone, measures the level, and on stop reports the end of speech and that no recognition
 * service answered. Where the device has a speech recognition service, listening and recognition are
 * handed to it (android.speech.SpeechRecognizer), which gives the partial and final text.
 * Member names are those SpeechRecognizer calls.
 */
package com.zenvivo.recognize.library.recognizer;

import static android.speech.SpeechRecognizer.*;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.bean.RecognizeResult;

import java.util.List;

public class AudioRecognizer {
    private static final int RATE = 16000;
    private volatile boolean recording;
    private volatile boolean cancelled;
    private volatile double decibel;
    private volatile int bytes;
    private RecognitionListener listener;
    private Thread worker;
    private final Context context;
    private android.speech.SpeechRecognizer platform;

    public AudioRecognizer(Context context) {
        this.context = context;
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
        if (android.speech.SpeechRecognizer.isRecognitionAvailable(context)) {
            listen();
            return;
        }
        worker = new Thread(this::record, "AudioRecognizer");
        worker.start();
    }

    public synchronized void stop() {
        recording = false;
        if (platform != null) {
            platform.stopListening();
        }
    }

    public synchronized void cancel() {
        cancelled = true;
        recording = false;
        release();
    }

    /** Ends the platform recognizer and its service binding; the next start makes a new one. */
    private synchronized void release() {
        if (platform != null) {
            platform.destroy();
            platform = null;
        }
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

    /** Listens through the platform's recognition service (main thread, as that service asks). */
    private void listen() {
        if (platform == null) {
            platform = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
            platform.setRecognitionListener(new PlatformListener());
        }
        platform.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true));
    }

    /** The platform's callbacks in the SDK's terms; its error codes become those the SDK's callers read. */
    private class PlatformListener implements android.speech.RecognitionListener {
        @Override public void onReadyForSpeech(Bundle params) { }
        @Override public void onBeginningOfSpeech() { if (listener != null) listener.onStartOfSpeech(); }
        @Override public void onRmsChanged(float rmsdB) { decibel = Math.max(0, rmsdB); }
        @Override public void onBufferReceived(byte[] buffer) { bytes += buffer.length; }
        @Override public void onEndOfSpeech() { if (listener != null) listener.onEndOfSpeech(bytes); }
        @Override public void onEvent(int eventType, Bundle params) { }

        @Override
        public void onError(int error) {
            recording = false;
            decibel = 0;
            int code = error == ERROR_NETWORK_TIMEOUT ? -2106 : error == ERROR_NETWORK ? -2001 : error == ERROR_AUDIO ? -2006
                    : error == ERROR_RECOGNIZER_BUSY ? -2003 : error == ERROR_INSUFFICIENT_PERMISSIONS ? -2005 : -error;
            release();
            if (listener != null && !cancelled) {
                listener.onError(code, "speech recognition error " + error);
            }
        }

        @Override
        public void onPartialResults(Bundle partial) {
            String text = first(partial);
            if (listener != null && text != null) {
                listener.onCurrentResult(text);
            }
        }

        @Override
        public void onResults(Bundle results) {
            recording = false;
            decibel = 0;
            release();
            if (listener != null) {
                listener.onResult(new RecognizeResult(first(results)));
            }
        }

        private String first(Bundle b) {
            List<String> texts = b == null ? null : b.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
            return texts == null || texts.isEmpty() ? null : texts.get(0);
        }
    }
}
