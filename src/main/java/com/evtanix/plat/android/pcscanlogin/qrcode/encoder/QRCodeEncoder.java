package com.evtanix.plat.android.pcscanlogin.qrcode.encoder;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Draws QR codes. */
public class QRCodeEncoder {
    /** Side in pixels used when the caller gives none. */
    private static final int DEFAULT_SIZE = 400;

    /**
     * A square black-on-white QR code of {@code content}, {@code size} pixels wide (a size of 0
     * or less takes the default); null when the content is empty or cannot be encoded.
     */
    public static Bitmap generateQRBitmap(String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        // A size of 400 gives a 400×400 bitmap of 160000 pixels, 640000 bytes in ARGB_8888.
        int side = size > 0 ? size : DEFAULT_SIZE;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The quiet zone around the code is one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side, hints);
            int[] pixels = new int[side * side];
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // BitMatrix.get takes the column first, while the array is filled row by row.
                    pixels[y * side + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
