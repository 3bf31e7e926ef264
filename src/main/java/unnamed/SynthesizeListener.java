package unnamed;

/** Receives synthesized audio of a custom-synthesis request, and its end or error. */
public interface SynthesizeListener {
    void onAudio(byte[] audio, int length);

    void onFinish();

    void onError(int code, String message);
}
