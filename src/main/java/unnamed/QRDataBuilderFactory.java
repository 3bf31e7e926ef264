package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.share.picshare.QRData;

import kotlin.jvm.functions.Function3;

/**
 * Builders of a picture share's {@link QRData}: the picture (bitmap or file), the text its QR code
 * encodes, and how the picture is drawn. The callers reach the builder under several names
 * (instance.createBuilder(), Builder.obtain(), Companion.newBuilder(), QRDataBuilderFactory.newBuilder() ...).
 * QRData keeps no logo url, share action id, save path, share type or signature: the builder
 * takes them and drops them.
 */
public final class QRDataBuilderFactory {
    public static final QRDataBuilderFactory instance = new QRDataBuilderFactory();
    /**
     * All four names point at the same Builders object, and each of its methods gives a fresh
     * builder.
     */
    public static final Builders Companion = new Builders(), Builder = Companion, Factory = Companion, builder = Companion;

    private QRDataBuilderFactory() {
    }

    /**
     * Every factory method returns a new builder; builders are never shared.
     */
    public QRDataBuilder createBuilder() { return new QRDataBuilder(); }
    public QRDataBuilder create() { return new QRDataBuilder(); }
    public static QRDataBuilder newBuilder() { return new QRDataBuilder(); }

    /** The factory under its field names. */
    public static final class Builders {
        private Builders() {
        }

        public QRDataBuilder newBuilder() { return new QRDataBuilder(); }
        public QRDataBuilder obtain() { return new QRDataBuilder(); }
        public QRDataBuilder create() { return new QRDataBuilder(); }
    }

    public static final class QRDataBuilder {
        /**
         * One QRData per builder, and build() returns this same object. A setter called after
         * build() therefore also changes the data already handed out.
         */
        private final QRData data = new QRData();
        /**
         * On by default. Only build() acts on it, by clearing the content.
         */
        private boolean showQrCode = true;

        public QRDataBuilder setBitmap(Bitmap b) { data.setBitmap(b); return this; }
        public QRDataBuilder bitmap(Bitmap b) { return setBitmap(b); }
        /**
         * Unlike setBitmap, a null bitmap here leaves any earlier bitmap in place.
         */
        public QRDataBuilder mainImage(Bitmap b) { return b == null ? this : setBitmap(b); }
        public QRDataBuilder setImagePath(String path) { data.setFilePath(path); return this; }
        public QRDataBuilder filePath(String path) { return setImagePath(path); }
        /**
         * A null or empty url keeps the earlier path. Otherwise the url is stored as the file
         * path.
         */
        public QRDataBuilder mainImageUrl(String url) { return url == null || url.isEmpty() ? this : setImagePath(url); }

        /** The text the QR code encodes. */
        public QRDataBuilder setContent(String text) { data.setContent(text); return this; }
        public QRDataBuilder content(String text) { return setContent(text); }
        /**
         * All the url variants set the QR text, so whichever content setter is called last wins.
         */
        public QRDataBuilder setUrl(String url) { return setContent(url); }
        public QRDataBuilder setQrUrl(String url) { return setContent(url); }
        public QRDataBuilder qrCodeUrl(String url) { return setContent(url); }
        /**
         * Null or empty text is ignored here, whereas setContent(null) clears the text.
         */
        public QRDataBuilder setQrCode(String text) { return text == null || text.isEmpty() ? this : setContent(text); }
        /** false: the picture goes without a QR code. */
        public QRDataBuilder setShowQrCode(boolean show) { showQrCode = show; return this; }
        /** Whether the app's logo is drawn on the picture. */
        public QRDataBuilder setShowLogo(boolean show) { data.setWatermarked(show); return this; }

        public QRDataBuilder setStyle(int style) { data.setStyle(style); return this; }
        public QRDataBuilder setFlag(int style) { return setStyle(style); }
        public QRDataBuilder setHeight(int h) { data.setHeight(h); return this; }
        public QRDataBuilder setFooter(String f) { data.setFooter(f); return this; }
        public QRDataBuilder setChannel(String c) { data.setChannel(c); return this; }
        public QRDataBuilder setRecyclable(boolean r) { data.setRecyclable(r); return this; }
        public QRDataBuilder setTimeout(long ms) { data.setTimeout(ms); return this; }
        public QRDataBuilder setBitmapMerger(Function3<? super Bitmap, ? super Bitmap, ? super Bitmap, Bitmap> m) {
            data.setBitmapMerger(m);
            return this;
        }

        /**
         * These take their value and drop it. Chaining them leaves the QRData unchanged.
         */
        public QRDataBuilder logoUrl(String url) { return this; }
        public QRDataBuilder logoImageUrl(String url) { return this; }
        public QRDataBuilder actionId(String id) { return this; }
        public QRDataBuilder shareActionId(String id) { return this; }
        public QRDataBuilder setShareAction(String id) { return this; }
        public QRDataBuilder savePath(String path) { return this; }
        public QRDataBuilder setShareType(int type) { return this; }
        public QRDataBuilder setSignature(String signature) { return this; }

        public QRData build() {
            // Clearing here rather than in setShowQrCode lets setShowQrCode come before or after
            // the content setters.
            if (!showQrCode) data.setContent(null);
            // Ready is taken after the content is cleared, so turning the QR code off can change
            // it.
            data.setReady(data.isUsable());
            return data;
        }

        public QRData create() { return build(); }
    }
}
