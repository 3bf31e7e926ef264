package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.SpeechRecognizer;

/**
 * The voice session's shared recognizer and its settings. init() readies the settings
 * (SpeechEvaluator's defaults) and the shared recognizer before a recording starts.
 */
public final class VoiceSessionStarter {
    public static SpeechRecognizer recognizer;
    public static SpeechEvaluator evaluator;

    private VoiceSessionStarter() {
    }

    /**
     * Synchronized with null checks, so each object is created once however many threads call;
     * later calls keep the existing ones.
     */
    public static synchronized void init() {
        if (evaluator == null) {
            evaluator = SpeechEvaluator.createEvaluator();
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(HexinApplication.getHxApplication());
        }
    }
}
