package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The speech check of the video recording pages: records the microphone (16 kHz mono PCM; kept in
 * getAudioPath when asked) and measures its volume in dB. The speech recognition engine it hands the audio
 * to is a vendor SDK that is not available here: when the recognition is finished the listener hears an
 * error and no text, so the pages take their "speech not recognised" path.
 */
public class SpeechRecognizer2 {
    public interface RecognizerListener {
        void onMessage(String message);

        void onResult(String result);

        void onError(String error);
    }

    private static final int RATE = 16000;
    private static SpeechRecognizer2 instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;
    private volatile boolean running;
    private volatile double volume;

    private SpeechRecognizer2(Context context) {
        // Keeps the application context, since the singleton outlives the pages.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is kept.
     */
    public static synchronized SpeechRecognizer2 getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechRecognizer2(context);
        }
        return instance;
    }

    public SpeechRecognizer2 setListener(RecognizerListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        start(false);
    }

    /** Starts recording; with saveAudio the sound is written to getAudioPath. */
    public void start(final boolean saveAudio) {
        // A call while recording is ignored, together with its saveAudio choice.
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(saveAudio);
            }
        }, "speech-record").start();
    }

    private void record(boolean saveAudio) {
        // At least 2048 bytes, i.e. 1024 samples or 64 ms at 16 kHz.
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord recorder = null;
        OutputStream out = null;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (saveAudio) {
                // Overwrites the previous recording.
                out = new FileOutputStream(getAudioPath(context));
            }
            recorder.startRecording();
            // buf holds size/2 16-bit samples, so bytes has room for exactly their bytes.
            short[] buf = new short[size / 2];
            byte[] bytes = new byte[size];
            while (running) {
                int n = recorder.read(buf, 0, buf.length);
                // A zero or negative read (an error code) ends the recording without notifying the
                // listener.
                if (n <= 0) {
                    break;
                }
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    sum += (double) buf[i] * buf[i];
                    // Little-endian, low byte first: 0x1234 is written as 0x34, 0x12.
                    bytes[2 * i] = (byte) buf[i];
                    bytes[2 * i + 1] = (byte) (buf[i] >> 8);
                }
                // Mean power in dB against 1: samples of ±1000 give 10·log10(1e6) = 60 dB, full
                // scale about 90.3 dB, silence 0.
                volume = sum > 0 ? 10 * Math.log10(sum / n) : 0;
                if (out != null) {
                    out.write(bytes, 0, 2 * n);
                }
            }
        } catch (RuntimeException | IOException e) {
            // Covers a denied microphone (SecurityException), a recorder that failed to start
            // (IllegalStateException) and a file that cannot be written.
            running = false;
            notifyError("record failed: " + e.getMessage());
        } finally {
            if (recorder != null) {
                try {
                    // stop throws when recording never started; ignored so release still runs.
                    recorder.stop();
                } catch (RuntimeException ignored) {
                }
                recorder.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public double getVolume() {
        return volume;
    }

    public String getAudioPath(Context context) {
        return new File(context.getCacheDir(), "speech_record.pcm").getPath();
    }

    /** Ends the recording and asks for the text; without the engine the listener hears an error. */
    public void finishRecognize() {
        // getVolume keeps its last value after recording ends.
        running = false;
        notifyError("speech recognition not available");
    }

    public void cancel() {
        running = false;
    }

    /**
     * Only stops and drops the listener; error messages already posted then reach no one.
     */
    public void release(Context context) {
        running = false;
        listener = null;
    }

    private void notifyError(final String error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read on the main thread when the message runs, not when it was
                // posted.
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
