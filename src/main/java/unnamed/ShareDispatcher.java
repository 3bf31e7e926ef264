/*
 * A switch on the share type sends WeChat and QQ shares to their install checkers, and any other
 * type goes to an ACTION_SEND chooser. For that chooser path, an image is preferred when its file
 * exists, and text built from the model is the fallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.evtanix.android.component.share.ShareHXDataModel;

import java.io.File;

/**
 * Sends a share to its channel: 1 and 2 to WeChat (friend, moments), 4 and 5 to QQ (friend, zone),
 * any other type to the system share sheet (the image when there is one, else the text).
 */
public enum ShareDispatcher {
    /**
     * The single enum constant serves as the process-wide dispatcher.
     */
    INSTANCE;

    private static final String FILE_PROVIDER = "com.evtanix.plat.monitrade.fileprovider";

    public void share(Context context, int shareType, ShareHXDataModel data) {
        // A null context or model drops the share silently, and no callback or log entry is made.
        if (context == null || data == null) {
            return;
        }
        switch (shareType) {
            case 1:
            case 2:
                new WeixinInstallChecker(context).share(data, shareType);
                break;
            case 4:
            case 5:
                new QqInstallChecker(context).shareImage(data, shareType);
                break;
            default:
                shareToSystem(context, data);
        }
    }

    private void shareToSystem(Context context, ShareHXDataModel data) {
        String path = data.getImagePath();
        // The QR data's file path is used only when the model has no image path of its own.
        if (TextUtils.isEmpty(path) && data.getQrData() != null) {
            path = data.getQrData().getFilePath();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        // The path must point to an existing file; a path set to a missing file falls through to a
        // text share.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER, new File(path));
            } catch (IllegalArgumentException e) {
                // FileProvider throws IllegalArgumentException when the file lies outside its
                // configured paths, so a plain file uri is sent instead.
                uri = Uri.fromFile(new File(path));
            }
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            String text = data.getShareText();
            if (TextUtils.isEmpty(text)) {
                // The text fallback is built from the title and url: a title "T" with url "u"
                // gives "T u", and an empty url gives just "T".
                text = TextUtils.isEmpty(data.getUrl()) ? data.getTitle() : data.getTitle() + " " + data.getUrl();
            }
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        Intent chooser = Intent.createChooser(send, data.getTitle());
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            Logger2.logException(e);
        }
    }
}
