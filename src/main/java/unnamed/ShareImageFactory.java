package unnamed;

import android.graphics.Bitmap;

/**
 * Makes the picture a picture share sends from the view's capture (BidYDKanDuoComponent hands it to
 * the share through ShareInfo's builder). How the original framed the capture is not shown: the plain
 * maker sends the capture as it is, as ImageProcessor.composeShareImage does.
 */
public final class ShareImageFactory {
    public static final ShareImageFactory INSTANCE = new ShareImageFactory();

    /** Turns a capture into the picture that is shared. */
    public interface ImageFactory {
        Bitmap make(Bitmap capture);
    }

    private ShareImageFactory() {
    }

    public ImageFactory create() {
        // Returns the same Bitmap object, so recycling the capture also recycles the shared
        // picture.
        return capture -> capture;
    }
}
