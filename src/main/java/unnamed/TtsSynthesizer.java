package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the TTS record page's texts into audio files with the platform's TextToSpeech (the vendor
 * engine is not available). When every text has been tried the handler gets message 28929 with the
 * map text -> file path; a text that could not be synthesised has no entry, and the page reports the
 * missing resource when it comes to play it.
 */
public final class TtsSynthesizer {
    public static final int MSG_SYNTHESIZED = 28929;
    private static TtsSynthesizer instance;
    private final Context context;
    private TextToSpeech tts;

    private TtsSynthesizer(Context context) {
        // The single instance lives for the whole process, so it holds the application context
        // rather than the caller's.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TtsSynthesizer getInstance(Context context) {
        if (instance == null) {
            instance = new TtsSynthesizer(context);
        }
        return instance;
    }

    public void synthesize(final Handler handler, final List<String> texts) {
        final HashMap<String, String> files = new HashMap<>();
        // Texts not yet finished; one array slot so the anonymous listeners can count it down. The
        // message goes out when it reaches 0.
        final int[] pending = {texts.size()};
        if (tts != null) {
            // The earlier engine is shut down before a new one replaces it.
            tts.shutdown();
        }
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On a failed init or an empty list the (empty) map is sent at once.
                if (status != TextToSpeech.SUCCESS || texts.isEmpty()) {
                    deliver(handler, files);
                    return;
                }
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String id) {
                    }

                    @Override
                    public void onDone(String id) {
                        done(id, true);
                    }

                    @Override
                    public void onError(String id) {
                        done(id, false);
                    }

                    // Engine callbacks can arrive on other threads, so the count and map change
                    // only under the map's lock. The id is the text's index, given at
                    // synthesizeToFile.
                    private void done(String id, boolean ok) {
                        synchronized (files) {
                            int i = Integer.parseInt(id);
                            if (ok) {
                                // Keyed by text: two equal texts share one entry, holding the file
                                // of whichever finished last.
                                files.put(texts.get(i), fileOf(i).getPath());
                            }
                            if (--pending[0] == 0) {
                                deliver(handler, files);
                            }
                        }
                    }
                });
                for (int i = 0; i < texts.size(); i++) {
                    // A refused request is counted as finished here, with no entry in the map.
                    if (tts.synthesizeToFile(texts.get(i), new Bundle(), fileOf(i), String.valueOf(i)) != TextToSpeech.SUCCESS) {
                        synchronized (files) {
                            if (--pending[0] == 0) {
                                deliver(handler, files);
                            }
                        }
                    }
                }
            }
        });
    }

    private File fileOf(int index) {
        // One file per index in the cache dir, e.g. tts_record_2.wav for the third text; a later
        // call overwrites earlier files.
        return new File(context.getCacheDir(), "tts_record_" + index + ".wav");
    }

    private static void deliver(Handler handler, HashMap<String, String> files) {
        // With no handler the result is dropped.
        if (handler != null) {
            handler.obtainMessage(MSG_SYNTHESIZED, 0, 0, files).sendToTarget();
        }
    }
}
