package unnamed;

/** What a BitmapDecoder decodes: one image to be loaded. */
public class ImageRequest {
}
