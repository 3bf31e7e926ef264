package unnamed;
public final class SpeakerUtil {
}
