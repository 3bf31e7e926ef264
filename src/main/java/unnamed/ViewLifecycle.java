package unnamed;

/** Hears how decoding a QR code from a picked picture ended (QrDecodeTask). */
public interface ViewLifecycle {
    void onImageQRCodeReadSuccess(String result);

    /**
     * Called when no QR code could be read from the picture.
     */
    void onImageQRCodeReadFailed();
}
