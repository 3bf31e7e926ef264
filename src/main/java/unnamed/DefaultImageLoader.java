package unnamed;

/** The image loader with the default settings, for broker logos and similar pictures. */
public class DefaultImageLoader extends ImageLoader {
}
