package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

import java.io.ByteArrayOutputStream;

/**
 * The AI video record page's recogniser: the page feeds it the microphone's sound (writeAudio)
 * between start and stopRecognize. The speech engine that turns the sound into text is a vendor SDK
 * that is not available here: the sound is collected, and ending a recognition that got sound tells
 * the listener the engine is missing (onError), so the page takes its "recording broken" path.
 */
public final class SpeechRecognizer {
    public interface RecognizerListener {
        void onStart(String id);

        void onResult(RecognizeResult result);

        void onError(String errorMessage);
    }

    private static SpeechRecognizer instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private RecognizerListener listener;
    private boolean longMode;
    private boolean running;
    private int session;

    /**
     * The context is not used; every caller shares one recogniser.
     */
    public static synchronized SpeechRecognizer getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechRecognizer();
        }
        return instance;
    }

    /** Long (several sentences) or short recognition; kept for the engine, which the stand-in lacks. */
    public SpeechRecognizer setLongMode(boolean longMode) {
        this.longMode = longMode;
        return this;
    }

    public SpeechRecognizer setListener(RecognizerListener listener) {
        this.listener = listener;
        return this;
    }

    public synchronized void start() {
        // Drops sound from an earlier run so "heard" reflects only this one.
        audio.reset();
        running = true;
        // Each start gets the next id: "1", "2" and so on.
        final String id = String.valueOf(++session);
        // Posted to the main thread; the listener is read when it runs, so one set right after
        // start still hears onStart.
        main.post(() -> {
            if (listener != null) {
                listener.onStart(id);
            }
        });
    }

    /**
     * The last flag is not used; data arriving outside a run is dropped.
     */
    public synchronized void writeAudio(byte[] data, boolean last) {
        if (running && data != null) {
            audio.write(data, 0, data.length);
        }
    }

    /** Ends the recognition (with text already known, or with the sound written so far). */
    public synchronized void stopRecognize(String text, boolean finish) {
        // A second stop, or a stop after cancel, gives no callback at all.
        if (!running) {
            return;
        }
        running = false;
        // Given text wins and is reported even with no sound; with neither text nor sound the
        // listener hears nothing.
        final RecognizeResult result = text != null ? new RecognizeResult(null, text, finish) : null;
        // Measured under the lock before posting, since a following start resets the buffer.
        final boolean heard = audio.size() > 0;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (result != null) {
                listener.onResult(result);
            } else if (heard) {
                listener.onError("speech recognition not available");
            }
        });
    }

    /**
     * No callback is sent and the collected sound is dropped.
     */
    public synchronized void cancel() {
        running = false;
        audio.reset();
    }
}
