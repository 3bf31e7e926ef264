/*
 * Offers share helpers through shared static objects. QrEncoder draws text as a black-and-white QR
 * bitmap, and BitmapSaver writes a bitmap into the folder given by getSavePath. instance,
 * Companion and INSTANCE are three separate holders, but the saver and encoder getters return the
 * same static objects whichever holder is used. The channel-name lookups return null.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class BitmapSaverHolder {
    /** The folder share images are saved in. */
    public String getSavePath() {
        // Recomputed on every call from the application's cache folder; the folder is created by
        // BitmapSaver, not here.
        return new java.io.File(com.evtanix.plat.android.HexinApplication.getInstance().getCacheDir(), "share").getAbsolutePath();
    }
    /** The channel a share's QR picture is marked with. Nothing in the code names one, so it is empty, as the share's own channel is. */
    public static String getChannel() { return ""; }
    public String getChannelName(int p0) { return null; }
    public BitmapSaver getInstance() { return SAVER; }
    public QrEncoder getSaver() { return ENCODER; }
    public String getShareChannelName(int p0) { return null; }
    public BitmapSaver getBitmapSaver() { return SAVER; }
    public String getName(Integer p0) { return null; }
    public static final BitmapSaverHolder instance = new BitmapSaverHolder();
    public static final BitmapSaverHolder Companion = new BitmapSaverHolder();
    public static final BitmapSaverHolder INSTANCE = new BitmapSaverHolder();
    private static final BitmapSaver SAVER = new BitmapSaver();
    private static final QrEncoder ENCODER = new QrEncoder();

    /** Draws a share's content as a QR code (zxing), of the share's size or 300 px. */
    public static class QrEncoder {
        public android.graphics.Bitmap encode(com.evtanix.android.component.share.picshare.QRData data) {
            if (data == null || data.getContent() == null) return null;
            // A missing or non-positive width falls back to 300 px, and the height falls back to
            // the width; e.g. no size gives 300×300, and width 200 alone gives 200×200.
            int w = data.getWidth() != null && data.getWidth() > 0 ? data.getWidth() : 300;
            int h = data.getHeight() != null && data.getHeight() > 0 ? data.getHeight() : w;
            try {
                // Encoding errors reported as WriterException give null; null content was already
                // turned away above.
                com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode(data.getContent(), com.google.zxing.BarcodeFormat.QR_CODE, w, h);
                android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
                for (int y = 0; y < h; y++) {
                    // Pixel by pixel: set cells become opaque black and the others opaque white,
                    // e.g. 90,000 setPixel calls for a 300×300 code.
                    for (int x = 0; x < w; x++) bmp.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
                }
                return bmp;
            } catch (com.google.zxing.WriterException e) {
                return null;
            }
        }
    }

    /** Saves share images in the app's cache folder "share". */
    public static class BitmapSaver {
        /** Returns the saved file's path, or null; a null name saves as share_image. */
        public String saveBitmap(android.graphics.Bitmap bitmap, String name, boolean png) {
            // A null or recycled bitmap cannot be compressed, so it gives null before any file
            // work.
            if (bitmap == null || bitmap.isRecycled()) return null;
            // The path comes from the static INSTANCE holder, so every saver writes into the same
            // folder.
            java.io.File dir = new java.io.File(INSTANCE.getSavePath());
            // The folder is created on first use; if it is missing and cannot be created, the
            // result is null.
            if (!dir.exists() && !dir.mkdirs()) return null;
            java.io.File file = new java.io.File(dir, (name == null ? "share_image" : name) + (png ? ".png" : ".jpg"));
            // The extension follows the format, e.g. name "card" with png false gives card.jpg; a
            // false result from ImageUtils.saveBitmap becomes null, so callers get a path only on
            // reported success.
            return ImageUtils.saveBitmap(bitmap, file, png ? android.graphics.Bitmap.CompressFormat.PNG
                    : android.graphics.Bitmap.CompressFormat.JPEG) ? file.getAbsolutePath() : null;
        }
    }
}
