package unnamed;
public final class VideoFileUtil {
}
