/*
 * Sends the face check's warnings to Logger2 under the tag "FaceCheck", through one shared
 * instance.
 */
package unnamed;

/** The face check's log. */
public final class FaceLogger {
    public static final FaceLogger instance = new FaceLogger();

    private FaceLogger() {
    }

    public void warn(String msg) {
        Logger2.w("FaceCheck", msg);
    }
}
