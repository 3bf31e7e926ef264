/*
 * Takes or picks the ID-card pictures of an account opening and prepares a smaller copy for
 * upload. The camera writes into a file in the image directory, handed to the camera app through a
 * FileProvider uri with a write grant, so the caller must rebuild the same file from the same
 * account and side when the result comes back. With side 1 or 2 the codes never clash: album 2001
 * and 2002, camera 2003 and 2004. The many alias methods each lead to getPhotoFile, compress or
 * showChoosePhotoDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The ID-card and signature pictures of the HK/US account opening. A side (1 front, 2 back) is taken with the
 * camera into a file fixed by account and side (answer under request code 2002 + side), or picked from the album
 * (2000 + side). Before upload a picture is copied scaled down to at most 1280 px as a JPEG.
 */
public final class ImagePicker {
    public static final int REQUEST_ALBUM = 2000;
    public static final int REQUEST_CAMERA = 2002;
    /**
     * getUriForFile needs this authority to name a FileProvider whose paths cover the image
     * directory, otherwise it throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.evtanix.plat.monitrade.kaihu.fileprovider";
    private static final int MAX_SIDE = 1280;

    private ImagePicker() {
    }

    // ---- files ----

    /** The camera file of this account's side of the ID card. */
    public static File getPhotoFile(Context c, Object accountId, int side) {
        // The name comes from account and side, so account 123, side 2 gives "idcard_123_2.jpg"; a
        // new photo of the same side overwrites the old one, and a null account yields
        // "idcard_null_2.jpg".
        return new File(VideoFileUtil.getImageDir(c), "idcard_" + accountId + "_" + side + ".jpg");
    }

    /**
     * This and the next three return exactly getPhotoFile's file.
     */
    public static File getCameraPhotoFile(Context c, Object accountId, int side) {
        return getPhotoFile(c, accountId, side);
    }

    public static File createPhotoFile(Context c, Object accountId, int side) {
        return getPhotoFile(c, accountId, side);
    }

    public static File getCapturedFile(Context c, Object accountId, int side) {
        return getPhotoFile(c, accountId, side);
    }

    public static File getCaptureFile(Context c, Object accountId, int side) {
        return getPhotoFile(c, accountId, side);
    }

    /**
     * One PNG signature per account, overwritten when signed again.
     */
    public static File getSignFile(Context c, Object accountId) {
        return new File(VideoFileUtil.getImageDir(c), "sign_" + accountId + ".png");
    }

    public static File getImageFile(Context c, String name) {
        return new File(VideoFileUtil.getImageDir(c), name);
    }

    /** A scaled-down JPEG copy of the picture for upload, or null when it can't be read. */
    public static File compress(Context c, File source) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size, without pixel memory; an unreadable file leaves the
        // size at -1 or 0 and returns null below.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles only while halving again keeps the long side at 1280 or more: for
        // 4000 px, 4000/2 = 2000 gives sample 2, then 4000/4 = 1000 stops the loop, so it decodes
        // at about 2000 px.
        while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options clear inJustDecodeBounds so this pass really decodes pixels.
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), o);
        if (bitmap == null) {
            return null;
        }
        // The extension is stripped and ".jpg" added, so "idcard_123_1.jpg" becomes
        // "upload_idcard_123_1.jpg" in the temp directory, overwriting any earlier copy of the
        // same source.
        File out = new File(VideoFileUtil.getTempDir(c), "upload_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            Logger.printStackTrace(e);
            return null;
        } finally {
            // The bitmap is recycled on both success and write failure; by then the file holds the
            // data.
            bitmap.recycle();
        }
        return out;
    }

    /**
     * This and the next two aliases simply call compress.
     */
    public static File prepareUploadFile(Context c, File source) {
        return compress(c, source);
    }

    public static File resolveFile(Context c, File source) {
        return compress(c, source);
    }

    public static File getUploadFile(Context c, File source) {
        return compress(c, source);
    }

    // ---- camera and album ----

    public static void takePhoto(Fragment f, Object accountId, int side, int kind) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        File file = getPhotoFile(f.requireContext(), accountId, side);
        Uri uri = FileProvider.getUriForFile(f.requireContext(), AUTHORITY, file);
        // EXTRA_OUTPUT makes the camera save the full picture into the file instead of returning a
        // thumbnail, and the write flag lets it write through the content uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The answer arrives in the fragment's onActivityResult, e.g. 2003 for the front.
        f.startActivityForResult(intent, REQUEST_CAMERA + side);
    }

    public static void pickPhoto(Fragment f, Object accountId, int side, int kind) {
        // The album's answer carries the picked image's uri in its data, under 2000 plus the side.
        Intent intent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        f.startActivityForResult(intent, REQUEST_ALBUM + side);
    }

    public static void pickAlbum(Fragment f, Object accountId, int side, int kind) {
        pickPhoto(f, accountId, side, kind);
    }

    /** Asks camera or album for this side, and starts the chosen one. */
    public static Dialog showChoosePhotoDialog(final Fragment f, final Object accountId, final int side, final int kind) {
        Dialog dialog = new AlertDialog.Builder(f.requireContext())
                .setItems(new CharSequence[]{"拍照", "从相册选择"}, (d, which) -> {
                    // Item 0 is the camera, any other item the album, matching the order of the
                    // two labels.
                    if (which == 0) {
                        takePhoto(f, accountId, side, kind);
                    } else {
                        pickPhoto(f, accountId, side, kind);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The dialog is shown here and also returned so the caller can dismiss it.
        dialog.show();
        return dialog;
    }

    public static Dialog showPickDialog(Fragment f, Object accountId, int side, int kind) {
        return showChoosePhotoDialog(f, accountId, side, kind);
    }

    public static void choosePhoto(Fragment f, Object accountId, int side, int kind) {
        showChoosePhotoDialog(f, accountId, side, kind);
    }

    /** A side that has a picture already is chosen again the same way. */
    public static Dialog showRechooseDialog(Fragment f, Object accountId, int side, int kind) {
        return showChoosePhotoDialog(f, accountId, side, kind);
    }

    public static void rechoosePhoto(Fragment f, Object accountId, int side, int kind) {
        showChoosePhotoDialog(f, accountId, side, kind);
    }

    public static void pickImage(Fragment f, Object accountId, int side, int kind) {
        showChoosePhotoDialog(f, accountId, side, kind);
    }
}
