/*
 * Lists the picker's media types, each carrying its MIME string, which toString also returns. The
 * static factories build new EnumSets: all seven types, the five image types, or the images
 * without GIF.
 */
package com.evtanix.android.buffett;

import java.util.EnumSet;
import java.util.Set;

/** The media types a photo picker may offer. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4");

    private final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isImage() {
        // Only types whose string starts with "image/" count, so MPEG and MP4 return false.
        return mimeType.startsWith("image/");
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> all() {
        return ofAll();
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofImageWithoutGIF() {
        return EnumSet.of(JPEG, PNG, BMP, WEBP);
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
