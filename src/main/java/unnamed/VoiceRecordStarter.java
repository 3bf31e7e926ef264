package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.zenvivo.recognize.library.SpeechRecognizer;

/**
 * Starts and stops the voice assistant's recording on the app's speech recognizer, and reads its
 * input level for the wave animation (0 to 1, from the recognizer's decibels over 0 to 100 dB).
 */
public final class VoiceRecordStarter {
    private static boolean recording;

    private VoiceRecordStarter() {
    }

    /**
     * Each call asks the factory with the application context; start, stop, pause, beforeRecord
     * and getLevel all go through it.
     */
    private static SpeechRecognizer recognizer() {
        return SpeechRecognizer.createSpeechRecognizer(HexinApplication.getHxApplication());
    }

    public static synchronized void start() {
        recognizer().startRecord();
        recording = true;
    }

    /** Stops recording for a while (audio focus lost for a moment); start() records again. */
    public static synchronized void pause() {
        // Only a recording this class started is stopped, so a second pause does nothing.
        if (recording) {
            recognizer().stopRecord();
            recording = false;
        }
    }

    public static synchronized void stop() {
        // Unlike pause, stopRecord is called even when nothing is recording.
        recognizer().stopRecord();
        recording = false;
    }

    /** Drops a recording still running, so that a new one starts clean. */
    public static synchronized void beforeRecord() {
        if (recording) {
            // Cancelled rather than stopped, so the running recording's result is dropped.
            recognizer().cancelRecord();
            recording = false;
        }
    }

    public static synchronized boolean isRecording() {
        return recording;
    }

    /** The input level from 0 to 1 of the given recognizer, or of the app's one. */
    public static float getLevel(Object source) {
        SpeechRecognizer r = source instanceof SpeechRecognizer ? (SpeechRecognizer) source : recognizer();
        // Example: 45 dB gives 0.45; 130 dB is held at 1 and a negative reading at 0.
        return (float) Math.max(0, Math.min(1, r.getDecibel() / 100.0));
    }
}
