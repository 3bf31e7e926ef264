// Stand-in for the SmartDeviceLink (SDL) library's text-to-speech chunk factory (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): it splits nothing and
// gives the text as the one chunk that a spoken prompt holds.
package unnamed;

import java.util.Vector;

public final class TtsUtil {
    private TtsUtil() {
    }

    public static Vector<String> toTts(String text) {
        Vector<String> chunks = new Vector<>();
        if (text != null) {
            chunks.add(text);
        }
        return chunks;
    }
}
